/*
 * Click handler that asks the location manager to refresh, passing the application context, or
 * null when detached.
 */
package com.brivatec.snowball.ui.fragment

import android.view.View
import com.brivatec.snowball.location.LocationMan

class LocationFailureCity2RetryClick(val outer : LocationFailureRunnable) :(View) -> Unit{
    override fun invoke(p1: View) {
        LocationMan.newInstance().refreshLocation(outer.fragment?.context?.applicationContext)
    }
}
