/*
 * Carries many matches; its fields are non-null, and data defaults to an empty list.
 */
package com.brivatec.snowball.net.data

import java.util.ArrayList

data class MatchListResult(
    val code: Int = 0,
    val message: String = "",
    val data: ArrayList<MatchData> = arrayListOf()
)
