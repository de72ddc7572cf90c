/*
 * RxJava error consumer that discards every Throwable it receives.
 */
package com.brivatec.snowball.ui.activity

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        // ignore errors
    }
}
