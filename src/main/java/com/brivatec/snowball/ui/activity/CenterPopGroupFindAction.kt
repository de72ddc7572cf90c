/*
 * Starts GroupFindActivity and then dismisses the center popup; the listener is attached before
 * dismiss() so it runs for that dismissal.
 */
package com.brivatec.snowball.ui.activity

import android.view.View
import com.brivatec.snowball.ui.zsearch.activity.GroupFindActivity

class CenterPopGroupFindAction(val activity: MainTabActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.mCenterPop?.setOnDismissListener(CenterPopGroupFindDismissListener(this))
        GroupFindActivity.start(activity)
        activity.mCenterPop?.dismiss()
    }
}
