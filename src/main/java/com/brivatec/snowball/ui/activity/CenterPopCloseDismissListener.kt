/*
 * Dismiss listener for the close path: calls Util.setColor with a fixed color and marks the center
 * popup hidden.
 */
package com.brivatec.snowball.ui.activity

import android.widget.PopupWindow
import com.brivatec.snowball.utils.Util

class CenterPopCloseDismissListener(private val action: CenterPopCloseAction) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        Util.setColor(action.activity, 0xFF8DCBE2.toInt(), 0)
        action.activity.isCenterShowing = false
    }
}
