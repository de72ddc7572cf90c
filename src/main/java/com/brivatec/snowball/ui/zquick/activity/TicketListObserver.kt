/*
 * Observes the ticket date list and shows it in a TicketTimePop anchored at rootView. The popup is
 * stored on the activity, and TicketTimeSelectListener handles the day the user picks.
 */
package com.brivatec.snowball.ui.zquick.activity

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.cyrenex.TicketTimePop
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.TicketDateResult
import java.util.ArrayList

class TicketListObserver(val activity: QuickActivity2) :
    Observer<ArrayList<TicketDateResult.TicketDataItem>?> {
    override fun onChanged(it: ArrayList<TicketDateResult.TicketDataItem>?) {
        // The popup is built lazily, so later list updates reuse one popup and one listener.
        if (activity.pop == null) {
            activity.pop = TicketTimePop(activity)
            activity.pop?.setListener(TicketTimeSelectListener(this))
            activity.pop?.setOutsideTouchable(true)
        }
        var days = 0
        // durationType maps in pairs: "1" or "2" gives 1 day, "3" or "4" gives 2, and "5" or "6"
        // gives 3. Any other value or null leaves 0.
        when (QuickActivity2.mTicketData?.durationType) {
            "1", "2" -> days = 1
            "3", "4" -> days = 2
            "5", "6" -> days = 3
        }
        // ticketType becomes a zero-based index, so "2" becomes 1. A null mTicketData or
        // ticketType throws at the !! operator.
        activity.pop?.setData(
            it,
            QuickActivity2.mTicketData?.ticketType?.toInt()!! - 1,
            days,
            QuickActivity2.mTicketData?.priceProposal.toString()
        )
        activity.pop?.show(activity.findViewById<ConstraintLayout>(R.id.rootView))
    }

}
