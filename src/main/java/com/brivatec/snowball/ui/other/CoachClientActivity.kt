/*
 * Lets a coach fix a start and an end point on the map by sampling GPS fixes until enough of them
 * cluster together, choose participants, and then create a training through the data repository. A
 * start or end button shows the loading overlay and starts the AMap client, and each fix passes
 * through insertLocation, checkLocation and loopLocation into setStateImg, which either advances a
 * progress view or accepts the densest point. The accepted point is then drawn as a circle and
 * marker, and the client stops. The fields locationList, isLocationStart, startLocation and
 * endLocation are shared between click handlers and location callbacks. Participants arrive
 * through LiveEventBus events that read PeopleSelectActivity.selectList, and map lifecycle calls
 * are forwarded to mapView.
 */
package com.brivatec.snowball.ui.other

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.Circle
import com.amap.api.maps2d.model.CircleOptions
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.MyLocationStyle
import com.amap.api.maps2d.model.TileOverlayOptions
import com.amap.api.maps2d.model.UrlTileProvider
import com.google.gson.Gson
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechSynthesizer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.location.data.LonLatData
import com.brivatec.snowball.mina.VoiceChoiceData
import com.brivatec.snowball.net.data.CreateTrainResult
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_coach_client.*
import java.net.URL

class CoachClientActivity : BaseActivity() {
    /**
     * Stays null until setStateImg accepts a cluster. While it is null, the original button
     * handler can start a measurement. Once both ends are set, insertLocation drops every further
     * fix, and the create action requires both to be set.
     */
    var startLocation: LonLatData? = null
    var endLocation: LonLatData? = null
    private lateinit var adapter: CoachClientAdapter
    private lateinit var mLocationClient: AMapLocationClient
    /**
     * Holds account id strings, kept free of duplicates when filled from the picker. On create
     * they are joined with commas and the current user's accountId is appended.
     */
    val trainPeople = ArrayList<String>()
    /**
     * Only one end circle exists at a time, because drawEnd removes the previous circle before
     * adding a new one.
     */
    private var endRect: Circle? = null
    private var startCircle: Circle? = null
    /**
     * Stays null if there was no connected network in onCreate; speakFun then does nothing because
     * of its safe calls.
     */
    private var mTts : SpeechSynthesizer?=null
    /**
     * Set only from a successful create response. Whether it is null decides if an "addpeople"
     * event replaces the current selection.
     */
    var train: CreateTrainResult.CreateTrainData ?= null
    override fun getLayoutId(): Int {
        return R.layout.activity_coach_client
    }

    override fun initLoading(): View? {
        return findViewById(R.id.loading)
    }

