/*
 * Swaps in a listener on the center popup, then calls showCreateGroupPop without dismissing the
 * center popup here.
 */
package com.brivatec.snowball.ui.activity

import android.view.View

class CenterPopCreateGroupAction(val activity: MainTabActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.mCenterPop?.setOnDismissListener(CenterPopCreateGroupDismissListener(this))
        activity.showCreateGroupPop()
    }
}
