/*
 * Shows a time as eight digit views: it splits a total hour count into days and hours, splits each
 * field into tens and units, and flips each FlipLayout to its digit.
 */
package com.brivatec.snowball.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.project.snowballs.snowballs.R

class TimeNumView : ConstraintLayout {
    /**
     * 天时分秒数字
     */
    var day1: Int = 0
    var day2: Int = 0
    var hour1: Int = 0
    var hour2: Int = 0
    var minu1: Int = 0
    var minu2: Int = 0
    var sec1: Int = 0
    var sec2: Int = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_time_num2, this)
    }

    /**
     * All three strings must parse as integers, since toInt throws NumberFormatException
     * otherwise. For example, hour "50", minu "07" and seconds "09" give 2 days (day2 0, day1 2)
     * and 2 hours (hour2 0, hour1 2), then minutes 0 and 7 and seconds 0 and 9. Fields ending in 2
     * hold the tens and fields ending in 1 hold the units.
     */
    fun setTimeNum(hour: String, minu: String, seconds: String) {
        if (hour.toInt() >= 24) {
            day2 = hour.toInt() / 24 / 10
            day1 = hour.toInt() / 24 % 10
        } else {
            day1 = 0
            day2 = 0
        }
        hour2 = if (hour.toInt() % 24 >= 10) hour.toInt() % 24 / 10 else 0
        hour1 = hour.toInt() % 24 % 10
        minu2 = minu.toInt() / 10
        minu1 = minu.toInt() % 10
        sec2 = seconds.toInt() / 10
        sec1 = seconds.toInt() % 10
        findViewById<FlipLayout>(R.id.ivDay2).smoothFlip(day2,false)
        findViewById<FlipLayout>(R.id.ivDay1).smoothFlip(day1,false)

        findViewById<FlipLayout>(R.id.ivHour2).smoothFlip(hour2,false)
        findViewById<FlipLayout>(R.id.ivHour1).smoothFlip(hour1,false)

        findViewById<FlipLayout>(R.id.ivMinu2).smoothFlip(minu2,false)
        findViewById<FlipLayout>(R.id.ivMinu1).smoothFlip(minu1,false)

        findViewById<FlipLayout>(R.id.ivSec2).smoothFlip(sec2,false)
        findViewById<FlipLayout>(R.id.ivSec1).smoothFlip(sec1,false)
    }

}
