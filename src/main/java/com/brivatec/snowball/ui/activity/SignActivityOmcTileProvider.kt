/*
 * Supplies map tile URLs by filling the given pattern with x, y and zoom, in that order, for tiles
 * of the given size.
 */
package com.brivatec.snowball.ui.activity

import com.amap.api.maps.model.UrlTileProvider

import java.net.URL

class SignActivityOmcTileProvider(private val url: String, width: Int, height: Int): UrlTileProvider(width, height) {

    override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
        return try
        {
            URL(String.format(url, x, y, zoom))
        }
        catch (e: Exception)
        {
            e.printStackTrace()
            null
        }
    }

}
