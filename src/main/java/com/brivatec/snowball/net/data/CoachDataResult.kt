/*
 * Holds a code, message and list of coaches typed as SnowDetailResult's CoachInfo.
 */
package com.brivatec.snowball.net.data

data class CoachDataResult(
    val code: Int = 0,
    val message: String = "",
    val data: ArrayList<SnowDetailResult.SiteCoachList.CoachInfo> = arrayListOf(),
)
