/*
 * Models a comment list response made of a status code, a message and a list of comments. Each
 * comment holds its own flat list of child replies. Defaults let every field be left out.
 */
package com.brivatec.snowball.net.data

/**
 * Unlike the nested types, these top-level fields are non-null, so missing values fall back to
 * zero, empty text or an empty list.
 */
data class CommentResult(val code: Int = 0, //状态码
                         val message: String = "", //结果描述信息
                         val data: List<CommentData> = emptyList()) {


    /**
     * laud and laudFlag are var, the only mutable fields here, so those two values can be changed
     * in place after construction.
     */
    data class CommentData(val fromUid: String? = "", //评论人id
                           val fromNickName: String? = "", //评论人姓名
                           val toUid: String? = "",  // 被评论人id
                           val toNickName: String? = "", //被评论人姓名
                           val content: String? = "", //评论内容
                           val createTime: String? = "", //评论时间
                           val childReply: List<CommentSunData>? = emptyList(),
                           val nickName: String? = "",
                           val headImg: String? = "",
                           val sex: Int? = 0,
                           val replyId: Int? = 0,
                           val age: Int? = 0,
                           val hobby: Int? = 0,
                           val verify: Int? = 0,
                           var laud: Int? = 0,
                           val publishType: Int = 0,
                           val accountId: String = "",
                           var laudFlag: Int? = 0){

    }
    /**
     * A child reply holds only sender, recipient, reply id, content and time, and has no further
     * nesting.
     */
    data class CommentSunData(
        val fromUid: String? = "", //评论人id
        val fromNickName: String? = "", //评论人姓名
        val toUid: String? = "",  // 被评论人id
        val replyId: Int? = 0,
        val toNickName: String? = "", //被评论人姓名
        val content: String? = "", //评论内容
        val createTime: String? = "" //评论时间
    )
}
