/*
 * A function object that builds a new, empty CompositeDisposable on each call, so no two callers
 * share one.
 */
package com.brivatec.snowball

import io.reactivex.disposables.CompositeDisposable

internal object SnowAppCompositeDisposable : () -> CompositeDisposable {
	override operator fun invoke() = CompositeDisposable()
}
