/*
 * Carries a string code and a session id, both nullable and empty by default.
 */
package com.brivatec.snowball.net.data

data class CodeReustData(
    val code: String? = "",
    val sessionId: String? = ""
) {


}
