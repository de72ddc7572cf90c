/*
 * Every field is nullable, defaulting to zero, an empty string or an empty list.
 */
package com.brivatec.snowball.net.data

/**
 * 别人滑行中的头像坐标点
 */
data class CheckResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<PinData>? = emptyList()
) {
    /**
     * Each entry pairs nickName and headImage with a list of points.
     */
    data class PinData(
        val nickName: String? = "",
        val headImage: String? = "",
        val points: List<TrajectoryDetailResult.LLPoint>? = emptyList()
    )
}
