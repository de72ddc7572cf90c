/*
 * Wraps a list of WorkTimeData with a code and message; every field is nullable and defaults to
 * zero or empty.
 */
package com.brivatec.snowball.net.data

data class WorkingTimeResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<WorkTimeData>? = emptyList()
)
