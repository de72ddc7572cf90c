/*
 * Once an EasyPopup knows its measured size, this sets system UI flags on its content view. The
 * size and measure-spec arguments are not used.
 */
package com.brivatec.snowball.ui.zme.activity

import android.os.Build
import android.view.View
import com.zyyoona7.popup.BasePopup

object PopupStatusBarListener : BasePopup.OnRealWHAlreadyListener {
    override fun onRealWHAlready(
        basePopup: BasePopup<*>,
        realWidth: Int,
        realHeight: Int,
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // Only API levels 12 to 18 take the raw value. Level 11 and below, like level 19 and up,
        // get hidden navigation with sticky immersive mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < 19) {
            basePopup.popupWindow.contentView.systemUiVisibility = 8
        } else {
            basePopup.popupWindow.contentView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }
}
