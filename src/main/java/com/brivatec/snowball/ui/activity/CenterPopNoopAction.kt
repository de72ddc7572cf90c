package com.brivatec.snowball.ui.activity

import android.view.View

class CenterPopNoopAction(val activity: MainTabActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // Only closes the pop; the listener performs the colour and flag reset.
        activity.mCenterPop?.setOnDismissListener(CenterPopNoopDismissListener(this))
        activity.mCenterPop?.dismiss()
    }
}
