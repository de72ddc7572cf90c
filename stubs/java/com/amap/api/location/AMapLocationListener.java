// Stand-in for the AMap location SDK's AMapLocationListener (fix callback).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
