/*
 * Pairs a status code and message with a list of CutMyData entries.
 */
package com.brivatec.snowball.net.data

data class CutMyResult(
        val code: Int = 0,
        val message: String = "",
        val data: ArrayList<CutMyData> = arrayListOf(),
)
