/*
 * Holds the fields read from a type 4 push payload, posted on the pingdan channel.
 */
package com.brivatec.snowball.push

data class PanDanData(
    val accountId: String,
    val groupId: String,
    val title: String,
    val content: String,
    val time: String,
    val msgId: String,
    val headImage: String,
)