    override fun onBackPressed() {
        val loading = findViewById<ConstraintLayout>(R.id.loading)
        // While the loading overlay is shown, back stops the measurement and hides the overlay.
        if (loading.visibility == View.GONE){
            super.onBackPressed()
        } else {
            // stopLocation hides the overlay and stops the client but keeps locationList; the next
            // start or end button click clears that list.
            stopLocation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops the shared locator so only this screen's client is sampling; onDestroy refreshes
        // it again.
        LocationMan.newInstance().stopLocation()
        initMap()
        useOMCMap()

        mapView.onCreate(savedInstanceState)
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val cm: NetworkInfo? = connectivityManager.activeNetworkInfo
        // The speech synthesizer is only created when an active network is connected at launch.
        if (cm != null && cm.isConnected) {
            mTts = SpeechSynthesizer.createSynthesizer(this) {
            }
        }


        // Consumes every touch on the overlay, so the map and buttons underneath cannot be used
        // during a measurement.
        loading.setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }
        //初始化定位
        mLocationClient = AMapLocationClient(application)
        //Activity中使用mlocationClient设置定位监听
        mLocationClient.setLocationListener(aMapLocationListener)
        val mLocationOption = AMapLocationClientOption()
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // One high-accuracy fix per second. Because acceptance needs a count above 10, a point
        // takes at least 11 fixes, so roughly 11 seconds.
        mLocationOption.interval = 1000
        //不允许模拟位置
        mLocationOption.isMockEnable = false
        //设置是否开启定位缓存机制
        mLocationOption.isLocationCacheEnable = false
        mLocationClient.setLocationOption(mLocationOption)

        // Only acts while no start is set. After acceptance, setStateImg replaces this listener
        // with a reset version.
        btnLocationStart.setOnClickListener {
            if (startLocation == null) {
                // isLocationStart sends the coming fixes to the start side; clearing the list
                // keeps fixes from an earlier measurement out of the count.
                isLocationStart = true
                locationList.clear()
                startLocation()
            }
        }
        btnLocationEnd.setOnClickListener {
            if (endLocation == null) {
                isLocationStart = false
                locationList.clear()
                startLocation()
            }
        }

        ivBack.setOnClickListener {
            finish()
        }

        txtCreate.setOnClickListener {
            // The checks run in order: the name must not be blank, must be 2 to 10 characters
            // long, and both a start and an end must be set.
            if (edtName.text.isNullOrBlank()) {
                niceToast("请填写名称")
            } else if (edtName.text.length > 10 || edtName.text.length < 2) {
                niceToast("请输入2-10个字符")
            } else if (startLocation == null) {
                niceToast("请设置起点")
            } else if (endLocation == null) {
                niceToast("请设置终点")
            } else {
                // Example: trainPeople ["12","34"] with user accountId 7 gives "12,34,7". With no
                // one selected the string stays empty and the user is not appended.
                val sb = StringBuilder()
                if (trainPeople.size > 0) {
                    for (uid in trainPeople) {
                        sb.append(uid).append(",")
                    }
                    val user = SnowApp.getInstance().mDataRepository.getUser()
                    sb.append(user?.accountId)
                }
                // The argument order is name, ids, start lon, end lon, start lat, end lat, each
                // coordinate converted with toString.
                SnowApp.getInstance().mDataRepository.createTrain(
                    edtName.text.toString(),
                    sb.toString(), startLocation?.lon.toString(),
                    endLocation?.lon.toString(),
                    startLocation?.lat.toString(),
                    endLocation?.lat.toString()
                ).subscribe({
                    // On code 200 the result is stored, announced by voice and the screen closes.
                    // Any other code shows the generic error, and a failed request shows the
                    // network error.
                    if (it.code == 200) {
                        train = it.data
                        speakFun(niceString(R.string.speak_string_31))
                        finish()
                    } else {
                        niceToast(niceContext().getString(R.string.error_message))
                    }
                }, {
                    niceToast(niceContext().getString(R.string.error_network))
                })
            }
        }

        ivAdd.setOnClickListener {
            // The current selection is handed to the picker, and the result comes back through the
            // "addpeople" event.
            PeopleSelectActivity.start(this, selectPeople)
        }

        initBus()

        //初始化人员列表
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        rvPeople.layoutManager = manager
        adapter = CoachClientAdapter(ArrayList())
        rvPeople.adapter = adapter
    }

    private fun initBus() {
        // Removes the person from both the id list and the object list and refreshes the count
        // label; the adapter is not updated here.
        LiveEventBus.get().with("deleteP").observe(this, {
            if (it is PeopleListResult.PeopleData) {
                trainPeople.remove(it.accountId.toString())
                selectPeople.remove(it)
                txtJoinNums.text = selectPeople.size.toString()

            }
        })

        // The count always comes from the picker's static list. With a training already created
        // and an empty selection, the handler stops there. When no training exists yet, both lists
        // are rebuilt from selectList and the adapter is refreshed. When a training exists and the
        // selection is not empty, only the count changes.
        LiveEventBus.get().with("addpeople").observe(this, {
            if (it == true) {
                txtJoinNums.text = PeopleSelectActivity.selectList.size.toString()
                if (PeopleSelectActivity.selectList.size == 0 && train != null) {
                    return@observe
                }
                if (train == null) {
                    selectPeople.clear()
                    trainPeople.clear()
                    selectPeople.addAll(PeopleSelectActivity.selectList)
                    PeopleSelectActivity.selectList.forEach { people ->
                        if (!trainPeople.contains(people.accountId.toString())) {
                            trainPeople.add(people.accountId.toString())
                        }
                    }
                    adapter.updateData(PeopleSelectActivity.selectList)
                }
            }
        })
    }

