/*
 * The data field has no default, so callers must supply it.
 */
package com.brivatec.snowball.net.data

/**
 * 俱乐部排行榜
 */
data class ClubAllRankResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: ClubAllRank
) {
    /**
     * Both fields are mutable, and myClubMap defaults to a fresh RankBean.
     */
    data class ClubAllRank(
        var todayClubRankingList: List<RankBean>? = emptyList(),
        var myClubMap: RankBean? = RankBean(),
    )
}
