/*
 * When the popup is dismissed, clears the shared CompositeDisposable so that its pending
 * subscriptions are disposed.
 */
package com.brivatec.snowball.ui.zquick.fragment

import android.widget.PopupWindow

import io.reactivex.disposables.CompositeDisposable

internal class CreatePayPopDismissListener(private val compositeDisposable: CompositeDisposable) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        compositeDisposable.clear()
    }

}
