/*
 * When the center popup closes, passes a fixed color to Util.setColor for the activity and clears
 * its isCenterShowing flag.
 */
package com.brivatec.snowball.ui.activity

import android.widget.PopupWindow
import com.brivatec.snowball.utils.Util

class CenterPopBackgroundDismissListener(private val action: CenterPopBackgroundAction) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        Util.setColor(action.activity, 0xFF8DCBE2.toInt(), 0)
        action.activity.isCenterShowing = false
    }
}
