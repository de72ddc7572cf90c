/*
 * Response envelope holding a nullable list of cash entries, each with amounts, counts, a type
 * code and text.
 */
package com.brivatec.snowball.net.data

data class CashResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<CashData>? = emptyList(),
) {
    /**
     * Amounts are doubles but counts are strings, and only title, siteTicketPrice, prePrice and
     * name are var, so these can change after construction.
     */
    data class CashData(
        var title: String = "",
        val money: Double = 0.0,
        val saveMoney: Double = 0.0,
        val discount: Double = 0.0,
        var siteTicketPrice: Double = 0.0,
        val siteTicketCount: String = "",
        val insurancePrice: Double = 0.0,
        val insuranceCount: String = "",
        val ticketSingleContent: String = "",
        val type: Int = 0,
        var prePrice: Double = 0.0,
        var name: String = ""
    )
}
