package com.brivatec.snowball.net.data

/**
 * @property code Int?
 * @property message String?
 * @property data CreateTrainData?
 */
data class CreateTrainResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: CreateTrainData? = CreateTrainData()
) {
    /**
     * chatId is nullable yet defaults to empty, so callers must handle both.
     */
    data class CreateTrainData(
        val chatId: String? = ""
    )
}
