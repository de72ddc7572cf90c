/*
 * Publish response carrying a status code, message and integer data.
 */
package com.brivatec.snowball.net.data

data class PublishResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Int? = 0
)
