package com.brivatec.snowball.ui.zquick.fragment

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyrenex.TicketNormalPop
import com.cyrenex.TicketTimePop
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.net.data.TicketDateResult
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.zquick.activity.QuickActivity2
import java.util.Calendar

// Handles the ticket-time and ticket-date pop-ups: builds the list of selectable days and
// hands it to the pickers.
// Members used here but declared elsewhere in the class:
//   private val viewModel: QuickViewModel
//   private fun clearSelect()
//   fun initPrice()
class QuickFragment : BaseFragment() {

    var pop: TicketTimePop? = null
    private var pop2: TicketNormalPop? = null
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null

    private fun showPop() {
        // The pop and its listener are created once and reused. mTicketData is read at selection
        // time, not captured here.
        if (pop == null) {
            pop = TicketTimePop(context)
            pop?.setListener(object : TicketTimePop.ISelectListener {
                override fun onSelect(calendar: Calendar) {
                    // Cleared first so a new pick replaces, not extends, the previous range.
                    viewModel.selectDate.clear()
                    //根据时长判断天数
                    var days = 1
                    when (QuickActivity2.mTicketData?.durationType) {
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
                    // Collects up to `days` consecutive days from the picked one, stopping once
                    // the next day would pass endCalendar. The picked day is always added. The
                    // passed-in calendar is advanced in place. An unknown durationType counts as
                    // one day here, not zero as in showPop.
                    for (i in 1..days) {
                        val calendarTemp = Calendar.getInstance()
                        calendarTemp.timeInMillis = calendar.timeInMillis
                        viewModel.selectDate.add(calendarTemp)
                        // Steps a fixed 86,400,000 ms (24*60*60*1000), not a calendar day, so the
                        // time of day holds only while no clock shift falls in the range.
                        calendar.timeInMillis += 24 * 60 * 60 * 1000
                        // endCalendar is non-null here because showPop sets it before the pop is
                        // shown.
                        if (calendar.timeInMillis > endCalendar?.timeInMillis!!) {
                            break
                        }
                    }

                    // One day shows a single date; more show first 至 last.
                    if (viewModel.selectDate.size == 1) {
                        requireView().findViewById<TextView>(R.id.txtSnowDateContent).text =
                            niceContext(this@QuickFragment).toTimeYMDStr(viewModel.selectDate[0].timeInMillis)
                    } else {
                        requireView().findViewById<TextView>(R.id.txtSnowDateContent).text =
                            niceContext(this@QuickFragment).toTimeYMDStr(viewModel.selectDate[0].timeInMillis) + "至" +
                                    niceContext(this@QuickFragment).toTimeYMDStr(
                                        viewModel.selectDate[viewModel.selectDate.size - 1].timeInMillis
                                    )
                    }
                    requireView().findViewById<TextView>(R.id.txtSafeDays).text = "共计" + viewModel.selectDate.size + "天"
                    viewModel.groupSetApi(viewModel.selectSnow?.siteId.toString())
                    initPrice()
                    pop?.dismiss()
                }
            })
            pop?.setOutsideTouchable(true)
        }

        // Day counts per durationType: "1","2" → 1, "3","4" → 2, "5","6" → 3; anything else → 0.
        val days = when (QuickActivity2.mTicketData?.durationType) {
            "1" -> {
                1
            }
            "2" -> {
                1
            }
            "3" -> {
                2
            }
            "4" -> {
                2
            }
            "5" -> {
                3
            }
            "6" -> {
                3
            }

            else -> {
                0
            }
        }

        startCalendar = Calendar.getInstance()
        // Throws if ticket data or its validity times are missing.
        startCalendar?.timeInMillis = QuickActivity2.mTicketData?.validityTimeStar!!

        endCalendar = Calendar.getInstance()
        endCalendar?.timeInMillis = QuickActivity2.mTicketData?.validityTimeEnd!!

        //计算出所有日期
        val daysList = arrayListOf<Calendar>()
        // do-while adds the start day even when start is after end, so daysList is never empty and
        // tempItem is set before it is flushed.
        do {
            val calendarTemp = Calendar.getInstance()
            startCalendar?.timeInMillis.apply {
                // Copies the millis into a new Calendar because startCalendar keeps advancing;
                // storing it directly would leave every entry at the final time.
                calendarTemp.timeInMillis = this!!
            }
            daysList.add(calendarTemp)
            startCalendar?.apply {
                timeInMillis += 24 * 60 * 60 * 1000
            }
        } while (startCalendar?.timeInMillis!! <= endCalendar?.timeInMillis!!)

        //按月份分组
        var lastCal: Calendar? = null
        val tempItemList = ArrayList<TicketDateResult.TicketDataItem>()
        var tempItem: TicketDateResult.TicketDataItem? = null
        // When the range holds exactly as many days as the ticket lasts, every day is pre-marked
        // "2" and selected. Otherwise the last days - 1 entries (index > size - days) get "-1" and
        // true. Example: 10 days with days 3 marks indices 8 and 9. An unknown durationType gives
        // days 0, so nothing is marked.
        if (daysList.size == days) {
            //同时间范围直接选中
            daysList.forEach { day ->
                if (lastCal !== null) {
                    // A new month group starts whenever year or month differs from the previous
                    // day. Months are stored 1-based (MONTH + 1).
                    if (lastCal!!.get(Calendar.YEAR) == day.get(Calendar.YEAR) && lastCal!!.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                        tempItem?.days?.add(TicketDateResult.TicketData(day.get(Calendar.DAY_OF_MONTH).toString(), "2", true, false))
                    } else {
                        // Flushes the finished month before starting the next; groups are only
                        // added on a change or at the last day.
                        tempItemList.add(tempItem!!)
                        tempItem = TicketDateResult.TicketDataItem(
                            day.get(Calendar.YEAR).toString(),
                            (day.get(Calendar.MONTH) + 1).toString(),
                            arrayListOf<TicketDateResult.TicketData>().apply {
                                add(TicketDateResult.TicketData(day.get(Calendar.DAY_OF_MONTH).toString(), "2", true, false))
                            })
                    }
                } else {
                    //第一个数据
                    tempItem = TicketDateResult.TicketDataItem(
                        day.get(Calendar.YEAR).toString(),
                        (day.get(Calendar.MONTH) + 1).toString(),
                        arrayListOf<TicketDateResult.TicketData>().apply {
                            add(TicketDateResult.TicketData(day.get(Calendar.DAY_OF_MONTH).toString(), "2", true, false))
                        })
                }

                // Identity check is enough: each entry is its own Calendar instance, so only the
                // final day matches and the open month group is added.
                if (day === daysList.last()) {
                    tempItemList.add(tempItem!!)
                }
                lastCal = day
            }
        } else {
            daysList.forEachIndexed { index, day ->
                if (lastCal !== null) {
                    if (lastCal!!.get(Calendar.YEAR) == day.get(Calendar.YEAR) && lastCal!!.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                        tempItem?.days?.add(
                            TicketDateResult.TicketData(
                                day.get(Calendar.DAY_OF_MONTH).toString(),
                                if (index > daysList.size - days) "-1" else "2",
                                index > daysList.size - days,
                                false
                            )
                        )
                    } else {
                        tempItemList.add(tempItem!!)
                        tempItem = TicketDateResult.TicketDataItem(
                            day.get(Calendar.YEAR).toString(),
                            (day.get(Calendar.MONTH) + 1).toString(),
                            arrayListOf<TicketDateResult.TicketData>().apply {
                                add(
                                    TicketDateResult.TicketData(
                                        day.get(Calendar.DAY_OF_MONTH).toString(),
                                        if (index > daysList.size - days) "-1" else "2",
                                        index > daysList.size - days,
                                        false
                                    )
                                )
                            })
                    }
                } else {
                    //第一个数据
                    tempItem = TicketDateResult.TicketDataItem(
                        day.get(Calendar.YEAR).toString(),
                        (day.get(Calendar.MONTH) + 1).toString(),
                        arrayListOf<TicketDateResult.TicketData>().apply {
                            add(
                                TicketDateResult.TicketData(
                                    day.get(Calendar.DAY_OF_MONTH).toString(),
                                    if (index > daysList.size - days) "-1" else "2",
                                    index > daysList.size - days,
                                    false
                                )
                            )
                        })
                }

                // Adds the still-open month group after the last day.
                if (index == daysList.size - 1) {
                    tempItemList.add(tempItem!!)
                }

                lastCal = day
            }
        }

        //根据天数标记显示
        pop?.setData(
            tempItemList,
            QuickActivity2.mTicketData?.ticketType?.toInt()!! -1,
            days,
            QuickActivity2.mTicketData?.priceProposal.toString())
        pop?.show(requireView().findViewById<ConstraintLayout>(R.id.rootView) as ViewGroup)
    }

    private fun showPop2(ticketList: ArrayList<TicketDateResult.TicketDataItem>) {
        // An empty list shows a toast and never opens the pop.
        if (ticketList.isEmpty()) {
            niceContext(this).niceToast("该雪场暂无票务信息，请选择其他雪场")
            return
        }

        if (pop2 == null) {
            pop2 = TicketNormalPop(context)
            pop2?.setOutsideTouchable(true)
        }
        pop2?.setData(ticketList)
        // The listener is replaced on every call, so only the latest one receives selections.
        pop2?.setListener(object : TicketNormalPop.ISelectListener {
            override fun onSelect(calendarList: ArrayList<Calendar>) {
                viewModel.selectDate.clear()
                viewModel.selectDate.addAll(calendarList)
                if (viewModel.selectDate.size == 1) {
                    requireView().findViewById<TextView>(R.id.txtSnowDateContent).text =
                        niceContext(this@QuickFragment).toTimeYMDStr(viewModel.selectDate[0].timeInMillis)
                } else {
                    requireView().findViewById<TextView>(R.id.txtSnowDateContent).text =
                        niceContext(this@QuickFragment).toTimeYMDStr(viewModel.selectDate[0].timeInMillis) + "至" +
                                niceContext(this@QuickFragment).toTimeYMDStr(
                                    viewModel.selectDate[viewModel.selectDate.size - 1].timeInMillis
                                )
                }
                requireView().findViewById<TextView>(R.id.txtSafeDays).text = "共计" + viewModel.selectDate.size + "天"
                clearSelect()
                viewModel.groupSetApi(viewModel.selectSnow?.siteId.toString())
                initPrice()
            }
        })
        pop2?.show(requireView().findViewById<ConstraintLayout>(R.id.rootView) as ViewGroup)
    }
}
