/*
 * Models a response with an optional code and message around a list of MyTrainData records. The
 * list defaults to empty but may still be null.
 */
package com.brivatec.snowball.net.data

data class MyTrainResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<MyTrainData>? = emptyList()
) {
    /**
     * Every field is nullable, so readers must handle null as well as the empty-string defaults.
     */
    data class MyTrainData(
        val accountId: String? = "",
        val destroyTime: String? = "",
        val chatId: String? = "",
        val memberSize: Int? = 0,
        val createTime: String? = "",
        val nickName: String? = "",
        val groupId: String? = "",
        val chatName: String? = "",
        val memberName: String? = "",
        val state: String? = "",
        val chatType: String? = "",
        val mNum: String? = ""
    )
}
