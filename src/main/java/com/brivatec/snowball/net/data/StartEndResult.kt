/*
 * Holds a code, a message and nullable data with a trainId plus start and end longitude and
 * latitude.
 */
package com.brivatec.snowball.net.data

data class StartEndResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: StartEndData? = StartEndData()
) {
    data class StartEndData(
        val trainId: String? = "",
        val startLon: Double? = 0.0,
        val startLat: Double? = 0.0,
        val endLon: Double? = 0.0,
        val endLat: Double? = 0.0
    )
}
