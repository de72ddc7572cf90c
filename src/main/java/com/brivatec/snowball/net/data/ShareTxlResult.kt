/*
 * Response carrying only a nullable code and message, each with a default value.
 */
package com.brivatec.snowball.net.data

data class ShareTxlResult(
 val code: Int? = 0,
 val message: String? = ""
)
