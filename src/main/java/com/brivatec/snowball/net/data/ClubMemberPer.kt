/*
 * Wraps a plain string body with a code and message.
 */
package com.brivatec.snowball.net.data

data class ClubMemberPer(
    val code: Int? = 0,
    val message: String? = "",
    val data: String
)
