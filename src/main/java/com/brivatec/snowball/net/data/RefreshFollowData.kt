package com.brivatec.snowball.net.data

/**
 * 关注数据类
 */
data class RefreshFollowData(
        val accountId: String = "",
        val follow: Boolean = false
)
