/*
 * Consumes every touch on the view it is attached to by returning true.
 */
package com.brivatec.snowball.ui.zquick.fragment

import android.view.MotionEvent
import android.view.View

internal object TouchConsumer : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

}
