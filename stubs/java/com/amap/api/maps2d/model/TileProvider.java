// Stand-in for the AMap 2D map SDK's TileProvider (source of map tiles).
package com.amap.api.maps2d.model;

public interface TileProvider {
    int getTileWidth();

    int getTileHeight();
}
