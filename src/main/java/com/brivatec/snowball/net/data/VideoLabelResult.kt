/*
 * Models a response with a code, a message and a mutable list of id/name label entries, all
 * defaulted.
 */
package com.brivatec.snowball.net.data

data class VideoLabelResult(
    val code: Int = 0,
    val message: String = "",
    val data: ArrayList<VideoLabelData> = arrayListOf()
) {
    data class VideoLabelData(
        val id: String = "",
        val name: String = "",
    )
}
