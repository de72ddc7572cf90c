// Stand-in for the AMap map SDK's Marker: a marker kept by the map; remove() takes it off.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final MarkerOptions options;
    private LatLng position;
    private Object object;
    private float zIndex;
    private int period = 20;
    private View infoWindow;
    private final InfoWindowSource infoWindowSource;

    /** How the map turns a marker into its info window view. */
    public interface InfoWindowSource {
        View infoWindowFor(Marker marker);
    }

    public Marker(List<Marker> owner, MarkerOptions options, InfoWindowSource infoWindowSource) {
        this.owner = owner;
        this.options = options;
        this.position = options.getPosition();
        this.zIndex = options.getZIndex();
        this.infoWindowSource = infoWindowSource;
    }

    public MarkerOptions getOptions() { return options; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public Object getObject() { return object; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public void setObject(Object object) { this.object = object; }
    public void setIcon(BitmapDescriptor icon) { options.icon(icon); }
    public int getPeriod() { return period; }
    public void setPeriod(int period) { this.period = period; }

    public void showInfoWindow() {
        infoWindow = infoWindowSource.infoWindowFor(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindow != null;
    }

    public void remove() {
        owner.remove(this);
        infoWindow = null;
    }
}
