/*
 * Models a response envelope of a status code, a message and a list of notice entries; every
 * property is nullable but defaults to zero, empty text or an empty list when the constructor is
 * not given it.
 */
package com.brivatec.snowball.net.data

data class SystemNoticeResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<SystemNoticeData>? = emptyList()
) {
    /**
     * Each notice mixes order fields such as ids, prices and states with display fields such as
     * title, content, image and label.
     */
    data class SystemNoticeData(
        val orderType: Int? = 0,
        val groupType: String? = "",
        val orderId: String? = "",
        val totalPrice: Double? = 0.0,

        val title: String? = "",
        val content: String? = "",
        val insuranceprice: Double? = 0.0,
        val groupTpMsg: Int? = 0,
        val snowImg: String? = "",
        val createTime: Long? = 0,

        val state: String? = "",
        val orderName: String? = "",
        val status: Int? = 0,
        val lableName: String? = "",
        val groupState: String? = "",

        )
}
