/*
 * Holds a response made of a code, a message and a list of sites, each with place names, a
 * distance, two counts and a list of picture entries whose type comes from SignSnowDetailResult.
 */
package com.brivatec.snowball.ui.zsign.data

import java.util.ArrayList

data class SignSnowResult(
    val code: Int = 0,
    val message: String = "",
    val data: ArrayList<SignSnowData> = java.util.ArrayList()
) {
    /**
     * Every field has a default, so an entry can be built with no arguments and any field left out
     * keeps its empty or zero value.
     */
    data class SignSnowData(
        val siteId: String = "",
        val siteName: String = "",
        val siteImg: String = "",
        val address: String = "",
        val province: String = "",
        val city: String = "",
        val distance: Double = 0.0,
        val person: Int = 0,
        val myCount: Int = 0,
        val photoHead: ArrayList<SignSnowDetailResult.SnowPicData> = java.util.ArrayList()
    )
}
