/*
 * Sets system UI visibility on a popup's content view once the popup reports its measured size. As
 * a stateless singleton, one instance can be registered on any number of popups.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.os.Build
import android.view.View

import com.zyyoona7.popup.BasePopup

internal object DistancePopSystemUiListener : BasePopup.OnRealWHAlreadyListener {
    override fun onRealWHAlready(
        basePopup: BasePopup<*>,
        popWidth: Int,
        popHeight: Int,
        anchorWidth: Int,
        anchorHeight: Int
    ) {
        // Only API levels strictly between Honeycomb and KitKat get the raw value 8. Every other
        // level, including KitKat itself, gets immersive sticky plus fullscreen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            basePopup.popupWindow.contentView.systemUiVisibility = 8
        } else {
            basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

}
