/*
 * Implements press-and-hold to end the trajectory run. ACTION_DOWN starts a 20 ms interval, and
 * ProgressTickConsumer uses its ticks to fill the progress ring. Releasing before 100 cancels and
 * resets the ring. Releasing at 100 or more also calls finishEnd. ACTION_CANCEL resets the ring
 * the same way as an early release.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.view.MotionEvent
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.widget.CompletedView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class SetEndTouchListener(val activity: TrajectoryRunNewActivity) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // The progress starts at 2, and the immediate first tick shows 4. The subscription
                // goes into compositeDisposable, so any clear call here or in the consumers stops
                // it.
                activity.mCurrentProgress = 2
                activity.compositeDisposable.add(
                    Observable.interval(
                        0,
                        20,
                        TimeUnit.MILLISECONDS
                    ).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread()).subscribe(
                            ProgressTickConsumer(this),
                            ProgressErrorConsumer(this),
                            ProgressCompleteAction(this)
                        )
                )
            }
            // Both branches clear the stream and reset the ring to 0. Only a full ring ends the
            // run.
            MotionEvent.ACTION_UP -> {
                if (activity.mCurrentProgress < 100) {
                    //未完成，取消
                    activity.compositeDisposable.clear()
                    activity.mCurrentProgress = 0
                    activity.findViewById<CompletedView>(R.id.progressBar).setProgress(0)
                } else {
                    //完成
                    activity.compositeDisposable.clear()
                    activity.mCurrentProgress = 0
                    activity.findViewById<CompletedView>(R.id.progressBar).setProgress(0)
                    activity.finishEnd()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                activity.compositeDisposable.clear()
                activity.mCurrentProgress = 0
                activity.findViewById<CompletedView>(R.id.progressBar).setProgress(0)
            }
        }
        // Returning true consumes the gesture, so this view keeps receiving the later UP or CANCEL
        // events.
        return true
    }
}
