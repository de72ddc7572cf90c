/*
 * Models a response of a status code, a message and a list of message entries, with every property
 * defaulted.
 */
package com.brivatec.snowball.net.data

data class DynamicMsgResult(val code: Int? = 0, val message: String? = "", val data: List<DynamicMsg> = emptyList()) {
    /**
     * One message entry; type defaults to -1 and creatTime to 0, while the other fields default to
     * empty strings.
     */
    data class DynamicMsg(
        val picUrl: String? = "",
        val uid: String? = "",
        val creatTime: Long = 0,
        val feedId: String = "",
        val nickName: String = "",
        val headImage: String = "",
        val msgId: String = "",
        val va: String = "",
        val time: String = "",
        val type: Int = -1,
        val content: String = ""
    )
}
