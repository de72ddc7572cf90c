/*
 * When the center popup closes after a background tap, calls Util.setColor with a fixed color and
 * clears isCenterShowing.
 */
package com.brivatec.snowball.ui.activity

import android.widget.PopupWindow
import com.brivatec.snowball.utils.Util

class CreateGroupPopBackgroundDismissListener(private val click: CreateGroupPopBackgroundClickListener) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        Util.setColor(click.activity, 0xFF8DCBE2.toInt(), 0)
        click.activity.isCenterShowing = false
    }
}
