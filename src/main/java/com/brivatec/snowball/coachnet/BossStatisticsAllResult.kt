/*
 * Models a result with a numeric code, a message and a list of order records holding names, ids,
 * times and integer type flags.
 */
package com.brivatec.snowball.coachnet

data class BossStatisticsAllResult(
        val code: Int? = 0,
        val message: String? = "",
        val data: ArrayList<BossStatisticsAll> = ArrayList()) {

    data class BossStatisticsAll(
            val bdId: String? = "",
            val userName: String? = "",
            val coachName: String? = "",
            val distributeTime: Long? = 0,
            val orderId: String? = "",
            val changeorderReason: String? = "",
            val schedulingTime: String? = "",
            val signTime: String? = "",
            val id: String? = "",
            val schedulingType: Int? = 0,
            val timeType: Int? = 0,
            val outGuideType: Int? = 0,
            val signType: Int? = 0)
}
