package com.brivatec.snowball.location.data

import java.io.Serializable

/**
 * 广播数据
 */
data class BroadData(
    var totalTime: Long? = 0L,
    val distanceDrop: Float,
    val maxSpeed: Float,
    val timesNum: Int,
    val distanceSki: Double,
    val podu: Double,
    val distanceAll: Double,
    val maxHeightAll: Double,
    val maxSpeedSingle: Float,
    val currentHeight: Int,
    val maxHeight: Int,
    val minHeight: Int,
    val distanceTemp: Double,
    val distanceAllTemp: Double,
    val maxHeightSingle: Double,
    val isLift: Boolean
) :
    Serializable {

}
