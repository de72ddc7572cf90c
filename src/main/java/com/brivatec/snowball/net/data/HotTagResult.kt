/*
 * Response carrying a code, a message and a nullable list of strings.
 */
package com.brivatec.snowball.net.data

data class HotTagResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<String>? = listOf()
)
