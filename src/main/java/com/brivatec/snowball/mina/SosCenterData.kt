package com.brivatec.snowball.mina

/**
 * SOS中心信息
 */
data class SosCenterData(
        val accountId: Int? = 0,
        val nickName: String? = "",
        val headImage: String? = "",
        val longitude: String? = "",
        val latitude: String? = "",
        val sosTime: Long? = 0,

        /**
         * 是否助力  0未助力  1已助力
         */
        var isHelp:Int? = 0 ,

        /**
         * 协助人数
         */
        var helperCount:Int? = 0
)
