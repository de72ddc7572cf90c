/*
 * Stops the loading animation on the listener's activity when it runs later. It skips the view
 * lookup if that activity is already destroyed.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.widget.LayoutProgressView

internal class LoadingDismissRunnable(private val listener: EyeClickListener) : Runnable {

    override fun run() {
        if (!listener.activity.isDestroyed) {
            listener.activity.findViewById<LayoutProgressView>(R.id.loading)
                .stopLoadingAnim()
        }
    }
}
