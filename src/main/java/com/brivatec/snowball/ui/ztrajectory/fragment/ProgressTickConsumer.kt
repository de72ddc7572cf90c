/*
 * Advances the hold-to-end progress ring by 2 on each interval tick and stops the ticking once the
 * progress reaches 100.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.widget.CompletedView

import io.reactivex.functions.Consumer

internal class ProgressTickConsumer(private val listener: SetEndTouchListener) :
    Consumer<Long> {

    override fun accept(it: Long) {
        // ACTION_DOWN starts the progress at 2, so it reaches 100 after 49 ticks, about one second
        // at 20 ms per tick. The next tick then clears the stream.
        if (listener.activity.mCurrentProgress >= 100) {
            listener.activity.compositeDisposable.clear()
        } else {
            listener.activity.mCurrentProgress += 2
            listener.activity.findViewById<CompletedView>(R.id.progressBar)
                .setProgress(listener.activity.mCurrentProgress)
        }
    }
}
