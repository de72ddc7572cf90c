/*
 * Holds a coach statistics response: code, message and a statistics payload. Every parameter has a
 * default, and data defaults to an empty CoachDataStatistics instead of null.
 */
package com.brivatec.snowball.coachnet

/**
 * @Purpose 教练数据统计
 */
data class CoachDataStatisticsResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: CoachDataStatistics = CoachDataStatistics()
) {
    /**
     * Most figures are nullable Doubles defaulting to 0.0, but appointmentCount and overtimeCount
     * are Strings defaulting to empty.
     */
    data class CoachDataStatistics(
        val coachName: String? = "",
        val outputConductance: Double? = 0.0,
        val restCount: Double? = 0.0,
        val chanerOrderCount: Double? = 0.0,
        val rateOfFormation: Double? = 0.0,
        val leaveCount: Double? = 0.0,
        val outputDays: Double? = 0.0,
        val grade: Double? = 0.0,
        val headImage: String? = "",
        val signIn: String? = "",
        val coachId: String? = "",
        val appointmentCount: String? = "",
        val overtimeCount: String? = ""
    )
}
