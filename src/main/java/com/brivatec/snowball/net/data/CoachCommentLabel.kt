/*
 * Models a response carrying a mutable list of comment labels, empty by default.
 */
package com.brivatec.snowball.net.data

/**
 * 教练评价-获取评论标签
 */
data class CoachCommentLabel(
    val code: Int? = 0,
    val message: String? = "",
    val data: ArrayList<CoachLabel> = arrayListOf()
) {
    /**
     * Only id lacks a default and must be supplied.
     */
    data class CoachLabel(
        var num: String = "", //评论数量
        var name: String = "", //标签名称
        var id: String //标签id
    )
}
