/*
 * Models a list response from the server: a status code and message, plus a list of feed entries.
 * Each entry holds server fields and layout fields marked as local. Every field has a default, but
 * most server fields are nullable, so code reading them must still handle null.
 */
package com.brivatec.snowball.net.data

/**
 * All three properties have defaults, so the class can be built with no arguments; data then
 * starts as an empty mutable list.
 */
data class DynamicListResult (
    // 响应状态码
    val code: Int = 0,
    // 状态码描述
    val message: String = "",
    // 数据
    val data: ArrayList<DynamicListData> = ArrayList()
) {
    /**
     * Like count, like flag, auth icon, follow flag and the local layout fields are vars, so they
     * can be changed in place without a copy; aatePeo reuses the AtData type from
     * DynamicDetailResult.
     */
    data class DynamicListData(
        // 昵称
        val nickName: String? = "",
        // 头像
        val headImg: String? = "",
        // 性别
        val sex: Int? = 0,
        // 年龄
        val age: Int? = 0,
        val hobby: Int? = 0,
        // 验证信息
        val verify: Int? = 0,
        // 创建时间（时间戳）
        val createTime: Long? = 0L,
        // 可见范围
        val visible: String? = "",
        // 不可见范围
        val invisible: String? = "",
        val voiderUrl: String? = "",
        val voiderPic: String? = "",
        val secret: Int? = 0,
        // 正文
        val content: String? = "",
        // 账号id
        val accountId: Int? = 0,
        // 图片路径
        val imgUrl: String? = "",
        // 动态编号
        val feedId: Int? = 0,
        // 位置
        val position: String? = "",
        // 视频图片路径
        val videoImg: String? = "",
        // 动态状态
        val state: Int? = 0,
        // 动态类型
        val publishType: Int? = 0,
        // 更新时间
        val updateTime: String? = "",
        val aatePeo: List<DynamicDetailResult.AtData>? = emptyList(),
        // 点赞个数
        var laudCount: Int = 0,
        // 评论个数
        val replyCount: Int = 0,
        // 是否点赞
        var laudFlag: String? = "",
        // 身份标识
        var userAuthIcon: String? = "",
        // 是否关注
        var focusFlag: Int = -1,
        // 图片尺寸
        val imgSize: ImgSize? = ImgSize(),
        // 第一张图片
        var firstImg: String = "",
        // 控件最终尺寸 宽（单位:dp）（本地字段）
        var width: Int = 0,
        // 控件最终尺寸 高（单位:dp）（本地字段）
        var height: Int = 0,
        // 原始尺寸 宽（单位px）（本地字段）
        var oriWidth: Int = 0,
        // 原始尺寸 高（单位px）（本地字段）
        var ortHeight: Int = 0,
        // 是否按比例裁剪，false填充（本地字段）
        var isScale: Boolean = false
    )

    /**
     * Both sides default to 0 and can be changed, and an entry's imgSize defaults to a new
     * instance rather than null.
     */
    data class ImgSize(
        var width: Int = 0,
        var height: Int = 0,
    )
}
