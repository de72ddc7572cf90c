/*
 * Wraps one challenge in a code, a message and data, reusing ChallengeListTopResult.ChallengeData
 * as the match.
 */
package com.brivatec.snowball.net.data

data class ChallengeResult(
    val code: Int? = 0,
    val message: String? = "",
    val `data`: Data? = Data()
) {
    data class Data(
        val match: ChallengeListTopResult.ChallengeData? = ChallengeListTopResult.ChallengeData()
    )
}
