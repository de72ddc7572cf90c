/*
 * Background tap on the create-group popup closes both it and the center popup, with a listener on
 * the center popup that resets color and flag.
 */
package com.brivatec.snowball.ui.activity

import android.view.View
import com.brivatec.snowball.ui.base.SnowVideoBaseActivity
import com.zyyoona7.popup.EasyPopup

class CreateGroupPopBackgroundClickListener(
    val activity: SnowVideoBaseActivity,
    private val createPop: EasyPopup
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mCenterPop?.setOnDismissListener(CreateGroupPopBackgroundDismissListener(this))
        // The create-group popup is closed first, then the center popup, whose listener was set
        // just above.
        createPop.dismiss()
        activity.mCenterPop?.dismiss()
    }

}
