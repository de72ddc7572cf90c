/*
 * Runs when the location manager reports back. It copies the current city into both city labels,
 * posts a refresh event, and routes clicks on both labels to the fragment's perfomCityClick.
 */
package com.brivatec.snowball.ui.fragment

import android.view.View
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.location.LocationMan

class InitLocationCallback(val fragment : HomeNew2Fragment) : LocationMan.ILocationCallBack{
    override fun callback() {
        // Stops early when the layout has no txtCity label, so the later lookups run only on a
        // layout that has one.
        if (fragment.requireView().findViewById<View>(R.id.txtCity) == null) return
        fragment.requireView().findViewById<TextView>(R.id.txtCity).text = LocationMan.newInstance().city
        fragment.requireView().findViewById<TextView>(R.id.txtCity2).text = LocationMan.newInstance().city
        // Posts true under refresh_data_with_location so that observers of that key can reload
        // with the new city.
        LiveEventBus.get().with("refresh_data_with_location").postValue(true)
        fragment.requireView().findViewById<TextView>(R.id.txtCity).setNetClick {
            fragment.perfomCityClick()
        }
        fragment.requireView().findViewById<TextView>(R.id.txtCity2).setNetClick {
            fragment.perfomCityClick()
        }
    }
}
