/*
 * Stateless singleton click handler; taps routed here have no effect.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.View

object CoachBindClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // Clicks are ignored.
    }
}
