/*
 * On dismissal it only clears isCenterShowing and, unlike the sibling listeners, leaves the color
 * alone.
 */
package com.brivatec.snowball.ui.activity

import android.widget.PopupWindow

class CenterPopCreateGroupDismissListener(private val action: CenterPopCreateGroupAction) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        action.activity.isCenterShowing = false
    }
}
