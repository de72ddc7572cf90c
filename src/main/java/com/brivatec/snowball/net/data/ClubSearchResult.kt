package com.brivatec.snowball.net.data

/**
 * 雪场搜索
 */
data class ClubSearchResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<ClubListResult.ClubListDetailBean.ClubDetail>? = null,
)
