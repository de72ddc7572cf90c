/*
 * RxJava error consumer that ignores every Throwable it receives and reports nothing.
 */
package com.brivatec.snowball.ui.zquick.activity

import io.reactivex.functions.Consumer

object CreatePayPopErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
    }
}
