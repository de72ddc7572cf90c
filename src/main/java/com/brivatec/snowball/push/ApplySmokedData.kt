/*
 * Groups six string fields, among them account, group, message and applying-user ids, each
 * defaulting to an empty string.
 */
package com.brivatec.snowball.push

data class ApplySmokedData(
    val accountId: String = "",
    val groupId: String = "",
    val headImage: String = "",
    val msgId: String = "",
    val content: String = "",
    val applyUserId: String = ""
)
