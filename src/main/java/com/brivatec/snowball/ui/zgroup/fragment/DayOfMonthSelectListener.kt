/*
 * Stores a day chosen in the month adapter into the calendar shared through
 * AppointmentCoachPageFragment.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import com.brivatec.snowball.ui.zgroup.adapter.DayOfMonthCoachAdapter
import java.util.Calendar

internal object DayOfMonthSelectListener : DayOfMonthCoachAdapter.IDaySelectListener {
    override fun onSelect(
        day: Int
    ) {
        // Year and month are reread from that same calendar, so only the day changes.
        AppointmentCoachPageFragment.calendar.set(
            AppointmentCoachPageFragment.calendar[Calendar.YEAR],
            AppointmentCoachPageFragment.calendar[Calendar.MONTH],
            day
        )
    }
}
