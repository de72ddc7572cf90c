/*
 * Click handler that dismisses the center popup after swapping in a listener that resets its
 * state.
 */
package com.brivatec.snowball.ui.activity

import android.view.View

class CenterPopBackgroundAction(val activity: MainTabActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.mCenterPop?.setOnDismissListener(CenterPopBackgroundDismissListener(this))
        activity.mCenterPop?.dismiss()
    }
}
