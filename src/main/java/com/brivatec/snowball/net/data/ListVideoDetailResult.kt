/*
 * Holds the video detail page response: a status code, a message and one nested data record,
 * which, unlike the other two fields, has no default and is not nullable.
 */
package com.brivatec.snowball.net.data

import java.util.ArrayList

/**
 * @Desc 视频详情页数据
 */
data class ListVideoDetailResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: ListVideoDetailData
) {
    /**
     * Only fansCount and focusFlag are var, so they can be updated in place after creation; both
     * flags default to -1, and keyVideo defaults to an empty mutable list.
     */
    data class ListVideoDetailData(
        val accountId: String? = "", //作者id
        val nickName: String? = "", //作者昵称
        val headImg: String? = "", //作者头像
        val videoId: String? = "", //视频id
        val size: Long? = 0, //视频大小
        val createTime: Long? = 0, //创建时间
        val title: String? = "", //标题
        val coverUrl: String? = "", //视频封面
        val url: String? = "", //视频地址
        val time: String? = "", //播放时长
        var fansCount: String? = "0", //粉丝数量
        val playCount: String? = "", //播放量
        val videoCount: String? = "", //作品数量
        val laudCount: String? = "", //点赞数量
        val replyCount: Int? = 0, //回复数量
        val laudFlag: Int? = -1, //视频点赞标志位
        var focusFlag: Int? = -1, //关注标志位
        val keyVideo: ArrayList<ListStyleVideoData.ListStyleVideo> = arrayListOf()
    )
}
