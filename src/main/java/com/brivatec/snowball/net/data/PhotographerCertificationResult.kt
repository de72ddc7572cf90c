/*
 * Models a response whose code and message wrap one nested record of account, card and profile
 * fields.
 */
package com.brivatec.snowball.net.data

/**
 * Unlike every other property here, data has no default, so each construction must pass a record.
 */
data class PhotographerCertificationResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: PhotographerCertificationData
) {
    /**
     * Every field is nullable with a default, so PhotographerCertificationData() builds an empty
     * record; level is a string while cardType, status and verify are integers.
     */
    data class PhotographerCertificationData(
        val accountId: String? = "",
        val realName: String? = "",
        val cardId: String? = "",
        val cardPositive: String? = "",
        val cardOtherSide: String? = "",
        val photoModel: String? = "",
        val careerExperience: String? = "",
        val permanentSite: String? = "",
        val spare1: String? = "",
        val nickName: String? = "",
        val phone: String? = "",
        val createTime: String? = "",
        val updateTime: String? = "",
        val cardType: Int? = 0,
        val status: Int? = 0,
        val verify: Int? = 0,
        val level :String?=""
    )
}
