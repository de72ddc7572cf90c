/*
 * Touch listener that returns true for every event, so it consumes all touches on its view.
 */
package com.brivatec.snowball.ui.zquick.activity

import android.view.MotionEvent
import android.view.View

object NoopTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }

}
