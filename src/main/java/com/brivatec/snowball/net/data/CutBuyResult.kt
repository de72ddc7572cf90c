/*
 * Models a buy response whose nested payload carries the pay type, order ID and body.
 */
package com.brivatec.snowball.net.data

data class CutBuyResult(
        val code: Int? = 0,
        val message: String? = "",
        val `data`: Data? = Data()
) {
    data class Data(
            val payType: String? = "",
            val orderID: String? = "",
            val body: String? = ""
    )
}
