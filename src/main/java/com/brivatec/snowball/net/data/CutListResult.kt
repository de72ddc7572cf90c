/*
 * Pairs a status code and message with a list of CutListData entries.
 */
package com.brivatec.snowball.net.data

data class CutListResult(
        val code: Int = 0,
        val message: String = "",
        val data: ArrayList<CutListData> = arrayListOf(),
)
