package com.brivatec.snowball.mina

/**
 * sos求助数据
 */
data class MinaSosRecData(
    /**
     * 求助人
     */
    var accountId: String? = "",

    /**
     * 头像
     */
    var headImage: String? = "",

    /**
     * 求救内容
     */
    var content: String? = ""
)
