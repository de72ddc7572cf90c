// Stand-in for the AMap map SDK's TextOptions (a text label on the map).
package com.amap.api.maps.model;

public final class TextOptions {
    private LatLng position;
    private String text;
    private int backgroundColor;
    private int fontColor;
    private int fontSize;
    private float zIndex;

    public TextOptions position(LatLng position) { this.position = position; return this; }
    public TextOptions text(String text) { this.text = text; return this; }
    public TextOptions backgroundColor(int color) { this.backgroundColor = color; return this; }
    public TextOptions fontColor(int color) { this.fontColor = color; return this; }
    public TextOptions fontSize(int size) { this.fontSize = size; return this; }
    public TextOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }

    public LatLng getPosition() { return position; }
    public String getText() { return text; }
}
