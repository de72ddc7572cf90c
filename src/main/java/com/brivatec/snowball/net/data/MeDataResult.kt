/*
 * Holds a result made of a code, a message and a nested profile record carrying counters, club
 * fields and a list of medals; every field except data has a default.
 */
package com.brivatec.snowball.net.data

/**
 * data has no default, so every construction must pass a MeData.
 */
data class MeDataResult(val code: Int?=0,
                        val message: String="",
                        val data:MeData ){
    /**
     * Most fields are nullable, but verify and laudCount are non-null Ints defaulting to -1 and 0,
     * and medal defaults to an empty list.
     */
    data class MeData(
        val accountId: Int?=0,
        val headImage: String?="",
        val nickName: String?="",
        val level: Int?=0,
        val levelPic: String?="",
        val signature: String?="",
        val userAuthIcon: String?="",
        val verify: Int=-1,
        val createTime: Long?=0L,
        val feedCount: Int?=0,
        val attentionCount: Int?=0,
        val fansCount: Int?=0,
        val clubId: Int?=-3,
        val laudCount: Int=0,
        val clubState: Int?=-1,
        val clubName: String?="",
        val medal:List<MeDataMedal> = emptyList()
    ) {
        data class MeDataMedal(val medalName: String?="",
                               val medalUrl: String?=""
                               )
    }
}
