/*
 * Once a popup's real size is known, sets full-screen system UI flags on its content view. API
 * levels strictly between Honeycomb and KitKat get plain fullscreen, and all others also get
 * sticky immersive mode. Because it is an object, a single shared instance serves every popup.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.os.Build
import android.view.View
import com.zyyoona7.popup.BasePopup

object ExitPopRealSizeListener : BasePopup.OnRealWHAlreadyListener {
    override fun onRealWHAlready(basePopup: BasePopup<BasePopup<*>>, popWidth: Int, popHeight: Int, anchorWidth: Int, anchorHeight: Int) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){ // lower api
            val v:View = basePopup.getPopupWindow().getContentView()
            v.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }else {
            val decorView: View = basePopup.getPopupWindow().getContentView()
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }
}
