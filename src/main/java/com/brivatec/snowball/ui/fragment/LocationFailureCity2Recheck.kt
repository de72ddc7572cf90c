/*
 * Delayed recheck for the second city label. If the fragment's view still holds txtCity2 and the
 * city is still null or empty, both labels are set back to the failure text.
 */
package com.brivatec.snowball.ui.fragment

import android.view.View
import android.widget.TextView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.location.LocationMan

class LocationFailureCity2Recheck(val outer : LocationFailureRunnable) :Runnable{
    override fun run() {

        // The safe call on view ends the check quietly once the view is destroyed.
        if (outer.fragment.view?.findViewById<View>(R.id.txtCity2) == null) return
        if (LocationMan.newInstance().city.isNullOrEmpty()) {
            if (outer.fragment.requireView().findViewById<View>(R.id.txtCity2) != null) {
                outer.fragment.requireView().findViewById<TextView>(R.id.txtCity).text = "定位失败"
                outer.fragment.requireView().findViewById<TextView>(R.id.txtCity2).text = "定位失败"
            }
        }
    }
}
