/*
 * Holds two RankBean lists and two single RankBean entries; each is nullable but defaults to an
 * empty list or a new RankBean.
 */
package com.brivatec.snowball.net.data

data class MatchRankBeanData(
    var todayClubRankingList: List<RankBean>? = emptyList(),
    var personRankingList: List<RankBean>? = emptyList(),
    var myInfo: RankBean? = RankBean(),
    var myClubMap: RankBean? = RankBean()
)
