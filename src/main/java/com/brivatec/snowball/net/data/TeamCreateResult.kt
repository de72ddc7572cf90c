/*
 * Holds a non-null code, message and Int data, each defaulting to zero or empty text.
 */
package com.brivatec.snowball.net.data

data class TeamCreateResult(
    val code: Int = 0,
    val message: String = "",
    val data: Int = 0,
)
