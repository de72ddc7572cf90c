/*
 * A single shared click listener whose handler takes no action, so a tap has no effect.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View

internal object SnowDetailInitListenerClick : View.OnClickListener {
    override fun onClick(it: View) {
    }
}
