/*
 * Response with only a status code and a message, and no data payload.
 */
package com.brivatec.snowball.net.data

data class OtherJoinResult(
    val code: Int? = 0,
    val message: String? = ""
)
