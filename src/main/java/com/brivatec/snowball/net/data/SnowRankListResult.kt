/*
 * Status code and message plus a list of sites, each a nullable id and name.
 */
package com.brivatec.snowball.net.data

import java.util.ArrayList

data class SnowRankListResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: ArrayList<SnowRankList> = ArrayList()
) {
    data class SnowRankList(
        val siteId: String? = "",
        val siteName: String? = ""
    )
}
