/*
 * Models a trajectory detail response as nested data classes whose fields all have defaults, so
 * every level can be built with no arguments and starts with empty lists, zero numbers and empty
 * strings.
 */
package com.brivatec.snowball.net.data

/**
 * Code, message and data are all nullable, so a value explicitly set to null stays null even
 * though each has a default.
 */
data class TrajectoryDetailResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data? = Data()
) {
    /**
     * speedList holds a list of point lists rather than a flat list, and info is the only field
     * here that cannot be null.
     */
    data class Data(
        val speedList: List<List<LLPoint>>? = listOf(),
        val recordSheet: RecordSheet? = RecordSheet(),
        val list: List<LLPoint>? = listOf(),
        val info: List<RecordInfo> = listOf()
    )

    data class RecordSheet(
        val siteDrop: Double? = 0.0,
        val altitude: Double? = 0.0,
        val avgSlope: String? = "",
        val cableCarCount: Int? = 0,
        val siteName: String? = "",
        val speedMax: Double? = 0.0,
        val picSmallUrl: String? = "",
        val nickName: String? = "",
        val headImage: String? = "",
        val clubId: Int? = 0,
        val averageSpeed: Double? = 0.0,
        val updateTime: Long? = 0,
        val recordDistance: Double? = 0.0,
        val spare2: Double? = 0.0,
        val recordId: Int? = 0,
        val accountId: Int? = 0,
        val timeLength: Double? = 0.0,
        val skiddingTime: Double? = 0.0,
        val createTime: Long? = 0,
        val levelPicUrl: String? = "",
        val siteId: Int? = 0,
        val startTime: Long? = 0
    )

    /**
     * Every field is a String defaulting to "0", so any arithmetic on these values needs parsing
     * first.
     */
    data class RecordInfo(
        val startTime: String = "0",//时间戳
        val timeMS: String = "0",//总时长
        val speedMax: String = "0",//最大速度
        val distance: String = "0",//总距离
        val mNum: String = "0"//滑行点数
    )

    /**
     * Altitude is the only var in this class, so it alone can be changed after a point is
     * constructed.
     */
    data class LLPoint(
        val latitude: Double? = 0.0,
        val longitude: Double? = 0.0,
        val mNum: Int? = 0,
        val times: Long? = 0,
        val speed_max: Double? = 0.0,
        var altitude: Double? = 0.0,
        val slope: Double? = 0.0,
        val c: Int? = 0
    )
}
