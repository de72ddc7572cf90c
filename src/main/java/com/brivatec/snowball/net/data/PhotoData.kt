/*
 * Models an album-list response: a code and message wrap a bean holding a count and a list of
 * album entries.
 */
package com.brivatec.snowball.net.data

import java.util.ArrayList

data class PhotoData(
    val code: Int = 0,
    val message: String = "",
    val data: PhotoListDetailBean
) {
    /**
     * The list defaults to empty, so a missing list gives no entries.
     */
    data class PhotoListDetailBean(
        val count: Int = 0,
        val photoList: ArrayList<PhotoListDetail> = arrayListOf()
    ) {
        /**
         * Every field is nullable; both counts are strings defaulting to "0".
         */
        data class PhotoListDetail(
            val accountId: String?="",//用户id
            val photoPlace: String?="",//地点
            val crateTime: Long?=0L,//创建时间
            val photoCover: String?="",//封面
            val photoId: String?="",//相册ID
            val photoTitle: String?="",//相册名称
            val updateTime: Long?=0L,//更新时间
            val photoSource: String?="",//相册类型来源
            val photoCount: String?="0",//画册照片上限
            val count: String?="0"//相册图片个数
        )
    }
}
