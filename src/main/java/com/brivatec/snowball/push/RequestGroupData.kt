/*
 * Data holder with six String fields, each defaulting to empty, so any subset can be given.
 */
package com.brivatec.snowball.push

data class RequestGroupData(

        val accountId: String = "",
        val groupId: String = "",
        val headImage: String = "",
        val msgId: String = "",
        val content: String = "",
        val applyUserId: String = ""
)
