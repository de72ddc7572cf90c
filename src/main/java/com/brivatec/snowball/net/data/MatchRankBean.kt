package com.brivatec.snowball.net.data

/**
 * Desc: 赛事榜单页信息
 * <p>
 */
data class MatchRankBean(
    var code: Int,
    var message: String,
    var data: MatchRankBeanData
)
