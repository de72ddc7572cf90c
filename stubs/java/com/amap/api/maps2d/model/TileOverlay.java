// Stand-in for the AMap 2D map SDK's TileOverlay: one kept on the map; remove() takes it off.
package com.amap.api.maps2d.model;

import java.util.List;

public final class TileOverlay {
    private final List<Object> owner;
    private final TileOverlayOptions options;

    public TileOverlay(List<Object> owner, TileOverlayOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public TileOverlayOptions getOptions() { return options; }

    public void remove() {
        owner.remove(this);
    }
}
