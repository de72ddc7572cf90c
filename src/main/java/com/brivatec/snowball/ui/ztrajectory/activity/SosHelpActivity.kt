/*
 * Shows the map for an active SOS, tells the server where this device is, and draws avatar markers
 * for the user and the other party. onCreate prepares the map and a tile overlay, subscribes to
 * LiveEventBus channels, then writes the location requests through SessionManager. Location pushes
 * go to refreshLocation, which compares them with preMans and keeps markerMap, keyed by accountId,
 * in step with the markers on the map. Markers appear only after Glide finishes loading each
 * avatar. A 200 reply on the receive, cancel or complete channel closes the screen.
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
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.TileOverlayOptions
import com.amap.api.maps.model.UrlTileProvider
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.internal.LinkedTreeMap
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.convertViewToBitmap
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.MessageType
import com.brivatec.snowball.mina.S2CResponseVO
import com.brivatec.snowball.mina.SessionManager
import com.brivatec.snowball.ui.ztrajectory.util.PeopleMapData
import com.brivatec.snowball.ui.ztrajectory.widget.LongPressProgressView
import java.net.URL

class SosHelpActivity : AppCompatActivity() {

    /**
     * Null until initMap runs, so every map call uses a safe call.
     */
    private var aMap: AMap? = null

    /**
     * Whether the camera has been fitted around the people. It is set on the first update with at
     * least two points and cleared in onPause, so the camera is fitted again after the screen
     * comes back.
     */
    private var isZoon:Boolean = false

    /**
     * Holds the marker now drawn for each accountId. It is filled only in the Glide callback, so
     * it can lag behind addPeopleFun while an avatar is still loading.
     */
    private val markerMap = HashMap<String, Marker>()

    /**
     * The people drawn at the last update. contains and remove match entries by PeopleMapData's
     * equals, so that equals decides whether an entry counts as already shown.
     */
    private val preMans = arrayListOf<PeopleMapData>()

    companion object {

        // Passes no extras; the screen reads the SOS id from SnowApp.instance.sosId.
        fun start(context: Context) {
            Intent(context, SosHelpActivity::class.java)
                    .let {
                        context.startActivity(it)
                    }
        }
    }

    /**
     * Adds a 256-pixel tile layer whose URL is the template with x, y and zoom filled into its
     * three %d slots in that order. A zIndex of -9999 keeps it under other overlays. If the URL
     * cannot be built, the tile gets null.
     */
    private fun useOMCMap(){
        val url = "http://mt0.google.cn/vt/lyrs=y&hl=zh-CN&gl=cn&x=%d&y=%d&z=%d&scale=2"
        val tileOverlayOptions = TileOverlayOptions()
        tileOverlayOptions.tileProvider(object : UrlTileProvider(256, 256) {
            override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
                var newUrls: URL? = null
                try {
                    newUrls = URL(String.format(url, x, y, zoom))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return newUrls
            }
        })
        // Disk caching is switched off, so tiles are kept only in the in-memory cache.
        tileOverlayOptions
                .diskCacheEnabled(false)//是否开启磁盘缓存
                .diskCacheDir("/storage/emulated/0/amap/OMCcache") //磁盘的缓存路径
                .diskCacheSize(1024000)//磁盘缓存大小
                .memoryCacheEnabled(true)//是否开启内存缓存
                .memCacheSize(102400) //内存缓存大小
                .zIndex(-9999f)
        aMap?.addTileOverlay(tileOverlayOptions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sos_help)

        // MapView.onCreate must receive the saved state before initMap reads mapview.map.
        var mapview = findViewById<MapView>(R.id.mapView)
        mapview.onCreate(savedInstanceState)

        // initMap must run before useOMCMap, which needs aMap set. initBus runs before
        // initLocation, so the observers are in place before any reply to the requests arrives.
        initMap()
        useOMCMap()
        initBus()
        initLocation()
        initListener()
    }

    /**
     * Writes two messages to the server: the SOS id with this device's coordinates, and then the
     * SOS id alone.
     */
    private fun initLocation() {
        C2SRequestVO().apply {
            // Falls back to account 0 when there is no user, unlike the second message, which
            // requires one.
            accountId = SnowApp.instance.mDataRepository.user?.accountId?.toInt() ?: 0
            messageId = MessageType.C2S.C2S_User_SOS_Location
            messageTime = System.currentTimeMillis()
            body = arrayOf(SnowApp.instance.sosId.toString(), LocationMan.newInstance().latitudeAndLongitude[1].toDouble().toString(),
                    LocationMan.newInstance().latitudeAndLongitude[0].toDouble().toString())
            SessionManager.getInstance().writeToServer(this)
        }

        C2SRequestVO().apply {
            accountId = SnowApp.instance.mDataRepository.user?.accountId!!.toInt()
            messageId = MessageType.C2S.C2S_User_SOS_Location2
            messageTime = System.currentTimeMillis()
            body = arrayOf(SnowApp.instance.sosId.toString())
            SessionManager.getInstance().writeToServer(this)
        }
    }

    /**
     * A back tap closes the screen at once. A completed long press only sends the cancel request;
     * the screen closes when the minasoscancel observer gets a 200 reply.
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack)
            .setOnClickListener {
                finish()
            }
        findViewById<LongPressProgressView>(R.id.csLongPress)
            .apply {
                setListener(object : LongPressProgressView.ILongPressOkListener {
                    override fun onLongClickOk() {
                        C2SRequestVO().apply {
                            accountId = SnowApp.instance.mDataRepository.user?.accountId!!.toInt()
                            messageId = MessageType.C2S.C2S_User_SOS_CANCEL
                            messageTime = System.currentTimeMillis()
                            body = arrayOf(SnowApp.instance.sosId.toString())
                            SessionManager.getInstance().writeToServer(this)
                        }
                    }
                })
            }
    }

    /**
     * 初始化地图
     */
    private fun initMap() {
        val mapview = findViewById<MapView>(R.id.mapView)
        aMap = mapview.map
        aMap?.setTrafficEnabled(false)
        aMap?.mapType = AMap.MAP_TYPE_NORMAL
        val uiSettings = aMap?.uiSettings
        uiSettings?.logoPosition = AMapOptions.LOGO_POSITION_BOTTOM_RIGHT
        setMyLocation(17f)
    }

    /**
     * 定位
     */
    private fun setMyLocation(level:Float) {
        // Follow mode updates the blue dot every 1000 ms with no accuracy-circle outline. The zoom
        // level is applied straight away.
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.interval(1000)
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW)
        myLocationStyle.strokeWidth(0f)
        myLocationStyle.showMyLocation(true)
        aMap?.myLocationStyle = myLocationStyle
        aMap?.isMyLocationEnabled = true
        aMap?.setOnMyLocationChangeListener {
        }
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(level))
    }

    private fun initBus() {
        // Only a 200 reply has an effect: it shows the server's exInfo and closes the screen.
        // Other codes are ignored.
        LiveEventBus.get().with("minasosrec", S2CResponseVO::class.java).observe(this, Observer {
            it.run {
                if (this.error == 200) {
                    niceToast(this@SosHelpActivity, exInfo)
                    finish()
                }
            }
        })

        LiveEventBus.get().with("minasoscancel", S2CResponseVO::class.java).observe(this, Observer {
            it.run {
                if (this.error == 200) {
                    // This channel can carry other message ids. A cancel gets the fixed text, and
                    // anything else shows the server's exInfo.
                    if (this.messageId == MessageType.C2S.C2S_User_SOS_CANCEL) {
                        niceToast(this@SosHelpActivity, "救援取消")
                    } else {
                        niceToast(this@SosHelpActivity, exInfo)
                    }
                    finish()
                } else {
                    this.exInfo?.let { it1 -> niceToast(this@SosHelpActivity, it1) }
                }
            }
        })

        LiveEventBus.get().with("minasoscomplete", S2CResponseVO::class.java).observe(this, Observer {
            it.run {
                if (this.error == 200) {
                    niceToast(this@SosHelpActivity, "救援完成")
                    finish()
                } else {
                    this.exInfo?.let { it1 -> niceToast(this@SosHelpActivity, it1) }
                }
            }
        })

        LiveEventBus.get().with("minasoslocation2", S2CResponseVO::class.java)
            .observe(this, Observer {
                it.run {
                    // data arrives as a Gson LinkedTreeMap. An empty map still prints as "{}", so
                    // the size check below is what skips an empty reply.
                    if (this.error == 200 && this.data != null && this.data.toString().isNotEmpty()) {
                        val datas = this.data as LinkedTreeMap<String, Any>
                        val datasLocation = arrayListOf<PeopleMapData>()
                        // The other party gets nickName "0". A missing headImage becomes an empty
                        // string.
                        if (datas.size != 0) {
                            datasLocation.add(
                                PeopleMapData(
                                    accountId = datas["accountId"].toString(),
                                    headPic = datas["headImage"]?.toString() ?: "",
                                    lon =  datas["longitude"].toString(),
                                    lat = datas["latitude"].toString(),
                                    nickName = "0"
                                )
                            )
                        }
                        // This device's own entry is always added last, with nickName "1". A reply
                        // that has the other party therefore gives two points, which is what lets
                        // zoomToSpan run.
                        datasLocation.add(
                            PeopleMapData(
                                accountId = SnowApp.instance.mDataRepository.user?.accountId!!,
                                headPic = SnowApp.instance.mDataRepository.user?.headImage ?: "",
                                lon =  LocationMan.newInstance().latitudeAndLongitude[1].toDouble().toString(),
                                lat = LocationMan.newInstance().latitudeAndLongitude[0].toDouble().toString(),
                                nickName = "1"
                            )
                        )

                        refreshLocation(datasLocation)
                    }
                }
            })
    }

    /**
     * The first update adds a marker for everyone. Later, a matched person has the existing marker
     * moved, or a new marker added if the avatar was still loading. Each matched entry is removed
     * from preMans, so whatever remains belongs to people missing from this update, and their
     * markers are removed. preMans then becomes the new list. For example, previous [A, B] and new
     * [A] moves A and removes B's marker.
     */
    private fun refreshLocation(datas: ArrayList<PeopleMapData>) {
        if (preMans.size == 0) {
            datas.forEach {
                preMans.add(it)
                addPeopleFun(it)
            }
        } else {
            val tempMan = arrayListOf<PeopleMapData>()
            datas.forEach {
                tempMan.add(it)
                if (preMans.contains(it)) {
                    if (markerMap[it.accountId] != null) {
                        // 说明已存在,需要改变位置即可
                        val marker: Marker = markerMap[it.accountId]!!
                        marker.position = LatLng(it.lat.toDouble(), it.lon.toDouble())
                    } else {
                        addPeopleFun(it)
                    }
                    preMans.remove(it)
                } else {
                    addPeopleFun(it)
                }
            }
            preMans.forEach {
                if (markerMap[it.accountId] != null) {
                    val marker: Marker? = markerMap[it.accountId]
                    marker?.remove()
                }
                markerMap.remove(it.accountId)
            }
            preMans.clear()
            preMans.addAll(tempMan)
        }

        // Fits the camera only once there are two or more points. A single point keeps the zoom of
        // 17 set in initMap.
        if (!isZoon) {
            if (datas.size > 1) {
                isZoon = true
                zoomToSpan(datas)
            }
        }
    }

    /**
     * Builds the marker only after Glide delivers a 20dp avatar, center-cropped with 10dp corners,
     * which makes it a circle. The 0.5/0.9 anchor puts the map point near the bottom center of the
     * icon.
     */
    private fun addPeopleFun(point:PeopleMapData){
        val markerOption = MarkerOptions()

        // 配置
        markerOption.position(LatLng(point.lat.toDouble(), point.lon.toDouble()))
        markerOption.anchor(0.5f, 0.9f)
        markerOption.draggable(false)
        // 加载头像
        GlideApp.with(this)
                .load(point.headPic)
                .override(dpToPx(this, 20), dpToPx(this, 20))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(
                        RequestOptions()
                            .transforms(CenterCrop(), RoundedCorners(dpToPx(this, 10)))
                )
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        val view = LayoutInflater.from(this@SosHelpActivity).inflate(R.layout.item_sos_marker, null)
                        view.findViewById<ImageView>(R.id.ivAvatar).setImageDrawable(resource)
                        // nickName "1" marks this device's own entry. ivTop is shown only on the
                        // other party's marker.
                        view.findViewById<ImageView>(R.id.ivTop).visibility = if (point.nickName != "1") View.VISIBLE else View.INVISIBLE
                        markerOption.icon(
                                BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(this@SosHelpActivity, view)))

                        aMap?.apply {
                            addMarker(markerOption)?.let {
                                it.setPeriod(1)
                                // markerMap is keyed by accountId, so a second marker for the same
                                // account replaces the map entry and removes the earlier marker.
                                markerMap[point.accountId]?.remove()
                                // Before storing the new marker, any marker already held for the
                                // same account is removed, so each account has at most one marker.
                                markerMap[point.accountId] = it
                            }
                        }
                    }

                    // A failed load still draws the marker, using the error drawable or a
                    // transparent one, so the person stays visible.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        onResourceReady(errorDrawable ?: ColorDrawable(Color.TRANSPARENT), null)
                    }
                })
    }

    /* 缩放到指定的范围 */
    private fun zoomToSpan(data: ArrayList<PeopleMapData>){
        // Builds the smallest box that holds every point and moves the camera to show it with a
        // 50-pixel margin.
        val b = LatLngBounds.builder()
        data.forEach {
            b.include(LatLng(it.lat.toDouble(), it.lon.toDouble()))
        }
        val bounds = b.build()
        aMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))//地图移动到屏幕中央处，并缩放到合适倍数
    }

    override fun onResume() {
        super.onResume()

        // Each lifecycle callback is passed on to the MapView, which the AMap MapView needs in
        // order to draw, pause, save and release the map.
        findViewById<MapView>(R.id.mapView).onResume() //重新绘制加载地图
    }

    override fun onPause() {
        super.onPause()

        // Clearing this means the first update with two points after the screen resumes fits the
        // camera again.
        isZoon = false

        findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState) //保存地图当前的状态
    }

    override fun onDestroy() {
        super.onDestroy()

        findViewById<MapView>(R.id.mapView).onDestroy()
    }
}
