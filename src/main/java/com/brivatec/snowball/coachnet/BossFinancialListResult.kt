/*
 * Holds a response code, a message and a list of rows, each row holding orderbyTime, coachName,
 * money and apTimes as strings.
 */
package com.brivatec.snowball.coachnet

data class BossFinancialListResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<BossFinancialList> = listOf()
) {
    data class  BossFinancialList (
        val orderbyTime: String? = "",
        val coachName: String? = "",
        val money: String? = "",
        val apTimes: String? = ""
    )
}
