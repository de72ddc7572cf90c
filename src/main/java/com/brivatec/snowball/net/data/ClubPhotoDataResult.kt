/*
 * Models a response where code and message wrap a required data block holding a photo count and a
 * list of photo records.
 */
package com.brivatec.snowball.net.data

/**
 * 雪场实景图片
 */
data class ClubPhotoDataResult(
    val code: Int? = 0,
    val message: String?= "",
    val data: ClubPhotoDataBean
) {
    /**
     * picCount is stored apart from picList; nothing here ties it to the list size.
     */
    data class ClubPhotoDataBean(
        val picCount: Int? = 0,  //图片数量
        val picList: List<ClubPhotoData> = listOf(),
    ) {
        /**
         * Each record offers original, middle and small image URLs, with unset fields defaulting
         * to empty or zero.
         */
        data class ClubPhotoData(
            val picId: String? = "", //图片id
            val accountId: String? = "", //上传人id
            val picSize: String? = "", //图片大小
            val picCount: String? = "", //图片数量
            val picUrl: String? = "", //图片地址原图
            val picMiddleUrl: String? = "", //图片地址中图
            val picSmallUrl: String? = "", //图片地址小图
            val position: String? = "", // 上传人坐标经纬度
            val picSource: String? = "", // 图片来源
            val photoId: String? = "", //雪场图鉴id
            val createTime: Long? = 0, //上传时间
            val updateTime: Long? = 0, //更新时间
            val nickName: String? = "", //用户昵称
            val groupTime: String? = "",
        )
    }
}
