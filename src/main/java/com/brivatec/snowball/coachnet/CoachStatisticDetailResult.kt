/*
 * Models a coach statistic detail response: a code and a message wrapping one nested record, with
 * every parameter defaulted so that both classes can be built without arguments.
 */
package com.brivatec.snowball.coachnet

/**
 * Unlike code and message, data is non-nullable and defaults to an empty detail record.
 */
data class CoachStatisticDetailResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: CoachStatisticDetail = CoachStatisticDetail()
) {
    data class CoachStatisticDetail(
        val schedulingType: Int? = 0,
        val schedulingTimeLong: Double? = 0.0,
        val schedulingPeoName: String? = "",
        val schedulingAbout: String? = "",
        val changeorderReason: String? = "",
        val changeOrderPeoName: String? = "",
        val changeOrderId: String? = "",
        val outGuideTime: String? = "",
        val schedulingTime: String? = "",
        val createTime: Long? = 0L
    )
}
