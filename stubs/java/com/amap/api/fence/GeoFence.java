// Stand-in for the AMap geofence SDK's GeoFence: one round or polygon fence and its last status.
package com.amap.api.fence;

import com.amap.api.location.DPoint;

import java.util.List;

public class GeoFence {
    public static final int ADDGEOFENCE_SUCCESS = 0;
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_IN = 1;
    public static final int STATUS_OUT = 2;
    public static final int STATUS_STAYED = 3;

    final String customId;
    final DPoint center;
    final float radius;
    final List<DPoint> points;
    int status = STATUS_UNKNOWN;

    GeoFence(String customId, DPoint center, float radius, List<DPoint> points) {
        this.customId = customId;
        this.center = center;
        this.radius = radius;
        this.points = points;
    }

    /**
     * Only the custom id and status can be read here; the SDK's GeoFence also gives the centre,
     * radius, point list and more.
     */
    public String getCustomId() { return customId; }
    public int getStatus() { return status; }

    /** Round fence: distance to the centre; polygon fence: ray casting over the corners. */
    boolean contains(double lat, double lon) {
        if (points == null) {
            float[] result = new float[1];
            android.location.Location.distanceBetween(center.getLatitude(), center.getLongitude(), lat, lon, result);
            return result[0] <= radius;
        }
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            DPoint a = points.get(i);
            DPoint b = points.get(j);
            if ((a.getLatitude() > lat) != (b.getLatitude() > lat)
                    && lon < (b.getLongitude() - a.getLongitude()) * (lat - a.getLatitude())
                    / (b.getLatitude() - a.getLatitude()) + a.getLongitude()) {
                inside = !inside;
            }
        }
        return inside;
    }
}
