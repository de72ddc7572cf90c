/*
 * Forwards a tapped selector item to AppointmentCoachPageFragment's adapter by passing that item's
 * string to clickIndex.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import com.brivatec.snowball.ui.zgroup.adapter.DayOfMonthCoachAdapter
import com.brivatec.snowball.ui.zgroup.adapter.DayOfSelectorAdapter

class DaySelectorItemClickListener : DayOfSelectorAdapter.OnItemClickListener {
    override fun onItemClick(
        s: MutableList<String>?,
        position: Int
    ) {
        // With a null list, clickIndex receives null.
        AppointmentCoachPageFragment.adapter.clickIndex(s?.get(position))
    }
}
