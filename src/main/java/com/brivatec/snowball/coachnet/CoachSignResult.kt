/*
 * Models a sign-in response whose payload holds one nullable integer flag, defaulting to 0.
 */
package com.brivatec.snowball.coachnet

data class CoachSignResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: CoachSignData? = CoachSignData(),
) {
    data class CoachSignData(
        val isSignIn: Int? = 0
    )
}
