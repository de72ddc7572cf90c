/*
 * Shows the person being rescued in an SOS session, with a map of everyone involved and a list of
 * the others. onCreate sets up the map view, a third-party tile layer and the list, and registers
 * LiveEventBus observers. It then writes two requests to the server through SessionManager. The
 * minasoscenter replies fill datas, which both list layouts read, and build the markers that
 * refreshLocation keeps in sync through markerMap and preMans. Other channels end the screen with
 * finish() once the server reports success.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.CameraUpdateFactory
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
import com.brivatec.snowball.ui.ztrajectory.adapter.SosPeopleHAdapter
import com.brivatec.snowball.ui.ztrajectory.adapter.SosPeopleVAdapter
import com.brivatec.snowball.ui.ztrajectory.util.PeopleMapData
import com.brivatec.snowball.ui.ztrajectory.widget.SosNestedFrameLayout
import kotlinx.android.synthetic.main.activity_sos_save.*
import java.net.URL

// 搜救被救援人查看地图及列表
class SosSaveActivity : AppCompatActivity() {
    /**
     * Stays null until initMap reads it from mapView, so every map call goes through ?. and does
     * nothing before then.
     */
    private var aMap: AMap? = null
    /**
     * Maps an accountId to the marker currently on the map for that person, so that a later update
     * can move or remove that marker.
     */
    private val markerMap: HashMap<String, Marker> = HashMap()
    private lateinit var adapterH: SosPeopleHAdapter
    private lateinit var adapterV: SosPeopleVAdapter
    private lateinit var refreshListener: IRefreshListListener
    /**
     * Holds the last list parsed from a minasoscenter reply; it stays null until the first good
     * reply, and the list setups skip filling while it is null.
     */
    private var datas: ArrayList<LinkedTreeMap<String, Any>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sos_save)
        // The map view must receive each lifecycle callback of this activity; onResume, onPause,
        // onSaveInstanceState and onDestroy below forward the rest.
        mapView.onCreate(savedInstanceState)
        initMap()
        useOMCMap()
        // 列表初始化
        initVAdapter()
        initListener()
        // clPeopleV calls back through this listener, and each call rebuilds the single
        // RecyclerView as either the vertical or the horizontal list.
        refreshListener = object : IRefreshListListener {
            override fun onRefreshV() {
                initVAdapter()
            }

            override fun onRefreshH() {
                initHAdapter()
            }
        }
        clPeopleV.setListener(refreshListener)
        // initBus runs before initLocation, so the channels are already observed by the time the
        // two requests are written.
        initBus()
        initLocation()
    }

    /**
     * 初始化位置
     */
    private fun initLocation() {
        val obj = C2SRequestVO()
        // If no user is logged in, the account id falls back to 0 rather than failing.
        obj.accountId = SnowApp.getInstance().mDataRepository.user?.accountId?.toInt() ?: 0
        obj.messageId = MessageType.C2S.S2C_User_SOS_Helper_Location
        obj.messageTime = System.currentTimeMillis()
        // The body is the SOS id, then index 1 and index 0 of latitudeAndLongitude. The self entry
        // built in initBus reads the same indices in the same order.
        obj.body = arrayOf(
            SnowApp.getInstance().sosId.toString(),
            LocationMan.newInstance().latitudeAndLongitude[1].toString(),
            LocationMan.newInstance().latitudeAndLongitude[0].toString()
        )
        SessionManager.getInstance().writeToServer(obj)
        // The second request carries only the SOS id; here the account id is force-unwrapped,
        // unlike the fallback to 0 above.
        val obj2 = C2SRequestVO()
        obj2.accountId = SnowApp.getInstance().mDataRepository.user?.accountId!!.toInt()
        obj2.messageId = MessageType.C2S.C2S_User_SOS_Center
        obj2.messageTime = System.currentTimeMillis()
        obj2.body = arrayOf(SnowApp.getInstance().sosId.toString())
        SessionManager.getInstance().writeToServer(obj2)
    }

    /**
     * 初始化列表
     */
    private fun initVAdapter() {
        // Both list modes share rlPeopleV and ivhandleV; this mode shows the ic_bottom handle, the
        // horizontal mode the ic_top one.
        ivhandleV.setImageResource(R.mipmap.ic_bottom)
        val linearLayoutManagerV = LinearLayoutManager(this)
        linearLayoutManagerV.orientation = RecyclerView.VERTICAL
        rlPeopleV.layoutManager = linearLayoutManagerV
        // 获取填充列表的数据源
        adapterV = SosPeopleVAdapter(arrayListOf())
        rlPeopleV.adapter = adapterV
        datas?.let {
            adapterV.update(it)
        }
    }

    /**
     * 初始化列表
     */
    private fun initHAdapter() {
        // Swaps the same RecyclerView to a horizontal layout manager and its own adapter; adapterV
        // is left as it was.
        ivhandleV.setImageResource(R.mipmap.ic_top)
        val linearLayoutManagerH = LinearLayoutManager(this)
        linearLayoutManagerH.orientation = RecyclerView.HORIZONTAL
        rlPeopleV.layoutManager = linearLayoutManagerH
        // 获取填充列表的数据源
        adapterH = SosPeopleHAdapter(arrayListOf())
        rlPeopleV.adapter = adapterH
        datas?.let {
            adapterH.update(it)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun initListener() {
        ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * 高德地图
     */
    private fun initMap() {
        aMap = mapView.map
        aMap?.isTrafficEnabled = false
        aMap?.mapType = AMap.MAP_TYPE_NORMAL
        aMap?.uiSettings?.logoPosition = AMapOptions.LOGO_POSITION_BOTTOM_RIGHT
        // 设置我的位置源
        setMyLocation(17f)
    }

    /**
     * 设置当前位置源
     * @param level Float 设置缩放等级
     */
    private fun setMyLocation(level: Float) {
        // 自定义系统定位蓝点
        val myLocationStyle = MyLocationStyle()
        // The location dot refreshes every 1000 ms and follows the user; strokeWidth 0 removes the
        // accuracy circle border.
        myLocationStyle.interval(1000)
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW)
        myLocationStyle.strokeWidth(0f)
        myLocationStyle.showMyLocation(true)
        aMap?.myLocationStyle = myLocationStyle
        // 设置定位监听
        aMap?.isMyLocationEnabled = true
        aMap?.setOnMyLocationChangeListener {

        }
        // 设置缩放等级
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(level))
    }

    /**
     * 使用OMC地图
     */
    private fun useOMCMap() {
        /*设置使用google地图的代码*/
        // Placeholders are filled in order x, y, zoom, e.g. x=3, y=5, z=4 gives
        // "x=3&y=5&z=4&scale=2".
        val url = "http://mt0.google.cn/vt/lyrs=y&hl=zh-CN&gl=cn&x=%d&y=%d&z=%d&scale=2"
        // Each tile request fills the template with x, y and zoom for a 256 by 256 tile. A
        // formatting or URL error is printed and null is returned for that tile.
        val tileOverlayOptions: TileOverlayOptions = TileOverlayOptions()
            .tileProvider(object : UrlTileProvider(256, 256) { // 的瓦片的高和宽
                override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
                    try {
                        return URL(java.lang.String.format(url, x, y, zoom))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return null
                }
            })
        // Memory caching is on with 1024 * 100 = 102400 as its size. zIndex -9999 puts this
        // overlay under other overlays.
        tileOverlayOptions.diskCacheEnabled(false)
            .diskCacheDir("/storage/emulated/0/amap/OMCcache")
            .diskCacheSize(1024000)
            .memoryCacheEnabled(true)
            .memCacheSize(1024 * 100)
            .zIndex(-9999f)
        aMap?.addTileOverlay(tileOverlayOptions)
    }


    // ---------------------------- Mina 交互 -----------------------------------

    private fun initBus() {
        // 发起搜救 - 角色-被救援人
        LiveEventBus.get().with("minasosrec", S2CResponseVO::class.java)
            .observe(this, Observer {
                // Error code 200 marks success on every channel here; on this channel other codes
                // are ignored without a toast.
                if (it.error == 200) {
                    // 请求成功
                    niceToast(this, it.exInfo)
                    finish()
                }
            })
        // accept 救援取消 - quit 救援完成
        LiveEventBus.get().with("minasoscancel", S2CResponseVO::class.java)
            .observe(this, Observer {
                if (it.error == 200) {
                    // A success reply closes the screen either way; only the toast differs, with a
                    // fixed text for a cancel message and the server's exInfo otherwise.
                    if (it.messageId == MessageType.C2S.C2S_User_SOS_CANCEL) {
                        // 请求成功
                        niceToast(this, "救援取消")
                        finish()
                    } else {
                        niceToast(this, it.exInfo)
                        finish()
                    }
                } else {
                    // Failures keep the screen open and show the server's message, if there is
                    // one.
                    it.exInfo?.let { errorMsg ->
                        niceToast(this, errorMsg)
                    }
                }
            })
        // 救援完成 - quit
        LiveEventBus.get().with("minasoscomplete", S2CResponseVO::class.java)
            .observe(this, Observer {
                if (it.error == 200) {
                    niceToast(this, "救援完成")
                    finish()
                } else {
                    it.exInfo?.let { errorMsg ->
                        niceToast(this, errorMsg)
                    }
                }
            })

        // 救援地点及人员信息
        LiveEventBus.get().with("minasoscenter", S2CResponseVO::class.java)
            .observe(this, Observer {
                // The string checks make sure the payload prints as a JSON array before the
                // unchecked cast to the list of maps that Gson builds for an array of objects.
                if (it.error == 200 && it.data != null && it.data.toString()
                        .isNotEmpty() && it.data.toString()
                        .startsWith("[") && it.data.toString().endsWith("]")
                ) {
                    datas = it.data as ArrayList<LinkedTreeMap<String, Any>>
                    // An empty list hides the people panel and a non-empty one shows it; a null
                    // list changes nothing.
                    if (datas != null && datas?.size == 0) {
                        if (clPeopleV.visibility == View.VISIBLE) {
                            clPeopleV.visibility = View.GONE
                        }
                    } else if ((datas?.size ?: 0) > 0) {
                        if (clPeopleV.visibility == View.GONE) {
                            clPeopleV.visibility = View.VISIBLE
                        }
                    }
                    // The shared ISEXPAND flag decides which list mode the new data is shown in.
                    if (SosNestedFrameLayout.ISEXPAND) {
                        initVAdapter()
                    } else {
                        initHAdapter()
                    }
                    // For example, three people in the reply give four entries here: theirs with
                    // "0" last, then the current user's with "1". The ivTop badge in addPeopleFun
                    // depends on a field of PeopleMapData being "1".
                    val datasLocation = ArrayList<PeopleMapData>()
                    datas?.let { data ->
                        for (item in data) {
                            datasLocation.add(
                                PeopleMapData(
                                    "${item["accountId"]}",
                                    item["headImage"]?.toString() ?: "",
                                    "${item["longitude"]}",
                                    "${item["latitude"]}",
                                    "0"
                                )
                            )
                        }
                    }
                    // 添加本人
                    datasLocation.add(
                        PeopleMapData(
                            SnowApp.getInstance().mDataRepository.user?.accountId!!,
                            SnowApp.getInstance().mDataRepository.user?.headImage ?: "",
                            "${LocationMan.newInstance().latitudeAndLongitude[1]}",
                            "${LocationMan.newInstance().latitudeAndLongitude[0]}",
                            "1"
                        )
                    )
                    // The current user is always added, so the list passed on has at least one
                    // entry even when the reply is empty.
                    refreshLocation(datasLocation)
                }
            })
    }

    /**
     * Reset in onPause, so the camera fits all people once per visit to the screen.
     */
    private var isZoon = false
    /**
     * Holds the entries drawn by the previous update, which the next update compares against.
     */
    private val preMans = ArrayList<PeopleMapData>()

    private fun refreshLocation(datas: ArrayList<PeopleMapData>) {
        // On the first update, or after an update whose list was empty, every entry just gets a
        // new marker.
        if (preMans.size == 0) {
            for (item in datas) {
                preMans.add(item)
                addPeopleFun(item)
            }
        } else {
            var tempMan = ArrayList<PeopleMapData>()
            for (item in datas) {
                tempMan.add(item)
                // This match uses the equality of PeopleMapData; a matched entry moves its
                // existing marker, or gets a new one if no marker is stored yet.
                if (preMans.contains(item)) {
                    // 如果当前位置包含之前位置的某一个相同人员，则进行更新（remove，add）
                    if (markerMap[item.accountId] != null) {
                        markerMap[item.accountId]?.position =
                            LatLng(item.lat.toDouble(), item.lon.toDouble())
                    } else {
                        // 添加新坐标
                        addPeopleFun(item)
                    }
                    // Taking a matched entry out of preMans leaves only the entries that have no
                    // equal in this update for the removal loop below.
                    preMans.remove(item)
                } else {
                    addPeopleFun(item)
                }
            }
            // Each leftover entry loses its marker, both on the map and in markerMap, by
            // accountId.
            for (item in preMans) {
                if (markerMap[item.accountId] != null) {
                    markerMap[item.accountId]?.remove()
                }
                markerMap.remove(item.accountId)
            }
            preMans.clear()
            preMans.addAll(tempMan)
        }
        // Fitting bounds needs more than one point, so the map only zooms once someone besides the
        // current user is in the update.
        if (!isZoon && datas.size > 1) {
            // 当前页面只缩放一次，页面暂停后重新进入则可以再次缩放
            isZoon = true
            zoomToSpan(datas)
        }
    }

    /**
     * The marker is added only when Glide delivers the avatar, so it appears some time after this
     * method returns.
     */
    private fun addPeopleFun(point: PeopleMapData) {
        val markerOption = MarkerOptions()
        markerOption.position(LatLng(point.lat.toDouble(), point.lon.toDouble()))
        // The icon is centered horizontally and 90% of its height sits above the coordinate.
        markerOption.anchor(0.5f, 0.9f)
        markerOption.draggable(false)
        // A 20dp square cropped with 10dp corners comes out as a round avatar.
        GlideApp.with(this)
            .load(point.headPic)
            .override(dpToPx(this, 20), dpToPx(this, 20))
            .diskCacheStrategy(
                DiskCacheStrategy.RESOURCE
            )
            .apply(
                RequestOptions().transforms(
                    CenterCrop(), RoundedCorners(dpToPx(this, 10))
                )
            )
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable?>?
                ) {
                    // A drawable that is not a BitmapDrawable is set on the avatar view as it is.
                    val avatarBitmap = (resource as? BitmapDrawable)?.bitmap
                    // 使用自定义View生成标记图标
                    val markerView =
                        LayoutInflater.from(this@SosSaveActivity).inflate(
                            R.layout.item_sos_marker,
                            null
                        )
                    val ivAvatar = markerView.findViewById<ImageView>(R.id.ivAvatar)
                    if (avatarBitmap != null) ivAvatar.setImageBitmap(avatarBitmap) else ivAvatar.setImageDrawable(resource)
                    markerView.findViewById<ImageView>(R.id.ivTop).visibility =
                        if (point.nickName == "1") {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(this@SosSaveActivity, markerView)))
                    val marker = aMap?.addMarker(markerOption)
                    if (marker != null) {
                        marker.period = 1
                        // put returns any marker already stored for this account, and that marker
                        // is removed from the map, so one person never has two markers.
                        markerMap.put(point.accountId, marker)?.remove()
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // A failed avatar load still produces a marker, using the error drawable or a
                    // transparent one.
                    onResourceReady(errorDrawable ?: ColorDrawable(Color.TRANSPARENT), null)
                }
            })
    }

    /**
     * 缩放到合适级别
     */
    private fun zoomToSpan(data: ArrayList<PeopleMapData>) {
        // Builds bounds that enclose every person, and moves the camera to them with 50 pixels of
        // padding.
        val b = LatLngBounds.builder()
        for (path in data) {
            b.include(LatLng(path.lat.toDouble(), path.lon.toDouble()))
        }
        val bounds = b.build()
        aMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))
    }

    interface IRefreshListListener {
        fun onRefreshV()
        fun onRefreshH()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag lets the next update after returning to this screen fit the camera
        // again.
        isZoon = false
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


    companion object {
        /**
         * Opens this screen without extras; the SOS id and the user come from SnowApp.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SosSaveActivity::class.java))
        }

    }
}
