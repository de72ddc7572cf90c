/*
 * Holds a ranking response: a status code, a message and a payload pairing one myRanking entry
 * with a list of entries of the same shape. Every field has a default, so absent values still
 * build.
 */
package com.brivatec.snowball.coachnet

data class CoachRankAppointmentResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: CoachRankAppointmentData = CoachRankAppointmentData(),
) {
    data class CoachRankAppointmentData(
        val myRanking: CoachRankAppointment = CoachRankAppointment(),
        val coachRankingList: List<CoachRankAppointment> = emptyList()
    )

    data class CoachRankAppointment(
        val coachName: String? = "",
        val counts: String? = "",
        val caId: String? = "",
        val ranking: Int? = 0,
        val headImage: String? = "",
        val coachId: String? = "",
        val newtimes: String? = ""
    )
}
