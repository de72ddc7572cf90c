/*
 * Close handler that installs a state-resetting dismiss listener, then dismisses the center popup.
 */
package com.brivatec.snowball.ui.activity

import android.view.View

class CenterPopCloseAction(val activity: MainTabActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.mCenterPop?.setOnDismissListener(CenterPopCloseDismissListener(this))
        activity.mCenterPop?.dismiss()
    }
}
