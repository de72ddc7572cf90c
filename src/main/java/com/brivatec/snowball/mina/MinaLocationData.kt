/*
 * Holds an account's avatar and position, with coordinates stored as strings and empty-string
 * defaults.
 */
package com.brivatec.snowball.mina

data class MinaLocationData(
    val accountId: Int? = 0,
    val headImage: String? = "",
    val longitude: String? = "",
    val latitude: String? = ""
)
