/*
 * Holds a code, a message and an integer payload, each defaulting to zero or empty.
 */
package com.brivatec.snowball.net.data

data class SosSendResult(
    val code: Int = 0,
    val message: String = "",
    val data: Int = 0
)
