/*
 * Consumes every touch by returning true, so the view's own onTouchEvent never runs.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.MotionEvent
import android.view.View

object TouchIgnoreListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
