/*
 * Response holding a code, a message and nested card counts, each nullable with a default.
 */
package com.brivatec.snowball.net.data

data class FixNumsResult(
    val code :Int?=0,
    val message :String?="",
    val data :Data?=Data(),
) {
    data class Data(
        val patchCardNum : Int?=0,
        val totalCount : Int?=0,
    )
}
