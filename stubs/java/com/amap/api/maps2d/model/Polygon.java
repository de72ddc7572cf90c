// Stand-in for the AMap 2D map SDK's Polygon: one kept on the map; remove() takes it off.
package com.amap.api.maps2d.model;

import java.util.List;

public final class Polygon {
    private final List<Object> owner;
    private final PolygonOptions options;

    public Polygon(List<Object> owner, PolygonOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public PolygonOptions getOptions() { return options; }

    public void remove() {
        owner.remove(this);
    }
}
