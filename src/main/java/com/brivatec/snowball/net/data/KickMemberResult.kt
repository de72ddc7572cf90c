/*
 * Response with the same nullable code, message and string-data shape as JoinClubResult.
 */
package com.brivatec.snowball.net.data

data class KickMemberResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: String? = ""
)
