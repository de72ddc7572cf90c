/*
 * When LocationMan has no city, shows a location-failure state on both city labels. Each label
 * gets the failure text, a retry click handler and a recheck scheduled 5000 ms later, and each of
 * these wraps this runnable.
 */
package com.brivatec.snowball.ui.fragment

import android.widget.TextView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.location.LocationMan

class LocationFailureRunnable(val fragment: HomeNew2Fragment) : Runnable {
    override fun run() {
        // Returns early when the view has no txtCity2, so neither label is touched.
        if (fragment.requireView().findViewById<TextView>(R.id.txtCity2) == null) {
            return
        }
        val locationMan = LocationMan.newInstance()
        // A null or empty city counts as failure. A known city leaves the labels and their
        // handlers unchanged.
        if (locationMan.city.isNullOrEmpty() && fragment.requireView().findViewById<TextView>(R.id.txtCity2) != null) {
            fragment.requireView().findViewById<TextView>(R.id.txtCity).text = "定位失败"
            fragment.requireView().findViewById<TextView>(R.id.txtCity2).text = "定位失败"
            fragment.requireView().findViewById<TextView>(R.id.txtCity)
                .setNetClick(LocationFailureCityRetryClick(this))
            fragment.requireView().findViewById<TextView>(R.id.txtCity)
                .postDelayed(LocationFailureCityRecheck(this), 5000L)

            fragment.requireView().findViewById<TextView>(R.id.txtCity2)
                .setNetClick(LocationFailureCity2RetryClick(this))
            fragment.requireView().findViewById<TextView>(R.id.txtCity2)
                .postDelayed(LocationFailureCity2Recheck(this), 5000L)
        }
    }
}
