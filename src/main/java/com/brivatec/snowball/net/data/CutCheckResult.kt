/*
 * Models a check response whose payload holds an Int isSuccess value and a Double amount.
 */
package com.brivatec.snowball.net.data

data class CutCheckResult(
        val code: Int? = 0,
        val message: String? = "",
        val `data`: Data? = Data()
) {
    data class Data(
            val isSuccess: Int? = 0,
            val amount: Double? = 0.0
    )
}
