/*
 * Holds a code, mutable type, message and a required rank payload that has no default.
 */
package com.brivatec.snowball.net.data

data class AllClubListRankResult(
    val code: Int? = 0,
    var type: String = "",
    val message: String? = "",
    val data: AllClubListRank
) {
    /**
     * The ranking list defaults to empty and the club entry to a new RankBean.
     */
    data class AllClubListRank(
        var todayClubRankingList: List<RankBean>? = emptyList(),
        var myClubMap: RankBean? = RankBean()
    )
}
