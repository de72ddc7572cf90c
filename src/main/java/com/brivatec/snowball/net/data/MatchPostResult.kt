/*
 * Response with a code, a message and a nested order id; every field is nullable and has a
 * default.
 */
package com.brivatec.snowball.net.data

data class MatchPostResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data? = Data()
){
    data class Data(
            val orderId: String? = ""
    )
}
