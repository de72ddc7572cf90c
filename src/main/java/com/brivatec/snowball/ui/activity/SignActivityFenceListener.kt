/*
 * Receives geofence creation results and ignores them, error codes included.
 */
package com.brivatec.snowball.ui.activity

import com.amap.api.fence.GeoFence
import com.amap.api.fence.GeoFenceListener

object SignActivityFenceListener: GeoFenceListener {

    override fun onGeoFenceCreateFinished(geoFenceList: List<GeoFence>?, errorCode: Int, customId: String?) {

    }

}
