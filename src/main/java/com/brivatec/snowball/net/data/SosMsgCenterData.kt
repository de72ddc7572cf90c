/*
 * Status code and message plus message entries, typed as a read-only List.
 */
package com.brivatec.snowball.net.data

import java.util.ArrayList

data class SosMsgCenterData(
    val code: Int = 0,
    val message: String = "",
    val data: List<SosMsgData> = ArrayList()
) {

    /**
     * All fields are nullable with empty or zero defaults, so callers must check for null.
     */
    data class SosMsgData(
        val groupTpMsg: String? = "",
        val nickName: String? = "",
        val headImage: String? = "",
        val msgId: String? = "",
        val sosId: String? = "",
        val content: String? = "",
        val createTime: Long? = 0L,
        val partakeType: Int? = 0,
        val handleStatus: Int? = 0
    )
}
