// Stand-in for the AMap map SDK's Circle: one kept on the map; remove() takes it off.
package com.amap.api.maps.model;

import java.util.List;

public final class Circle {
    private final List<Object> owner;
    private final CircleOptions options;

    public Circle(List<Object> owner, CircleOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public CircleOptions getOptions() { return options; }

    public void remove() {
        owner.remove(this);
    }
}
