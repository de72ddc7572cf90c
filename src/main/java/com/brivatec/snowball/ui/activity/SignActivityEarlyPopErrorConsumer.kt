/*
 * Handles a failed early-punch request by showing the network error string through the activity of
 * the click listener that subscribed.
 */
package com.brivatec.snowball.ui.activity

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast

import io.reactivex.functions.Consumer

class SignActivityEarlyPopErrorConsumer(private val owner: SignActivityEarlyPopClickListener): Consumer<Throwable> {

    override fun accept(it: Throwable) {
        owner.activity.niceToast(owner.activity.niceContext().getString(R.string.error_network))
    }

}
