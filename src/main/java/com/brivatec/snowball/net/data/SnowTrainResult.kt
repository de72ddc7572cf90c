/*
 * Status code and message plus named points, each with latitude and longitude defaulting to zero.
 */
package com.brivatec.snowball.net.data

import java.util.ArrayList

data class SnowTrainResult(
    val code: Int = 0,
    val message: String = "",
    val data: ArrayList<SnowTrainData> = ArrayList()
) {

    data class SnowTrainData(
        val name: String = "",
        val latitude: Double = 0.0,
        val longitude: Double = 0.0
    )
}
