package com.brivatec.snowball.net.data

import java.util.ArrayList

/**
 * Every field has a default, so any can be omitted when constructing. In VideoCommentsData only
 * laudCount and laudFlag are var, so a like can be changed in place on the shown item; laudFlag
 * starts at -1, not 0.
 */
data class VideoCommentsReplyResult (

    val code :Int = 0,
    val message :String = "",
    val data :ArrayList<VideoCommentsData> = arrayListOf(),
){
    /**
     * data              array    评论列表
     * nickName			     string	评论主人昵称
     * headImg			     string	评论主人头像
     * fromHeadImg		   string	回复评论者头像
     * fromUid		       string	回复评论者uid
     * content			     string	回复评论者评论内容
     * laudCount		     int	    点赞次数
     * childReplyCount   int	    回复数
     * sex		           int	    性别
     * age			         int	    年龄
     * hobby			       int	    爱好
     * laudFlag			     int	    是否点赞
     * createTime			   long	    发布时间
     * childReply			   array	子评论
     */

    data class VideoCommentsData(
        val nickName           : String? = "",
        val headImg            : String? = "",
        val fromHeadImg        : String? = "",
        val fromUid            : String? = "",
        val replyId            : String? = "",
        val fromNickName       : String? = "",
        val content            : String? = "",
        var laudCount          : Int = 0,
        val childReplyCount    : Int? = 0,
        val sex                : Int? = 0,
        val age                : Int? = 0,
        val hobby              : Int? = 0,
        var laudFlag           : Int = -1,
        val createTime         : Long? = 0L,
        val childReply         : ArrayList<VideoCommentsReplyData>? = arrayListOf()
    ) {
        /**
         * Here laudCount and laudFlag are read-only and nullable, so changing a child reply's like
         * state needs copy() and a null check.
         */
        data class VideoCommentsReplyData(
            val replyId        :String = "", //回复ID
            val fromUid        :String = "",
            val fromHeadImg    :String = "", //回复者头像
            val fromNickName   :String? = "", //回复者昵称
            val headImg        :String? = "", //原回复者头像
            val content        :String? = "", //内容
            val sex            :Int? = 0, //性别
            val age            :Int? = 0, //年龄
            val hobby          :Int? = 0, //爱好
            val laudCount      :Int? = 0, //点赞数
            val laudFlag       :Int? = -1, //是否点赞
            val createTime     :Long = 0L, //创建时间
        )
    }
}
