/*
 * Wraps one record in a response envelope of code and message; every field is nullable yet
 * defaults to zero or empty.
 */
package com.brivatec.snowball.net.data

data class LastRecordResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: LastRecordData? = LastRecordData()
) {
    /**
     * Built with no arguments, all zeros, as the outer result's default data.
     */
    data class LastRecordData(
        val recordId: Int? = 0,
        val accountId: Int? = 0,
        val siteId: Int? = 0,
        val clubId: Int? = 0,
        val speedMax: Double? = 0.0,
        val averageSpeed: Double? = 0.0,
        val timeLength: Int? = 0,
        val skiddingTime: Int? = 0,
        val recordDistance: Double? = 0.0
    )
}
