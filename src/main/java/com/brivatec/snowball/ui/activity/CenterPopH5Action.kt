/*
 * Opens the app's H5 page from the center popup, or shows a toast when no page path is set, then
 * dismisses the popup.
 */
package com.brivatec.snowball.ui.activity

import android.view.View
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.base.H5Activity

class CenterPopH5Action(val activity: MainTabActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.mCenterPop?.setOnDismissListener(CenterPopH5DismissListener(this))
        // A null h5Path shows the "暂未开放" (not yet open) toast instead of starting H5Activity.
        if (SnowApp.instance.h5Path == null) {
            activity.niceToast("暂未开放")
        } else {
            SnowApp.instance.h5Path?.apply {
                H5Activity.start(
                    activity,
                    this
                )
            }
        }
        // Dismissal happens on both branches, so the listener resets state either way.
        activity.mCenterPop?.dismiss()
    }


}
