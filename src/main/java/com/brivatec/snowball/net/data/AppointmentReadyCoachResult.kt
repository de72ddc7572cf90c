package com.brivatec.snowball.net.data

import java.util.ArrayList

/**
 * 预约教练接口jsons数据类
 */
data class AppointmentReadyCoachResult(
    val code: Int = 0,
    val message: String = "",
    val data: ArrayList<AppointmentReadyCoachData> = arrayListOf()
) {
    /**
     * The nullable Int fields default to -1, not 0, because 0 already means unlimited for the max
     * counts; -1 is the value left when none is given.
     */
    data class AppointmentReadyCoachData(
        var date: String? = "",
        val dayMaxCount: Int? = -1,//日场最大可预约数（0为不限制）
        val outModel: Int? = 0,//外教出行费用方式：0-无 1-组内教练 2-全组教练 3-私教
        val nightMaxCount: Int? = -1,//夜场最大可预约数（0为不限制）
        val status: Int? = -1,// 教练预约状态：0-正常  1-凌晨禁约
        val dayConfig: ArrayList<AppointmentConfigDay> = arrayListOf(),//日场时间段
        val nightConfig: ArrayList<AppointmentConfigDay> = arrayListOf(),//夜场时间段
        var statusArray: ArrayList<AppointmentReadyCoach> = arrayListOf(),//当前日期时间
        var dayArray: ArrayList<AppointmentReadyCoach> = arrayListOf(),//日场预约时间表
        var nightArray: ArrayList<AppointmentReadyCoach> = arrayListOf()//夜场预约时间表
    ) {

        /**
         * Every field takes part in equals and hashCode, so toggling selectedAudioFilePosition
         * makes a slot unequal to a copy taken before the toggle.
         */
        data class AppointmentReadyCoach(
            var date: String = "",//日期
            var time: String = "",//该天时间
            val dateType: Int = 0,//日期类型:0-日场  1-夜场
            val outModel: Int = 0,//外教出行费用方式:0-无 1-组内教练教练 2-全组教练 3-私教
            val index: Int = 0,
            val appTimeType: Int = 0,//时间类型:1-正常教练 2-额外教练面板
            val configClass: Int = 0,// 所属哪个场的班型：0-日场  1-夜场
            val whether: Int = 0,// 该天有无：0-没有  1-有（val）
            val status: Int = 0,// 教练预约状态：0-正常  1-已被约 2-分配
            var startTime: String = "",// 该天开始时间（var）
            var endTime: String = "",// 该天结束时间（var）
            var selectedAudioFilePosition: Boolean = false, // 是否选中 要区分日场夜场
        )

        data class AppointmentConfigDay(
            var outPrice: Double = 0.0,//外脚费用:如需要外脚带入本栏工作费用,组内教练外教费用：-1-不选不显示 0-免费接送
            var timeLength: Int = 0,//时常:2-2小时  4-4小时 , 时长：1-1小时  2-2小时  3-3小时  4-4小时  5-5小时
            var dateType: Int = 0,//日期类型:0-日场  1-夜场
            var count: Int = 0,//小课数量
        )

        /**
         * Every parameter has a default, so the JVM class also gets a no-argument constructor;
         * time holds several times for one date and dateType.
         */
        data class ParameterBean(
            var date: String = "",//日期
            var dateType: Int = 0,//日期类型:0-日场  1-夜场
            var outModel: Int = 0,//外教出行费用方式:0-无 1-组内教练教练 2-全组教练 3-私教
            var timeLength: Int = 0,//时常:2-2小时  4-4小时 , 时长：1-1小时  2-2小时  3-3小时  4-4小时  5-5小时
            var price: Double = 0.0,//外脚费用:如需要外脚带入本栏工作费用,-1-不选不显示 0-免费接送
            var time: ArrayList<String> = arrayListOf(),//时间:多个时间
        )
    }
}
