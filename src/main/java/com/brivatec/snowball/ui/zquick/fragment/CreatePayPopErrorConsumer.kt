/*
 * An RxJava error callback that ignores every Throwable, so subscribers using it drop failures
 * silently.
 */
package com.brivatec.snowball.ui.zquick.fragment

import io.reactivex.functions.Consumer

internal object CreatePayPopErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
    }

}
