/*
 * Response whose data lists HotData entries, each holding a non-null hotwordsName.
 */
package com.brivatec.snowball.net.data

data class HotResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<HotData>? = listOf()
) {
    data class HotData(
        val hotwordsName: String = ""
    )
}