    /**
     * Adds a 256 by 256 URL tile layer whose template gets x, y and zoom substituted for its three
     * %d in that order; a URL that fails to build yields a null tile.
     */
    private fun useOMCMap() {
        val url = "http://mt0.google.cn/vt/lyrs=y&hl=zh-CN&gl=cn&x=%d&y=%d&z=%d&scale=2"
        val tileOverlayOptions: TileOverlayOptions = TileOverlayOptions()
                .tileProvider(object : UrlTileProvider(256, 256) {
                    override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
                        return try {
                            val u = String.format(
                                    url,
                                    *arrayOf<Any>(x, y, zoom)
                            )
                            URL(u)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                })
        // Disk caching is switched off here while memory caching is on. The very low zIndex places
        // this layer below overlays that have higher zIndex values.
        tileOverlayOptions.diskCacheEnabled(false)
                .diskCacheDir("/storage/emulated/0/amap/OMCcache") // 设置磁盘缓存目录
                .diskCacheSize(1000 * 1024) // 设置磁盘缓存大小
                .memoryCacheEnabled(true) // 开启内存缓存
                .memCacheSize(100 * 1024) // 设置内存缓存大小
                .zIndex(-9999f) // 设置瓦片图层的浮空高度
        mapView?.map?.addTileOverlay(tileOverlayOptions)
    }

    private fun initMap() {
        val myLocationStyle = MyLocationStyle()
        // The my-location dot refreshes every 1000 ms, and the camera starts at zoom 19 for a
        // close view of the point being measured.
        myLocationStyle.interval(1000)
        myLocationStyle.myLocationType(2);
        mapView.map.setMyLocationStyle(myLocationStyle)
        mapView.map.isMyLocationEnabled = true   // 是否显示我的位置蓝点
        mapView.map.uiSettings?.isScaleControlsEnabled = true // 是否显示距离尺寸
        mapView.map.uiSettings?.isZoomGesturesEnabled = true // 是否接受缩放手势
        mapView.map.isTrafficEnabled = false//是否开启实时路况
        mapView.map.uiSettings?.isZoomControlsEnabled = false
        mapView.map.moveCamera(CameraUpdateFactory.zoomTo(19f))    //    地图缩放比例
    }

    var isLocationStart: Boolean = true
    private val locationList = ArrayList<LonLatData>()
    var startMarker: Marker? = null
    var endMarker: Marker? = null

    /**
     * Results arrive asynchronously in aMapLocationListener about once per second until
     * stopLocation is called.
     */
    private fun startLocation() {
        showLoading()
        mLocationClient.startLocation()
    }

    private val aMapLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(amapLocation: AMapLocation?) {
            // An errorCode of 0 means success, and the fix is stored as longitude, latitude, time,
            // speed as a double, and altitude. A failure only shows a toast, with empty text when
            // the location is null, and sampling keeps running.
            if (amapLocation != null && amapLocation.errorCode == 0) {
                //解析定位结果，
                insertLocation(
                    LonLatData(
                        amapLocation.longitude,
                        amapLocation.latitude, amapLocation.time, amapLocation.speed.toDouble(), amapLocation.altitude
                    )
                )
            } else {
                //定位失败
                Toast.makeText(this@CoachClientActivity, amapLocation?.errorInfo ?: "", Toast.LENGTH_SHORT)
                        .show()
            }
        }
    }

    /**
     * 插入数据
     */
    private fun insertLocation(location: LonLatData?) {
        // Once both ends are fixed, every later fix is ignored.
        if (startLocation != null && endLocation != null) {
            return
        }
        if (location != null) {
            locationList.add(location)
        }
        //统计数量
        checkLocation()
    }

