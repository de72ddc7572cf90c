/*
 * Reacts to a day picked in the ticket popup. It fills the view model's selectDate with
 * consecutive days starting at that day, then writes the date range and the day count into the
 * activity's text views. It then recalculates the price and closes the popup.
 */
package com.brivatec.snowball.ui.zquick.activity

import android.widget.TextView
import com.cyrenex.TicketTimePop
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.net.data.SnowDetailResult
import java.util.Calendar

class TicketTimeSelectListener(private val observer: TicketListObserver) :
    TicketTimePop.ISelectListener {
    override fun onSelect(calendar: Calendar) {
        val activity = observer.activity
        activity.viewModel.selectDate.clear()
        // Unlike the observer, an unknown or null durationType defaults to 1 day, so at least one
        // date is always stored.
        var days = 1
        when (QuickActivity2.mTicketData?.durationType) {
            "1", "2" -> days = 1
            "3", "4" -> days = 2
            "5", "6" -> days = 3
        }
        for (i in 1..days) {
            // Each day gets a fresh Calendar copy, so later changes to calendar do not alter the
            // stored entries.
            val calendarTemp = Calendar.getInstance()
            calendarTemp.timeInMillis = calendar.timeInMillis
            activity.viewModel.selectDate.add(calendarTemp)
            // Adds 86,400,000 ms (24 hours) and changes the caller's calendar. For example,
            // durationType "3" with the 5th picked stores the 5th and the 6th.
            calendar.timeInMillis = calendar.timeInMillis + 86400000
        }
        // A single day shows one date; more days show the first and last dates joined by 至.
        if (activity.viewModel.selectDate.size == 1) {
            activity.findViewById<TextView>(R.id.txtSnowDateContent).text =
                activity.toTimeYMDStr(activity.viewModel.selectDate[0].timeInMillis)
        } else {
            activity.findViewById<TextView>(R.id.txtSnowDateContent).text =
                activity.toTimeYMDStr(activity.viewModel.selectDate[0].timeInMillis) + "至" +
                        activity.toTimeYMDStr(
                            activity.viewModel.selectDate[activity.viewModel.selectDate.size - 1].timeInMillis
                        )
        }
        // The label holds the number of stored days, for example 共计2天 for two days.
        activity.findViewById<TextView>(R.id.txtSafeDays).text =
            "共计${activity.viewModel.selectDate.size}天"
        // The price is recalculated after selectDate is filled, so the new dates are in place.
        activity.initPrice()
        activity.pop?.dismiss()
    }

}
