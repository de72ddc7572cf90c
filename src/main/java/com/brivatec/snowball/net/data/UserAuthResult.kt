/*
 * Models an auth response whose code and message wrap identity details; every field has a default
 * value.
 */
package com.brivatec.snowball.net.data

data class UserAuthResult(
    val code: Int = 0,
    val message: String = "",
    val data: UserAuthData = UserAuthData()
) {
    data class UserAuthData(
        val cardId: String = "0",
        val realName: String = "",
        val cardType: String = "",
        val verifiedType: Int = 0
    )
}
