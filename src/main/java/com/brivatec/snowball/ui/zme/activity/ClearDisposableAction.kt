/*
 * An RxJava Action that clears all subscriptions in the detail activity's compositeDisposable when
 * invoked.
 */
package com.brivatec.snowball.ui.zme.activity

import io.reactivex.functions.Action

class ClearDisposableAction(private val activity: CoachOrderDetailActivity) : Action {
    override fun run() {
        activity.compositeDisposable.clear()
    }
}
