package com.brivatec.snowball.net.data

import java.util.ArrayList

/**
 * data defaults to an empty list, so a result with no photos can be built without arguments.
 */
data class PhotoDetailsResult(
    val code: Int = 0,
    val message: String = "",
    val data: ArrayList<PhotoDetailBean> = arrayListOf()
) {
    /**
     * Every field is nullable; defaults apply only when a value is omitted, so readers must still
     * handle null URLs and times.
     */
    data class PhotoDetailBean(
        val picId: String?="",//照片id	不同照片该字段值不一样
        val accountId: String?="",//用户ID	不同照片该字段值不一样
        val picSize: String?="",//照片大小	不同照片该字段值不一样
        val picUrl: String?="",//原图	不同照片该字段值不一样
        val picMiddleUrl: String?="",//中图	不同照片该字段值不一样
        val picSmallUrl: String?="",//小图	不同照片该字段值不一样
        val position: String?="",//照片坐标位置
        val picSource: String?="",
        val photoId: String?="", // 相册ID
        val createTime: Long?=0L, // 创建时间
        val updateTime: Long?=0L, // 更新时间
        val nickName: String?="", //  用户的昵称	不同照片该字段值不一样
        val type: String?=""
    )
}
