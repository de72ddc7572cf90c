package com.brivatec.snowball.ui.activity

import android.content.Intent
import com.amap.api.maps.model.LatLng
import com.brivatec.snowball.SnowApp
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.brivatec.snowball.location.LocationChangBroadcastReceiver

/** The main screen speaks the voice messages (receiver_type_10) the training service sends and looks up the snow zone it asks for. */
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

    /**
     * The tracking service has no snow zone for this point: the site around it is asked for, kept
     * where the service reads it (key_run_snow_data), and the service is told to load it.
     */
    override fun onCheckZoneApi(latLng: LatLng?) {
        latLng ?: return
        SnowApp.instance.mDataRepository.getSnowZoneApi(latLng.longitude, latLng.latitude).subscribe({
            if (it.code == 200 && it.data.range.isNotEmpty()) {
                MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("key_run_snow_data", Gson().toJson(it.data))
                activity.sendBroadcast(Intent("key_run_check_api_return"))
            }
        }, {})
    }

    override fun onCloseScreen() {
    }
}
