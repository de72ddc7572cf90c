/*
 * Holds one coach comment response: a code and message around a single comment with its author,
 * counts, flags, grade and time, plus a nested list of replies that carry only content, author and
 * time.
 */
package com.brivatec.snowball.net.data

/**
 * Only data lacks a default, so every construction must supply it.
 */
data class CoachCommentsDetailsResult(
    val code: Int?= 0,
    val message: String? ="",
    val data: CoachCommentsDetailsData
) {
    data class CoachCommentsDetailsData(
        val coachId: String?="",
        val feedId: String?="",
        val accountId: String?="",
        val content: String?="",
        val imgUrl: String?="",
        val label: String?="",
        val headImage: String?="",
        val userName: String?="",
        val level: String?="",
        val coachFeedRepliesCount: Int?=0,
        val laudFlag: Boolean?=false,
        val isConmment: Boolean?=false,
        val grade: Double?=0.0,
        val createTime: Long?=0L,
        val laudCount: Int?=0,
        val coachFeedReplies: ArrayList<CoachCommentsDetails>?= arrayListOf(),
    ){
        data class CoachCommentsDetails(
            val content: String?="",
            val userName: String?="",
            val createTime: Long?=0L,
            val headImage: String?="",
        )
    }
}
