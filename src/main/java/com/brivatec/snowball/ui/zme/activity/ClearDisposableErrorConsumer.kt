/*
 * An RxJava error handler that ignores the Throwable and clears the activity's
 * compositeDisposable, which disposes its other subscriptions as well.
 */
package com.brivatec.snowball.ui.zme.activity

import io.reactivex.functions.Consumer

//出错时清理订阅
class ClearDisposableErrorConsumer<T>(private val activity: CoachOrderDetailActivity) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        activity.compositeDisposable.clear()
    }
}
