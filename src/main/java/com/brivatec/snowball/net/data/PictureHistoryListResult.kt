/*
 * Wraps a response listing groups that each pair a time string with PictureSimilarData entries
 * from PictureSimilarResult.
 */
package com.brivatec.snowball.net.data

data class PictureHistoryListResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: ArrayList<PictureHistoryList> = ArrayList(),
) {
    data class PictureHistoryList(
        val time: String? = "",
        val url: ArrayList<PictureSimilarResult.PictureSimilarData> = ArrayList()
    )
}
