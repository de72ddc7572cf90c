/*
 * Response whose data describes one order, with user name and avatar, goods name and image, and a
 * numeric end time; fields default to empty or zero.
 */
package com.brivatec.snowball.net.data

data class OrderTipResult(
    val code: Int? = 0,
    val message: String? = "",
    val `data`: Data? = Data()
) {
    data class Data(
        val orderId: String? = "",
        val headImage: String? = "",
        val nickName: String? = "",
        val goodsName: String? = "",
        val image: String? = "",
        val endTime: Long? = 0,
    )
}
