/*
 * Shows a map screen with a blue circle at the start point, a blue box next to the end point and a
 * running timer fed by broadcasts. `start` stores both points on the shared `SnowApp` instance and
 * then launches the screen. `initMap` reads them back with `!!`, so opening the activity any other
 * way throws. `onCreate` starts `StudentClientService` and registers the receiver, and `onDestroy`
 * stops and unregisters them. The other lifecycle callbacks forward to `mapView`.
 */
package com.brivatec.snowball.ui.other

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.CameraPosition
import com.amap.api.maps2d.model.CircleOptions
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MyLocationStyle
import com.amap.api.maps2d.model.PolygonOptions
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.location.data.LonLatData
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.widget.LoadingWrapLayout
import kotlinx.android.synthetic.main.activity_student_client.*

class StudentClientActivity : BaseActivity() {

    companion object {
        const val GEOFENCE_BROADXAST_ACTION = "com.location.apis.geofencedemo.broadcast"
        /**
         * The points travel through `SnowApp.instance` rather than Intent extras, so a later call
         * replaces the points of an earlier one.
         */
        fun start(context: Context, startP: LonLatData, endP: LonLatData) {
            SnowApp.instance.startLocation = startP
            SnowApp.instance.endLocation = endP

            context.startActivity(Intent(context, StudentClientActivity::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_student_client

    override fun initLoading() = findViewById<LoadingWrapLayout>(R.id.loading)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapView.onCreate(savedInstanceState)
        initMap()
        initReceiver()
        startService(Intent(this@StudentClientActivity, StudentClientService::class.java))
    }

    private fun initReceiver() {
        val filter = IntentFilter().apply {
            addAction("receiver_type_8")
            addAction("receiver_type_9")
        }
        // From API 33 the not-exported flag keeps other apps from delivering these actions. Older
        // versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(localReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(localReceiver, filter)
    }

    // Property initializers run when the object is built, so this receiver already exists when
    // `onCreate` calls `initReceiver`.
    private val localReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "receiver_type_8") {
                val time = intent.getLongExtra("time", 0)
                // `time` is in milliseconds and is shown as seconds with three decimals. For
                // example, 12345 becomes "12.345秒", and `padStart` turns 5 into "0.005" rather
                // than "0.5".
                txtTime.text = "${time/1000}.${(time%1000).toString().padStart(3, '0')}秒"
            } else if (intent?.action == "receiver_type_9") {
                val starttime = intent.getLongExtra("starttime", 0)
                val nowtime = intent.getLongExtra("nowtime", 0)
                // Elapsed time is the difference of the two extras, in the same format but without
                // the unit. For example, start 1000 and now 3050 give "2.050".
                txtTime.text = "${(nowtime - starttime)/1000}.${((nowtime - starttime)%1000).toString().padStart(3, '0')}"
            }
        }
    }

    private fun initMap() {
        val myLocationStyle = MyLocationStyle()
        // Location updates are requested every 1000 ms.
        myLocationStyle.interval(1000)
        myLocationStyle.myLocationType(6)
        mapView.map.myLocationStyle = myLocationStyle

        val aMap = mapView.map
        aMap.isMyLocationEnabled = true
        val mUiSettings = aMap.uiSettings//初始化UiSettings对象
        mUiSettings?.isScaleControlsEnabled = true
        mUiSettings?.isZoomGesturesEnabled = true
        aMap.isTrafficEnabled = false
        aMap.uiSettings?.isZoomControlsEnabled = false

        val circleOptions = CircleOptions()
        // The start marker is a circle of radius 15 m, filled with a fully opaque blue.
        circleOptions
            .center(LatLng(
                SnowApp.instance.startLocation?.lat!!,
                SnowApp.instance.startLocation?.lon!!
            ))
            .radius(15.0)
            .fillColor(Color.BLUE)
        aMap.addCircle(circleOptions)

        val lstLatlng = mutableListOf<LatLng>()
        // 根据旋转方向做出各方向的边界
        when (SnowApp.instance.isRotate) {
            // Case 0 builds a box south of the end point, 0.0006° wide in longitude and 0.00015°
            // deep in latitude, with its top edge through the end point. Any `isRotate` value
            // outside 0–3 leaves the list empty.
            0 -> SnowApp.instance.endLocation!!.let {
                lstLatlng.add(LatLng(it.lat!!, it.lon!! - 0.0003))
                lstLatlng.add(LatLng(it.lat!! - 0.00015, it.lon!! - 0.0003))
                lstLatlng.add(LatLng(it.lat!! - 0.00015, it.lon!! + 0.0003))
                lstLatlng.add(LatLng(it.lat!!, it.lon!! + 0.0003))
            }
            // Case 1 builds a box west of the end point, 0.0004° tall in latitude and 0.0002°
            // wide, with its east edge through the end point.
            1 -> SnowApp.instance.endLocation!!.let {
                lstLatlng.add(LatLng(it.lat!! - 0.00020, it.lon!!))
                lstLatlng.add(LatLng(it.lat!! - 0.00020, it.lon!! - 0.0002))
                lstLatlng.add(LatLng(it.lat!! + 0.00020, it.lon!! - 0.0002))
                lstLatlng.add(LatLng(it.lat!! + 0.00020, it.lon!!))
            }
            // Case 2 mirrors case 0 to the north of the end point.
            2 -> SnowApp.instance.endLocation!!.let {
                lstLatlng.add(LatLng(it.lat!!, it.lon!! - 0.0003))
                lstLatlng.add(LatLng(it.lat!! + 0.00015, it.lon!! - 0.0003))
                lstLatlng.add(LatLng(it.lat!! + 0.00015, it.lon!! + 0.0003))
                lstLatlng.add(LatLng(it.lat!!, it.lon!! + 0.0003))
            }
            // Case 3 mirrors case 1 to the east of the end point.
            3 -> SnowApp.instance.endLocation!!.let {
                lstLatlng.add(LatLng(it.lat!! - 0.00020, it.lon!!))
                lstLatlng.add(LatLng(it.lat!! - 0.00020, it.lon!! + 0.0002))
                lstLatlng.add(LatLng(it.lat!! + 0.00020, it.lon!! + 0.0002))
                lstLatlng.add(LatLng(it.lat!! + 0.00020, it.lon!!))
            }
        }
        // 根据各方向边界画出多边形
        val polygonOptions = PolygonOptions()
        // The four corners are added in an order that walks round the box without crossing edges.
        polygonOptions
            .addAll(lstLatlng)
            .fillColor(Color.BLUE)
        mapView.map.addPolygon(polygonOptions)

        // The camera is centred on the start point, not the end box, at zoom 24.
        mapView.map.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition
                    .builder()
                    .target(LatLng(
                        SnowApp.instance.startLocation?.lat!!,
                        SnowApp.instance.startLocation?.lon!!
                    ))
                    .zoom(24F)
                    .build()
            )
        )
    }

    // This undoes `onCreate`: the service is stopped and the receiver registered there is removed.
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        stopService(Intent(this@StudentClientActivity, StudentClientService::class.java))
        unregisterReceiver(localReceiver)
    }

    // The map SDK's `MapView` needs `onCreate`, `onResume`, `onPause`, `onSaveInstanceState` and
    // `onDestroy` forwarded to it, as done here and in the neighbouring callbacks.
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    // This saves the map's own state into the same bundle that `onCreate` hands back to `mapView`.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }
}
