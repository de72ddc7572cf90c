/*
 * Error-side counterpart to CreatePayPopCompleteAction, whose empty accept returns without
 * rethrowing or logging the Throwable.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import io.reactivex.functions.Consumer

/**
 * 忽略异常
 * @see CreatePayPopCompleteAction
 */
object CreatePayPopErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }

}
