// Stand-in for the AMap map SDK's UrlTileProvider: tiles named by URL (never fetched here).
package com.amap.api.maps.model;

import java.net.URL;

public abstract class UrlTileProvider implements TileProvider {
    private final int width;
    private final int height;

    public UrlTileProvider(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract URL getTileUrl(int x, int y, int zoom);

    @Override
    public int getTileWidth() { return width; }

    @Override
    public int getTileHeight() { return height; }
}
