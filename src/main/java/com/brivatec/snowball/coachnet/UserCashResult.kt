/*
 * Wraps a response whose data bundles two totals, a list of date strings and a list of price
 * entries; every field is nullable but has a non-null default.
 */
package com.brivatec.snowball.coachnet

data class UserCashResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: UserCashData? = UserCashData()
) {
    /**
     * Both lists default to empty rather than null.
     */
    data class UserCashData(
        val total: UserCashTotal? = UserCashTotal(),
        val dateTimes: List<String>? = listOf(),
        val prices: List<UserCashPrice>? = listOf()
    )

    data class UserCashTotal(
        val total: Double? = 0.0,
        val curMonth: Double? = 0.0
    )

    data class UserCashPrice(
        val times: String? = "",
        val orderId: String? = "",
        val price: Double? = 0.0,
        val id: Int? = 0,
        val types: Int? = 0,
        val info: String? = "",
        val siteName: String? = ""
    )
}
