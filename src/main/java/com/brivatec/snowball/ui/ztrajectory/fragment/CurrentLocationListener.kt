/*
 * Forwards each location update from the AMap my-location layer to
 * TrajectoryRunNewActivity.setCurrentLoc, passing a null location through unchanged.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.location.Location

import com.amap.api.maps.AMap

internal object CurrentLocationListener : AMap.OnMyLocationChangeListener {

    override fun onMyLocationChange(it: Location?) {
        TrajectoryRunNewActivity.setCurrentLoc(it)
    }
}
