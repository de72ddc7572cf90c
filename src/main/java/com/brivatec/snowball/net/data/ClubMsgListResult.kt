/*
 * Holds a club message list response: a status code, a message string and a list of ClubListData
 * entries, each one club message with its ids, times, read and handle status and display fields.
 */
package com.brivatec.snowball.net.data

import java.util.ArrayList

/**
 * 社团消息
 */
data class ClubMsgListResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: ArrayList<ClubListData> = ArrayList()
) {
    /**
     * Every field but msgNum has a default, so msgNum must always be passed on construction;
     * msgType and handleStatus default to -1, while the other non-null Int fields default to 0.
     */
    data class ClubListData(
        var msgNum: String?,
        var groupTpMsg: Int = 0,
        var msgType: Int = -1,
        var createTime: Long = 0,//消息时间
        var readFlag: Int = 0,
        var accountId: String = "",
        var clubName: String = "",//社团名称
        var msgId: Int = 0,//消息id
        var clubId: String = "",//社团id
        var inviteUid: String = "",//邀请人账户id
        var handleStatus: Int = -1,
        var updateTime: Long = 0,//状态更新时间
        var content: String? = "",//消息内容
        var clubImg: String? = "",//社团头像
        var headImage: String? = "",
        var applyUserId: String? = "",//申请人id
        var target: Int? = 0
    )
}
