package com.brivatec.snowball.net.data

/**
 * @property code Int?
 * @property message String?
 * @property data Data?
 */
data class CutActionResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data? = Data()
) {
    /**
     * price is a nullable String; buId and status are nullable Ints defaulting to 0.
     */
    data class Data(
        val price: String? = "",
        val buId: Int? = 0,
        val status: Int? = 0
    )
}
