/*
 * Pairs a code and message with a list of integers, empty by default.
 */
package com.brivatec.snowball.net.data

data class DistanceResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<Int>? = emptyList()
)
