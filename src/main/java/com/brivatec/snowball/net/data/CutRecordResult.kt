/*
 * Pairs a code and message with a nullable list of CutRecordData entries.
 */
package com.brivatec.snowball.net.data

data class CutRecordResult(
    val code: Int? = 0,
    val message: String? = "",
    val data : List<CutRecordData>? = emptyList()
)
