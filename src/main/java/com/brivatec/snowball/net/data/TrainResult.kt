/*
 * Models a training response: code, message and a data block with nested record lists plus an all
 * list; each field is nullable with a default, so absent fields still build.
 */
package com.brivatec.snowball.net.data

data class TrainResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data? = Data(),
) {
    data class Data(
        val record: List<List<TrainData>>? = emptyList(),
        val all: List<TrainAllData>? = emptyList(),
    )

    /**
     * num is the only var, so its count, default 1, can change after construction.
     */
    data class TrainData(
        val accountId: Int? = 0,
        val nickName: String? = "",
        val headImage: String? = "",
        val skiingTime: Long? = 0,
        var num: Int? = 1
    )

    data class TrainAllData(
        val accountId: Int? = 0,
        val nickName: String? = "",
        val headImage: String? = "",
        val skiingTime: Long? = 0,
        val mNum: Int? = 0,
        val minTime: Long? = 0,

    )
}
