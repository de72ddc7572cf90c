package com.brivatec.snowball.net.data

import java.util.ArrayList

/**
 * 轨迹记录数据类
 */
data class RecordListResult(
    val code: Int = 0,
    val message: String = "",
    val data: ArrayList<TrajectoryRecordListResult.RecordData> = ArrayList()
)
