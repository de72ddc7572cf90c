package com.brivatec.snowball.ui.zquick.activity

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyrenex.TicketTimePop
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.net.data.TicketDateResult
import com.brivatec.snowball.ui.base.BaseActivity
import java.util.Calendar

/**
 * Shows the ticket validity period as a date picker and turns the picked start day into a run of
 * consecutive dates.
 */
class QuickActivity2 : BaseActivity() {

    companion object {
        /**
         * Held in the companion object, so it is shared by every instance. It must be set before
         * showPop runs, or the `!!` reads below throw.
         */
        var mTicketData: SnowDetailResult.TicketSnowData? = null
    }

    private var startCalendar: Calendar? = null

    private var endCalendar: Calendar? = null

    internal var pop: TicketTimePop? = null

    // Builds the month/day list of the ticket validity period and shows the date picker popup
    private fun showPop() {
        // The popup and its listener are built once and then reused. Later calls only refresh its
        // data.
        if (pop == null) {
            pop = TicketTimePop(this@QuickActivity2)
            pop?.setListener(object : TicketTimePop.ISelectListener {
                override fun onSelect(calendar: Calendar) {
                    // Cleared so that picking again replaces the old run of dates instead of
                    // adding to it.
                    viewModel.selectDate.clear()
                    var days = 1
                    // Codes "1"/"2" give 1 day, "3"/"4" give 2, "5"/"6" give 3. Any other code
                    // keeps the default of 1 here, but gives 0 in showPop.
                    when (mTicketData?.durationType) {
                        "1" -> {
                            days = 1
                        }
                        "2" -> {
                            days = 1
                        }
                        "3" -> {
                            days = 2
                        }
                        "4" -> {
                            days = 2
                        }
                        "5" -> {
                            days = 3
                        }
                        "6" -> {
                            days = 3
                        }
                    }
                    for (i in 1..days) {
                        val tempC = Calendar.getInstance()
                        // Each entry is copied, because the picked calendar is moved forward in
                        // place on every step.
                        tempC.timeInMillis = calendar.timeInMillis
                        viewModel.selectDate.add(tempC)
                        // 1000*60*60*24 = 86,400,000 ms, which still fits in an Int.
                        calendar.timeInMillis = calendar.timeInMillis + 1000 * 60 * 60 * 24
                        // Stops at the end of validity, so a start near the end yields fewer than
                        // `days` dates. endCalendar is always set by showPop before the popup is
                        // shown.
                        if (calendar.timeInMillis > endCalendar!!.timeInMillis) break
                    }
                    // One date is shown alone; several are shown as a first-to-last range.
                    if (viewModel.selectDate.size == 1) {
                        findViewById<TextView>(R.id.txtSnowDateContent).text =
                            toTimeYMDStr(this@QuickActivity2, viewModel.selectDate[0].timeInMillis)
                    } else {
                        findViewById<TextView>(R.id.txtSnowDateContent).text =
                            toTimeYMDStr(
                                this@QuickActivity2,
                                viewModel.selectDate[0].timeInMillis
                            ) + "至" + toTimeYMDStr(
                                this@QuickActivity2,
                                viewModel.selectDate[viewModel.selectDate.size - 1].timeInMillis
                            )
                    }
                    findViewById<TextView>(R.id.txtSafeDays).text =
                        "共计" + viewModel.selectDate.size + "天"
                    viewModel.groupSetApi(viewModel.selectSnow?.siteId.toString())
                    initPrice()
                    pop?.dismiss()
                }

            })
            pop?.setOutsideTouchable(true)
        }
        var days = 0

        when (mTicketData?.durationType) {
            "1" -> {
                days = 1
            }
            "2" -> {
                days = 1
            }
            "3" -> {
                days = 2
            }
            "4" -> {
                days = 2
            }
            "5" -> {
                days = 3
            }
            "6" -> {
                days = 3
            }
        }

        startCalendar = Calendar.getInstance()
        // Throws if the ticket data or its start time is null.
        startCalendar?.timeInMillis = mTicketData?.validityTimeStar!!
        endCalendar = Calendar.getInstance()
        endCalendar?.timeInMillis = mTicketData?.validityTimeEnd!!
        val daysList = ArrayList<Calendar>()
        // A do-while always adds the start day, so daysList is never empty, even when the start is
        // after the end.
        do {
            val temp = Calendar.getInstance()
            temp.timeInMillis = startCalendar!!.timeInMillis
            daysList.add(temp)
            startCalendar?.apply {
                timeInMillis = timeInMillis + 1000 * 60 * 60 * 24
            }
        } while (startCalendar!!.timeInMillis <= endCalendar!!.timeInMillis)
        //daysList转成fengxiaoC
        val fengxiaoC = ArrayList<TicketDateResult.TicketDataItem>()
        var tempItem: TicketDateResult.TicketDataItem? = null
        var preCal: Calendar? = null
        // When the period is exactly `days` long, every day is marked "2" and is selectable.
        if (daysList.size == days) {
            daysList.forEachIndexed { index, it ->
                if (preCal != null) {
                    // Consecutive days that share year and month go into the same item. A month
                    // change closes the item and opens a new one. For example, Jan 30 to Feb 2
                    // gives item "1" [30, 31] and item "2" [1, 2].
                    if (preCal!![Calendar.YEAR] == it[Calendar.YEAR] && preCal!![Calendar.MONTH] == it[Calendar.MONTH]) {
                        tempItem?.days?.add(
                            TicketDateResult.TicketData(
                                (it[Calendar.DATE]).toString(),
                                "2",
                                canSelect = true,
                                false
                            )
                        )
                    } else {
                        fengxiaoC.add(tempItem!!)
                        tempItem = TicketDateResult.TicketDataItem(
                            it[Calendar.YEAR].toString(),
                            (it[Calendar.MONTH] + 1).toString(),
                            arrayListOf(
                                TicketDateResult.TicketData(
                                    (it[Calendar.DATE]).toString(),
                                    "2",
                                    canSelect = true,
                                    false
                                )
                            )
                        )
                    }
                } else {
                    tempItem = TicketDateResult.TicketDataItem(
                        it[Calendar.YEAR].toString(),
                        (it[Calendar.MONTH] + 1).toString(),
                        arrayListOf(
                            TicketDateResult.TicketData(
                                (it[Calendar.DATE]).toString(),
                                "2",
                                canSelect = true,
                                false
                            )
                        )
                    )
                }
                // The last open item is only flushed on the final index.
                if (index == daysList.size - 1)
                    fengxiaoC.add(tempItem!!)
                preCal = it
            }
        } else {
            daysList.forEachIndexed { index, it ->
                if (preCal != null) {
                    if (preCal!![Calendar.YEAR] == it[Calendar.YEAR] && preCal!![Calendar.MONTH] == it[Calendar.MONTH]) {
                        tempItem?.days?.add(
                            TicketDateResult.TicketData(
                                (it[Calendar.DATE]).toString(),
                                if (index > daysList.size - days) "-1" else "2",
                                canSelect = index > daysList.size - days,
                                false
                            )
                        )
                    } else {
                        fengxiaoC.add(tempItem!!)
                        tempItem = TicketDateResult.TicketDataItem(
                            it[Calendar.YEAR].toString(),
                            (it[Calendar.MONTH] + 1).toString(),
                            arrayListOf(
                                TicketDateResult.TicketData(
                                    (it[Calendar.DATE]).toString(),
                                    if (index > daysList.size - days) "-1" else "2",
                                    canSelect = index > daysList.size - days,
                                    false
                                )
                            )
                        )
                    }
                } else {
                    tempItem = TicketDateResult.TicketDataItem(
                        it[Calendar.YEAR].toString(),
                        (it[Calendar.MONTH] + 1).toString(),
                        arrayListOf(
                            TicketDateResult.TicketData(
                                (it[Calendar.DATE]).toString(),
                                if (index > daysList.size - days) "-1" else "2",
                                canSelect = index > daysList.size - days,
                                false
                            )
                        )
                    )
                }
                if (index == daysList.size - 1)
                    fengxiaoC.add(tempItem!!)
                preCal = it
            }
        }
        pop?.setData(
            fengxiaoC,
            mTicketData?.ticketType?.toInt()!! - 1,
            days,
            mTicketData?.priceProposal.toString()
        )
        pop?.show(findViewById<ConstraintLayout>(R.id.rootView))
    }
}
