// Stand-in for the AMap geofence SDK's GeoFenceClient: keeps round and polygon fences, reports
// their creation to the listener, and once createPendingIntent(action) is called tests every one of
// the LocationManager's GPS fixes and broadcasts each status change allowed by the activate action
// as an Intent(action) with extras "event" (GeoFence.STATUS_*) and "customId".
package com.amap.api.fence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoFenceClient {
    public static final int GEOFENCE_IN = 1;
    public static final int GEOFENCE_OUT = 2;
    public static final int GEOFENCE_STAYED = 4;

    private final Context context;
    private final List<GeoFence> fences = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int activateAction = GEOFENCE_IN;
    private GeoFenceListener listener;
    private String action;
    private boolean listening;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            check(location.getLatitude(), location.getLongitude());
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

    public GeoFenceClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public int getActivateAction() { return activateAction; }
    public void setActivateAction(int activateAction) { this.activateAction = activateAction; }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    public void addGeoFence(DPoint center, float radius, String customId) {
        add(new GeoFence(customId, center, radius, null));
    }

    public void addGeoFence(List<DPoint> points, String customId) {
        add(new GeoFence(customId, null, 0f, new ArrayList<>(points)));
    }

    private void add(final GeoFence fence) {
        fences.add(fence);
        // Reported later, as the SDK does, so a listener set after addGeoFence still hears it.
        handler.post(() -> {
            if (listener != null) {
                // Every fence is reported as created with ADDGEOFENCE_SUCCESS; none of the SDK's
                // checks on the radius or the points is made.
                listener.onGeoFenceCreateFinished(Collections.singletonList(fence), GeoFence.ADDGEOFENCE_SUCCESS, fence.customId);
            }
        });
    }

    public PendingIntent createPendingIntent(String action) {
        this.action = action;
        // Fixes come only from the device's GPS provider, asked for once per client with no
        // minimum time or distance, where the SDK uses its own positioning.
        if (!listening) {
            try {
                ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 0L, 0f, systemListener, Looper.getMainLooper());
                listening = true;
            } catch (SecurityException ignored) {
                // No permission: no fence events, as with the SDK.
            }
        }
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    private void check(double lat, double lon) {
        for (GeoFence fence : new ArrayList<>(fences)) {
            boolean inside = fence.contains(lat, lon);
            int status;
            int flag;
            if (inside) {
                // A second fix inside already counts as stayed here, where the SDK reports stayed
                // only after some minutes inside; a stayed status that repeats is not broadcast
                // again.
                status = fence.status == GeoFence.STATUS_IN || fence.status == GeoFence.STATUS_STAYED
                        ? GeoFence.STATUS_STAYED : GeoFence.STATUS_IN;
                flag = status == GeoFence.STATUS_IN ? GEOFENCE_IN : GEOFENCE_STAYED;
            } else {
                if (fence.status == GeoFence.STATUS_OUT || fence.status == GeoFence.STATUS_UNKNOWN) {
                    fence.status = GeoFence.STATUS_OUT;
                    continue;
                }
                status = GeoFence.STATUS_OUT;
                flag = GEOFENCE_OUT;
            }
            boolean repeatStay = status == GeoFence.STATUS_STAYED && fence.status == GeoFence.STATUS_STAYED;
            fence.status = status;
            if (action != null && (activateAction & flag) != 0 && !repeatStay) {
                context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
                        .putExtra("event", status).putExtra("customId", fence.customId));
            }
        }
    }

    public void removeGeoFence() {
        fences.clear();
        if (listening) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(systemListener);
            listening = false;
        }
    }
}
