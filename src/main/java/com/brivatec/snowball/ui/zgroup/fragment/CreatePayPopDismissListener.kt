/*
 * When the popup is dismissed, clears the shared CompositeDisposable, disposing every subscription
 * added to it so far.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.widget.PopupWindow

class CreatePayPopDismissListener internal constructor(private val compositeDisposable: io.reactivex.disposables.CompositeDisposable) : PopupWindow.OnDismissListener {


    override fun onDismiss() {
        compositeDisposable.clear()
    }
}
