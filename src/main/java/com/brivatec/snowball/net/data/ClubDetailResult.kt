/*
 * Holds the reply for one club's details: a status code and message wrapping a nested record of
 * that club's fields. Most fields are nullable and default to zero or an empty string when left
 * out at construction.
 */
package com.brivatec.snowball.net.data

/**
 * Only data has no default and is non-nullable, so every construction must supply a
 * ClubDetailBean.
 */
data class ClubDetailResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: ClubDetailBean
) {
    /**
     * clubState defaults to -2, while the other Int fields default to 0. clubPhoto is the only
     * non-nullable collection, starting as an empty ArrayList.
     */
    data class ClubDetailBean(
        val leaderId: String? = "",
        val leader: String? = "",
        val levelFlag: Int? = 0,
        val clubId: String? = "",
        val clubName: String? = "",
        val photoHead: String? = "",
        val background: String? = "",
        val detail: String? = "",
        val notice: String? = "",
        val score: String? = "",
        val groupType: String? = "",
        val province: String? = "",
        val city: String? = "",
        val chatId: String? = "",
        val maxCount: String? = "",
        val createTime: String? = "",
        val matchId: String? = "",
        val matchName: String? = "",
        val photoCover: String? = "",
        val place: String? = "",
        val state: Int? = 0,
        val userClubId: Int? = 0,
        val clubState: Int? = -2,
        val endTime: Long? = 0,
        val count: Int? = 0,
        val clubPhoto: ArrayList<PhotoDetailsResult.PhotoDetailBean> = arrayListOf(),
        val matchCost: String? = "",
        val matchType: String? = ""
    )
}
