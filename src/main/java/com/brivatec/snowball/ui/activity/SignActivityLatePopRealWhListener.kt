/*
 * Hides the navigation bar on the late popup's content view once the popup reports its real size.
 * The width and height arguments are not used.
 */
package com.brivatec.snowball.ui.activity

import android.os.Build
import android.view.View

import com.zyyoona7.popup.BasePopup

object SignActivityLatePopRealWhListener: BasePopup.OnRealWHAlreadyListener {

    override fun onRealWHAlready(basePopup: BasePopup<*>, popWidth: Int, popHeight: Int, screenWidth: Int, screenHeight: Int) {
        // API levels 12 to 18 get only the hide flag. Every other level, 11 and below as well as
        // 19 and up, also gets sticky immersive mode.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            val decorView: View = basePopup.popupWindow.contentView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            val decorView = basePopup.popupWindow.contentView
            // 隐藏虚拟导航按键
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

}
