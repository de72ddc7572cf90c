// Stand-in for the AMap location SDK's AMapLocationClient: hands on to Android's LocationManager
// (GPS provider) and passes each fix to the listener as an AMapLocation, with the city and address of the
// nearest site or place of the stand-ins' data file (stubs/server-data.json) within 100 km. Without
// the location permission the listener gets one AMapLocation with error code 12.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.isOnceLocation()) {
                stopLocation();
            }
            if (listener != null) {
                AMapLocation fix = new AMapLocation(location);
                fix.setCity(near(location.getLatitude(), location.getLongitude(), "city"));
                fix.setAddress(near(location.getLatitude(), location.getLongitude(), "address"));
                listener.onLocationChanged(fix);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Every fix the manager gets is passed on: a minimum time here would let the manager drop fixes
            // by their elapsed-realtime clock (all but the first, when fixes carry none).
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f,
                    systemListener, Looper.getMainLooper());
            started = true;
        } catch (SecurityException e) {
            if (listener != null) {
                AMapLocation failed = new AMapLocation(LocationManager.GPS_PROVIDER);
                failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
                failed.setErrorInfo(e.getMessage());
                listener.onLocationChanged(failed);
            }
        }
    }

    public void stopLocation() {
        if (started) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(systemListener);
            started = false;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The field (city, address) of the data file's site or place nearest to the fix, within 100 km; "" when none is. */
    private static String near(double lat, double lng, String field) {
        String city = "";
        float best = 100_000f;
        try {
            java.io.File file = new java.io.File(System.getProperty("snowball.server.data", "stubs/server-data.json"));
            com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(new String(
                    java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            for (String list : new String[]{"sites", "places"}) {
                if (!data.has(list)) continue;
                for (com.google.gson.JsonElement e : data.getAsJsonArray(list)) {
                    com.google.gson.JsonObject p = e.getAsJsonObject();
                    float[] d = new float[1];
                    Location.distanceBetween(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble(), d);
                    if (d[0] < best && p.has(field)) { best = d[0]; city = p.get(field).getAsString(); }
                }
            }
        } catch (java.io.IOException | RuntimeException e) {
            return "";
        }
        return city;
    }
}
