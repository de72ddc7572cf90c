/*
 * Response holding a status code, message and list of similar pictures, each with URL, type and
 * ID.
 */
package com.brivatec.snowball.net.data

import java.util.ArrayList

data class PictureSimilarResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: ArrayList<PictureSimilarData> = ArrayList() // 搜索出来的图片
) {
    data class PictureSimilarData(
        val picUrl: String? = "",
        val type: String? = "",
        val picId: String? = ""
    )
}
