/*
 * Clears the held CompositeDisposable when the popup is dismissed, which disposes its current
 * subscriptions but keeps the container usable for later additions.
 */
package com.brivatec.snowball.ui.zme.activity

import android.widget.PopupWindow

import io.reactivex.disposables.CompositeDisposable

class CreatePayPopDismissListener(
    private val compositeDisposable: CompositeDisposable
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        compositeDisposable.clear()
    }
}
