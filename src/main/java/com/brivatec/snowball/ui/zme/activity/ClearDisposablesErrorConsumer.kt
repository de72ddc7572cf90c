/*
 * An Rx error handler that ignores the throwable and clears the host activity's composite
 * disposable, as the completion action does.
 */
package com.brivatec.snowball.ui.zme.activity

import io.reactivex.functions.Consumer

class ClearDisposablesErrorConsumer(
    private val outer: TicketOrderDetailHost
):Consumer<Throwable>{

    override fun accept(t: Throwable?) {
        outer.activity.compositeDisposable.clear()
    }

}
