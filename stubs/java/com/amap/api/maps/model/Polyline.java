// Stand-in for the AMap map SDK's Polyline: one kept on the map; remove() takes it off.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Object> owner;
    private final PolylineOptions options;

    public Polyline(List<Object> owner, PolylineOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public PolylineOptions getOptions() { return options; }

    public void remove() {
        owner.remove(this);
    }
}
