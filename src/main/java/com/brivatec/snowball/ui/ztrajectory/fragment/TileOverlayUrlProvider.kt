/*
 * Builds AMap tile overlay URLs by filling the url pattern with x, y and zoom, in that order. If
 * formatting or URL parsing throws, it logs the stack trace and returns null.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.util.Log

import com.amap.api.maps.model.UrlTileProvider

import java.net.URL

/**
 * 瓦片图url 管理
 */


class TileOverlayUrlProvider(private val url: String, tileWidth: Int, tileHeight: Int) : UrlTileProvider(tileWidth, tileHeight) {
    override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
        try {
            Log.e("mapcover","x=$x" + ",y=$y" + ",z=$zoom")
            return URL(String.format(url, x, y, zoom))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
