/*
 * Holds a join response, with a status code, a message and payment details for the created order.
 */
package com.brivatec.snowball.net.data

data class GroupJoinResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data? = Data()
) {
    data class Data(
        val payType: String? = "",
        val orderID: String? = "",
        val body: String? = ""
    )
}
