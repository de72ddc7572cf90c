/*
 * Starts FindClubActivity and then dismisses the center popup; the listener is attached before
 * dismiss() so it runs for that dismissal.
 */
package com.brivatec.snowball.ui.activity

import android.view.View
import com.brivatec.snowball.ui.zgroup.activity.FindClubActivity

class CenterPopFindClubAction(val activity: MainTabActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.mCenterPop?.setOnDismissListener(CenterPopFindClubDismissListener(this))
        FindClubActivity.startActivity(activity)
        activity.mCenterPop?.dismiss()
    }
}
