/*
 * Shows one trip's recorded track on an AMap view, one tab per trip number, with each trip's
 * segments drawn as smoothed, colour-cycled polylines over a custom tile layer. start() stores the
 * trip id and trip count in companion statics, and the activity reads them when it opens. onCreate
 * builds the tabs, prepares the map and loads trip 1. Each tab click fetches that trip, redraws
 * its segments and fits the camera to the collected points. A download button captures the map as
 * a bitmap, and every lifecycle callback is forwarded to the MapView.
 */
package com.brivatec.snowball.ui.other

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.TileOverlayOptions
import com.amap.api.maps.model.UrlTileProvider
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CheckResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.ztrajectory.widget.ScreenShotsUtils
import com.brivatec.snowball.utils.PathSmoothTool

import kotlinx.android.synthetic.main.activity_puzzle.*

import java.net.URL

class PuzzleActivity : BaseActivity() {
    /**
     * Null until initMap runs; every map call uses ?. so it does nothing while this is null.
     */
    private var aMap: AMap? = null
    /**
     * Raw, unsmoothed points of every segment drawn so far; drawBound fits the camera to all of
     * them.
     */
    private val allLatlng = ArrayList<LatLng>()


    override fun getLayoutId(): Int {
        return R.layout.activity_puzzle
    }

    override fun initLoading(): View {
        return spin_download
    }

    companion object {
        /**
         * Companion statics, so they outlive any single activity instance and are read again on
         * each launch.
         */
        var trainId: String? = ""
        var trainNum: String? = "1"

        /**
         * Segment colours, picked by segment index modulo the list size.
         */
        val colorList = arrayListOf<Int>(
            Color.BLUE,
            Color.GREEN,
            Color.RED,
            Color.YELLOW,
            Color.BLACK,
            Color.CYAN,
            Color.DKGRAY,
            Color.LTGRAY,
            Color.MAGENTA
        )

        /**
         * mNum is parsed with toInt in initTab, so it must be a decimal integer string.
         */
        fun start(context: Context, mId: String, mNum: String) {
            trainId = mId
            trainNum = mNum
            context.startActivity(Intent(context, PuzzleActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MapView must get onCreate before initMap reads its map.
        mapView.onCreate(savedInstanceState)
        initTab()
        initMap()
        // Trip 1 matches the tab selected at position 0.
        getCoords("1")
        initListener()
    }

    private fun initListener() {
        ivLeft.setOnClickListener {
            finish()
        }
        ivDown.setOnClickListener {
            showLoading()
            // The screenshot arrives asynchronously, so the loading view stays until the callback
            // hides it. Only the two-argument overload does anything.
            aMap?.getMapScreenShot(object : AMap.OnMapScreenShotListener {
                override fun onMapScreenShot(bitmap: Bitmap?) {
                }

                override fun onMapScreenShot(bitmap: Bitmap?, p1: Int) {
                    ScreenShotsUtils.screenshots(
                        bitmap,
                        rootView, mapView
                    )
                    niceToast("保存成功")
                    hideLoading()
                }

            })
        }
    }

    private fun getCoords(num: String) {

        // num is the 1-based trip number as a string; the first lambda handles the response and
        // the second handles a failed request.
        SnowApp.instance.mDataRepository.fancyPuzzle(trainId!!, num)
            .subscribe({
                if (it.code == 200) {
                    // Each element is one segment, and its index decides both map clearing and
                    // colour. Null data draws nothing but still reaches drawBound.
                    it.data?.forEachIndexed { index, data ->
                        drawlines(index, data)
                    }
                    drawBound()

                } else {
                    niceToast(niceContext().getString(R.string.error_message))
                }

            }, {
                niceToast(niceContext().getString(R.string.error_network))

            })
    }

    private fun drawlines(index: Int, infoNum: CheckResult.PinData) {

        val coords = ArrayList<LatLng>()
        infoNum.points?.forEach {
            coords.add(LatLng(it.latitude!!.toDouble(), it.longitude!!.toDouble()))
        }
        // Only the first segment clears the map. clear() removes every overlay, the tile layer
        // included, so useOMCMap() adds it back before the first polyline.
        if (index == 0) {
            aMap?.clear()
            useOMCMap()
        }
        // Smoothing changes only the drawn line; allLatlng receives the raw coords, so the bounds
        // follow the recorded points.
        val mpathSmoonthTool = PathSmoothTool()
        mpathSmoonthTool.setIntensity(2)
        var pathoptimizeList = mpathSmoonthTool.pathOptimize(coords)
        // For example, index 10 gives 10 % 9 = 1, which is GREEN.
        val color = colorList[index % colorList.size]

        aMap?.addPolyline(
            PolylineOptions()
                .addAll(pathoptimizeList)
                .width(5f).zIndex(10f)
                .color(color)
        )
        allLatlng.addAll(coords)
    }

    private fun drawBound() {
        var b: LatLngBounds.Builder = LatLngBounds.builder()
        for (point: LatLng in allLatlng) {
            b.include(point)
        }
        val bounds: LatLngBounds = b.build()
        // Animates to a view containing every collected point, with 280 pixels of padding.
        aMap?.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                bounds,
                280
            )
        )
    }

    private fun initTab() {
        var mCreator: FragmentPagerItems.Creator =
            FragmentPagerItems.with(this)
        (trainNum?.toInt() ?: 1).let {
            for (i in 1..it)
                mCreator.add("第" + i + "趟", Fragment::class.java)
        }

        var mAdapter = FragmentPagerItemAdapter(
            supportFragmentManager, mCreator.create()
        )
        smartTab.setOnTabClickListener(object : SmartTabLayout.OnTabClickListener {
            override fun onTabClicked(it: Int) {
                // Tab positions are 0-based, so position 2 loads trip "3".
                getCoords((it + 1).toString())
            }
        })
        smartViewPager?.run { adapter = mAdapter }

        smartViewPager.run { currentItem = 0 }
        // Bound after the adapter is set, so the tab strip reads the page titles.
        smartTab.run { setViewPager(smartViewPager) }
    }

    private fun initMap() {
        aMap = mapView.map
        aMap?.isTrafficEnabled = false// 显示实时交通状况
        aMap?.setMapType(AMap.MAP_TYPE_NORMAL)
        aMap?.uiSettings?.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT)
        useOMCMap()


    }

    private fun useOMCMap() {
        // The three %d placeholders are filled with x, y and zoom in that order.
        val url =
            "http://mt0.google.cn/vt/lyrs=y&hl=zh-CN&gl=cn&x=%d&y=%d&z=%d&scale=2"//谷歌卫星

        // Tiles are requested at 256 by 256 pixels.
        val tileProvidergz = object : UrlTileProvider(256, 256) {

            override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {

                try {

                    val str = String.format(url, x, y, zoom)

                    return URL(str)

                } catch (e: Exception) {

                    e.printStackTrace()

                }

                // Reached only when formatting or URL construction throws, so that tile gets no
                // URL.
                return null

            }

        }

        // A new overlay is added each time this runs; drawlines calls it right after clear() has
        // removed the previous one.
        aMap?.addTileOverlay(
            TileOverlayOptions()

                .tileProvider(tileProvidergz)

                .diskCacheEnabled(false)

                .diskCacheDir("/storage/emulated/0/amap/OMCcache")

                .diskCacheSize(1024000)

                .memoryCacheEnabled(true)

                .memCacheSize(1024 * 100)

                .zIndex(-9999F)

        )

    }

    override fun onResume() {
        super.onResume()
        // The MapView needs each lifecycle event forwarded, here and in the methods below.
        mapView.onResume()

    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }
}
