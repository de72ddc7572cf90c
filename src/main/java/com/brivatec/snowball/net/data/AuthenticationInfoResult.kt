/*
 * Response envelope whose payload always holds a verified type, a card id and a real name.
 */
package com.brivatec.snowball.net.data

/**
 * Only data lacks a default, so it must always be passed.
 */
data class AuthenticationInfoResult(
    val code: Int = 0,
    val message: String? = "",
    val data: AuthentioncationInfo
) {
    data class AuthentioncationInfo(
        val verifiedType: Int? = 0,
        val cardId: String? = "",
        val realName: String? = "",
    )
}
