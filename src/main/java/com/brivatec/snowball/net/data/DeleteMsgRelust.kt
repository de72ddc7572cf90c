/*
 * Pairs a code and message with a plain string payload, empty by default.
 */
package com.brivatec.snowball.net.data

data class DeleteMsgRelust(
    val code: Int? = 0,
    val message: String? = "",
    val data: String? = ""
)
