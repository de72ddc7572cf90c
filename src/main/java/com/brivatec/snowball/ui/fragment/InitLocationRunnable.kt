/*
 * Handles the case where no city is known yet. Both city labels show the failure text, and tapping
 * either label asks the location manager to refresh. Each label also schedules a check five
 * seconds later. A check rewrites the failure text only if the city is still empty and the
 * fragment still has a view with that label. When a city is already known, run changes nothing.
 */
package com.brivatec.snowball.ui.fragment

import android.view.View
import android.widget.TextView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.location.LocationMan

class InitLocationRunnable(val fragment : HomeNew2Fragment) : Runnable {
    override fun run() {
        if (fragment.requireView().findViewById<View>(R.id.txtCity) == null) return
        // isNullOrEmpty treats both a null city and an empty city as a failed lookup.
        if (LocationMan.newInstance().city.isNullOrEmpty()) {
            if (fragment.requireView().findViewById<View>(R.id.txtCity) != null) {
                fragment.requireView().findViewById<TextView>(R.id.txtCity).text = "定位失败"
                fragment.requireView().findViewById<TextView>(R.id.txtCity2).text = "定位失败"
                fragment.requireView().findViewById<TextView>(R.id.txtCity).setNetClick {
                    // The application context is read when the label is clicked, so it is null if
                    // the fragment is detached by then.
                    LocationMan.newInstance().refreshLocation(fragment.context?.applicationContext)
                }
                // Re-check after a delay and keep showing the failure text while there is still no city
                fragment.requireView().findViewById<TextView>(R.id.txtCity).postDelayed({

                    // This reads the nullable view rather than calling requireView, because the
                    // view may be gone after 5000 ms; the check returns instead of throwing.
                    if (fragment.view?.findViewById<View>(R.id.txtCity) == null) return@postDelayed
                    if (LocationMan.newInstance().city.isNullOrEmpty()) {
                        if (fragment.requireView().findViewById<View>(R.id.txtCity) != null) {
                            fragment.requireView().findViewById<TextView>(R.id.txtCity).text = "定位失败"
                            fragment.requireView().findViewById<TextView>(R.id.txtCity2).text = "定位失败"
                        }
                    }
                }, 5000)
                fragment.requireView().findViewById<TextView>(R.id.txtCity2).setNetClick {
                    LocationMan.newInstance().refreshLocation(fragment.context?.applicationContext)
                }
                fragment.requireView().findViewById<TextView>(R.id.txtCity2).postDelayed({

                    if (fragment.view?.findViewById<View>(R.id.txtCity2) == null) return@postDelayed
                    if (LocationMan.newInstance().city.isNullOrEmpty()) {
                        if (fragment.requireView().findViewById<View>(R.id.txtCity2) != null) {
                            fragment.requireView().findViewById<TextView>(R.id.txtCity).text = "定位失败"
                            fragment.requireView().findViewById<TextView>(R.id.txtCity2).text = "定位失败"
                        }
                    }
                }, 5000)
            }

        }
    }
}
