/*
 * Rx error callback that accepts any Throwable and takes no action on it.
 */
package com.brivatec.snowball.ui.zme.activity

import io.reactivex.functions.Consumer

object CreatePayPopErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {

    }
}
