/*
 * When the popup window is dismissed, clears the shared CompositeDisposable. This disposes the
 * subscriptions it holds and leaves it usable for new ones.
 */
package com.brivatec.snowball.ui.zquick.activity

import android.widget.PopupWindow
import io.reactivex.disposables.CompositeDisposable

class PayPopDismissListener(private val compositeDisposable: CompositeDisposable) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        compositeDisposable.clear()
    }
}
