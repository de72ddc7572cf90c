/*
 * Sets system UI visibility on the praise popup's content view once its real width and height
 * arrive. For API levels 13 to 18 inclusive of 12, the raw value 8 is used. Otherwise fullscreen
 * and immersive sticky flags are combined.
 */
package com.brivatec.snowball.ui.zhomepage.fragment

import android.os.Build
import android.view.View

import com.zyyoona7.popup.BasePopup

object PraisePopRealWhListener : BasePopup.OnRealWHAlreadyListener {
    override fun onRealWHAlready(
        basePopup: BasePopup<*>,
        width: Int,
        height: Int,
        oldWidth: Int,
        oldHeight: Int
    ) {
        when {
            Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19 -> {
                basePopup.popupWindow
                    .contentView.systemUiVisibility = 8
            }
            else -> {
                basePopup.popupWindow.contentView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        }
    }

}
