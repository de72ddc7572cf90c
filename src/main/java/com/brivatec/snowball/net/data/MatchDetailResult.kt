/*
 * Wraps a single match with code and message; data defaults to an empty MatchData.
 */
package com.brivatec.snowball.net.data

data class MatchDetailResult (
    val code: Int? = 0,
    val message: String? = "",
    val data: MatchData? = MatchData()
)
