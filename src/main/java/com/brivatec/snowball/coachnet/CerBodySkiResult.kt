/*
 * Holds a response code, message and non-null list of organizations, each with id, name and icon.
 */
package com.brivatec.snowball.coachnet

data class CerBodySkiResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<CerBodySki> = emptyList()
) {
    data class CerBodySki(
        val organId: String? = "",
        val organName: String? = "",
        val organIcon: String? = ""
    )
}
