/*
 * Holds a sign-in setup response: a status code, a message and a Data payload with site location,
 * time windows and the server's current time. Its computed properties turn time-of-day offsets
 * into absolute timestamps on nowTime's calendar day, using the default time zone.
 */
package com.brivatec.snowball.net.data

import java.util.Calendar

data class SignSetResult(
    val code:Int? = 0,
    val message: String? = "",
    val data: Data? = Data()
){
    data class Data(
        val siteID:Int? = 0,
        val siteName:String? = "",
        val address:String? = "",
        val latitude:Double = 0.0,
        val longitude:Double = 0.0,
        val signStime:Long = 0L,
        val signEtime:Long = 0L,
        val workStime:Long = 0L,
        val workEtime:Long = 0L,
        val cardRange:Int = 0,
        val nowTime:Long = 0L,
        var goWorkTime:Long = 0L,
        val elasticTime:Int = 0
    ){

        // The times below are millisecond offsets within a day, placed on the date of nowTime
        val mWorkStime: Long get() {
            // Example: workStime 30600000 gives 30600 seconds, so hour 8, minute 30, second 0,
            // which is 08:30:00 on nowTime's day; the millisecond field keeps nowTime's value.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = nowTime
            calendar[Calendar.HOUR_OF_DAY] = (workStime / 1000 / 60 / 60).toInt()
            calendar[Calendar.MINUTE] = (workStime / 1000 / 60 % 60).toInt()
            calendar[Calendar.SECOND] = (workStime / 1000 % 60).toInt()
            return calendar.timeInMillis
        }

        val mWorkEtime: Long get() {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = nowTime
            calendar[Calendar.HOUR_OF_DAY] = (workEtime / 1000 / 60 / 60).toInt()
            calendar[Calendar.MINUTE] = (workEtime / 1000 / 60 % 60).toInt()
            calendar[Calendar.SECOND] = (workEtime / 1000 % 60).toInt()
            return calendar.timeInMillis
        }

        val mGoWorkTime: Long get() {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = nowTime
            // goWorkTime is a var, so this result follows any value assigned after parsing.
            calendar[Calendar.HOUR_OF_DAY] = (goWorkTime / 1000 / 60 / 60).toInt()
            calendar[Calendar.MINUTE] = (goWorkTime / 1000 / 60 % 60).toInt()
            calendar[Calendar.SECOND] = (goWorkTime / 1000 % 60).toInt()
            return calendar.timeInMillis
        }
    }
}
