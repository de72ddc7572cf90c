/*
 * Pairs a code and message with one CutData, by default a fresh CutData().
 */
package com.brivatec.snowball.net.data

data class CutResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: CutData? = CutData()
)
