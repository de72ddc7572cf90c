/*
 * Receives location-service broadcasts and dispatches them by action string. The
 * background-location action passes the fix's coordinates to LocationMan. The numbered type
 * actions are resent unchanged through LocalBroadcastManager to receivers inside the app; types 1,
 * 2, 8 and 10 go to the listener first, and type 3 also saves data and extends the shared path
 * list. Screen on and off actions open ScreenTrackActivity, two further actions only call the
 * listener, and any other action is ignored.
 */
package com.brivatec.snowball.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.brivatec.snowball.ScreenTrackActivity;
import com.brivatec.snowball.SnowApp;
import com.tencent.mmkv.MMKV;

public class LocationChangBroadcastReceiver extends BroadcastReceiver {

    //后台定位使用的action标示
    public final static String RECEIVER_ACTION = "location_in_background";
    /**
     * Extra key under which RECEIVER_ACTION carries its AMapLocation parcel.
     */
    public final static String RECEIVER_DATA = "location_data";

    //广播类型
    public final static String RECEIVER_TYPE_1 = "receiver_type_1";
    public final static String RECEIVER_TYPE_2 = "receiver_type_2";
    public final static String RECEIVER_TYPE_3 = "receiver_type_3";
    public final static String RECEIVER_TYPE_4 = "receiver_type_4";
    public final static String RECEIVER_TYPE_5 = "receiver_type_5";
    public final static String RECEIVER_TYPE_6 = "receiver_type_6";
    public final static String RECEIVER_TYPE_7 = "receiver_type_7";
    public final static String RECEIVER_TYPE_8 = "receiver_type_8";
    public final static String RECEIVER_TYPE_9 = "receiver_type_9";
    public final static String RECEIVER_TYPE_10 = "receiver_type_10";

    /**
     * Hooks the owner implements; for the numbered types they run before the intent is relayed, so
     * the owner sees each one first.
     */
    public interface IBroadcastListener {
        void onType1(Intent intent);

        void onType2(Intent intent);

        void onType8(Intent intent);

        void onType10(Intent intent);

        void onCheckClose();

        void onCheckZoneApi(LatLng latLng);

        void onCloseScreen();
    }

    /**
     * Set once in the constructor and never null-checked, so a null listener fails only when an
     * action that calls it arrives.
     */
    private final IBroadcastListener listener;

    public LocationChangBroadcastReceiver(IBroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry an action, because equals is called on it directly.
        String action = intent.getAction();
        if (action.equals(RECEIVER_ACTION)) {
            AMapLocation location = intent.getParcelableExtra(RECEIVER_DATA);
            // A broadcast without a location extra leaves the stored coordinates untouched.
            if (location != null) {
                LocationMan.newInstance().setLatitudeAndLongitude(location.getLatitude(), location.getLongitude());
            }
        } else if (action.equals(RECEIVER_TYPE_1)) {
            listener.onType1(intent);
            // The same Intent object, with its action and extras intact, is resent locally so
            // in-app receivers registered for these actions get it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (action.equals(RECEIVER_TYPE_2)) {
            listener.onType2(intent);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (action.equals(RECEIVER_TYPE_3)) {
            // Each type 3 broadcast overwrites the single value stored under this key, so only the
            // latest payload persists.
            MMKV.defaultMMKV().encode("broad_data", intent.getStringExtra("location_local_data"));
            // Missing lat or lon extras default to 0.0, so such a broadcast still appends a point,
            // for example (0.0, 0.0), to the shared path list.
            SnowApp.Companion.getPathList().add(new LatLng(intent.getDoubleExtra("lat", 0.0), intent.getDoubleExtra("lon", 0.0)));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (action.equals(RECEIVER_TYPE_4)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (action.equals(RECEIVER_TYPE_5)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (action.equals(RECEIVER_TYPE_6)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (action.equals(RECEIVER_TYPE_7)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (action.equals(RECEIVER_TYPE_8)) {
            listener.onType8(intent);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (action.equals(RECEIVER_TYPE_9)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (action.equals(RECEIVER_TYPE_10)) {
            listener.onType10(intent);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (action.equals("scrrenon")) {
            // Both screen actions, spelled scrrenon and scrrenoff exactly as senders must use
            // them, open the track screen; only the off action also notifies the listener, after
            // the start call.
            ScreenTrackActivity.Companion.start(context);
        } else if (action.equals("scrrenoff")) {
            ScreenTrackActivity.Companion.start(context);
            listener.onCloseScreen();
        } else if (action.equals("key_run_check_api")) {
            //调用检测区域
            listener.onCheckZoneApi((LatLng) intent.getParcelableExtra("latlng"));
        } else if (action.equals("key_run_local_finish")) {
            //本地关闭后续
            listener.onCheckClose();
        }
    }
}
