/*
 * Holds a response code, a message and a list of strings.
 */
package com.brivatec.snowball.net.data

data class PhotoListResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: ArrayList<String> = arrayListOf()
)
