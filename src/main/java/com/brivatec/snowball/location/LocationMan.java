/*
 * Keeps the last successful fix in a shared singleton. refreshLocation lazily builds one AMap
 * client in single-shot mode and starts it, and onLocationChanged stores each good result, then
 * calls the one registered callback. Failed or null results leave the previous position and city
 * in place.
 */
package com.brivatec.snowball.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * The app-wide last known position: [latitude, longitude] (0.0 until a fix arrives) and the city.
 * refreshLocation asks for one fix; the tracking service also feeds fixes in through
 * setLatitudeAndLongitude.
 */
public class LocationMan implements AMapLocationListener {

    public interface ILocationCallBack {
        void callback();
    }

    /**
     * Created on the first newInstance call; the synchronized factory keeps two threads from
     * creating two instances.
     */
    private static LocationMan instance;

    public static synchronized LocationMan newInstance() {
        if (instance == null) {
            instance = new LocationMan();
        }
        return instance;
    }

    private final double[] latitudeAndLongitude = new double[]{0.0, 0.0};
    private String city;
    private ILocationCallBack callBack;
    private AMapLocationClient client;

    /**
     * Returns the live array, not a copy: index 0 is latitude, 1 is longitude, and readers see
     * later fixes in it.
     */
    public double[] getLatitudeAndLongitude() {
        return latitudeAndLongitude;
    }

    public void setLatitudeAndLongitude(double latitude, double longitude) {
        latitudeAndLongitude[0] = latitude;
        latitudeAndLongitude[1] = longitude;
    }

    public String getCity() {
        return city;
    }

    public ILocationCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ILocationCallBack callBack) {
        this.callBack = callBack;
    }

    public void init(Context context) {
        refreshLocation(context);
    }

    public void refreshLocation(Context context) {
        if (context == null) {
            return;
        }
        // The client is built once, with the first non-null context; later calls just restart it
        // for another single fix.
        if (client == null) {
            client = new AMapLocationClient(context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            client.setLocationOption(option);
            client.setLocationListener(this);
        }
        client.startLocation();
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return;
        }
        setLatitudeAndLongitude(location.getLatitude(), location.getLongitude());
        // An empty city on a good fix keeps the previously known city.
        if (!TextUtils.isEmpty(location.getCity())) {
            city = location.getCity();
        }
        // One listener only: setCallBack replaces any earlier one, and null turns the notice off.
        if (callBack != null) {
            callBack.callback();
        }
    }
}
