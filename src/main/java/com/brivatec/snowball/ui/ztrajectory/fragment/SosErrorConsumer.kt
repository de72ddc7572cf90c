/*
 * Shows the network-error string as a toast on the SOS click listener's activity whenever the SOS
 * state request fails. The throwable's details are ignored.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString

import io.reactivex.functions.Consumer

internal class SosErrorConsumer(private val listener: SosClickListener) :
    Consumer<Throwable> {

    override fun accept(it: Throwable) {
        listener.activity.niceContext().niceToast(
            listener.activity.niceString(R.string.net_err_network)
        )
    }
}
