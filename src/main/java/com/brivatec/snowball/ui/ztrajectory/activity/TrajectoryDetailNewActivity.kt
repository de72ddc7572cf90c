/*
 * Shows one recorded ski trajectory on an AMap map, with playback, a speed and altitude chart and
 * per-run statistics. TrajectoryDetailNewViewModel feeds it through two LiveData streams. The
 * detail stream fills the summary fields, the run list and redList. The path stream refills
 * allData and coords, then redraws the polylines and the chart. Playback is a self-rescheduling
 * startRun loop gated by the stop flag and mMarkerStatus, and the two seek bars pause it, move the
 * one shared marker and keep each other in step. The share button uploads a cropped map
 * screenshot, and an "accessUrl" bus event then opens a web page built from the event's value.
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
import androidx.lifecycle.ViewModelProviders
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.engine.DiskCacheStrategy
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
import com.brivatec.snowball.extension.toRunMsTime
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.extension.toTimeHMS
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.net.data.TrajectoryDetailResult.Data
import com.brivatec.snowball.net.data.TrajectoryDetailResult.LLPoint
import com.brivatec.snowball.net.data.TrajectoryDetailResult.RecordInfo
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.zgroup.adapter.GroupItemAdapter
import com.brivatec.snowball.ui.zgroup.adapter.GroupItemAdatper2
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryDetailParentActivity.Companion.SITEIMG
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryDetailParentActivity.Companion.TRAJECTORYID
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryDetailParentActivity.Companion.TRAJECTORYTYPE
import com.brivatec.snowball.ui.ztrajectory.viewmodel.TrajectoryDetailNewViewModel
import com.brivatec.snowball.ui.ztrajectory.widget.InfoWinAdapter
import com.brivatec.snowball.ui.ztrajectory.widget.ScreenShotsUtils
import com.brivatec.snowball.utils.CosUtils
import com.brivatec.snowball.utils.PathSmoothTool
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.activity_trajectory_detail_new_2.*

import java.io.FileNotFoundException
import java.net.URL

/**
 * Screen state lives in plain fields shared by the listeners, the LiveData observers and the
 * playback loop, all running on the main thread.
 */
class TrajectoryDetailNewActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any observer or listener can touch it.
     */
    private lateinit var viewModel: TrajectoryDetailNewViewModel
    /**
     * Null only if mapView.map returns null, so every map call goes through a safe call.
     */
    private var aMap: AMap? = null
    /**
     * Index into allData and coords of the next point the playback loop draws; the seek bar also
     * sets it.
     */
    private var currentIndex = 0
    /**
     * When true, the next startRun call returns without drawing or rescheduling, which ends the
     * loop.
     */
    private var stop = false

    /**
     * START_STATUS, MOVE_STATUS, PAUSE_STATUS and FINISH_STATUS form the playback state that
     * decides what a tap on ivControl does.
     */
    private var START_STATUS = 0
    /**
     * Smoothing strength passed to PathSmoothTool for both the main path and the red segments.
     */
    private var intensity: Int = 2
    private val MOVE_STATUS = 1
    private val PAUSE_STATUS = 2
    private val FINISH_STATUS = 3
    private var mMarkerStatus = START_STATUS
    /**
     * Number of runs offered in the run picker; initData sets it from the first detail that
     * carries cableCarCount, and it stays 0 (picker disabled) otherwise.
     */
    var xCount = 0

    /**
     * allData and coords are parallel lists, with coords[i] holding the LatLng of allData[i], so
     * one index serves both.
     */
    val allData = arrayListOf<LLPoint>()
    val coords = ArrayList<LatLng>()
    private var mCountPop: EasyPopup? = null

    override fun getLayoutId(): Int = R.layout.activity_trajectory_detail_new_2

    override fun initLoading(): View? = null

    /**
     * mapView.onCreate must run before mapView.map is read, or the map object is not ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(TrajectoryDetailNewViewModel::class.java)
        loadingLayout.showLoading()
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
        aMap?.uiSettings?.isScaleControlsEnabled = true
        aMap?.uiSettings?.isZoomGesturesEnabled = true
        aMap?.uiSettings?.isRotateGesturesEnabled = true
        aMap?.setTrafficEnabled(false)
        aMap?.uiSettings?.isZoomControlsEnabled = false
        aMap?.mapType = AMap.MAP_TYPE_NORMAL
        initListener()
        initBus()
        // -1 as the count requests every run; the run picker maps its "all" entry (0) back to -1.
        viewModel.getDetail(TRAJECTORYID, -1, TRAJECTORYTYPE)
    }

    private fun initListener() {
        // The spinner started here is stopped either by the "accessUrl" observer or by the
        // FileNotFoundException handler in screenShots.
        txtCreate.setOnClickListener {
            loading.startLoadingAnim()
            screenShots()
        }
        ivBack.setOnClickListener {
            finish()
        }
        // This lower seek bar moves the chart cursor and updates the speed, altitude and time
        // labels, then mirrors its progress onto the upper seek bar.
        seekbar2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (allData.size <= 0) return
                // chartWidget maps the 0..1 fraction to a data index; it is bounds-checked before
                // use.
                val idx = chartWidget.setProgress(progress.toDouble() / 100)
                if (idx < allData.size) {
                    txtValueLeft.text = "${String.format("%.2f", allData[idx].speed_max)}km/h"
                    txtValueRight.text = "${allData[idx].altitude?.toInt()}m"
                    txtHms.text = toTimeHMS(this@TrajectoryDetailNewActivity, allData.get(idx).times!!)
                }

                // Each bar copies its progress to the other only when the two differ, so the
                // mutual updates stop after one round instead of looping.
                if (progress != seekbar.progress) {
                    seekbar.setProgress(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Dragging the upper seek bar always pauses playback and jumps the marker to the matching
        // point with its info window shown.
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (allData.size <= 0) return
                stop = true
                mMarkerStatus = PAUSE_STATUS
                ivControl.setImageResource(R.mipmap.ic_trajectory_start)

                // Progress is a percentage of the point list: with 200 points, progress 50 gives
                // index 100, while progress 100 gives 200, which the next line rejects.
                val index = (allData.size * (progress.toDouble() / 100)).toInt()
                if (index >= allData.size) return
                currentIndex = index
                val latLng = allData[index]
                // slope is forced non-null here, so a point without slope throws.
                makeMarker(latLng, allData[currentIndex].slope!!.toInt(), true)

                if (seekbar2.progress != progress) {
                    seekbar2.setProgress(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // The picker lists runs 1..xCount followed by 0, which stands for all runs; with xCount 3
        // it shows 1, 2, 3, 0.
        llNums.setOnClickListener {
            if (detailData == null || xCount == 0) return@setOnClickListener
            val countList = arrayListOf<Int>()
            for (i in 1..xCount) {
                countList.add(i)
            }
            countList.add(0)
            createCountPop(countList)
        }
        // START and FINISH restart from index 0, MOVE pauses by raising stop, and PAUSE resumes
        // from the current index; the restart button becomes visible once playback has been
        // started or paused.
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
            // While MOVE, a loop is already scheduled and simply continues from the reset index;
            // calling startRun again would run a second loop in parallel.
            if (mMarkerStatus != MOVE_STATUS) startRun()
            mMarkerStatus = MOVE_STATUS
            ivControl.setImageResource(R.mipmap.ic_trajectory_pause)
        }

    }

    // 轨迹回放：逐点移动标记，每次间隔 5ms
    private fun startRun() {
        // The loop ends at the last index and returns to START_STATUS, so the next ivControl tap
        // starts over from the beginning.
        if (coords.size <= 0) return
        if (currentIndex == coords.size - 1) {
            ivControl.setImageResource(R.mipmap.ic_trajectory_start)
            mMarkerStatus = START_STATUS
            return
        }
        // This check comes after the end-of-track check, so a paused loop keeps its PAUSE state
        // instead of being reset.
        if (stop) return

        makeMarker(allData[currentIndex], allData[currentIndex].slope!!.toInt())
        currentIndex++
        ivControl.postDelayed({
            // The delayed call can fire after the screen closes, and this check keeps it from
            // touching destroyed views.
            if (!isDestroyed) {
                startRun()
            }
        }, 5)
    }

    /**
     * The single playback marker; it is created lazily by makeMarker and dropped whenever a new
     * path arrives or the point's c value changes.
     */
    var marker: Marker? = null
    /**
     * Rounded avatar, loaded once by Glide and reused as the marker icon for points whose c is 0.
     */
    var avatarBitmap: Bitmap? = null
    private var headImage = ""
    /**
     * Point lists drawn in red over the main path by drawRedLines, filled from the detail's
     * speedList.
     */
    private val redList = arrayListOf<List<LLPoint>>()
    var detailData: Data? = null
    /**
     * Wires the two ViewModel streams and the share-URL bus event; each stream can fire again
     * whenever the run picker requests new data.
     */
    private fun initBus() {
        // A new path fully resets playback and the marker before the lists are rebuilt, so the
        // loop and the marker never see the old points.
        viewModel.livePathData.observe(this, Observer {
            stop = true
            mMarkerStatus = START_STATUS
            ivControl.setImageResource(R.mipmap.ic_trajectory_start)
            currentIndex = 0
            marker?.remove()
            marker = null
            allData.clear()
            allData.addAll(it)
            loading.stopLoadingAnim()
            coords.clear()
            for (data in allData) {
                coords.add(LatLng(data.latitude!!, data.longitude!!))
            }
            drawLines()
            initChart()
            if (allData.size > 0) {
                txtValueLeft.text = "${String.format("%.2f", allData[0].speed_max)}km/h"
                txtValueRight.text = "${allData[0].altitude?.toInt()}m"
                txtHms.text = toTimeHMS(this@TrajectoryDetailNewActivity, allData[0].times!!)
            }
            // Moving both bars to 1 runs their listeners whenever the value changes, which places
            // the paused marker near the start and moves the chart cursor.
            seekbar.progress=1
            seekbar2.progress=1
        })
        viewModel.liveDetailData.observe(this, Observer {
            loadingLayout.showContent()
            detailData = it
            // The share button stays hidden when recordId is 0, though a null recordSheet also
            // counts as different from 0 here.
            if (detailData?.recordSheet?.recordId != 0) {
                txtCreate.visibility = View.VISIBLE
            }
            headImage = detailData?.recordSheet?.headImage.toString()
            initData(it)
            insertData(it.info)
            topWrap.visibility = View.VISIBLE
        })
        // Builds the share page query from the account id, SITEIMG, the trajectory id and the
        // event value, which is URI-encoded as trackImg.
        LiveEventBus.get().with("accessUrl").observe(this, Observer {
            loading.stopLoadingAnim()
            val paramSb = StringBuilder().apply {
                append("http://www.examplegroup.example/trajectory/index.html")
                append("?")
                append("accountId=")
                append(SnowApp.instance.mDataRepository.user?.accountId)
                append("&")
                append("snowImg=")
                append(SITEIMG)
                append("&")
                // TRAJECTORYTYPE 1 sends the id as a date parameter; any other type sends it as a
                // record id.
                append(if (TRAJECTORYTYPE == 1) "date=" else "recordId=")
                append(TRAJECTORYID)
                append("&")
                // The count parameter appears only when a single run is selected, since -1 means
                // all runs.
                if (viewModel.mCount != -1) {
                    append("count=")
                    append(viewModel.mCount)
                    append("&")
                }
                append("isShare=0")
                append("&")
                append("trackImg=")
                append(Uri.encode(it.toString()))
            }

            WebActivity.start(this, paramSb.toString(), "轨迹分享", detailData, viewModel.mCount, it.toString())
        })
    }

    /**
     * Rebuilds the per-run list from scratch on each detail update, inflating one row per
     * RecordInfo with its number, start time, distance, top speed and duration.
     */
    private fun insertData(info: List<RecordInfo>) {
        llTrajectory.removeAllViews()
        info.forEach { data ->
            val inflate = LayoutInflater.from(this).inflate(R.layout.item_trajectory_single, null)
            inflate.findViewById<TextView>(R.id.txtNum).text = "第${data.mNum}趟"
            inflate.findViewById<TextView>(R.id.txtTime).text = toTimeHMS(this, data.startTime.toLong())
            inflate.findViewById<TextView>(R.id.txtDistance).text = "滑行距离：${String.format("%.2f", data.distance.toDouble())}m"
            inflate.findViewById<TextView>(R.id.txtSpeed).text = "最大速度：${String.format("%.2f", data.speedMax.toDouble())}km/h"
            inflate.findViewById<TextView>(R.id.txtTimeLong).text = "滑行时间：${toRunMsTime(this, data.timeMS.toInt())}"
            llTrajectory.addView(inflate)
        }
    }

    /**
     * Collects speed and altitude series plus their ranges for chartWidget; speed_max and altitude
     * are forced non-null for every point.
     */
    private fun initChart() {
        var speerminChart = 0.0
        var speermaxChart = 0.0
        var heightminChart = 0
        var heightmaxChart = 0
        val speedWidget = ArrayList<Double>()
        val heightWidget = ArrayList<Int>()
        allData.forEach { llPoint ->
            val speed = llPoint.speed_max

            // The first value seeds both bounds.
            if (speedWidget.isEmpty()) {
                speermaxChart = speed!!
                speerminChart = speed
            } else {
                if (speermaxChart < speed!!)
                    speermaxChart = speed
                else if (speerminChart > speed)
                    speerminChart = speed
            }
            speedWidget.add(speed!!)

            val altitude = llPoint.altitude
            if (heightWidget.isEmpty()) {
                heightmaxChart = altitude!!.toInt()
                heightminChart = altitude.toInt()
            } else {
                if (heightmaxChart < altitude!!.toInt())
                    heightmaxChart = altitude.toInt()
                else if (heightminChart > altitude.toInt())
                    heightminChart = altitude.toInt()

            }
            heightWidget.add(altitude!!.toInt())
        }

        // Points with a null c are skipped, so ori can be shorter than the speed and altitude
        // series.
        val ori = arrayListOf<Int>()
        allData.forEach {
            ori.add(it.c ?: return@forEach)
        }
        chartWidget.setOriData(ori)
        // Only the upper bounds get 20% headroom: a top altitude of 1500 m gives a scale of 1800,
        // and a top speed of 50 km/h gives 60.0, while the minimums are left as found.
        chartWidget.setHightLevelData(heightminChart, (heightmaxChart + heightmaxChart * 0.2).toInt())
        chartWidget.setSpeedLevelData(speerminChart, speermaxChart + (speermaxChart * 0.2))
        chartWidget.setData(speedWidget, heightWidget)

    }

    private fun drawLines() {
        // Clearing the map removes every overlay and marker, so the tile layer is added again
        // right after and the red segments are redrawn at the end.
        aMap?.clear()
        useOMCMap()
        val mpathSmoonthTool = PathSmoothTool()
        mpathSmoonthTool.intensity = intensity
        // The cyan main path is drawn from the smoothed points rather than the raw coords.
        val pathoptimizeList = mpathSmoonthTool.pathOptimize(coords)
        aMap?.addPolyline(
                PolylineOptions().addAll(pathoptimizeList).width(10f).zIndex(10f)
                        .color(Color.argb(255, 46, 251, 254))
        )
        if (pathoptimizeList.isNotEmpty()) {
            val builder = LatLngBounds.builder()
            for (p in pathoptimizeList) {
                builder.include(p)
            }
            val bounds = builder.build()
            // The camera fits the smoothed path with 280 pixels of padding; an empty path leaves
            // the camera where it is.
            aMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 280))
        }

        // Red segments come from redList as it stands at this point, which the detail observer
        // fills.
        drawRedLines()
    }

    /**
     * Fills the summary fields from recordSheet; a null detail or sheet leaves them unchanged.
     */
    private fun initData(it: Data?) {
        it?.recordSheet?.let { sheet ->
            txtName.text = sheet.siteName
            // Loads the avatar only when none is cached; makeMarker loads it too if no marker icon
            // is ready yet.
            if (avatarBitmap == null) {
                GlideApp.with(this)
                        .load(headImage)
                        .override(dpToPx(this, 20), dpToPx(this, 20))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .apply(RequestOptions().
                        transforms(CenterCrop(), RoundedCorners(dpToPx(this, 10))))
                        .into(object : SimpleTarget<Drawable>() {

                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                avatarBitmap = resource.toBitmap()
                            }

                        })
            }

            setTextFont(this, txtValue5, "${String.format("%.2f", sheet.recordDistance)}")
            // spare2 is shown when present, otherwise the record distance is repeated.
            setTextFont(this, txtValue4, "${String.format("%.2f", sheet.spare2 ?: sheet.recordDistance)}")
            setTextFont(this, txtValue6, "--")
            setTextFont(this, txtValue9, "${sheet.siteDrop?.toInt()}")
            sheet.avgSlope?.let {
                setTextFont(this, txtValue7, "${it.toDouble().toInt()}")
            }
            setTextFont(this, txtValue3, "--")
            setTextFont(this, txtValue2, "${sheet.cableCarCount}")
            setTextFont(this, txtValue8, "${sheet.altitude?.toInt()}")
            setTextFont(this, txtValue1, "${sheet.speedMax?.toInt()}")
            // Only the first non-zero count is kept, so loading a single run later does not shrink
            // the run picker.
            if (xCount == 0) {
                xCount = sheet.cableCarCount ?: 0
            }
            txtTimeTop.text = toTimeYMD(txtTimeTop, sheet.startTime ?: 0)
            // txtValue6 first gets "--" and is then replaced by the formatted time length, which
            // is forced non-null.
            setTextFont(this, txtValue6, "${toRunTime(this, sheet.timeLength!!.toInt())}")
        }
        // A detail without speedList keeps the previous red segments.
        it?.speedList?.let {
            redList.clear()
            redList.addAll(it)
        }
    }

    /**
     * Shows the run picker in a dimmed popup; choosing an entry shows the spinner, requests data
     * for that run (0 becomes -1 for all) and closes the popup.
     */
    @SuppressLint("SetTextI18n")
    private fun createCountPop(countList: MutableList<Int>) {
        val contentView = LayoutInflater.from(this).inflate(R.layout.pop_time_long, null)
        contentView.findViewById<TextView>(R.id.txtTitle).text = "请选择趟数"
        val rvItem = contentView.findViewById<RecyclerView>(R.id.rvItem)
        rvItem.layoutManager = LinearLayoutManager(this)
        rvItem.adapter = GroupItemAdatper2(
                countList,
                object : GroupItemAdapter.IClickListener {
                    override fun click(param: Any) {
                        if (param == 0) {
                            txtCurrentCount.text = "全部"
                            loading.startLoadingAnim()
                            viewModel.getDetail(TRAJECTORYID, -1, TRAJECTORYTYPE)
                        } else {
                            txtCurrentCount.text = "第${param}趟"
                            loading.startLoadingAnim()
                            viewModel.getDetail(TRAJECTORYID, param as Int, TRAJECTORYTYPE)
                        }
                        mCountPop?.dismiss()

                    }
                })

        mCountPop = EasyPopup.create()
                .setContentView(contentView)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setHeight(dpToPx(this, if (countList.size > 5) 334 else countList.size * 52 + 74))
                .setOnRealWHAlreadyListener { basePopup, _, _, _, _ ->
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                            && Build.VERSION.SDK_INT < 19) {
                        basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                    } else {
                        basePopup.popupWindow.contentView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                    }
                }
                .apply()
        mCountPop?.showAtAnchorView(root, 0, 0, 0, 0)
    }

    /**
     * The AMap MapView needs these lifecycle calls forwarded to keep its rendering and resources
     * in step with the activity.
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
     * 在地图上叠加在线瓦片图层
     */
    private fun useOMCMap() {
        val url = "http://mt0.google.cn/vt/lyrs=y&hl=zh-CN&gl=cn&x=%d&y=%d&z=%d&scale=2";
        val tileOverlayOptions = TileOverlayOptions()
                .tileProvider(object : UrlTileProvider(256, 256) {
                    override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
                        var tileUrl: URL? = null
                        try {
                            tileUrl = URL(String.format(url, x, y, zoom));
                        } catch (e: Exception) {
                            e.printStackTrace();
                        }
                        return tileUrl;
                    }
                })
        // zIndex -9999 keeps the tile layer below the polylines, which are drawn at zIndex 10.
        tileOverlayOptions.diskCacheEnabled(false)
            .diskCacheDir("/storage/emulated/0/amap/OMCcache")
            .diskCacheSize(1024 * 1000)
            .memoryCacheEnabled(true)
            .memCacheSize(100 * 1024)
            .zIndex(-9999f);
        aMap?.addTileOverlay(tileOverlayOptions);
    }

    /**
     * Each speedList entry becomes its own smoothed red polyline, so separate segments are never
     * joined into one line.
     */
    private fun drawRedLines() {
        if (redList.size == 0) return
        for (redData in redList) {
            val spper = ArrayList<LatLng>()
            for (redPoint in redData) {
                spper.add(LatLng(redPoint.latitude!!, redPoint.longitude!!))
            }
            val mpathSmoonthTool = PathSmoothTool()
            mpathSmoonthTool.intensity = intensity
            val pathoptimizeList = mpathSmoonthTool.pathOptimize(spper)
            aMap?.addPolyline(
                    PolylineOptions().addAll(pathoptimizeList).width(10f).zIndex(10f)
                            .color(Color.argb(255, 255, 0, 0))
            )
        }
    }

    /**
     * Turns the camera to a bearing of 180 degrees while keeping its target, zoom and tilt; it
     * returns without moving the camera when aMap is null.
     */
    private fun initCenter() {
        val bearing = 180f
        val oldPos = aMap?.cameraPosition;
        if (aMap != null) {
            aMap!!.animateCamera(
                    CameraUpdateFactory.newCameraPosition(CameraPosition(oldPos?.target, oldPos?.zoom!!, oldPos.tilt, bearing))
            )
        }
    }

    /**
     * Moves the one playback marker to point, creating it when absent; slope is received but not
     * read here.
     */
    private fun makeMarker(point: LLPoint, slope: Int, showInfo: Boolean? = false) {
        val infoWinAdapter = InfoWinAdapter(point)
        // The adapter is rebuilt on every call, so the info window always describes the latest
        // point.
        aMap?.setInfoWindowAdapter(infoWinAdapter)

        if (marker == null) {
            val markerOption = MarkerOptions()
            markerOption.position(LatLng(point.latitude!!, point.longitude!!))
            markerOption.anchor(0.5f, 0.5f)
            markerOption.draggable(false)
            // Points whose c is 0 get the avatar icon and all others the ic_lanche icon; this
            // choice is only made when the marker is created.
            if (point.c == 0) {
                if (avatarBitmap == null) {
                    GlideApp.with(this)
                            .load(headImage)
                            .override(dpToPx(this, 20), dpToPx(this, 20))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .apply(RequestOptions().
                            transforms(CenterCrop(), RoundedCorners(dpToPx(this, 10))))
                            .into(object : SimpleTarget<Drawable>() {
                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                    avatarBitmap = resource.toBitmap()
                                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(avatarBitmap))
                                    // The avatar can arrive after the marker exists, so the icon
                                    // is applied only if the marker still holds a point whose c is
                                    // 0.
                                    if ((marker?.`object` as? LLPoint)?.c == 0) {
                                        marker?.setIcon(BitmapDescriptorFactory.fromBitmap(avatarBitmap))
                                    }
                                }
                            })
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(avatarBitmap))
                }
            } else {
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(resources, R.mipmap.ic_lanche)))
            }
            // The point is stored on the marker so the update branch can compare c values later.
            marker = aMap?.addMarker(markerOption)
            marker?.`object` = point
            marker?.period = 1
            if (showInfo == true) {
                marker?.showInfoWindow()
            }
        } else {
            marker!!.setPosition(LatLng(point.latitude!!, point.longitude!!))
            val tag = marker!!.getObject() as LLPoint
            // When c changes, the marker is removed so the next call rebuilds it with the matching
            // icon; until then nothing is shown.
            if (tag.c != point.c) {
                marker?.remove()
                marker = null
            }
            if (showInfo == true) {
                marker?.showInfoWindow()
            }
        }
    }

    /**
     * Captures the map, keeps the raw bitmap in SnowApp.mapBitmap, crops its middle band,
     * processes it with ScreenShotsUtils and uploads it under a timestamped name.
     */
    fun screenShots() {
        if (detailData == null) return
        aMap?.getMapScreenShot(object : AMap.OnMapScreenShotListener {
            override fun onMapScreenShot(mBitmap: Bitmap, status: Int) {
                SnowApp.mapBitmap = mBitmap
                try {
                    // Integer maths: with a 1080 px screen and a 1080x1920 capture, size is 1 *
                    // 1920 = 1920, so the crop starts at y 480 and is 960 px high.
                    val size = screenWidth(this@TrajectoryDetailNewActivity) / mBitmap.width * mBitmap.height
                    val bitmap1 = Bitmap.createBitmap(mBitmap, 0, (size / 4), screenWidth(this@TrajectoryDetailNewActivity), (size / 2))
                    val screenshots = ScreenShotsUtils.screenshots(bitmap1)
                    CosUtils.cosUpload(this@TrajectoryDetailNewActivity, screenshots, "examplegroup-files/${String.format("img_%d.jpg", System.currentTimeMillis())}")
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    loading.stopLoadingAnim()
                }
            }

            // This overload only stores the bitmap; the spinner and the upload depend on the
            // two-argument callback.
            override fun onMapScreenShot(mBitmap: Bitmap?) {
                SnowApp.mapBitmap = mBitmap
            }
        });
    }
    
}
