/*
 * An Rx completion action that clears every subscription held in the host activity's composite
 * disposable.
 */
package com.brivatec.snowball.ui.zme.activity

import io.reactivex.functions.Action

class ClearDisposablesAction(
    private val outer: TicketOrderDetailHost
):Action{

    override fun run() {
        outer.activity.compositeDisposable.clear()
    }

}
