// Stand-in for the AMap map SDK's TileProvider (source of map tiles).
package com.amap.api.maps.model;

public interface TileProvider {
    int getTileWidth();

    int getTileHeight();
}