    /**
     * 检测数据密度等等
     */
    private fun checkLocation() {
        // Picks the entry with the highest neighbour count. A later entry replaces the current
        // best only if its count is strictly greater, so on a tie the one met first in HashMap
        // order wins.
        val locationStatistics = loopLocation()
        var locationKv: Map.Entry<LonLatData, Int>? = null
        if (!locationStatistics.isEmpty()) {
            for (es in locationStatistics.entries) {
                if (locationKv == null) {
                    locationKv = es
                } else {
                    if (es.value > locationKv.value) {
                        locationKv = es
                    }
                }
            }
        }
        setStateImg(locationKv)
    }

    /**
     * 设置过程图片
     */
    private fun setStateImg(locationKv: Map.Entry<LonLatData, Int>?) {
        // The progress step is count times 10. For example, a count of 4 gives 40 and a count of 9
        // gives 90. A count of 11 or more accepts the point, and a count of exactly 10 matches
        // neither branch, so that fix changes nothing.
        if (locationKv!!.value < 10) {
            if (isLocationStart) {
                if (progressStart.visibility == View.GONE) {
                    progressStart.visibility = View.VISIBLE
                }
                progressStart.updateProgress(locationKv.value * 10)
            } else {
                if (progressEnd.visibility == View.GONE) {
                    progressEnd.visibility = View.VISIBLE
                }
                progressEnd.updateProgress(locationKv.value * 10)
            }
        } else if (locationKv.value > 10) {
            if (isLocationStart) {
                progressStart.updateProgress(100)
                progressStart.visibility = View.GONE
                // The accepted point is the single stored fix with the most neighbours, not an
                // average of the cluster.
                startLocation = locationKv.key
                speakFun(niceString(R.string.speak_string_2))

                btnLocationStart.setImageResource(R.mipmap.ic_location_reset)
                txtLocationStart.text = "定位成功"
                txtLocationStart.setTextColor(Color.parseColor("#67ABE8"))
                // The reset handler clears the start, the fixes and the start circle, and redraws
                // the end if one exists. It then measures again. The old start marker is replaced
                // when drawStart next runs.
                btnLocationStart.setOnClickListener {
                    startLocation = null
                    isLocationStart = true
                    locationList.clear()
                    startCircle?.remove()
                    if (endLocation != null) {
                        drawEnd()
                    }
                    startLocation()
                }
                // Sampling stops before the overlay is hidden and the point is drawn, so no
                // further fix can change the chosen point.
                stopLocation()
                hideLoading()
                drawStart()
            } else {
                progressEnd.updateProgress(100)
                progressEnd.visibility = View.GONE
                endLocation = locationKv.key
                speakFun(niceString(R.string.speak_string_3))

                btnLocationEnd.setImageResource(R.mipmap.ic_location_reset)
                txtLocationEnd.text = "定位成功"
                txtLocationEnd.setTextColor(Color.parseColor("#67ABE8"))
                // Does the same as the start reset but for the end: it clears the end and its
                // circle, redraws the start if one exists, and measures again.
                btnLocationEnd.setOnClickListener {
                    endLocation = null
                    isLocationStart = false
                    locationList.clear()
                    endRect?.remove()
                    if (startLocation != null) {
                        drawStart()
                    }
                    startLocation()
                }
                stopLocation()
                hideLoading()
                drawEnd()
            }
        }
    }

    /**
     * Holds the picked person objects given back to the picker. It is kept in step with the ids in
     * trainPeople by both bus handlers.
     */
    private val selectPeople = ArrayList<PeopleListResult.PeopleData>()


