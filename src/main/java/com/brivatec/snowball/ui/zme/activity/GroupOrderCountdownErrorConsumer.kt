/*
 * On a countdown stream error, clears the host activity's compositeDisposable, the same cleanup
 * the completion action does.
 */
package com.brivatec.snowball.ui.zme.activity

import io.reactivex.functions.Consumer

class GroupOrderCountdownErrorConsumer(
    private val host: GroupOrderDetailHost
) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        host.activity.compositeDisposable.clear()
    }
}
