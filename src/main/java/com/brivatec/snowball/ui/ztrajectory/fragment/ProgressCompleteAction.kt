/*
 * Clears the activity's compositeDisposable when the press-progress interval stream completes.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import io.reactivex.functions.Action

internal class ProgressCompleteAction(private val listener: SetEndTouchListener) :
    Action {

    override fun run() {
        listener.activity.compositeDisposable.clear()
    }
}
