/*
 * Models a result with a code, a message and one summary of profit, refund and count figures, with
 * defaults for every field.
 */
package com.brivatec.snowball.coachnet

data class BossTotalResult(
        val code: Int? = 0,
        val message: String? = "",
        val data: BossTotalData? = BossTotalData()
) {
    data class BossTotalData(
            val snowName: String? = "",
            val yesterdayProfit: Double? = 0.0,
            val todayProfit: Double? = 0.0,
            val todayRefund: Double? = 0.0,
            val appointmentCount: String? = "",
            val distributeOrderCount: String? = "",
            val outGuide: String? = "",
            val signCount: String? = "",
            val schedulingCount: String? = "",
            val changeOrderCount: String? = "")
}
