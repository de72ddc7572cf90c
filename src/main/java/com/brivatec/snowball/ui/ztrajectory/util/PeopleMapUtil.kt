package com.brivatec.snowball.ui.ztrajectory.util

import android.graphics.Color
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.brivatec.snowball.net.data.SnowLoadResult

/**
 * The people and ski-trail overlays of the recording map.
 */
object PeopleMapUtil {

    /**
     * accountId -> the marker drawn for that person.
     */
    val markerMap = HashMap<String, Marker>()
    private val trainLines = ArrayList<Polyline>()
    private val trainMarkers = ArrayList<Marker>()
    private var selectPolygon: Polygon? = null

    /**
     * Removes the markers of people gone from the list, moves those still there and adds the new
     * ones. A clickable marker carries its person, which a tap on it reads. Returns the new list,
     * which the caller keeps as the next call's old list.
     */
    fun refreshPeoples(
        aMap: AMap?,
        oldList: ArrayList<PeopleMapData>,
        newList: ArrayList<PeopleMapData>,
        clickable: Boolean
    ): ArrayList<PeopleMapData> {
        for (people in oldList) {
            if (!newList.contains(people)) {
                markerMap.remove(people.accountId)?.remove()
            }
        }
        for (people in newList) {
            val position = LatLng(people.lat.toDouble(), people.lon.toDouble())
            val marker = markerMap[people.accountId]
            if (marker != null) {
                marker.position = position
                marker.`object` = if (clickable) people else null
            } else {
                aMap?.addMarker(
                    MarkerOptions().position(position).anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                )?.also {
                    it.`object` = if (clickable) people else null
                    markerMap[people.accountId] = it
                }
            }
        }
        return newList
    }

    /**
     * Draws each trail as a line with a marker at its tip; tapping the marker selects the trail.
     */
    fun addTrains(aMap: AMap?, snowLoads: ArrayList<SnowLoadResult.SnowLoadData>) {
        clearTrains(snowLoads)
        for (load in snowLoads) {
            aMap?.addPolyline(
                PolylineOptions().addAll(load.loads.map { LatLng(it.lat, it.lon) }).width(8f)
                    .color(Color.parseColor("#4A90E2"))
            )?.let { trainLines.add(it) }
            aMap?.addMarker(MarkerOptions().position(LatLng(load.loadTip.lat, load.loadTip.lon)))?.let {
                it.`object` = load
                trainMarkers.add(it)
            }
        }
    }

    /**
     * Removes the drawn trails and the selected trail's outline.
     */
    fun clearTrains(snowLoads: ArrayList<SnowLoadResult.SnowLoadData>) {
        trainLines.forEach { it.remove() }
        trainLines.clear()
        trainMarkers.forEach { it.remove() }
        trainMarkers.clear()
        selectPolygon?.remove()
        selectPolygon = null
    }

    /**
     * Outlines the tapped trail, replacing the outline of the trail tapped before.
     */
    fun addPolygon(aMap: AMap?, load: SnowLoadResult.SnowLoadData) {
        selectPolygon?.remove()
        selectPolygon = aMap?.addPolygon(
            PolygonOptions().addAll(load.loads.map { LatLng(it.lat, it.lon) })
                .fillColor(Color.parseColor("#334A90E2")).strokeColor(Color.parseColor("#4A90E2"))
        )
    }
}
