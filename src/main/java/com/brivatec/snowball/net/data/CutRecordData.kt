/*
 * Holds one record of a friendId, nickname, head image, creation time and bargain price.
 */
package com.brivatec.snowball.net.data

data class CutRecordData(
        val friendId: Int? = 0,
        val nickName: String? = "",
        val createTime: Long? = 0L,
        val headImage: String? = "",
        val bargainPrice: Double? = 0.0,
)
