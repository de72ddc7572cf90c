package com.brivatec.snowball.net.data

/**
 *
 * @property fileName 文件名称
 * @property cableCarCount 缆车起伏次数
 * @property lengthOfTime 时长
 * @property distance 里程
 * @property height  高度
 * @property speed 平均速度
 * @property drop 落差
 */
data class ErrorFileResult(
    val fileName: String,//文件名称
    val cableCarCount: Int,//缆车起伏次数
    val lengthOfTime: Double,//时长
    val distance: String,//里程
    val height:String,//高度
    val speed: String,//平均速度
    val drop: String,//落差
)
