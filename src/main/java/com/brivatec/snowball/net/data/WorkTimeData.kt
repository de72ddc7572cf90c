/*
 * Holds one working-time span as nullable start and end hour and minute integers, each defaulting
 * to zero.
 */
package com.brivatec.snowball.net.data

data class WorkTimeData(
    val startHour: Int? = 0,
    val startMinu: Int? = 0,
    val endHour: Int? = 0,
    val endMinu: Int? = 0
)
