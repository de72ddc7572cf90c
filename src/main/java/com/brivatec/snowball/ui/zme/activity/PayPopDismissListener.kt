/*
 * A popup dismiss listener that clears the composite disposable it was given, so that dismissing
 * the popup ends the subscriptions that disposable still holds.
 */
package com.brivatec.snowball.ui.zme.activity

import android.widget.PopupWindow
import io.reactivex.disposables.CompositeDisposable

class PayPopDismissListener(
    private val compositeDisposable: CompositeDisposable
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        compositeDisposable.clear()
    }

}
