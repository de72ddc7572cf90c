/*
 * Holds a coach notification list response: code, message and a data list that defaults to empty
 * instead of null.
 */
package com.brivatec.snowball.coachnet

/**
 * @Purpose 教练通知列表
 */
data class CoachMsgListResult(
    val code: Int? = 0,
    val message: String? = "",
    val `data`: List<CoachMsgListData> = listOf()
) {
    /**
     * One notification. createTime is a Long and status an Int, and both default to 0.
     */
    data class CoachMsgListData(
        val msgId: String? = "",
        val title: String? = "",
        val h5Url: String? = "",
        val createTime: Long? = 0,
        val actId: String? = "",
        val imageUrl: String? = "",
        val content: String? = "",
        val actDate: String? = "",
        val status: Int? = 0
    )
}
