/*
 * When the countdown stream completes, clears every subscription held in the host activity's
 * compositeDisposable.
 */
package com.brivatec.snowball.ui.zme.activity

import io.reactivex.functions.Action

class GroupOrderCountdownCompleteAction(
    private val host: GroupOrderDetailHost
) : Action {

    override fun run() {
        host.activity.compositeDisposable.clear()
    }
}
