/*
 * Holds a response code, a message and a list of detail entries, each entry having code, field and
 * name strings.
 */
package com.brivatec.snowball.coachnet

data class BossFinancialDetailResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: ArrayList<BossFinancialDetail> = arrayListOf()
) {
    data class BossFinancialDetail(
        val code: String? = "",
        val field: String? = "",
        val name: String? = ""
    )
}
