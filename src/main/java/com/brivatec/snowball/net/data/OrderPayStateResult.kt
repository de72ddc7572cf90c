/*
 * Response carrying a status code, a message and an integer order state under data.
 */
package com.brivatec.snowball.net.data

data class OrderPayStateResult(
    val code: Int? = 0,
    val message: String? = "",
    val `data`: Data? = Data()
) {
    data class Data(
        val orderState: Int? = 0
    )
}
