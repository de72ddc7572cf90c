/*
 * Clears the activity's compositeDisposable when the press-progress interval stream errors,
 * ignoring the throwable.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import io.reactivex.functions.Consumer

internal class ProgressErrorConsumer(private val listener: SetEndTouchListener) :
    Consumer<Throwable> {

    override fun accept(it: Throwable) {
        listener.activity.compositeDisposable.clear()
    }
}
