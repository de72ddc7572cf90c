/*
 * Mutable trajectory-run holder whose short fields default to zero, with decimals kept as strings
 * like "0.0".
 */
package com.brivatec.snowball.net.data

data class TrajectoryRunData(
    var n: Int = 0,
    var a: Int = 0,
    var h: Int = 0,
    var d: String = "0.0",
    var s: String = "0.0",
    var t: Long = 0L,
    var r: String = "0",
    var b: String = "0.0",
    var ct: Long = 0L,
    var l: String = "0.0",
    var st: Long = 0L,
    @Transient var distance: Double = 0.0,//轨迹里程：动态当前滑雪的单轨迹里程
    @Transient var distanceAll: Double = 0.0,//总里程：当前滑雪里程数（已完成里程+当前里程）
    @Transient var drop: Double = 0.0,
    @Transient var time:Long = 0L
)
