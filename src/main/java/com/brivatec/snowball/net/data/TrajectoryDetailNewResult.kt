/*
 * Describes the shape of one ski-session trajectory response: a code and message around Data,
 * which bundles the session summary, one row per run and nested coordinate lists. Every field has
 * a default, so each class can be built with no arguments, and absent values become zero, "0",
 * empty strings or empty lists.
 */
package com.brivatec.snowball.net.data

data class TrajectoryDetailNewResult(
    val code: Int = 0,
    val message: String = "",
    val data: Data = Data()
) {
    /**
     * Only info, points and numList are var, so those three can be replaced after construction.
     */
    data class Data(
        var info: SnowTopInfo = SnowTopInfo(),
        val headImage: String = "",
        val levelPicUrl: String = "",
        val siteName: ArrayList<String> =  ArrayList<String>(),
        var points: ArrayList<ArrayList<ArrayList<ArrayList<String>>>> = ArrayList<ArrayList<ArrayList<ArrayList<String>>>>(),
        var numList: ArrayList<SnowInfo> = ArrayList()
    )

    data class SnowTopInfo(
        var recordId: Int = 0,//一次滑雪记录id
        var accountId: Int = 0,
        var siteId: Int = 0,
        var clubId: Int = 0,
        var siteDrop: Double = 0.0,//雪场落差
        var altitude: Double = 0.0,//海拔高度
        var speedMax: Double = 0.0,//最高速度
        var averageSpeed: Double = 0.0,//平均速度
        var cableCarCount: Int = 0,//缆车次数
        var recordDistance: Double = 0.0,//滑行距离
        var startTime: Long = 0,//开始时间
        var timeLength: Double = 0.0,//时长
        var skiddingTime: Double = 0.0,//滑行时间
        var avgSlope: String = "0.0",
        var createTime: Long = 0,
        var updateTime: Long = 0,
        var heartRate: Double = 0.0,
        var spare2: String = "0"
    )

    /**
     * Unlike SnowTopInfo, spare2 here may be null, and altitude is an Int.
     */
    data class SnowInfo(
        val recordId: Int = 0,//一次记录的id
        var num: Int = 0,//第几趟
        val speedmax: Double = 0.0,//最高速度
        val sitedrop: Double = 0.0,//坡降落差
        val altitude: Int = 0,//海拔
        val recorddistance: Double = 0.0,//记录距离
        val starttime: Long = 0,//起始时间
        val skiddingtime: Long = 0,//滑行时间
        val slopemax: Double = 0.0,//最大坡度
        val heartrate: Int = 0,//最大心跳
        val spare2: String? = "0"
    )

    /**
     * Holds one coordinate with numeric fields.
     */
    data class SnowPoint(
        val longitude: Double = 0.0,//经度
        val latitude: Double = 0.0,//纬度
        val speed: Double = 0.0, //速度
        val altitude: Int = 0, //海拔
        var state: Int = 0,
        var num: Int = 0 //自定义num,方便识别该坐标属于那一次
    )

}
