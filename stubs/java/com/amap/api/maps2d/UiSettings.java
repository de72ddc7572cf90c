// Stand-in for the AMap 2D map SDK's UiSettings: keeps the switches the app sets.
package com.amap.api.maps2d;

/**
 * Setters here only store the value, unlike the SDK, where they change the map's on-screen
 * controls and gestures.
 */
public class UiSettings {
    private int logoPosition;
    private boolean zoomControlsEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean scaleControlsEnabled;

    public int getLogoPosition() { return logoPosition; }
    public void setLogoPosition(int logoPosition) { this.logoPosition = logoPosition; }
    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
    public void setZoomControlsEnabled(boolean enabled) { this.zoomControlsEnabled = enabled; }
    public boolean isZoomGesturesEnabled() { return zoomGesturesEnabled; }
    public void setZoomGesturesEnabled(boolean enabled) { this.zoomGesturesEnabled = enabled; }
    public boolean isRotateGesturesEnabled() { return rotateGesturesEnabled; }
    public void setRotateGesturesEnabled(boolean enabled) { this.rotateGesturesEnabled = enabled; }
    public boolean isTiltGesturesEnabled() { return tiltGesturesEnabled; }
    public void setTiltGesturesEnabled(boolean enabled) { this.tiltGesturesEnabled = enabled; }
    public boolean isScaleControlsEnabled() { return scaleControlsEnabled; }
    public void setScaleControlsEnabled(boolean enabled) { this.scaleControlsEnabled = enabled; }
}
