/*
 * Response envelope carrying a UUID string in data; every field has a default.
 */
package com.brivatec.snowball.net.data

data class UUIDResult(
    val code: Int = 0,
    val message: String = "",
    val data: String = ""
)
