/*
 * Shows one recorded ski trajectory: a map with the smoothed track, a marker that can be played
 * back, a speed/altitude chart, summary figures, a list of runs, a popup to pick one run or all of
 * them, and a share flow built from a cropped map screenshot. onCreate sets up the map, the
 * listeners and the observers, then asks the view model for detail with count -1. The view model
 * answers through two LiveData streams: liveDetailData fills the header figures and run list, and
 * livePathData refills allData/coords and then redraws the track, the chart and the seekbars.
 * Playback is a self-rescheduling startRun loop that shares currentIndex, stop and mMarkerStatus
 * with the control buttons and seekbars. Sharing runs through screenShots, a CosUtils upload and
 * the "accessUrl" bus event, which opens Web2Activity with a built share address.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.TileOverlayOptions
import com.amap.api.maps.model.UrlTileProvider
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.setTextFont
import com.brivatec.snowball.extension.toRunSecondsTime
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.extension.toTimeHMS
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.net.data.TrajectoryDetailNewResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.base.Web2Activity
import com.brivatec.snowball.ui.zgroup.adapter.GroupItemAdapter
import com.brivatec.snowball.ui.zgroup.adapter.GroupItemAdatper2
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryDetailParentActivity.Companion.SITEIMG
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryDetailParentActivity.Companion.TRAJECTORYID
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryDetailParentActivity.Companion.TRAJECTORYTYPE
import com.brivatec.snowball.ui.ztrajectory.viewmodel.TrajectoryDetailNew2ViewModel
import com.brivatec.snowball.ui.ztrajectory.widget.InfoWin2Adapter
import com.brivatec.snowball.ui.ztrajectory.widget.ScreenShotsUtils
import com.brivatec.snowball.utils.CosUtils
import com.brivatec.snowball.utils.PathSmoothTool
import com.zyyoona7.popup.BasePopup
import com.zyyoona7.popup.EasyPopup

import kotlinx.android.synthetic.main.activity_trajectory_detail_new2.*

import java.io.FileNotFoundException
import java.net.URL

class TrajectoryDetailNew2Activity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_trajectory_detail_new2

    override fun initLoading(): View? = null

    private var mCountPop: EasyPopup? = null

    private lateinit var viewModel: TrajectoryDetailNew2ViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is built directly rather than through a provider, so it lives only as
        // long as this activity instance.
        viewModel = TrajectoryDetailNew2ViewModel()
        loadingLayout.showLoading()
        // The map view needs the saved state before mapView.map is read; aMap stays null-safe
        // everywhere because the map may not be available.
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
        aMap?.uiSettings?.isScaleControlsEnabled = true
        aMap?.uiSettings?.isZoomGesturesEnabled = true
        aMap?.uiSettings?.isRotateGesturesEnabled = true
        aMap?.isTrafficEnabled = false
        aMap?.uiSettings?.isZoomControlsEnabled = false
        aMap?.mapType = AMap.MAP_TYPE_NORMAL
        initListener()
        initBus()
        // TRAJECTORYID and TRAJECTORYTYPE are companion values of the parent activity; a count of
        // -1 asks for the default detail, while the run popup later sends -2 for all runs or a run
        // number.
        viewModel.getDetail(
            TRAJECTORYID,
            TRAJECTORYTYPE,
            -1
        )
    }

    private fun initListener() {
        txtCreate.setOnClickListener {
            // The animation stays on until the "accessUrl" event arrives (that observer stops it)
            // or the screenshot file fails.
            loading.startLoadingAnim()
            screenShots()
        }
        ivBack.setOnClickListener { finish() }
        // seekbar2 drives only the chart cursor and the speed/altitude readout; it never moves the
        // map marker itself.
        seekbar2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (allData.size <= 0) return
                // chartWidget maps the 0..1 fraction to a point index itself, so that index can
                // equal or exceed allData.size and is range-checked before use.
                val index = chartWidget.setProgress(progress.toDouble() / 100)
                if (index < allData.size) {
                    txtValueLeft.text =
                        "${String.format("%.2f", allData[index].speed)}km/h"
                    txtValueRight.text =
                        "${allData[index].altitude}m"
                }
                // The equality guard ends the mutual syncing, because each seekbar sets the other
                // only when their values differ.
                if (progress != seekbar.progress) seekbar.progress = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Dragging this seekbar pauses any playback and jumps the marker to the matching point,
        // with its info window shown.
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (allData.size <= 0) return
                stop = true
                mMarkerStatus = PAUSE_STATUS
                ivControl.setImageResource(R.mipmap.ic_trajectory_start)
                // For example, 200 points at progress 50 give index 100; progress 100 gives 200,
                // which is out of range, so the handler returns early and does not sync seekbar2.
                val index = (allData.size * (progress.toDouble() / 100)).toInt()
                if (index >= allData.size) return
                currentIndex = index
                makeMarker(allData[index], true)
                if (seekbar2.progress != progress) seekbar2.progress = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        llNums.setOnClickListener {
            if (detailData == null || xCount == 0) return@setOnClickListener
            val list = arrayListOf<Int>()
            // For example, xCount 3 yields [1, 2, 3, 0]; the trailing 0 is the "all runs" entry
            // handled in createCountPop.
            for (i in 1..xCount) {
                list.add(i)
            }
            list.add(0)
            createCountPop(list)
        }
        // Marker state machine: START and FINISH restart from the first point, MOVE pauses by
        // setting stop, and PAUSE resumes the loop from currentIndex.
        ivControl.setOnClickListener {
            if (mMarkerStatus == START_STATUS) {
                currentIndex = 0
                stop = false
                startRun()
                mMarkerStatus = MOVE_STATUS
                ivControl.setImageResource(R.mipmap.ic_trajectory_pause)
                ivRestart.visibility = View.VISIBLE
            } else if (mMarkerStatus == MOVE_STATUS) {
                stop = true
                mMarkerStatus = PAUSE_STATUS
                ivControl.setImageResource(R.mipmap.ic_trajectory_start)
                ivRestart.visibility = View.VISIBLE
            } else if (mMarkerStatus == PAUSE_STATUS) {
                stop = false
                startRun()
                mMarkerStatus = MOVE_STATUS
                ivControl.setImageResource(R.mipmap.ic_trajectory_pause)
            } else if (mMarkerStatus == FINISH_STATUS) {
                currentIndex = 0
                stop = false
                startRun()
                mMarkerStatus = MOVE_STATUS
                ivControl.setImageResource(R.mipmap.ic_trajectory_pause)
            }
        }
        ivRestart.setOnClickListener {
            currentIndex = 0
            stop = false
            // While the loop is already running it picks up the reset index on its next tick;
            // calling startRun again would start a second chain of posts stepping twice as fast.
            if (mMarkerStatus != MOVE_STATUS) startRun()
            mMarkerStatus = MOVE_STATUS
            ivControl.setImageResource(R.mipmap.ic_trajectory_pause)
        }
    }

    /**
     * Each call draws one point and posts itself again 5 ms later, so a full pass over N points
     * takes at least N×5 ms plus drawing time; setting stop ends the chain at the next tick.
     */
    private fun startRun() {
        if (coords.size <= 0) return
        // Reaching the last index ends playback and puts the button back into its start state, so
        // the next click starts again from 0.
        if (currentIndex == coords.size - 1) {
            ivControl.setImageResource(R.mipmap.ic_trajectory_start)
            mMarkerStatus = START_STATUS
            return
        }
        if (stop) {
            return
        }
        // allData and coords are filled together from the same list, so checking coords.size also
        // bounds this allData index.
        val point = allData[currentIndex]
        makeMarker(point)
        currentIndex++
        ivControl.postDelayed({
            // The posted runnable can fire after the activity is gone; the check keeps it from
            // touching the map then.
            if (!isDestroyed) {
                startRun()
            }
        }, 5)
    }


    private fun initBus() {
        // Each new path, whether the first load or a run picked in the popup, fully resets
        // playback before the data is replaced, so no running loop reads lists while they change.
        viewModel.livePathData.observe(this, Observer {
            stop = true
            mMarkerStatus = START_STATUS
            ivControl.setImageResource(R.mipmap.ic_trajectory_start)
            currentIndex = 0
            // The old marker is removed so makeMarker creates a fresh one with the icon for the
            // new data.
            marker?.remove()
            marker = null
            allData.clear()
            allData.addAll(it)
            loading.stopLoadingAnim()
            coords.clear()
            allData.forEach { data ->
                coords.add(LatLng(data.latitude, data.longitude))
            }
            drawLines()
            initChart()
            if (allData.size > 0) {
                txtValueLeft.text =
                    "${String.format("%.2f", allData[0].speed)}km/h"
                txtValueRight.text =
                    "${allData[0].altitude}m"
            }
            // If the previous progress differs, this fires the seekbar listener: with 200 points,
            // progress 1 gives index 2, the marker goes to the third point and the status becomes
            // PAUSE.
            seekbar.progress = 1
            seekbar2.progress = 1
        })

        viewModel.liveDetailData.observe(this, Observer {
            loadingLayout.showContent()
            detailData = it
            // The share button appears only when the detail carries a non-zero record id.
            if (it.info?.recordId != 0) {
                txtCreate.visibility = View.VISIBLE
            }
            headImage = detailData?.headImage.toString()
            initData(it)
            insertData(it.numList)
            topWrap.visibility = View.VISIBLE
        })

        // The event value is an uploaded image address; the share page gets it URI-encoded as
        // trackImg so its own '?' and '&' do not break the query string.
        LiveEventBus.get().with("accessUrl").observe(this, Observer {
            loading.stopLoadingAnim()
            val paramSb = StringBuilder()
            paramSb.append("http://www.trajectory-share.example/trajectory/newIndex.html")
            paramSb.append("?")
            paramSb.append("accountId=")
            paramSb.append(SnowApp.instance.mDataRepository.user?.accountId)
            paramSb.append("&")
            paramSb.append("snowImg=")
            paramSb.append(SITEIMG)
            paramSb.append("&")
            // Type 2 trajectories are addressed by date, all others by record id, with
            // TRAJECTORYID used as the value in both cases.
            paramSb.append(if (TRAJECTORYTYPE == 2) "date=" else "recordId=")
            paramSb.append(TRAJECTORYID)
            paramSb.append("&")
            // The count parameter is left out for the default request (-1) and included for -2
            // (all) or a chosen run number.
            if (viewModel.mCount != -1) {
                paramSb.append("count=")
                paramSb.append(viewModel.mCount)
                paramSb.append("&")
            }
            paramSb.append("isShare=0")
            paramSb.append("&")
            paramSb.append("trackImg=")
            paramSb.append(Uri.encode("$it"))
            paramSb.append("&")
            paramSb.append("type=")
            paramSb.append(TRAJECTORYTYPE)
            Web2Activity.start(
                this,
                paramSb.toString(),
                "轨迹分享",
                detailData,
                viewModel.mCount,
                "$it"
            )
        })
    }

    @SuppressLint("InflateParams")
    private fun insertData(info: List<TrajectoryDetailNewResult.SnowInfo>) {
        llTrajectory.removeAllViews()
        info.forEachIndexed { i, data ->
            val itemView = LayoutInflater.from(this)
                .inflate(R.layout.item_trajectory_single, null)
            if (TRAJECTORYTYPE == 2) {
                // For type 2 with the default count, runs are renumbered by position (1, 2, 3 …),
                // overwriting the num held in the data objects; otherwise the num from the
                // response is shown as is.
                if (viewModel.mCount == -1) {
                    data.num = i + 1
                }
            }
            itemView.findViewById<TextView>(R.id.txtNum).text =
                "第${data.num}趟"
            itemView.findViewById<TextView>(R.id.txtTime).text =
                toTimeHMS(this, data.starttime)
            val txtTimeLong = itemView.findViewById<TextView>(R.id.txtTimeLong)
            txtTimeLong.text =
                "滑行时间：${toRunSecondsTime(this, data.skiddingtime.toInt())}"
            val txtDistance = itemView.findViewById<TextView>(R.id.txtDistance)
            txtDistance.text =
                "滑行距离：${String.format("%.2f",data.recorddistance)}m"
            val txtSpeed = itemView.findViewById<TextView>(R.id.txtSpeed)
            txtSpeed.text = "最大速度：${String.format("%.2f",data.speedmax)}km/h"
            llTrajectory.addView(itemView)
        }
    }

    /**
     * Collects speed and altitude series plus their ranges in one pass; the chart gets the raw
     * minimum as the lower bound and the maximum plus 20% as the upper bound.
     */
    private fun initChart() {
        val speedData = arrayListOf<Double>()
        val heightData = arrayListOf<Int>()
        var dspeedMax = 0.0
        var dspeedMin = 0.0
        var dheightMax = 0
        var dheightMin = 0
        // The first point sets both bounds.
        allData.forEach { point ->
            if (speedData.isEmpty()) {
                dspeedMax = point.speed
                dspeedMin = point.speed
            } else if (dspeedMax < point.speed) {
                dspeedMax = point.speed
            } else if (dspeedMin > point.speed) {
                dspeedMin = point.speed
            }
            speedData.add(point.speed)
            if (heightData.isEmpty()) {
                dheightMax = point.altitude
                dheightMin = point.altitude
            } else if (dheightMax < point.altitude) {
                dheightMax = point.altitude
            } else if (dheightMin > point.altitude) {
                dheightMin = point.altitude
            }
            heightData.add(point.altitude)
        }
        // The per-point state values go to the chart alongside the series, in the same order as
        // allData.
        val oriData = arrayListOf<Int>()
        allData.forEach {
            oriData.add(it.state)
        }
        chartWidget.setOriData(oriData)
        // For example, a highest altitude of 2000 m gives an upper bound of (2000 + 400.0).toInt()
        // = 2400.
        chartWidget.setHightLevelData(dheightMin, (dheightMax + dheightMax * 0.2).toInt())
        chartWidget.setSpeedLevelData(dspeedMin, dspeedMax + (dspeedMax * 0.2))
        chartWidget.setData(
            speedData,
            heightData
        )
    }


    /**
     * 绘制轨迹线
     */
    private fun drawLines() {
        // Clearing the map also removes the tile overlay, so it is added again before the new
        // polyline.
        aMap?.clear()
        useOMCMap()
        val mpathSmoonthTool =
            PathSmoothTool()
        // The smoothing strength comes from the intensity field (2); the smoothed list, not
        // coords, is both drawn and used for the camera bounds.
        mpathSmoonthTool.intensity = intensity
        val pathoptimizeList: List<LatLng> =
            mpathSmoonthTool.pathOptimize(coords)
        // zIndex 10 keeps the track above the tile overlay, which sits at -9999.
        aMap?.addPolyline(
            PolylineOptions().addAll(pathoptimizeList).width(10f).zIndex(10f).color(
                Color.argb(
                    255, 46, 251, 254
                )
            )
        )
        // The camera is fitted to the track only when there is at least one point, with 280 px
        // padding on each side.
        if (pathoptimizeList.isNotEmpty()) {
            val builder = LatLngBounds.builder()
            //循环添加每一个点
            for (point in pathoptimizeList) {
                builder.include(point)
            }
            //移动位置
            val bounds = builder.build()
            aMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 280))
        }
        createData()
    }


    private fun createData() {
    }

    /**
     * Fills the header: site name, avatar preload and the nine figure slots from Data.info.
     */
    private fun initData(it: TrajectoryDetailNewResult.Data?) {
        val sb = StringBuilder()
        // siteName entries are joined with no separator; an empty or null result falls back to the
        // placeholder name.
        it?.siteName?.forEach { name ->
            sb.append(name)
        }
        txtName.text = if (sb.isEmpty()) "未知雪场" else sb.toString()
        it?.info?.let { obj ->
            if (avatarBitmap == null) {
                GlideApp.with(this).load(headImage)
                    .override(dpToPx(this, 20), dpToPx(this, 20))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .apply(
                        RequestOptions().transforms(
                            CenterCrop(),
                            RoundedCorners(
                                dpToPx(
                                    this,
                                    10
                                )
                            )
                        )
                    )
                    .into(object :
                        SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            avatarBitmap = resource.toBitmap()
                        }
                    })
            }
            setTextFont(this, txtValue5, String.format("%.2f", obj.recordDistance))
            // spare2, when not blank, must parse as a number; it replaces recordDistance in this
            // slot.
            setTextFont(this, txtValue4, String.format("%.2f",
                if (obj.spare2.isNullOrBlank()) obj.recordDistance else obj.spare2!!.toDouble()))
            setTextFont(this, txtValue6, "--")
            setTextFont(this, txtValue9, "${obj.siteDrop.toInt()}")
            setTextFont(this, txtValue7, "${obj.avgSlope?.toDouble()!!.toInt()}")
            setTextFont(this, txtValue3, "--")
            setTextFont(this, txtValue2, "${obj.cableCarCount}")
            setTextFont(this, txtValue8, "${obj.altitude.toInt()}")
            setTextFont(this, txtValue1, "${obj.speedMax.toInt()}")
            // Only the first detail sets xCount, so reloading a single run does not shrink the run
            // choices in the popup.
            if (xCount == 0) {
                xCount = obj.cableCarCount
            }
            txtTimeTop.text = toTimeYMD(txtTimeTop, obj.startTime)
            // This overwrites the "--" placeholder put into txtValue6 above.
            setTextFont(this, txtValue6, toRunTime(this, obj.skiddingTime.toInt()))
        }
    }

    /**
     * Builds and shows a popup listing run numbers; a pick shows the label, starts the loading
     * animation and reloads detail, and the new path then arrives through livePathData.
     */
    private fun createCountPop(list: MutableList<Int>) {
        val inflate =
            LayoutInflater.from(this).inflate(R.layout.pop_time_long, null)
        val txtTitleNew = inflate.findViewById<TextView>(R.id.txtTitle)
        txtTitleNew.text = "请选择趟数"
        val rvItem = inflate.findViewById<RecyclerView>(R.id.rvItem)
        rvItem.layoutManager = LinearLayoutManager(this)
        rvItem.adapter = GroupItemAdatper2(
            list,
            object : GroupItemAdapter.IClickListener {
                override fun click(param: Any) {
                    // 0 is the "all runs" entry and is sent to the view model as -2; every other
                    // value is sent as the run number.
                    if (param == 0) {
                        txtCurrentCount.text = "全部"
                        loading.startLoadingAnim()
                        viewModel.getDetail(
                            TRAJECTORYID,
                            TRAJECTORYTYPE,
                            -2
                        )
                    } else {
                        txtCurrentCount.text = "第${param}趟"
                        loading.startLoadingAnim()
                        viewModel.getDetail(
                            TRAJECTORYID,
                            TRAJECTORYTYPE,
                            param as Int
                        )
                    }
                    mCountPop?.dismiss()

                }
            })
        mCountPop = EasyPopup.create()
            .setContentView(inflate)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setHeight(dpToPx(this, if (list.size > 5) 334 else (list.size * 52 + 74)))
            .setOnRealWHAlreadyListener(object : BasePopup.OnRealWHAlreadyListener {
                override fun onRealWHAlready(
                    basePopup: BasePopup<*>?,
                    x: Int,
                    y: Int,
                    width: Int,
                    height: Int
                ) {
                    // Covers API 12 to 18; the sticky immersive flag exists only from API 19, so
                    // older devices get plain fullscreen.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < 19) {
                        basePopup!!.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                    } else {
                        basePopup!!.popupWindow.contentView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                    }
                }
            })
            .apply()
        mCountPop?.showAtAnchorView(root, 0, 0, 0, 0)
    }

    /**
     * The MapView receives the activity lifecycle calls so it can resume, pause, save and release
     * its rendering together with the screen.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    /**
     * Adds a 256-px URL tile layer under the track; x, y and zoom are filled into the template for
     * each tile.
     */
    private fun useOMCMap() {
        val url = "http://mt0.google.cn/vt/lyrs=y&hl=zh-CN&gl=cn&x=%d&y=%d&z=%d&scale=2"
        val tileOverlayOptions = TileOverlayOptions()
            .tileProvider(object : UrlTileProvider(256, 256) {
                override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
                    // A failure to build the URL is only logged and returns null, so that tile is
                    // not requested.
                    try {
                        return URL(String.format(url, x, y, zoom))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    return null
                }
            }) // 是否启用离线地图功能
            .diskCacheEnabled(false) // 设置离线地图路径
            .diskCacheDir("/storage/emulated/0/amap/OMCcache") // 设置离线地图大小
            .diskCacheSize(1024000) // 设置是否启用在内存上缓存地图和数据
            .memoryCacheEnabled(true) // 在内存上设置离线地图大小
            .memCacheSize(102400).zIndex(-9999.0f)
        aMap?.addTileOverlay(tileOverlayOptions)
    }

    private fun initCenter() {
        val mapStatus: CameraPosition? = aMap?.cameraPosition
        aMap?.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    mapStatus?.target,
                    mapStatus?.zoom!!,
                    mapStatus.tilt,
                    180f
                )
            )
        )
    }

    //播放时的tips
    private fun makeMarker(
        point: TrajectoryDetailNewResult.SnowPoint,
        showInfo: Boolean = false
    ) {
        // A new adapter is set on each call so the info window always shows the point just passed
        // in.
        val adapter = InfoWin2Adapter(point)
        aMap?.setInfoWindowAdapter(adapter)
        // 播放标记
        if (null == marker) {
            val markerOption = MarkerOptions()
            markerOption.position(
                LatLng(
                    point.latitude,
                    point.longitude
                )
            )
            markerOption.anchor(0.5f, 0.5f)
            markerOption.draggable(false)
            // State 0 points use the round avatar; any other state uses the ic_lanche icon.
            if (point.state == 0) {
                if (avatarBitmap == null) {
                    GlideApp.with(this).load(headImage).override(
                        dpToPx(this, 20),
                        dpToPx(this, 20)
                    )
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .apply(
                            RequestOptions().transforms(
                                CenterCrop(),
                                RoundedCorners(
                                    dpToPx(
                                        this,
                                        10
                                    )
                                )
                            )
                        )
                        .into(object :
                            SimpleTarget<Drawable>() {
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                // The bitmap arrives after the marker exists, so the marker's icon
                                // is updated directly, but only if it still holds this same point.
                                avatarBitmap = resource.toBitmap()
                                markerOption.icon(
                                    BitmapDescriptorFactory
                                        .fromBitmap(avatarBitmap)
                                )
                                if (marker?.`object` === point) {
                                    marker?.setIcon(BitmapDescriptorFactory.fromBitmap(avatarBitmap))
                                }
                            }
                        })
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(avatarBitmap))
                }
            } else {
                markerOption.icon(
                    BitmapDescriptorFactory
                        .fromBitmap(
                            BitmapFactory.decodeResource(
                                resources, R.mipmap.ic_lanche
                            )
                        )
                )
            }
            marker = aMap?.addMarker(markerOption)
            // The point is stored on the marker so later calls can compare states and the async
            // avatar callback can check identity.
            marker?.`object` = point
            marker?.period = 1
            if (showInfo) {
                marker?.showInfoWindow()
            }
        } else {
            marker?.position = LatLng(
                point.latitude,
                point.longitude
            )
            // When the state changes the marker is dropped instead of re-iconed; the next call
            // recreates it with the right icon. With states 0, 0, 1, 1 the third call removes it
            // and the fourth draws the ic_lanche marker.
            if ((marker?.`object` as TrajectoryDetailNewResult.SnowPoint).state != point.state) {
                marker?.remove()
                marker = null
            }
            if (showInfo) {
                marker?.showInfoWindow()
            }
        }
    }

    /**
     * Playback states for mMarkerStatus: 0 start, 1 moving, 2 paused, 3 finished.
     */
    private var START_STATUS = 0
    private val MOVE_STATUS = 1
    private val PAUSE_STATUS = 2
    private val FINISH_STATUS = 3
    private var mMarkerStatus = START_STATUS
    /**
     * Next point to draw; shared by the playback loop, the seekbar and the control buttons.
     */
    private var currentIndex = 0
    var marker: Marker? = null
    /**
     * Read by startRun on each tick; true ends the posted chain.
     */
    private var stop = false
    private var intensity = 2
    private var aMap: AMap? = null
    /**
     * Points of the loaded path; coords holds their positions in the same order and length.
     */
    val allData = arrayListOf<TrajectoryDetailNewResult.SnowPoint>()
    val coords: ArrayList<LatLng> = ArrayList()
    var avatarBitmap: Bitmap? = null
    private var headImage = ""
    var detailData: TrajectoryDetailNewResult.Data? = null
    /**
     * Number of runs offered in the count popup, taken from cableCarCount of the first detail.
     */
    var xCount = 0

    /**
     * Does nothing until the detail has arrived, and in that case the loading animation started by
     * the share button keeps running.
     */
    fun screenShots() {
        if (detailData != null) {
            aMap?.let {
                it.getMapScreenShot(object : AMap.OnMapScreenShotListener {
                    override fun onMapScreenShot(p0: Bitmap?) {
                        SnowApp.mapBitmap = p0
                    }

                    // Keeps the middle half of the screenshot scaled to screen width: with width
                    // 1080 equal to the screen and height 1920, realH is 1920 and rows 480 to 1440
                    // are kept.
                    override fun onMapScreenShot(bitmap: Bitmap, p1: Int) {
                        SnowApp.mapBitmap = bitmap
                        try {
                            val heightB = bitmap.height
                            val widthB = bitmap.width
                            val realH =
                                screenWidth(this@TrajectoryDetailNew2Activity) / widthB * heightB
                            val realBit = Bitmap.createBitmap(
                                bitmap, 0, realH / 4,
                                screenWidth(this@TrajectoryDetailNew2Activity),
                                realH / 2
                            )
                            // The upload name carries the current time in milliseconds, so each
                            // share writes a new object.
                            CosUtils.cosUpload(
                                this@TrajectoryDetailNew2Activity,
                                ScreenShotsUtils.screenshots(realBit),
                                "brivatec-h5/${String.format("img_%d.jpg", System.currentTimeMillis())}"
                            )
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                            // Only a missing screenshot file is caught here; it stops the
                            // animation that the share button started.
                            loading.stopLoadingAnim()
                        }
                    }
                })
            }

        }
    }

}
