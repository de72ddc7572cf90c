/*
 * Wraps a nullable list of holiday configuration entries, each a code and a name, which defaults
 * to an empty list.
 */
package com.brivatec.snowball.coachnet

data class HolidayConfigResult (
    val code: Int? = 0,
    val message: String? = "",
    val data: List<HolidayConfigData>? = listOf()
) {
    data class HolidayConfigData(
        val code: Int? = 0,
        val name: String? = ""
    )
}
