/*
 * Models a response with a code, a message and one data object holding fileName, spare4 and url.
 */
package com.brivatec.snowball.net.data

data class VideoResult(
    val code: Int=0,
    val message: String="",
    val data: Data=Data(),
) {
    data class Data(
        val fileName: String="",
        val spare4: String="",
        val url: String="",
    )
}
