/*
 * Holds a user detail response: a status code and message plus a nested profile record that
 * carries coach details and a medal list. Every property is nullable with a default, so each class
 * can be built with no arguments, and an omitted constructor argument becomes an empty string,
 * zero or empty list rather than null.
 */
package com.brivatec.snowball.net.data

import java.io.Serializable

data class UserDetailResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: UserDetailData? = UserDetailData()
) {
    /**
     * Profile fields hold age, sex and the friend and fan flags as Int codes, while the coach
     * record below stores its age and sex as strings.
     */
    data class UserDetailData(
        val accountId: Int? = 0,
        val nickName: String? = "", // 昵称
        val age: Int? = 0, // 年龄
        val sex: Int? = 0, // 性别
        val level: Int? = 0,
        val friendFlag: Int? = 0, // 是否是好友
        val levelPic: String? = "",
        val createTime: Long? = 0,
        val area: String? = "", // 地区
        val haunt: String? = "", // 常住地
        val hobby: Int? = 0,
        val signature: String? = "", // 个性签名
        val userAuthIcon: String? = "", // 用户认证标识
        val userHomepageLaud: Int? = 0, // 点赞
        val clubId: Int? = 0, // 俱乐部id
        val clubName: String? = "",
        val remark: String? = "",
        val clubIcon: String? = "", // 俱乐部图标
        val accountLevlPic: String? = "",
        val doubleSkiPic: String? = "", // 双板
        val singleSkiPic: String? = "", // 单板
        val photoHeads: ArrayList<String>? = arrayListOf(), // 图片列表
        val videoCount: Int? = 0,
        val feedCount: Int? = 0,
        val fansFlag: Int? = 0, // 是否是粉丝
        val file: CoachDetail? = CoachDetail(),
        val medal: List<MedalData>? = emptyList()
    )

    /**
     * The only Serializable class here, so a coach record can be serialized by itself; grade is
     * its only var and can change after construction.
     */
    data class CoachDetail(
        val accountId: String? = "",
        val coachName: String? = "",
        val age: String? = "",
        val sex: String? = "",
        val phone: String? = "",
        val snowAge: String? = "",
        val headImage: String? = "",
        val birthday: String? = "",
        val teachingDuration: String? = "",
        val languages: String? = "",
        val teachingLabel: String? = "",
        val permanentSite: String? = "",
        val permanentSiteId: String? = "",
        val careerExperience: String? = "",
        val winningExperience: String? = "",
        val coachLv: String? = "",
        val certificateUrl: String? = "",
        val spareCertificateUrl: String? = "",
        val cardId: String? = "",
        val cardPositive: String? = "",
        val cardOtherSide: String? = "",
        val realName: String? = "",
        val appointmentPrice: String? = "",
        val createTime: String? = "",
        val updateTime: String? = "",
        val spare2: String? = "",
        var grade: Double? = 0.0,
        val verify: String? = "",
        val count: String? = "",
        val cardType: String? = ""
    ): Serializable

    /**
     * One medal entry, pairing a name with an image URL.
     */
    data class MedalData(
        val medalName: String? = "",
        val medalUrl: String? = ""
    )
}
