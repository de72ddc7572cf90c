/*
 * Handles countdown ticks. Each Long from a timer stream is subtracted from totalTime, and the
 * remainder, formatted by toRunTime, is written into txtStateTime. The coach variant takes the
 * activity itself, and the ticket variant takes it from a TicketOrderDetailHost.
 */
package com.brivatec.snowball.ui.zme.activity

import android.widget.TextView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.toRunTime
import io.reactivex.functions.Consumer

class CountdownConsumer<T>(private val activity: CoachOrderDetailActivity,
                           private val totalTime: Long
) : Consumer<Long> {
    override fun accept(t: Long?) {
        // For example, a totalTime of 900 and a tick of 3 show toRunTime(897). A null tick throws
        // at t!!.
        activity.findViewById<TextView>(R.id.txtStateTime).text = activity.toRunTime((totalTime - t!!).toInt())
    }
}

class TicketCountdownConsumer(
    private val outer: TicketOrderDetailHost,
    private val totalTime: Long
) : Consumer<Long>{

    override fun accept(t: Long) {
        // The view is looked up again on every tick.
        val txtStateTime = outer.activity.findViewById<TextView>(R.id.txtStateTime)
        txtStateTime.text = outer.activity.toRunTime((totalTime - t).toInt())
    }

}
