// Stand-in for the AMap 2D map SDK's TileOverlayOptions.
package com.amap.api.maps2d.model;

public final class TileOverlayOptions {
    private TileProvider tileProvider;
    private boolean diskCacheEnabled = true;
    private String diskCacheDir;
    private int diskCacheSize;
    private boolean memoryCacheEnabled = true;
    private int memCacheSize;
    private float zIndex;

    public TileOverlayOptions tileProvider(TileProvider provider) { this.tileProvider = provider; return this; }
    public TileOverlayOptions diskCacheEnabled(boolean enabled) { this.diskCacheEnabled = enabled; return this; }
    public TileOverlayOptions diskCacheDir(String dir) { this.diskCacheDir = dir; return this; }
    public TileOverlayOptions diskCacheSize(int size) { this.diskCacheSize = size; return this; }
    public TileOverlayOptions memoryCacheEnabled(boolean enabled) { this.memoryCacheEnabled = enabled; return this; }
    public TileOverlayOptions memCacheSize(int size) { this.memCacheSize = size; return this; }
    public TileOverlayOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }

    public TileProvider getTileProvider() { return tileProvider; }
}
