// Stand-in for the AMap map SDK's Text: one kept on the map; remove() takes it off.
package com.amap.api.maps.model;

import java.util.List;

public final class Text {
    private final List<Object> owner;
    private final TextOptions options;

    public Text(List<Object> owner, TextOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public TextOptions getOptions() { return options; }

    public void remove() {
        owner.remove(this);
    }
}
