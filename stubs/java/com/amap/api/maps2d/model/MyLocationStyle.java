// Stand-in for the AMap 2D map SDK's MyLocationStyle (the "my location" dot settings).
package com.amap.api.maps2d.model;

public final class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_FOLLOW = 2;

    private long interval = 2000L;
    private int myLocationType = LOCATION_TYPE_FOLLOW;
    private float strokeWidth = 1f;
    private boolean showMyLocation = true;

    public MyLocationStyle interval(long interval) { this.interval = interval; return this; }
    public MyLocationStyle myLocationType(int type) { this.myLocationType = type; return this; }
    public MyLocationStyle strokeWidth(float width) { this.strokeWidth = width; return this; }
    public MyLocationStyle showMyLocation(boolean show) { this.showMyLocation = show; return this; }

    public long getInterval() { return interval; }
    public int getMyLocationType() { return myLocationType; }
    public boolean isMyLocationShowing() { return showMyLocation; }
}
