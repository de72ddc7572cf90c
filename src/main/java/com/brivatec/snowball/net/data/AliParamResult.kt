/*
 * Carries a code, message and a single string payload, defaulting to zero or empty.
 */
package com.brivatec.snowball.net.data

data class AliParamResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: String? = ""
)
