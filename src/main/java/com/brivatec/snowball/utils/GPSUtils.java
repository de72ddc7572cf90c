/*
 * Wraps LocationManager's GPS provider. resumeGPS registers this object for updates with a
 * one-second interval and no minimum distance, delivered on the main thread, and each fix is
 * passed to the listener set by setLocationChangeListener. The running flag keeps a resume from
 * registering twice. pauseGPS unregisters, and stopGPS also drops the listener.
 */
package com.brivatec.snowball.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Raw GPS fixes from Android's LocationManager, handed to one listener while resumed.
 */
public class GPSUtils implements LocationListener {

    public interface OnLocationChangeListener {
        void onLocationChanged(Location location);
    }

    private final LocationManager manager;
    private OnLocationChangeListener listener;
    private boolean running;

    public GPSUtils(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationChangeListener(OnLocationChangeListener listener) {
        this.listener = listener;
    }

    public void resumeGPS() {
        if (running) {
            return;
        }
        try {
            // The fixes arrive on the main looper, so the listener runs on the UI thread.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0f, this, Looper.getMainLooper());
            running = true;
        } catch (SecurityException e) {
            running = false;
        }
    }

    /** Re-registers when the updates were dropped (e.g. the permission came later). */
    public void updateGPS() {
        resumeGPS();
    }

    public void pauseGPS() {
        manager.removeUpdates(this);
        running = false;
    }

    public void stopGPS() {
        pauseGPS();
        // After this call, fixes are dropped until a new listener is set.
        listener = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) {
            listener.onLocationChanged(location);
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
}
