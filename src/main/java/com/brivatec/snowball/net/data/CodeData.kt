/*
 * Wraps a numeric code and message around a code-and-session payload.
 */
package com.brivatec.snowball.net.data

data class CodeData(
    val code: Int? = 0,
    val message: String? = "",
    val data: CodeReustData? = CodeReustData()
) {




}
