/*
 * Holds a code, message and nested uaId, each defaulting to zero or empty.
 */
package com.brivatec.snowball.net.data

data class AddressAddResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data? = Data()
) {
    data class Data(
        val uaId: Int? = 0
    )
}
