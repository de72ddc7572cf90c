/*
 * Holds the reply to a trajectory save: a code, a message and a record id with its type.
 */
package com.brivatec.snowball.net.data

/**
 * 功能：轨迹保存返回参数
 */
data class TractorySaveResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data? = Data()
) {


    data class Data(
        val recordId: Int? = 0,
        val type: Int? = 0
    )
}
