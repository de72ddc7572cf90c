/*
 * Pairs a response code and message with one nullable teaching label, which defaults to an empty
 * label.
 */
package com.brivatec.snowball.coachnet

data class CoachTeachLabelResult(
    val code: Int? = 0,
    val message: String? = "",
    val data:CoachTeachLabel? = CoachTeachLabel()
) {
    data class CoachTeachLabel(
        val labelName: String? = "",
        val labelId: String? = ""
    )
}
