/*
 * Runs the live track-recording screen: an AMap map with a tile overlay and compass, live stats
 * and a timer, and controls for pause, SOS, location sharing, nearby people and finishing.
 * Recording runs outside this activity: startTrajectProcess starts it with
 * SnowApp.startLocationService, and while the screen is resumed its results come back as local
 * broadcasts (BroadData JSON, elapsed seconds, satellite count). The "mulProcess" MMKV store holds
 * the shared run state (broad_data, file_name, key_run_pause and more), so a recreated screen can
 * pick up a running session. Sharing and nearby-people replies arrive on LiveEventBus channels and
 * are redrawn through PeopleMapUtil, with the markers currently drawn kept in preMans. Finishing
 * goes through finishEnd, and the ViewModel's liveUpdateData and liveErrorData observers clear the
 * run keys and close the screen.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.TileOverlayOptions
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechSynthesizer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.*
import com.brivatec.snowball.location.data.BroadData
import com.brivatec.snowball.location.data.LonLatData
import com.brivatec.snowball.location.file.FileUtil
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.MessageType
import com.brivatec.snowball.mina.S2CResponseVO
import com.brivatec.snowball.mina.SessionManager
import com.brivatec.snowball.mina.VoiceChoiceData
import com.brivatec.snowball.net.data.SnowLoadResult
import com.brivatec.snowball.net.data.TrajectoryRecordListResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.widget.InvitePagerTransformer
import com.brivatec.snowball.ui.widget.InviteViewPagerAdapter
import com.brivatec.snowball.ui.widget.MyConstraintLayout
import com.brivatec.snowball.ui.ztrajectory.activity.SociaStrangerActivity
import com.brivatec.snowball.ui.ztrajectory.activity.SocialClubFriendActivity
import com.brivatec.snowball.ui.ztrajectory.activity.SocialFriendActivity
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryRecordListActivity
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectorySetActivity
import com.brivatec.snowball.ui.ztrajectory.util.PeopleMapData
import com.brivatec.snowball.ui.ztrajectory.util.PeopleMapUtil
import com.brivatec.snowball.ui.ztrajectory.viewmodel.TrajectoryRunViewModel
import com.brivatec.snowball.utils.PathSmoothTool
import com.brivatec.snowball.utils.music.AudioUtil
import com.brivatec.snowball.utils.voice.VoiceUtil
import com.tencent.mmkv.MMKV
import com.zyyoona7.popup.EasyPopup

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_trajectory_run_new.*

import java.text.DecimalFormat
import java.util.ArrayList
import kotlin.math.abs

class TrajectoryRunNewActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_trajectory_run_new
    }

    override fun initLoading(): View? {
        return null
    }

    /**
     * Null until initMap reads mapView.map, which is why every use goes through a safe call.
     */
    internal var aMap: AMap? = null
    /**
     * Lives across configuration changes, so trajectioning, broadData and mTotalTime survive a
     * rotation even though the views are rebuilt.
     */
    private lateinit var viewModel: TrajectoryRunViewModel
    internal var mCurrentProgress = 2

    /**
     * The screen stays on, and the map is created before anything draws on it. A run is either
     * resumed from the stored broad_data or started fresh, and then the end gesture, compass
     * behaviour, share icons and pause icon are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewModel = ViewModelProviders.of(this).get(TrajectoryRunViewModel::class.java)
        // MapView needs each lifecycle call passed on (onCreate, onResume, onPause,
        // onSaveInstanceState, onDestroy); skipping one leaves the map blank or leaking.
        mapView.onCreate(savedInstanceState)
        initListener()
        initBus()
        initMap()
        // If SnowApp has no Gson instance, neither branch runs: no new run is started and no old
        // one is restored.
        val gson = SnowApp.instance.gson
        if (gson != null) {
            val dataStr = MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).decodeString("broad_data", "")
            // An empty broad_data means no session is in progress, so a new one is started; any
            // stored JSON means a run is already going and the screen only rebuilds its display.
            if (dataStr.isNullOrEmpty()) {
                startTrajectProcess()
            } else {
                // Restoring a run does not call startTrajectProcess, so the location service is
                // not started again and the start prompt is not spoken a second time.
                viewModel.broadData = gson.fromJson(dataStr, BroadData::class.java)
                viewModel.trajectioning = true
                // A missing broadData or a null totalTime restores the timer to 0 seconds.
                viewModel.mTotalTime = viewModel.broadData?.totalTime ?: 0L
                showSnowData()
                txt_over.text = "长按结束"
                // Shows the stored elapsed time right away, before the next receiver_type_4
                // broadcast.
                startTime(viewModel.mTotalTime)
            }
        }
        // The long-press finish handler is attached even when no run was started, for example when
        // gson is null.
        setEnd()

        // In match mode the start and end points are fetched; the liveStartEnd observer in initBus
        // draws them.
        if (SnowApp.instance.MODE_MATCH) {
            viewModel.getStartEndApi()
        }

        // The panel reports its snap state here. In state 0 the compass is hidden and an open
        // share menu is closed. In state 2 the compass is shown, and in any other state it is
        // hidden.
        clContent.endListener = object : MyConstraintLayout.IEndAnimListener {
            override fun onEnd(state: Int) {
                if (state == 0) {
                    ivZhinan.visibility = View.GONE
                    if (llShare.visibility == View.VISIBLE) {
                        closeAnim()
                    }
                } else if (state == 2) {
                    ivZhinan.visibility = View.VISIBLE
                } else {
                    ivZhinan.visibility = View.GONE
                }
            }
        }
        // After 500 ms the listener is fired once with state 0, so the compass starts hidden and
        // the share menu closed, whatever the layout's first state was.
        clContent.postDelayed(object : Runnable {
            override fun run() {
                clContent.endListener?.onEnd(0)
            }

        }, 500L)

        // A stored sharing uuid means location sharing is already active, so the close-share
        // button and member count show in place of the plain share icon.
        if (SnowApp.instance.uuid != null) {
            txtShareClose.visibility = View.VISIBLE
            ivShare.visibility = View.GONE
            ivShareOpen.visibility = View.VISIBLE
        }
        // Only the icon is set from the stored pause flag; initPauseState is not used here because
        // it would broadcast the state again.
        initPauseView(MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).decodeBool("key_run_pause", false))
    }

    /**
     * True only while nearby-people markers are on the map. Member markers from a sharing team
     * leave it false, so tapping them does not open the invite pager.
     */
    internal var isMarkerVisible = false
    /**
     * Sets up the map: traffic off, normal map type, logo bottom-left, no zoom buttons, rotate and
     * tilt gestures on. Then it turns on the location dot, adds the tile overlay and wires the
     * camera and marker listeners.
     */
    private fun initMap() {
        aMap = mapView.map
        aMap?.isTrafficEnabled = false
        aMap?.mapType = AMap.MAP_TYPE_NORMAL
        aMap?.uiSettings?.logoPosition = AMapOptions.LOGO_POSITION_BOTTOM_LEFT
        aMap?.uiSettings?.isZoomControlsEnabled = false
        aMap?.uiSettings?.isRotateGesturesEnabled = true
        aMap?.uiSettings?.isTiltGesturesEnabled = true
        // zoonLevel is still its initial 17 here, so the map opens at zoom 17 and follows the
        // user.
        setMyLocation(zoonLevel, true)
        // The overlay is added after the base map settings, and its very low zIndex keeps it under
        // the lines, polygons and markers drawn later.
        useOMCMap()
        // Plain local object with non-null parameters. The real listener registered below unwraps
        // the nullable CameraPosition and forwards to it.
        val compassListener = object : AMap.OnCameraChangeListener {
            override fun onCameraChange(p0: CameraPosition) {
                // rotate the compass needle against the map bearing
                val bear = 360 - p0.bearing
                // The needle turns from the angle set by the previous call to the new one around
                // its own centre. For example, map bearing 90 gives 360 - 90 = 270.
                val rotateAnimation = RotateAnimation(
                    preBearing, bear,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                rotateAnimation.fillAfter = true
                ivZhinanIn.startAnimation(rotateAnimation)
                // Remembered so the next animation starts where this one ended, with no jump back
                // to 0.
                preBearing = bear
            }

            override fun onCameraChangeFinish(p0: CameraPosition) {
                // Kept only as state; nothing else in this class reads it.
                lastBearing = p0.bearing
            }
        }
        // Tapping the compass sets the bearing to 360, which faces north again.
        ivZhinan.setOnClickListener {
            aMap?.moveCamera(
                CameraUpdateFactory.changeBearing(360f)
            )
        }
        aMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(p0: CameraPosition?) {
                p0?.also { compassListener.onCameraChange(it) }
            }

            override fun onCameraChangeFinish(p0: CameraPosition?) {
                p0?.also {
                    compassListener.onCameraChangeFinish(it)
                    // The zoom the user settles on is kept in zoonLevel and reused by
                    // setMyLocation, the focus button and the share handlers, so they do not reset
                    // the zoom.
                    zoonLevel = it.zoom
                    // Track overlays from snowLoads are drawn only when zoomed in past 17 and
                    // cleared at 17 or below. For example, zoom 17.5 draws them and zoom 17.0
                    // clears them.
                    if (zoonLevel > 17) {
                        PeopleMapUtil.addTrains(aMap, snowLoads)
                    } else {
                        PeopleMapUtil.clearTrains(snowLoads)
                    }
                }
            }

        })
        // Returning true consumes the tap, so AMap's default marker behaviour is skipped for
        // handled markers.
        aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                // Markers are told apart by the object attached to them: PeopleMapData for people
                // and SnowLoadData for track areas.
                marker.`object`?.also {
                    if (it is PeopleMapData) {
                        // A tap on a person opens the invite pager only when nearby people are
                        // shown; a tap on a team member's marker is consumed and does nothing.
                        if (isMarkerVisible) {
                            LiveEventBus.get().with("show_invite_people").postValue(it)
                        }
                        return true
                    } else if (it is SnowLoadResult.SnowLoadData) {
                        // Location mode is switched to locate-only (follow = false) so the camera
                        // does not jump back to the user and hide the polygon just drawn.
                        PeopleMapUtil.addPolygon(aMap,it)
                        setMyLocation(zoonLevel,true,false)
                        return true
                    }
                }
                // Markers with no object, or an object of another type, keep AMap's default tap
                // handling.
                return false
            }
        })
    }

    /**
     * Adds a raster tile layer from a URL template with x, y and z placeholders, using 256 x 256
     * tiles.
     */
    private fun useOMCMap() {
        val url = "http://mt0.google.cn/vt/lyrs=y&hl=zh-CN&gl=cn&x=%d&y=%d&z=%d&scale=2"
        val tileOverlayOptions1 = TileOverlayOptions()
            .tileProvider(TileOverlayUrlProvider(url, 256, 256))
        // Disk caching is turned off even though a cache directory and size are set; only the
        // memory cache is on.
        tileOverlayOptions1
            .diskCacheEnabled(false)
            .diskCacheDir("/storage/emulated/0/amap/OMCcache")
            .diskCacheSize(1024000)
            .memoryCacheEnabled(true)
            .memCacheSize(1024 * 100)
            .zIndex(-9999f)
        aMap?.addTileOverlay(tileOverlayOptions1)
    }

    /**
     * Sets the blue-dot style, turns on location and zooms to level. With follow true the camera
     * tracks the user. With false or null it only locates once, which leaves the user free to pan.
     */
    private fun setMyLocation(
        level: Float,
        showMy: Boolean,
        follow: Boolean? = true
    ) {
        val myLocationStyle = MyLocationStyle()
        // Location dot updates every 1000 ms.
        myLocationStyle.interval(1000)
        myLocationStyle.myLocationType(if (follow == true) MyLocationStyle.LOCATION_TYPE_FOLLOW else MyLocationStyle.LOCATION_TYPE_LOCATE)
        myLocationStyle.strokeWidth(0f)
        // showMy false hides the dot; the share handlers do this when team members are on the map.
        myLocationStyle.showMyLocation(showMy)
        aMap?.setMyLocationStyle(myLocationStyle)
        aMap?.isMyLocationEnabled = true
        aMap?.setOnMyLocationChangeListener(CurrentLocationListener)
        aMap?.apply {
            // Zoom only; the camera is not re-centred here, which is why ivFocus also moves to the
            // current location.
            moveCamera(CameraUpdateFactory.zoomTo(level))
        }
    }

    /**
     * Map resume comes first. Then the stored stats and path are re-read, because broadcasts sent
     * while paused were missed, and both receivers are registered again.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()

        // Broadcasts are only received between onResume and onPause, so this reload fills the gap
        // since the screen was last in front.
        resumeData()
        initFilter()
        val filter = IntentFilter()
        filter.addAction("gpsstate")
        filter.addAction("key_run_return")
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps cannot reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(gpsReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(gpsReceiver, filter)
        // The SOS banner state is fetched again on every resume; the sosStateData observer updates
        // tipSave.
        viewModel.getSosState()

        // Member-list updates from a sharing team are drawn only while this flag is true.
        isNowVisible = true
    }

    /**
     * Replaces broadData with the stored JSON and redraws the path if it parsed. An empty or
     * missing string gives a null broadData, and showSnowData then leaves the old numbers in
     * place.
     */
    private fun resumeData() {
        val gson = SnowApp.instance.gson
        viewModel.broadData = gson?.fromJson(
            MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).decodeString("broad_data", ""),
            BroadData::class.java
        )?.apply {
            drawPathLine()
        }
        showSnowData()
    }

    /**
     * Each unregister matches a register in onResume; unregistering a receiver that was never
     * registered throws, so the two must stay paired.
     */
    override fun onPause() {
        super.onPause()
        mapView.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        unregisterReceiver(gpsReceiver)

        isNowVisible = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    /**
     * People markers are removed while aMap is still usable, before super.onDestroy and
     * mapView.onDestroy.
     */
    override fun onDestroy() {
        isMarkerVisible = false
        aMap?.also {
            PeopleMapUtil.refreshPeoples(it,preMans, arrayListOf(),false)
        }
        super.onDestroy()
        // Clears without disposing, so the same CompositeDisposable could still accept new work.
        compositeDisposable.clear()
        // The nearby-people view is switched off app-wide when the screen closes.
        SnowApp.instance.openEye = false

        mapView.onDestroy()
        // Lets the companion start() launch the screen again.
        isCurrentStart = false
    }

    /**
     * True between onResume and onPause; read by the minashareaddorexit handler.
     */
    private var isNowVisible: Boolean = false

    /**
     * Needle angle reached by the last compass animation, used as the next animation's start.
     */
    private var preBearing: Float = 0f
    private var lastBearing: Float = 0f
    /**
     * Zoom level shared by the camera listener and every setMyLocation call; 17 is also the
     * threshold for drawing track overlays.
     */
    private var zoonLevel: Float = 17f

    /**
     * Wires every click in the screen. The map tap steps the bottom panel down, and the other
     * buttons open settings, records, SOS, sharing and pause, or refocus the map.
     */
    private fun initListener() {
        // A map tap steps the panel down one level. When fully shown, it is moved down by px70.
        // When already at px70, it collapses so that only px100 stays visible. Any other offset
        // ignores the tap.
        mapView.map.setOnMapClickListener {
            if (clContent.translationY == 0f) {
                clContent.shrink(clContent.px70.toFloat(), 1)
            } else if (clContent.translationY == clContent.px70.toFloat()) {
                clContent.shrink(
                    clContent.measuredHeight.toFloat() - clContent.px100.toFloat(),
                    2
                )
            }
        }

        txtHide.setOnClickListener {
            onBackPressed()
        }
        // Eye, SOS and the long-press end handler are separate listener classes given this
        // activity.
        txtEye.setOnClickListener(EyeClickListener(this))
        txtSet.setOnClickListener {
            startActivity(
                Intent(
                    this@TrajectoryRunNewActivity,
                    TrajectorySetActivity::class.java
                )
            )
        }

        iv_record.setOnClickListener {
            TrajectoryRecordListActivity.start(this@TrajectoryRunNewActivity)
        }

        txtSos.setOnClickListener(SosClickListener(this))

        // Each share target first closes the menu and marks it closed before it opens its social
        // screen.
        ivShareClub.setOnClickListener {
            isShowShareChoice = false
            closeAnim()
            SocialClubFriendActivity.startActivity(this@TrajectoryRunNewActivity)
        }
        ivShareFriend.setOnClickListener {
            isShowShareChoice = false
            closeAnim()
            SocialFriendActivity.startActivity(this@TrajectoryRunNewActivity)
        }
        ivShareOther.setOnClickListener {
            isShowShareChoice = false
            closeAnim()
            SociaStrangerActivity.startActivity(this@TrajectoryRunNewActivity)
        }
        // Sharing is blocked while the traj_share_location setting is off; a missing key counts as
        // on.
        flShare.setOnClickListener {
            if (!MMKV.defaultMMKV().decodeBool("traj_share_location", true)) {
                niceContext().niceToast("请先打开位置分享设置")
                return@setOnClickListener
            }
            // Toggles the share menu: one tap opens it and the next closes it.
            isShowShareChoice = !isShowShareChoice
            if (isShowShareChoice) {
                openAnim()
            } else {
                closeAnim()
            }
        }


        // The stored flag is the source of truth for pause, not the icon. It is read, inverted,
        // broadcast through initPauseState and written back, so the next tap flips it again.
        iv_pause.setOnClickListener {
            val isPause = MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).decodeBool("key_run_pause", false)
            initPauseState(!isPause)
            MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("key_run_pause", !isPause)
        }

        txtShareClose.setOnClickListener {
            showExitShare()
        }

        // Returns to follow mode, then also moves the camera to the last location in the
        // companion, if one was ever set.
        ivFocus.setOnClickListener {
            setMyLocation(zoonLevel, true, true)
            val loc = getCurrentLoc()
            if (loc != null) aMap?.also {
                it.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            loc.latitude,
                            loc.longitude
                        ), zoonLevel
                    )
                )
            }
        }
    }

    /**
     * Sets the icon and tells the recorder of the change with an app-wide key_state_pause or
     * key_state_play broadcast. The play icon means the run is paused.
     */
    private fun initPauseState(isPause: Boolean) {
        if (isPause) {
            iv_pause.setImageResource(R.drawable.ic_play_trajectory)
            sendBroadcast(Intent("key_state_pause"))
        } else {
            iv_pause.setImageResource(R.drawable.ic_pause_trajectory)
            sendBroadcast(Intent("key_state_play"))
        }
    }

    /**
     * Same icon mapping as initPauseState with no broadcast; used at startup to show the stored
     * state only.
     */
    private fun initPauseView(isPause: Boolean) {
        if (isPause) {
            iv_pause.setImageResource(R.drawable.ic_play_trajectory)
        } else {
            iv_pause.setImageResource(R.drawable.ic_pause_trajectory)
        }

    }

    /**
     * Tracks whether the share menu is open. Set to false by the share-target buttons and toggled
     * by flShare.
     */
    private var isShowShareChoice = false
    /**
     * Opens the panel, then slides the share row down from 185 dp above to its resting place over
     * 500 ms. The row becomes visible as the animation starts, so the slide is seen.
     */
    private fun openAnim() {
        clContent.openFun()

        val animator = ObjectAnimator.ofFloat(
            llShareSub, "translationY",
            -niceContext().dpToPx(185).toFloat(),0f
        )
        animator.duration = 500L
        animator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {

            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
                llShare.visibility = View.VISIBLE
            }

        })
        animator.start()
    }

    /**
     * Reverse of openAnim: slides the row 185 dp up over 500 ms and hides llShare only when the
     * slide ends, so the row stays visible while it moves.
     */
    private fun closeAnim() {
        val animator = ObjectAnimator.ofFloat(
            llShareSub, "translationY",
            0f, -niceContext().dpToPx(185).toFloat()
        )
        animator.duration = 500L
        animator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                llShare.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })
        animator.start()
    }

    /**
     * Filled by the minanearpeople handler; the show_invite_people observer finds the tapped
     * person's index in it to open the pager at that page.
     */
    private lateinit var nearLocations: ArrayList<PeopleMapData>

    /**
     * 放大地图到合适的视野级别
     */
    private fun zoomToSpan() {
        // Builds bounds from every drawn person marker in preMans, then fits the camera to them
        // with 50 px padding.
        var b = LatLngBounds.builder()
        for (path in preMans) {
            b.include(LatLng(path.lat.toDouble(), path.lon.toDouble()))
        }
        val bounds: LatLngBounds = b.build()
        aMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))
    }

    /**
     * Held so the close_invite_pop event can dismiss the invite pager from outside.
     */
    private var mInvitePop: EasyPopup? = null

    /**
     * Created on first use by speakFun, so no synthesizer is made while voice prompts never play.
     */
    private val mTts: SpeechSynthesizer? by lazy { SpeechSynthesizer.createSynthesizer(this) {} }

    /**
     * While a run is active, posts trajectory = true before leaving, so listeners know the run
     * goes on without this screen.
     */
    override fun onBackPressed() {
        if (viewModel.trajectioning) {
            LiveEventBus.get().with("trajectory").postValue(true)
        }
        super.onBackPressed()
    }

    /**
     * Starts a new session: clears the stats to zeros, stores the start time, marks the run
     * active, starts the location service and posts trajectory = true. A voice prompt follows 2 s
     * later.
     */
    private fun startTrajectProcess() {
        // The prompt waits 2 s and is skipped if the activity has been destroyed by then.
        txtSos.postDelayed(object : Runnable {
            override fun run() {
                if (!isDestroyed) {
                    // The prompt differs for a matched run and a free run. With no voice file
                    // prefix set, TTS speaks a string resource; otherwise a recorded clip plays
                    // through AudioUtil.
                    val isTrajecoryMatch = MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).decodeBool(
                        "trajecory_match",
                        false
                    )
                    if (isTrajecoryMatch) {
                        if (VoiceUtil.filePre.isNullOrBlank()) {
                            speakFun(niceString(R.string.speak_string_29))
                        } else {
                            AudioUtil.speak("v005")
                        }
                    } else {
                        if (VoiceUtil.filePre.isNullOrBlank()) {
                            speakFun(niceString(R.string.speak_string_25))
                        } else {
                            AudioUtil.speak("v009")
                        }
                    }

                }
            }
        }, 2000)

        // Zeroed placeholders in the same formats showSnowData and startTime use later, so the
        // layout does not shift when real values arrive.
        setTextFont(txtTop11, "0.00")
        setTextFont(txtTop12, "0.00")
        setTextFont(txtTop23, "0")
        setTextFont(txtTop21, "0")
        setTextFont(txtTop22, "0.0")
        setTextFont(txtTop32, "0.0")
        setTextFont(txtTop31, "0")
        setTextFont(txtTop13, "00:00:00")

        // Stored in the shared MMKV store as a wall-clock timestamp in milliseconds.
        MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("time_start", System.currentTimeMillis())
        viewModel.trajectioning = true
        txt_over.text = "长按结束"
        SnowApp.instance.startLocationService()
        LiveEventBus.get().with("trajectory").postValue(true)
    }

    /**
     * Draws SnowApp.pathList as one cyan line above other overlays (zIndex 999), only while
     * traj_join_record is on; it is off if the key is missing. The points are smoothed at
     * intensity 2 first.
     */
    private fun drawPathLine() {
        if (MMKV.defaultMMKV().decodeBool("traj_join_record", false)) {
            var mpathSmoonthTool = PathSmoothTool()
            mpathSmoonthTool.setIntensity(2)
            var pathoptimizeList = mpathSmoonthTool.pathOptimize(SnowApp.pathList)
            aMap?.addPolyline(
                PolylineOptions()
                    .addAll(pathoptimizeList)
                    .width(10f)
                    .zIndex(999f)
                    .color(Color.argb(255, 46, 251, 254))
            )
        }
    }

    /**
     * Copies broadData into the stat fields, with two decimals where decimalFormat is used.
     * Distances are divided by 1000, so 1234.5 shows as 1.23. maxSpeed is multiplied by 3.6, so 10
     * shows as 36.00. A null broadData leaves the fields as they are.
     */
    private fun showSnowData() {
        viewModel.broadData?.also {
            setTextFont(txtTop11, decimalFormat.format(it.distanceAll / 1000.0))
            setTextFont(txtTop12, decimalFormat.format(it.distanceSki / 1000.0))
            // Drop is cut to a whole number, not rounded: 12.9 shows as 12.
            setTextFont(txtTop23, it.distanceDrop.toInt().toString())
            setTextFont(txtTop21, it.timesNum.toString())
            setTextFont(txtTop22, decimalFormat.format(it.maxSpeed * 3.6))
            setTextFont(txtTop32, it.currentHeight.toString())
            setTextFont(txtTop31, decimalFormat.format(it.podu))
        }
    }

    /**
     * 计时
     *
     * @param time 秒数
     */
    private fun startTime(time: Long) {
        // Splits a count of seconds into hh:mm:ss, padding each part below 10 with a zero. For
        // example, 3725 gives 1 h, 2 min, 5 s, so 01:02:05. Hours of 100 or more print all their
        // digits.
        val second = time % 60
        val mini = time % 3600 / 60
        val hour = time / 3600
        var timecount = StringBuilder()
        timecount.append(if (hour >= 10) hour.toString() else ("0$hour"))
        timecount.append(":")
        timecount.append(if (mini >= 10) mini.toString() else ("0$mini"))
        timecount.append(":")
        timecount.append(if (second >= 10) second.toString() else ("0$second"))
        // mTotalTime is kept in step with the display; finishEnd reads it to decide whether the
        // run is too short.
        viewModel.mTotalTime = time

        setTextFont(txtTop13, timecount.toString())
    }

    /**
     * Registers the in-app receiver for stats (type 3), timer (type 4), area lookup (type 7) and
     * type 2, which is ignored. onPause unregisters it.
     */
    private fun initFilter() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("receiver_type_2")
        intentFilter.addAction("receiver_type_3") //更新数据
        intentFilter.addAction("receiver_type_4") //更新计时器
        intentFilter.addAction("receiver_type_7")
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter)
    }

    /**
     * Handles in-app broadcasts from the recorder. Each stats update replaces broadData wholesale
     * and redraws the path, and timer ticks give the elapsed seconds directly.
     */
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "receiver_type_3" -> {
                    // A missing extra or unparsable JSON yields a null broadData; the path is then
                    // not drawn and showSnowData leaves the old numbers.
                    viewModel.broadData = SnowApp.instance.gson?.fromJson(intent.getStringExtra("location_local_data"), BroadData::class.java)
                    if(viewModel.broadData!=null){
                        drawPathLine()
                    }
                    showSnowData()
                }
                "receiver_type_2" -> {

                }
                "receiver_type_4" -> {
                    // A missing time extra resets the display to 00:00:00.
                    startTime(intent.getLongExtra("time", 0L))
                }
                "receiver_type_7" -> {
                    // The area rectangle is requested only once per activity instance, on the
                    // first type-7 broadcast. The answer is kept in SnowApp.rectItems (an error leaves
                    // it empty). A missing lon or lat defaults to 0.0.
                    if (isEmptyState) {
                        isEmptyState = false
                        SnowApp.instance.mDataRepository.getRect(
                            intent.getDoubleExtra("lon", 0.0),
                            intent.getDoubleExtra("lat", 0.0)
                        )
                            .subscribe(RectItemsConsumer, RectItemsErrorConsumer)
                    }
                }
            }
        }
    }

    /**
     * Speaks msg through the cloud TTS engine, unless msg is empty or the trajecory_voice setting
     * is off (it is on by default).
     */
    private fun speakFun(msg: String) {
        if (msg.isNotEmpty() && MMKV.defaultMMKV().decodeBool("trajecory_voice", true)) {
            mTts?.setParameter(SpeechConstant.ENGINE_TYPE, "cloud")
            mTts?.setParameter(SpeechConstant.ENGINE_MODE, SpeechConstant.MODE_MSC)
            // The voice comes from the stored const_voice_key JSON. An empty string parses to null
            // in Gson, so a default VoiceChoiceData is used.
            mTts?.setParameter(
                SpeechConstant.VOICE_NAME, (Gson().fromJson(
                    MMKV.defaultMMKV().decodeString("const_voice_key", ""),
                    VoiceChoiceData::class.java
                ) ?: VoiceChoiceData()).realValue
            )
            mTts?.startSpeaking(msg, null)
        }
    }

    /**
     * Long-press finishing is handled by SetEndTouchListener on the progress bar, which is handed
     * this activity.
     */
    fun setEnd() {
        progressBar.setOnTouchListener(SetEndTouchListener(this))
    }

    private var tempPo = 0.0
    /**
     * Does nothing unless a run is active. With no track file, the run is discarded and the screen
     * closes. With a file but under 2 seconds, the user is asked to confirm. Otherwise the loading
     * spinner starts and finish broadcasts are sent.
     */
    internal fun finishEnd() {
        if (viewModel.trajectioning) {
            // No file on disk under the stored file_name means nothing was recorded, so the run is
            // dropped right away instead of uploaded.
            if (!FileUtil.getInstance().checkExist(MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).decodeString("file_name", ""))) {
                niceContext().niceToast("滑行距离过短")
                // broad_data is blanked in both the default and the mulProcess stores, so onCreate
                // does not restore the run later.
                MMKV.defaultMMKV().encode("broad_data", "")
                MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("broad_data", "")
                MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("file_name", "")
                MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("key_run_pause", false)
                MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("key_run_record", "")
                MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("key_run_snow_data", "")
                SnowApp.instance.stopLocationService()
                // If sharing is active, the server is sent a share-location action for the current
                // uuid. The !! throws when no user or accountId is cached.
                if (SnowApp.instance.uuid != null) {
                    var shareEndVO = C2SRequestVO()
                    shareEndVO.accountId = SnowApp.instance.mDataRepository.user?.accountId?.toInt()!!
                    shareEndVO.messageId = MessageType.C2S.C2S_User_Share_Loc_Action
                    shareEndVO.messageTime = System.currentTimeMillis()
                    shareEndVO.body = arrayOf(SnowApp.instance.uuid!!, "3")
                    SessionManager.getInstance().writeToServer(shareEndVO)
                }
                viewModel.trajectioning = false
                LiveEventBus.get().with("trajectory").postValue(false)
                SnowApp.pathList.clear()
                // Sent in every finishing path, including discards, so the recorder side learns
                // the local run is over.
                sendBroadcast(Intent("key_run_local_finish"))
                finish()
            } else {
                // mTotalTime is in seconds (see startTime), so 0 or 1 second counts as too short.
                if (viewModel.mTotalTime < 2) {
                    showOutPop()
                } else {
                    // The spinner started here is stopped by the liveUpdateData or liveErrorData
                    // observer, which also closes the screen.
                    loading.startLoadingAnim()
                    sendBroadcast(Intent("key_run_finish"))
                    sendBroadcast(Intent("key_run_local_finish"))
                }
            }
        }
    }

    /**
     * Asks whether to drop a run that is too short. The keep-recording button has its own listener
     * class; the exit button stops the location service, clears every run key, ends sharing,
     * clears the path and closes the screen.
     */
    private fun showOutPop() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "本次记录时间过短，数据将不保存，\n确定要退出记录吗？"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "继续记录"
        mJubaoPop.findViewById<TextView>(R.id.txtRight)
            .setOnClickListener(OutPopCloseListener(mJubaoPop))
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "退出"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Clears the same keys as finishEnd's discard path, plus file_train_name.
                    mJubaoPop.dismiss()
                    SnowApp.instance.stopLocationService()
                    MMKV.defaultMMKV().encode("broad_data", "")
                    MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("broad_data", "")
                    MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("file_name", "")
                    MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("key_run_pause", false)
                    MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("key_run_record", "")
                    MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("key_run_snow_data", "")
                    MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("file_train_name", "")
                    viewModel.trajectioning = false
                    LiveEventBus.get().with("trajectory").postValue(false)
                    if (SnowApp.instance.uuid != null) {
                        var shareEndVO = C2SRequestVO()
                        shareEndVO.accountId = SnowApp.instance.mDataRepository.user?.accountId?.toInt()!!
                        shareEndVO.messageId = MessageType.C2S.C2S_User_Share_Loc_Action
                        shareEndVO.messageTime = System.currentTimeMillis()
                        shareEndVO.body = arrayOf(SnowApp.instance.uuid!!, "3")
                        SessionManager.getInstance().writeToServer(shareEndVO)
                    }

                    SnowApp.pathList.clear()
                    sendBroadcast(Intent("key_run_local_finish"))
                    this@TrajectoryRunNewActivity.finish()
                }
            })
        // The anchor offsets are all 0; the popup relies on its layout for placement.
        mJubaoPop.showAtAnchorView(
            trajectoryrun,
            0,
            0,
            0,
            0
        )
    }

    /**
     * Asks whether to end location sharing; both buttons are separate listener classes that
     * receive the popup.
     */
    private fun showExitShare() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "是否结束位置共享？"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "结束共享"
        mJubaoPop.findViewById<TextView>(R.id.txtRight)
            .setOnClickListener(ShareExitClickListener(mJubaoPop))
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "取消"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft)
            .setOnClickListener(ShareExitCancelListener(mJubaoPop))
        mJubaoPop.showAtAnchorView(
            trajectoryrun,
            0,
            0,
            0,
            0
        )
    }


    /**
     * Opens a dimmed pager of nearby people at the tapped person's page. Width is the screen minus
     * 60 dp, and height keeps a 343:280 ratio, so a width of 1000 px gives a height of 816.
     */
    private fun showInvitePopViewPager(datas: ArrayList<PeopleMapData>, position: Int) {
        var width = screenWidth() - dpToPx(60)
        mInvitePop = EasyPopup.create()
            .setContentView(this, R.layout.pop_invite_viewpager)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(width)
            .setHeight((width.toFloat() / 343 * 280).toInt())
            .setDimValue(0.5f)
            .apply()
        mInvitePop?.findViewById<ViewPager>(R.id.pivp_view_pager)?.also {
            // Three pages on each side stay built, so the transformer's side peeks are already
            // drawn.
            it.offscreenPageLimit = 3
            it.setPageTransformer(true, InvitePagerTransformer(it))
            val adapter = InviteViewPagerAdapter(datas)
            it.adapter = adapter
            it.currentItem = position
            it.addOnPageChangeListener(InvitePageChangeListener(datas))
        }
        mInvitePop?.showAtAnchorView(
            trajectoryrun,
            0,
            0,
            0,
            0
        )
    }

    /**
     * Subscribes to the app event bus and ViewModel streams, all tied to this activity's
     * lifecycle. They drive the share menu, invite popup, SOS banner, sharing state, nearby
     * people, match points and the upload result.
     */
    private fun initBus() {
        LiveEventBus.get().with("key_switch_share").observe(this, Observer {
            if (llShare.visibility == View.VISIBLE) {
                closeAnim()
            }
        })
        LiveEventBus.get().with("close_invite_pop").observe(this, Observer {
            mInvitePop?.also {
                it.dismiss()
            }
        })
        // nearLocations must have been filled by a minanearpeople reply before this event fires,
        // since it is a lateinit list.
        LiveEventBus.get().with("show_invite_people", PeopleMapData::class.java).observe(this, Observer {
            showInvitePopViewPager(nearLocations, nearLocations.indexOf(it))
        })
        // The banner shows only when sosId is 0 and status is not 2. Status 0 and status 1 each
        // get their own label; any other status keeps the old text.
        viewModel.sosStateData.observe(this, Observer {
            if (it.sosId == 0 && it.status != 2) {
                if (tipSave.visibility == View.GONE) {
                    tipSave.visibility = View.VISIBLE
                }
                if (it.status == 0) {
                    tipSave.text = "求救中"
                } else if (it.status == 1) {
                    tipSave.text = "救援中"
                }
            } else {
                if (tipSave.visibility == View.VISIBLE) {
                    tipSave.visibility = View.GONE
                }
            }
        })
        // A successful invite reply starts sharing: the nearby view is turned off and its markers
        // removed, the share controls are shown, and the new uuid is stored and team refresh
        // starts. The user's own dot is hidden.
        LiveEventBus.get().with("minashareinvite", S2CResponseVO::class.java).observe(this, Observer {
            if (it.error == 200) {
                Toast.makeText(this@TrajectoryRunNewActivity, it.exInfo, Toast.LENGTH_SHORT).show()
                SnowApp.instance.openEye = false
                changeEyeIcon()
                isMarkerVisible = false
                // refreshPeoples gets the old and new lists and returns the set now drawn; saving
                // its result keeps preMans in step with the map.
                preMans = PeopleMapUtil.refreshPeoples(aMap, preMans, arrayListOf(), false)
                txtShareClose.visibility = View.VISIBLE
                ivShare.visibility = View.GONE
                ivShareOpen.visibility = View.VISIBLE
                SnowApp.instance.uuid = it.data.toString()
                MMKV.defaultMMKV().encode("key_uuid", it.data.toString())
                SnowApp.instance.startRefreshShareTeam()
                setMyLocation(zoonLevel, false)
            } else if (it.error == -1) {
                Toast.makeText(this@TrajectoryRunNewActivity, it.exInfo, Toast.LENGTH_SHORT)
                    .show()
            }
        })
        LiveEventBus.get().with("minanearpeople", S2CResponseVO::class.java).observe(this, Observer {
            // Read before the spinner stops: the camera fits to the people only if loading was
            // visible when the reply came.
            val isFocus = loading.visibility == View.VISIBLE
            loading.stopLoadingAnim()
            // A reply is ignored unless it succeeded, has data and the eye is still open, so a
            // late reply after closing the eye draws nothing.
            if (it.error == 200 && it.data != null && it.data.toString().isNotEmpty()
                && SnowApp.instance.openEye
            ) {
                try {
                    // Gson parses untyped JSON into LinkedTreeMap, with numbers as Double. Age,
                    // sex and hobby are therefore parsed as doubles and cut to Int, so 25.0
                    // becomes 25. A wrong shape throws and is only printed, which leaves the
                    // markers unchanged.
                    val datas = (it.data as LinkedTreeMap<String, Any>)["list"] as ArrayList<LinkedTreeMap<String, Any>>
                    if (SnowApp.instance.openEye) {
                        nearLocations = arrayListOf()
                        for (data in datas) {
                            val nb = PeopleMapData(
                                accountId = data["accountId"].toString(),
                                headPic = data["headImage"].toString(),
                                lon = data["longitude"].toString(),
                                lat = data["latitude"].toString(),
                                nickName = data["nickName"].toString(),
                                age = java.lang.Double.parseDouble(data["age"].toString()).toInt(),
                                sex = java.lang.Double.parseDouble(data["sex"].toString()).toInt(),
                                verify = data["verify"].toString(),
                                hobby = java.lang.Double.parseDouble(data["hobby"].toString()).toInt()
                            )
                            nearLocations.add(nb)
                        }

                        // Set before the markers are drawn, so a tap on them opens the invite
                        // pager.
                        isMarkerVisible = true
                        preMans =
                            PeopleMapUtil.refreshPeoples(aMap, preMans, nearLocations, true)
                        if (isFocus) {
                            zoomToSpan()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // Ends sharing from a server rejection. An optional String payload is shown as a toast.
        // The uuid, stored key, team refresh and subscriptions are cleared, member markers
        // removed, the count reset to 0, and the user's dot shown again.
        LiveEventBus.get().with("mina_share_400").observe(this, Observer {
            if (it is String && it.isNotEmpty()) {
                niceToast(it)
            }
            txtShareClose.visibility = View.GONE
            ivShare.visibility = View.VISIBLE
            ivShareOpen.visibility = View.GONE
            SnowApp.instance.uuid = null
            MMKV.defaultMMKV().encode("key_uuid", "")
            SnowApp.instance.stopRefreshShareTeam()
            compositeDisposable.clear()
            isMarkerVisible = false
            preMans = PeopleMapUtil.refreshPeoples(aMap, preMans, arrayListOf(), false)

            ivShareOpen.text = "0"
            // Follows the user only while the nearby view is off.
            setMyLocation(zoonLevel, true,!SnowApp.instance.openEye)
        })
        // Sharing updates on success (error 200) are told apart by exInfo: "1" is a team member
        // list, "2" means sharing has started with data as the uuid, and "3" means sharing has
        // ended. Error -1 with exInfo "2" shows data as a toast.
        LiveEventBus.get().with("minashareaddorexit", S2CResponseVO::class.java).observe(
            this,
            Observer {
                if (it.error == 200) {
                    if (it.exInfo == "1") {
                        // Member updates are skipped while the screen is in the background;
                        // onResume does not redraw them, so markers wait for the next update.
                        if (isNowVisible) {
                            val members = it.data as ArrayList<LinkedTreeMap<String, Any>>
                            // The share button shows the member count, for example 4 for a list of
                            // four.
                            ivShareOpen.text = members.size.toString()
                            val listMan = arrayListOf<PeopleMapData>()
                            for (i in members.indices) {
                                val team = members[i]
                                val nb = PeopleMapData(
                                    accountId = team["accountId"].toString(),
                                    headPic = team["headImage"].toString(),
                                    lon = team["longitude"].toString(),
                                    lat = team["latitude"].toString(),
                                    nickName = team["nickName"].toString()
                                )
                                listMan.add(nb)
                            }

                            // Team markers keep isMarkerVisible false so tapping a teammate does
                            // not open the invite pager.
                            isMarkerVisible = false
                            preMans =
                                PeopleMapUtil.refreshPeoples(aMap, preMans, listMan, false)
                        }
                    } else if (it.exInfo == "2") {
                        // Same sharing start as the minashareinvite success path, except the
                        // location mode is also set to not follow.
                        SnowApp.instance.openEye = false
                        changeEyeIcon()
                        isMarkerVisible = false
                        SnowApp.instance.uuid = it.data.toString()
                        MMKV.defaultMMKV().encode("key_uuid", SnowApp.instance.uuid)
                        preMans = PeopleMapUtil.refreshPeoples(aMap, preMans, arrayListOf(), false)
                        txtShareClose.visibility = View.VISIBLE
                        ivShare.visibility = View.GONE
                        ivShareOpen.visibility = View.VISIBLE
                        SnowApp.instance.startRefreshShareTeam()
                        setMyLocation(zoonLevel, false, false)
                    } else if (it.exInfo == "3") {//关闭共享
                        txtShareClose.visibility = View.GONE
                        ivShare.visibility = View.VISIBLE
                        ivShareOpen.visibility = View.GONE
                        SnowApp.instance.uuid = null
                        MMKV.defaultMMKV().encode("key_uuid", "")
                        SnowApp.instance.stopRefreshShareTeam()
                        compositeDisposable.clear()
                        isMarkerVisible = false
                        preMans =
                            PeopleMapUtil.refreshPeoples(aMap, preMans, arrayListOf(), false)

                        ivShareOpen.text = "0"
                        setMyLocation(zoonLevel, true,!SnowApp.instance.openEye)
                    }
                } else if (it.error == -1) {
                    // Only exInfo "2" errors are shown, with data as the message.
                    if (it.exInfo == "2") {
                        niceContext().niceToast(it.data.toString())
                    }
                }
            }
        )
        // SocialClubInviteObserver handles the club add-people result.
        LiveEventBus.get().with(SocialClubFriendActivity.SOCIAL_ADD_PEOPLE, Boolean::class.java).observe(this,SocialClubInviteObserver)
        // A null result asks the API again. A result stores the train id and start and end points,
        // tells the recorder with trajectory_match_ok, and draws the start circle and marker, the
        // end zone polygon, and the end circle and marker.
        viewModel.liveStartEnd.observe(this, Observer {
            if (it == null) {
                viewModel.getStartEndApi()
            } else {
                SnowApp.trainId = it.trainId
                // LonLatData takes lon first, then lat, the reverse of LatLng below.
                SnowApp.instance.startLocation = LonLatData(
                    it.startLon, it.startLat, System.currentTimeMillis(), 1.0, 100.0
                )
                SnowApp.instance.endLocation =
                    LonLatData(it.endLon, it.endLat, System.currentTimeMillis(), 1.0, 100.0)

                this.sendBroadcast(Intent("trajectory_match_ok"))
                // Both circles have a 15 m radius. Circles sit at zIndex 10, markers at 11 and the
                // end zone at 12.
                mapView.map.addCircle(
                    CircleOptions()
                        .center(
                            LatLng(
                                SnowApp.instance.startLocation?.lat!!,
                                SnowApp.instance.startLocation?.lon!!
                            )
                        )
                        .radius(15.0)
                        .fillColor(Color.parseColor("#7F67ABE8"))
                        .strokeColor(Color.parseColor("#67ABE8"))
                        .strokeWidth(this.dpToPx(1).toFloat()).zIndex(10f)
                )
                mapView.map.addMarker(
                    MarkerOptions()
                        .position(
                            LatLng(
                                SnowApp.instance.startLocation?.lat!!,
                                SnowApp.instance.startLocation?.lon!!
                            )
                        )
                        .draggable(false)
                        .zIndex(11f)
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(
                                    this.resources,
                                    R.mipmap.ic_start_tag
                                )
                            )
                        )
                )
                // Offsets in degrees for the end zone: 0.0003 on each side of a square for
                // east-west tracks, and a rectangle for north-south tracks that is 0.0004 on each
                // side across the track and 0.00025 deep along it.
                val limitValue = 0.0003
                val limitValue30 = 0.0004
                val limitValue15 = 0.00025
                val bourn: ArrayList<LatLng> = arrayListOf()
                // When the track runs mostly east-west, the zone is a square of side 0.0006 whose
                // near edge passes through the end point, on the side away from the start. For
                // example, start lon 116.000 and end lon 115.990 give lon from 115.9897 to
                // 115.990, with lat ±0.0003 around the end.
                if (abs(SnowApp.instance.endLocation?.lon!! - SnowApp.instance.startLocation?.lon!!) > abs(
                        SnowApp.instance.endLocation?.lat!! - SnowApp.instance.startLocation?.lat!!
                    )
                ) {
                    bourn.add(
                        LatLng(
                            SnowApp.instance.endLocation?.lat!! + limitValue,
                            SnowApp.instance.endLocation?.lon!!
                        )
                    )
                    bourn.add(
                        LatLng(
                            SnowApp.instance.endLocation?.lat!! - limitValue,
                            SnowApp.instance.endLocation?.lon!!
                        )
                    )
                    // A start east of the end puts the square's far side to the west (lon -
                    // 0.0003), otherwise to the east.
                    if (SnowApp.instance.startLocation?.lon!! > SnowApp.instance.endLocation?.lon!!) {
                        bourn.add(
                            LatLng(
                                SnowApp.instance.endLocation?.lat!! - limitValue,
                                SnowApp.instance.endLocation?.lon!! - limitValue
                            )
                        )
                        bourn.add(
                            LatLng(
                                SnowApp.instance.endLocation?.lat!! + limitValue,
                                SnowApp.instance.endLocation?.lon!! - limitValue
                            )
                        )
                    } else {
                        bourn.add(
                            LatLng(
                                SnowApp.instance.endLocation?.lat!! - limitValue,
                                SnowApp.instance.endLocation?.lon!! + limitValue
                            )
                        )
                        bourn.add(
                            LatLng(
                                SnowApp.instance.endLocation?.lat!! + limitValue,
                                SnowApp.instance.endLocation?.lon!! + limitValue
                            )
                        )
                    }
                } else {
                    // When the track runs mostly north-south (or the differences are equal), the
                    // zone's near edge runs east-west through the end point, 0.0008 wide, and
                    // reaches 0.00025 further away from the start.
                    bourn.add(
                        LatLng(
                            SnowApp.instance.endLocation?.lat!!,
                            SnowApp.instance.endLocation?.lon!! + limitValue30
                        )
                    )
                    bourn.add(
                        LatLng(
                            SnowApp.instance.endLocation?.lat!!,
                            SnowApp.instance.endLocation?.lon!! - limitValue30
                        )
                    )
                    // A start north of the end puts the rectangle to the south (lat - 0.00025),
                    // otherwise to the north.
                    if (SnowApp.instance.startLocation?.lat!! > SnowApp.instance.endLocation?.lat!!) {
                        bourn.add(
                            LatLng(
                                SnowApp.instance.endLocation?.lat!! - limitValue15,
                                SnowApp.instance.endLocation?.lon!! - limitValue30
                            )
                        )
                        bourn.add(
                            LatLng(
                                SnowApp.instance.endLocation?.lat!! - limitValue15,
                                SnowApp.instance.endLocation?.lon!! + limitValue30
                            )
                        )
                    } else {
                        bourn.add(
                            LatLng(
                                SnowApp.instance.endLocation?.lat!! + limitValue15,
                                SnowApp.instance.endLocation?.lon!! - limitValue30
                            )
                        )
                        bourn.add(
                            LatLng(
                                SnowApp.instance.endLocation?.lat!! + limitValue15,
                                SnowApp.instance.endLocation?.lon!! + limitValue30
                            )
                        )
                    }
                }
                // The four points go in order around the shape, near edge first and then the far
                // corners, so the polygon does not cross itself.
                mapView.map.addPolygon(
                    PolygonOptions().addAll(bourn)
                        .fillColor(Color.parseColor("#7FFF0000"))
                        .strokeColor(Color.parseColor("#FF0000"))
                        .strokeWidth(this.dpToPx(1).toFloat()).zIndex(12f)
                )
                mapView.map.addCircle(
                    CircleOptions()
                        .center(LatLng(SnowApp.instance.endLocation?.lat!!, SnowApp.instance.endLocation?.lon!!))
                        .radius(15.0)
                        .fillColor(Color.parseColor("#7FFF0000"))
                        .strokeColor(Color.parseColor("#FF0000"))
                        .strokeWidth(this.dpToPx(1).toFloat()).zIndex(10f)
                )
                mapView.map.addMarker(
                    MarkerOptions()
                        .position(
                            LatLng(
                                SnowApp.instance.endLocation?.lat!!,
                                SnowApp.instance.endLocation?.lon!!
                            )
                        )
                        .draggable(false)
                        .zIndex(11f)
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(
                                    this.resources,
                                    R.mipmap.ic_end_tag
                                )
                            )
                        )
                )
            }
        })
        // Called when the upload finishes. Only a true result shows the success toast, clears the
        // path and ends the run; in every case the file is cleared, the run keys reset, the
        // spinner stopped and the screen closed.
        viewModel.liveUpdateData.observe(this, Observer {
            if (it == true) {
                niceContext().niceToast("上传数据成功")
                SnowApp.pathList.clear()
                viewModel.trajectioning = false
            }
            // This path does not blank broad_data; the key_run_return handler has already done so.
            FileUtil.getInstance().clear()
            MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("file_name", "")
            MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("key_run_pause", false)
            MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("key_run_record", "")
            MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("key_run_snow_data", "")
            loading.stopLoadingAnim()
            finish()
        })
        // A failed upload is kept for later. The failed record is added to the stored
        // error_file_list JSON, and the reupload hint is set. Then every run key, including
        // broad_data in both stores, is cleared and the screen closed.
        viewModel.liveErrorData.observe(this, Observer {
            var recored = Gson().fromJson<ArrayList<TrajectoryRecordListResult.RecordData>>(
                MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).decodeString("error_file_list", ""),
                object : TypeToken<ArrayList<TrajectoryRecordListResult.RecordData>>() {}.type
            )
            // An empty stored list parses to null in Gson, so a fresh list is started.
            recored = recored ?: arrayListOf()
            recored.add(it)
            MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("reuploadtip", true)
            MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("error_file_list", Gson().toJson(recored))
            MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("file_name", "")
            MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("key_run_pause", false)
            MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("key_run_record", "")
            MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("key_run_snow_data", "")
            MMKV.defaultMMKV().encode("broad_data", "")
            MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("broad_data", "")
            SnowApp.pathList.clear()
            viewModel.trajectioning = false
            loading.stopLoadingAnim()
            finish()
        })
    }

    /**
     * Cleared when sharing ends and in onDestroy.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * System broadcasts from the recorder: gpsstate updates the signal bar, and key_run_return
     * uploads the finished run and shuts down the session.
     */
    val gpsReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, intent: Intent?) {
            if (intent?.action == "gpsstate") {
                intent.getIntExtra("num", 0).also { num ->
                    SnowApp.instance.weixing = num
                    // Maps satellite count to five bars: above 18 gives 4, 13 to 18 gives 3, 6 to
                    // 12 gives 2, 1 to 5 gives 1, and 0 or a missing extra gives 0. For example,
                    // 14 satellites give level 3.
                    var gpsLevel = 0
                    if (num > 18)
                        gpsLevel = 4
                    else if (num > 12)
                        gpsLevel = 3
                    else if (num > 5)
                        gpsLevel = 2
                    else if (num > 0)
                        gpsLevel = 1
                    else if (num == 0) {
                        gpsLevel = 0
                    }
                    txtGps.updateLevel(gpsLevel)
                }
            } else if (intent?.action == "key_run_return") {
                // Uploads only if a track file name is stored; the stats come from broadData, with
                // 0 or empty strings when it is null.
                if (!MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).decodeString("file_name", "").isNullOrBlank()) {
                    viewModel.postTrajectoryRecord(
                        cableCarCount = viewModel.broadData?.timesNum ?: 0,
                        lengthOfTime = viewModel.broadData?.totalTime?.toDouble() ?: 0.0,
                        suolueUrl =
                        MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).decodeString("file_name", ""),
                        distance = viewModel.broadData?.distanceSki?.toString() ?: "",
                        height = viewModel.broadData?.maxHeight?.toString() ?: "",
                        speed = viewModel.broadData?.maxSpeed?.toString() ?: "",
                        drop = viewModel.broadData?.distanceDrop?.toString() ?: ""
                    )
                } else {
                    niceContext().niceToast("轨迹记录异常,无法生成轨迹图片")
                }
                // Whether or not the upload was sent, the session is ended: broad_data is blanked,
                // the service stopped, sharing ended (the !! throws with no cached account) and
                // the run marked inactive.
                MMKV.defaultMMKV().encode("broad_data", "")
                MMKV.mmkvWithID("mulProcess", Context.MODE_PRIVATE).encode("broad_data", "")
                SnowApp.instance.stopLocationService()
                if (SnowApp.instance.uuid != null) {
                    var shareEndVO = C2SRequestVO()
                    shareEndVO.accountId = SnowApp.instance.mDataRepository.user?.accountId?.toInt()!!
                    shareEndVO.messageId = MessageType.C2S.C2S_User_Share_Loc_Action
                    shareEndVO.messageTime = System.currentTimeMillis()
                    shareEndVO.body = arrayOf(SnowApp.instance.uuid!!, "3")
                    SessionManager.getInstance().writeToServer(shareEndVO)
                }
                viewModel.trajectioning = false
                LiveEventBus.get().with("trajectory").postValue(false)
            }
        }
    }

    /**
     * The camera follows the user only while the eye is closed, and the eye icon matches the open
     * state.
     */
    internal fun changeEyeIcon() {
        setMyLocation(zoonLevel, true, !SnowApp.instance.openEye)
        txtEye.setBackgroundResource(if (SnowApp.instance.openEye) R.mipmap.ic_tra_new_eye_open else R.mipmap.ic_tra_new_eye_close)
    }

    /**
     * True until the first receiver_type_7 broadcast, so the area request runs once per activity
     * instance.
     */
    private var isEmptyState = true
    /**
     * Two fixed decimals, for example 1.2345 shows as 1.23.
     */
    private val decimalFormat = DecimalFormat("0.00")
    /**
     * Handed to PeopleMapUtil.addTrains and clearTrains on zoom changes.
     */
    private val snowLoads = arrayListOf<SnowLoadResult.SnowLoadData>()
    /**
     * The person markers currently on the map. Each refreshPeoples call replaces it with the
     * returned list, so later refreshes can remove them.
     */
    internal var preMans = arrayListOf<PeopleMapData>()

    /**
     * Static state shared by every instance: the last known location and a guard against opening
     * the screen twice.
     */
    companion object {
        // Written only through setCurrentLoc; the focus button reads it and does nothing while it
        // is null.
        private var currentLoc: Location? = null

        fun getCurrentLoc(): Location? {
            return currentLoc
        }

        fun setCurrentLoc(loc: Location?) {
            currentLoc = loc
        }

        // Set by start() and cleared in onDestroy; while it is true, start() shows a toast instead
        // of opening the screen again.
        private var isCurrentStart: Boolean = false

        fun isCurrentStart(): Boolean {
            return isCurrentStart
        }

        fun setCurrentStart(start: Boolean) {
            isCurrentStart = start
        }

        // Opens the screen in a new task so it also works from a non-activity context, then sets
        // the guard. A second call before onDestroy only shows a toast.
        fun start(context: Context) {
            if (isCurrentStart()) {
                niceContext().niceToast("操作的太快了，休息一下～～")
            } else {
                val intent = Intent(context, TrajectoryRunNewActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                setCurrentStart(true)
            }
        }
    }

}