    /**
     * 绘制终点
     */
    private fun drawEnd() {
        // Removing the old circle and marker first keeps one of each on the map. The 15 m radius
        // circle is centred on endLocation, which must be non-null here.
        endRect?.remove()
        endRect = mapView.map.addCircle(CircleOptions().center(LatLng(endLocation?.lat!!, endLocation?.lon!!))
                .radius(15.0)
                .fillColor(Color.parseColor("#7FFF0000"))
                .strokeColor(Color.parseColor("#FF0000"))
                .strokeWidth(dpToPx(1).toFloat()))
        val endMarkerOptions = MarkerOptions()
        endMarkerOptions.position(LatLng(endLocation?.lat!!, endLocation?.lon!!))
        endMarkerOptions.draggable(false)
        endMarkerOptions.icon(
                BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                                resources,
                                R.mipmap.ic_end_tag
                        )
                )
        )
        endMarker?.remove()
        endMarker = mapView.map.addMarker(endMarkerOptions)
    }

    /**
     * 绘制起点
     */
    private fun drawStart() {
        // Uses the same remove-then-add pattern as drawEnd, with a blue 15 m circle. Afterwards
        // the end is redrawn when it is set, so both ends are on the map again after a start
        // reset.
        startCircle?.remove()
        startCircle = mapView.map.addCircle(CircleOptions().center(LatLng(startLocation?.lat!!, startLocation?.lon!!))
                .radius(15.0)
                .fillColor(Color.parseColor("#7F67ABE8"))
                .strokeColor(Color.parseColor("#67ABE8"))
                .strokeWidth(dpToPx(1).toFloat()))
        val startMarkerOptions = MarkerOptions()
        startMarkerOptions.position(LatLng(startLocation?.lat!!, startLocation?.lon!!))
        startMarkerOptions.draggable(false)
        startMarkerOptions.icon(
                BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                                resources,
                                R.mipmap.ic_start_tag
                        )
                )
        )
        startMarker?.remove()
        startMarker = mapView.map.addMarker(startMarkerOptions)

        if (endLocation != null) {
            drawEnd()
        }
    }

    /**
     * 循环数据并统计密度
     */
    private fun loopLocation(): Map<LonLatData, Int> {
        // Compares every fix with every fix, itself included, so each count is at least 1 and the
        // work grows with the square of the list size. Two fixes count as near when both latitude
        // and longitude differ by less than 0.00002 degrees. For example, with fixes A and B near
        // each other and C far away, the counts are A=2, B=2, C=1.
        val map = HashMap<LonLatData, Int>()
        for (locationOut in locationList) {
            for (locationIn in locationList) {
                //用两个点的经纬度之差判断两点是否相近
                if (Math.abs(locationIn.lat!! - locationOut.lat!!) < 0.00002 && Math.abs(
                        locationIn.lon!! - locationOut.lon!!
                    ) < 0.00002
                ) {
                    map[locationOut] = (map[locationOut] ?: 0) + 1
                }
            }
        }
        return map
    }


    /**
     * Called from back presses, on acceptance and in onDestroy; it hides the overlay and stops the
     * client but keeps the client usable.
     */
    fun stopLocation() {
        hideLoading()
        mLocationClient.stopLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and destroys this client and the map before restarting the shared locator that
        // onCreate stopped.
        stopLocation()
        mLocationClient.onDestroy()
        mapView.onDestroy()
        LocationMan.newInstance().refreshLocation(applicationContext)
    }

    override fun onResume() {
        super.onResume()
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

    /**
     * Speaks with the cloud engine. The voice name comes from JSON stored under "const_voice_key"
     * in MMKV, and a default VoiceChoiceData is used when parsing yields null. No listener is
     * passed.
     */
    fun speakFun(msg: String) {
        mTts?.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD)
        mTts?.setParameter(SpeechConstant.ENGINE_MODE, SpeechConstant.MODE_MSC)
        val choiceData = Gson().fromJson<VoiceChoiceData>(
                MMKV.defaultMMKV().decodeString("const_voice_key", ""),
                VoiceChoiceData::class.java
        ) ?: VoiceChoiceData()
        mTts?.setParameter(SpeechConstant.VOICE_NAME, choiceData.realValue)
        mTts?.startSpeaking(msg, null)
    }
}
