/*
 * Shows SOS entries both as a list and as avatar markers on an AMap map. onCreate sets up the map,
 * list adapter and event-bus observers, then sends a C2S_User_SOS_Center request through
 * SessionManager. The server's answer comes back on the "minasoscenter" channel, which fills the
 * adapter and redraws every marker, while "minasosanswer" passes one accountId to the adapter.
 * Markers are built asynchronously from Glide-loaded avatars, and markerGeneration lets only
 * callbacks from the latest refresh add markers to markerList. The activity forwards its lifecycle
 * callbacks to the MapView.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.MyLocationStyle
import com.amap.api.maps2d.model.TileOverlayOptions
import com.amap.api.maps2d.model.UrlTileProvider
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.internal.LinkedTreeMap
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.convertViewToBitmap
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.MessageType
import com.brivatec.snowball.mina.S2CResponseVO
import com.brivatec.snowball.mina.SessionManager
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.ztrajectory.adapter.SosCenterAdapter
import com.brivatec.snowball.ui.ztrajectory.viewmodel.SosCenterViewModel

import java.net.URL
import java.util.ArrayList

import com.project.snowballs.snowballs.R
import kotlinx.android.synthetic.main.activity_sos_center.*
import kotlinx.android.synthetic.main.item_sos_marker.view.*

class SosCenterActivity : BaseActivity() {

    private lateinit var aMap: AMap
    private lateinit var adapter: SosCenterAdapter
    private lateinit var viewModel: SosCenterViewModel

    // Holds the markers currently on the map, so the next refresh can remove them before it adds
    // new ones.
    private val markerList = ArrayList<Marker>()
    // Counts calls to refreshLocation. Each refresh captures its own value, so Glide callbacks
    // from older refreshes can tell that they are out of date.
    private var markerGeneration = 0

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SosCenterActivity::class.java).apply {
                // This flag lets start be called with a non-Activity context such as the
                // application.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sos_center
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MapView must receive onCreate before initMap reads mapView.map.
        mapView.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(SosCenterViewModel::class.java)

        // initAdapter runs before initBus because the bus observers use adapter. The request is
        // sent last, after the observers are registered to receive its response.
        initMap()
        initAdapter()
        initBus()
        initListener()

        val reqVO = C2SRequestVO()
        // This requires a stored user with an accountId; otherwise the !! throws a
        // NullPointerException.
        reqVO.accountId = SnowApp.instance.mDataRepository.getUser()?.accountId?.toInt()!!
        reqVO.messageId = MessageType.C2S.C2S_User_SOS_Center
        reqVO.messageTime = System.currentTimeMillis()
        reqVO.body = arrayOfNulls<String>(0)
        SessionManager.getInstance().writeToServer(reqVO)
    }

    private fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }
    }

    private fun initBus() {
        LiveEventBus.get().with("minasosanswer", S2CResponseVO::class.java).observe(this, {
            // The accountId is turned into a string with a template, so a missing key gives the
            // text "null".
            adapter.updateData("${(it.data as LinkedTreeMap<String, Any>)["accountId"]}")
        })

        LiveEventBus.get().with("minasoscenter", S2CResponseVO::class.java).observe(this, {
            // The payload is treated as a list of Gson maps, each read below for latitude,
            // longitude and headImage.
            val dataList = it.data as List<LinkedTreeMap<String, Any>>
            if (dataList.isEmpty()) {
                // When the list is empty, only the placeholder image is shown. The adapter and
                // existing markers are left as they were.
                rvList.defaulImg.visibility = View.VISIBLE
            } else {
                rvList.defaulImg.visibility = View.GONE
                adapter.update(dataList)
                refreshLocation(dataList)
            }
        })
    }

    private fun initAdapter() {
        val manger = LinearLayoutManager(this)
        manger.orientation = LinearLayoutManager.VERTICAL
        rvList.wrapRecyclerView.layoutManager = manger
        adapter = SosCenterAdapter(arrayListOf())
        rvList.wrapRecyclerView.adapter = adapter
    }

    private fun initMap() {
        aMap = mapView.map
        aMap.isTrafficEnabled = false
        aMap.mapType = AMap.MAP_TYPE_NORMAL
        val mUiSettings = aMap.uiSettings
        // setMyLocation must run after aMap is assigned, because it configures that map.
        mUiSettings.logoPosition = 2
        setMyLocation(17F)
    }

    /**
     * 谷歌地图瓦片
     */
    private fun useOMCMap() {
        val url = "http://mt0.google.cn/vt/lyrs=y&hl=zh-CN&gl=cn&x=%d&y=%d&z=%d&scale=2"
        val tileOverlayOptions1 = TileOverlayOptions()
            .tileProvider(object : UrlTileProvider(256, 256) {
                // The %d placeholders are filled in order with x, y and zoom. A malformed result
                // is logged, and null is returned for that tile.
                override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
                    return try {
                        URL(String.format(url, x, y, zoom))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }) //通过UrlTileProvider 来设置瓦片图的网络地址
            .diskCacheEnabled(false) //设置是否启用外存缓存
            .diskCacheDir("/storage/emulated/0/amap/OMCcache") //设置外存缓存路径
            .diskCacheSize(1024000) //设置外存缓存大小
            .memoryCacheEnabled(true) //设置启用内存缓存
            .memCacheSize(1024 * 100) //设置内存缓存大小
            .zIndex(-9999F) //设置zIndex
        aMap.addTileOverlay(tileOverlayOptions1)
    }

    /**
     * 设置定位蓝点与地图缩放级别
     * @param valueMap 地图缩放级别
     */
    private fun setMyLocation(valueMap: Float) {
        val mMyLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        mMyLocationStyle.interval(1000) //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        mMyLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW) //定位蓝点展现模式
        // 定位蓝点描边宽度
        mMyLocationStyle.strokeWidth(0F)
        // 是否显示定位蓝点
        mMyLocationStyle.showMyLocation(true)
        aMap.myLocationStyle = mMyLocationStyle//设置定位蓝点
        aMap.isMyLocationEnabled = true // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.setOnMyLocationChangeListener { }
        // This only sets the zoom level, for example 17 from initMap. Centering is left to the
        // FOLLOW location mode.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(valueMap)) //当前地图缩放级别
    }

    /**
     * 刷新地图上的求救位置标记
     */
    private fun refreshLocation(dataList: List<LinkedTreeMap<String, Any>>) {
        // Clears the previous markers first, so each response replaces the map contents instead of
        // adding to them.
        for (marker in markerList) {
            marker.remove()
        }
        markerList.clear()
        // For example, if the first refresh takes generation 1 and a second response arrives
        // before its avatars load, markerGeneration becomes 2, and the late callbacks from refresh
        // 1 return without adding anything.
        val generation = ++markerGeneration
        dataList.forEach {
            val markerOption = MarkerOptions()
            markerOption.position(LatLng(it["latitude"].toString().toDouble(), it["longitude"].toString().toDouble()))
            // Places the coordinate at the horizontal center of the icon and 90% of the way down
            // it.
            markerOption.anchor(0.5f, 0.9f)
            markerOption.draggable(false)
            var marker: Marker? = null
            // The avatar is cropped to 20dp square with 10dp corner radius. That radius is half
            // the side, so the image comes out circular.
            GlideApp.with(this@SosCenterActivity).load(it["headImage"])
                .override(dpToPx(this@SosCenterActivity, 20), dpToPx(this@SosCenterActivity, 20))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(dpToPx(this@SosCenterActivity, 10))))
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // Drops the result if a newer refreshLocation has started since this
                        // request was made.
                        if (generation != markerGeneration) return
                        val mInflater = LayoutInflater.from(this@SosCenterActivity)
                        // The marker layout is inflated with no parent and then drawn into a
                        // bitmap with convertViewToBitmap for the marker icon.
                        val mMarkerView = mInflater.inflate(R.layout.item_sos_marker, null)
                        mMarkerView.ivAvatar.setImageDrawable(resource)
                        // A marker is added once its avatar has loaded or failed to load.
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(this@SosCenterActivity, mMarkerView)))
                        marker?.remove()
                        // Each added marker is recorded so the next refresh can remove it.
                        markerList.add(aMap.addMarker(markerOption))
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // A failed load still produces a marker, using the error drawable or a
                        // transparent placeholder, and it follows the same generation check.
                        onResourceReady(errorDrawable ?: ColorDrawable(Color.TRANSPARENT), null)
                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()
        // AMap's MapView needs each of these lifecycle calls forwarded from the activity.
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
