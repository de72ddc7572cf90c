/*
 * Holds team id, expiry time and count as strings, plus infos, a list of string-to-string maps
 * that defaults to empty.
 */
package com.brivatec.snowball.mina.data

import java.util.ArrayList
import java.util.HashMap

data class TeamRefreshResult(
    val teamId: String = "",
    val expireTime: String = "",
    val count: String = "",
    val infos: ArrayList<HashMap<String, String>> = arrayListOf()
)
