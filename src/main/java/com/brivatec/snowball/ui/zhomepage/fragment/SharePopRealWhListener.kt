/*
 * Once a popup reports its measured size, sets system UI flags on its content view; only the
 * platform version picks the flags.
 */
package com.brivatec.snowball.ui.zhomepage.fragment

import android.os.Build
import com.zyyoona7.popup.BasePopup

object SharePopRealWhListener : BasePopup.OnRealWHAlreadyListener {
    override fun onRealWHAlready(
        basePopup: BasePopup<BasePopup<*>>,
        realWidth: Int,
        realHeight: Int,
        windowWidth: Int, windowHeight: Int
    ) {
        // SDK levels 12 through 18 get 8; levels up to 11 and from 19 take the else branch.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            basePopup.popupWindow.contentView.systemUiVisibility = 8
        } else {
            // 4100 = SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_FULLSCREEN
            basePopup.popupWindow.contentView.systemUiVisibility = 4100
        }
    }
}
