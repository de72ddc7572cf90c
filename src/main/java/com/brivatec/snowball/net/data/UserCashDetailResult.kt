/*
 * Models a cash detail response wrapping a coach's pay summary and its itemised salary lines.
 */
package com.brivatec.snowball.net.data

/**
 * @ClassName UserCashDetailResult.class
 */
data class UserCashDetailResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data? = Data()
) {
    /**
     * Fields are nullable despite non-null defaults, so readers must still handle null.
     */
    data class Data(
        val date: String? = "",
        val coachName: String? = "",
        val headImage: String? = "",
        val siteName: String? = "",
        val hourlyWage: Int? = 0,
        val total: Double? = 0.0,
        val salaries: List<ItemData>? = listOf()
    )

    /**
     * One salary line held in the salaries list.
     */
    data class ItemData(
        val title: String? = "",
        val hour: Int? = 0,
        val price: Double? = 0.0
    )
}
