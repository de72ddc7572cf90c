/*
 * Wraps a rank body holding a list of RankBean entries and a separate myInfo entry.
 */
package com.brivatec.snowball.net.data

data class  ClubMemberRankResult(
    val code: Int? = 0,
    val message: String?="",
    val data:ClubMemberRank
    ) {
    data class ClubMemberRank(
        var personRankingList: List<RankBean>? = emptyList(),
        var myInfo: RankBean? = RankBean()

    )

}
