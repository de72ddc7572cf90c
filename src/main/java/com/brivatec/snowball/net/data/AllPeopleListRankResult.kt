/*
 * Wraps a ranking payload with code, type and message; only data lacks a default.
 */
package com.brivatec.snowball.net.data

data class AllPeopleListRankResult(
    val code: Int? = 0,
    var type: String = "",
    val message: String? = "",
    val data: AllPeopleListRank
) {
    /**
     * Both nullable fields default to an empty list and a new RankBean.
     */
    data class AllPeopleListRank(
        var personRankingList: List<RankBean>? = emptyList(),
        var myInfo: RankBean? = RankBean()
    )
}
