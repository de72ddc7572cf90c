/*
 * Carries a response envelope around a list of video entries with uploader, media URLs and counts;
 * each entry can be written through Java serialization.
 */
package com.brivatec.snowball.net.data

import java.io.Serializable

/**
 * The envelope's fields are non-null, and the list starts empty by default.
 */
data class ListStyleVideoData(
    val code: Int = 0,
    val message: String = "",
    val data: ArrayList<ListStyleVideo> = ArrayList()
) {
    /**
     * Only replyCount and focusFlag are var, so they can change after creation; both flags default
     * to -1.
     */
    data class ListStyleVideo(
        val nickName: String? = "",
        val headImg: String? = "",
        val accountId: String? = "",
        val videoId: String? = "",
        val title: String? = "",
        val size: String? = "",
        val coverUrl: String? = "",
        val url: String? = "",
        val laudCount: String? = "",
        val playCount: Int = 0,
        var replyCount: Int? = 0, //评论数量
        var focusFlag: Int? = -1,
        val videoFlag: Int? = -1,
        val userAuthIcon: String? = "", //用户认证logo
        val time: Int? = 0
    ):Serializable
}
