package com.brivatec.snowball.ui.activity

import android.content.Intent
import com.amap.api.maps.model.LatLng
import com.brivatec.snowball.location.LocationChangBroadcastReceiver

/** The main screen speaks the voice messages (receiver_type_10) the training service sends. */
class LocationBroadcastListener(private val activity: MainTabActivity) :
    LocationChangBroadcastReceiver.IBroadcastListener {
    override fun onType1(intent: Intent?) {
    }

    override fun onType2(intent: Intent?) {
    }

    override fun onType8(intent: Intent?) {
    }

    override fun onType10(intent: Intent?) {
        activity.speakFun(intent?.getStringExtra("message") ?: "")
    }

    override fun onCheckClose() {
    }

    override fun onCheckZoneApi(latLng: LatLng?) {
    }

    override fun onCloseScreen() {
    }
}
