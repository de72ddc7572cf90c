/*
 * Wraps a code, a message and one nested record of order id, ticket code, nick name and URL; data
 * defaults to an empty record instead of null.
 */
package com.brivatec.snowball.net.data

data class TakeCodeResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: TakeCodeData? = TakeCodeData()
) {
    data class TakeCodeData(
        val orderId: String? = "",
        val ticketCode: String? = "",
        val nickName: String? = "",
        val url: String? = "",
    )
}
