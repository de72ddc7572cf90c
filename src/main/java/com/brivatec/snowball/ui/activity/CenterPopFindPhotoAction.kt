/*
 * Starts FindPhotoActivity and then dismisses the center popup; the listener is attached before
 * dismiss() so it runs for that dismissal.
 */
package com.brivatec.snowball.ui.activity

import android.view.View
import com.brivatec.snowball.ui.zgroup.activity.FindPhotoActivity

class CenterPopFindPhotoAction(val activity: MainTabActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.mCenterPop?.setOnDismissListener(CenterPopFindPhotoDismissListener(this))
        FindPhotoActivity.startActivity(activity)
        activity.mCenterPop?.dismiss()
    }
}
