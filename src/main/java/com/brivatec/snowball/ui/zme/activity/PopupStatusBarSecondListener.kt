/*
 * This is the same callback as PopupStatusBarListener, with the same branching on API level, kept
 * as a separate singleton object.
 */
package com.brivatec.snowball.ui.zme.activity

import android.os.Build
import android.view.View
import com.zyyoona7.popup.BasePopup

object PopupStatusBarSecondListener : BasePopup.OnRealWHAlreadyListener {
    override fun onRealWHAlready(
        basePopup: BasePopup<*>,
        realWidth: Int,
        realHeight: Int,
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // API levels 12 to 18 get the raw flag value. All other levels, including 11 and below,
        // get hidden navigation with sticky immersive mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < 19) {
            basePopup.popupWindow.contentView.systemUiVisibility = 8
        } else {
            basePopup.popupWindow.contentView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }
}
