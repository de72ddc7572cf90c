/*
 * Response wrapper carrying a code, a message and a mutable list of SnowData.
 */
package com.brivatec.snowball.net.data

import java.util.ArrayList

data class SnowListResult(
        val code: Int = 0,
        val message: String = "",
        val data: ArrayList<SnowData> = arrayListOf()
)
