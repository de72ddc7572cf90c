/*
 * An RxJava error consumer that discards every throwable, so a subscription using it ends quietly
 * on error.
 */
package com.brivatec.snowball

import io.reactivex.functions.Consumer

internal object SnowAppRefreshLocationIgnoreError : Consumer<Throwable> {
	override fun accept(t: Throwable?) = Unit
}
