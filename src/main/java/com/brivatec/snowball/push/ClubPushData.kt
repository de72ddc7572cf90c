/*
 * Holds club push fields as required strings, except mesgID, which is nullable and defaults to the
 * string "-1".
 */
package com.brivatec.snowball.push

data class ClubPushData(
    val accountId: String,
    val clubId: String,
    val clubName: String,
    val headImage: String,
    val content: String,
    val mesgID: String? = "-1"
)
