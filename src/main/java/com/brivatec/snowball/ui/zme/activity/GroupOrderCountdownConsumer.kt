/*
 * Receives each countdown tick and writes the remaining time, formatted by toRunTime, into the
 * host activity's txtStateTime view.
 */
package com.brivatec.snowball.ui.zme.activity

import android.widget.TextView

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.toRunTime

import io.reactivex.functions.Consumer

class GroupOrderCountdownConsumer(
    private val host: GroupOrderDetailHost,
    private val totalTime: Long

) : Consumer<Long> {

    override fun accept(t: Long) {
        val txtStateTime = host.activity.findViewById<TextView>(R.id.txtStateTime)
        // Remaining time is totalTime minus the tick value. For example, totalTime 600 at tick 15
        // passes 585 to toRunTime.
        txtStateTime.text = toRunTime(host.activity, (totalTime - t).toInt())
    }
}
