/*
 * Holds a code, a message and a list of group entries; the list defaults to empty, and almost
 * every entry field is nullable.
 */
package com.brivatec.snowball.net.data

data class SpellGroupMsgResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<SpellGroup> = listOf()
) {
    data class SpellGroup(
        val groupName: String? = "",
        val groupTpMsg: Int = -1,
        val creatTime: Long? = 0L,
        val groupId: String? = "",
        val nickname: String? = "",
        val headImage: String? = "",
        val applyUserId: String? = "",
        val msgId: String? = "",
        val groupLable: Int? = 0,
        val handleStatus: Int? = 0,
        val content: String? = ""
    )
}
