/*
 * Delayed recheck for the first city label. When the fragment's view still has txtCity and no city
 * is known, both labels show the failure text again.
 */
package com.brivatec.snowball.ui.fragment

import android.view.View
import android.widget.TextView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.location.LocationMan

class LocationFailureCityRecheck(val outer : LocationFailureRunnable) :Runnable {
    override fun run() {

        // Reading view with ?. lets a destroyed view end the check without throwing.
        if (outer.fragment.view?.findViewById<View>(R.id.txtCity) == null) return

        if (LocationMan.newInstance().city.isNullOrEmpty()) {
            if (outer.fragment.requireView().findViewById<View>(R.id.txtCity) != null) {
                outer.fragment.requireView().findViewById<TextView>(R.id.txtCity).text = "定位失败"
                outer.fragment.requireView().findViewById<TextView>(R.id.txtCity2).text = "定位失败"
            }
        }
    }
}
