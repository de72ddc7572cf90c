/*
 * Shows a map that follows the device location and decides which trajectory screen the start
 * button opens. onActivityCreated runs setup in a fixed order: status bar padding, view model,
 * MapView.onCreate, map setup, click listeners, then observers. The map's lifecycle is forwarded
 * to the MapView from onResume, onPause, onSaveInstanceState and onDestroyView. A start press
 * reads the multi-process MMKV flag "trajecory_match". If it is set, the view model is asked for
 * start data, and its liveStartEnd answer chooses the next popup or screen. A "trajectory" bus
 * event switches the start button between idle and recording looks. The isAnimating flag keeps the
 * top selector strip to one expand or collapse at a time.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.TileOverlayOptions
import com.amap.api.maps.model.UrlTileProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.animutil.AnimUtil
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.location.Utils
import com.brivatec.snowball.ui.activity.ChallengeMainActivity
import com.brivatec.snowball.ui.activity.EquipMainActivity
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.other.CoachClientActivity
import com.brivatec.snowball.ui.zme.activity.AllRankListActivity
import com.brivatec.snowball.ui.ztrajectory.activity.SosActivity
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryRecordListActivity
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectorySetActivity
import com.brivatec.snowball.ui.ztrajectory.viewmodel.TrajectoryRecordViewModel
import com.tencent.mmkv.MMKV
import com.zyyoona7.popup.EasyPopup

import java.net.URL

class TrajectoryRecordFragment : BaseFragment() {


    /**
     * Assigned in onActivityCreated before initListener and initBus run. The start button calls
     * getStartEndApi on it, and initBus observes its liveStartEnd for the answer.
     */
    private lateinit var viewModel: TrajectoryRecordViewModel

    /**
     * Taken from the MapView in initMap. setMyLocation relies on it having been assigned there,
     * because reading a lateinit property before assignment throws.
     */
    private lateinit var aMap: AMap


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.trajectory_record_fragment, container, false)
    }

    /**
     * MapView.onCreate receives the saved state before initMap reads its map. initListener runs
     * before initBus, and both call requireView, which only works because onCreateView has already
     * returned the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initStatusBar()
        viewModel = ViewModelProviders.of(this).get(TrajectoryRecordViewModel::class.java)
        requireView().findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        initMap()
        initListener()
        initBus()
    }

    /**
     * Built on the first startRunningAnim call and reused on every later call, so its listener is
     * attached only once.
     */
    private var animationRataion: RotateAnimation? = null

    /**
     * Set true in the onAnimationStart of the expand and collapse animations and false in their
     * onAnimationEnd. The top selector click handlers return early while it is true, so a second
     * animation cannot start over a running one.
     */
    var isAnimating: Boolean = false

    private fun initBus() {
        // Observed with the fragment itself as owner, not viewLifecycleOwner. A value equal to
        // true means recording is running: the spinner turns, the start icon switches and txtWatch
        // shows. Any other value, including false or null, restores the idle look.
        LiveEventBus.get().with("trajectory").observe(this, Observer {
            if (it == true) {
                startRunningAnim()
                requireView().findViewById<ImageView>(R.id.iv_start)
                        .setBackgroundResource(R.mipmap.ic_traj_run_over)
                requireView().findViewById<TextView>(R.id.txtWatch).visibility = View.VISIBLE
            } else {
                stopRunningAnim()
                requireView().findViewById<ImageView>(R.id.iv_start)
                        .setBackgroundResource(R.mipmap.ic_traj_start)
                requireView().findViewById<TextView>(R.id.txtWatch).visibility = View.GONE
            }
        })

        // Receives the result of getStartEndApi. A null result means the training popup opens. A
        // non-null result shows the permission popup the first time, and opens the start screen
        // after that. firstStart is cleared before the popup is shown, so later results skip it.
        viewModel.liveStartEnd.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                showTrainPop()
            } else {
                //首次开始时先提示设置权限，否则直接进入开始页面
                if (SnowApp.instance.firstStart) {
                    SnowApp.instance.firstStart = false
                    showSetPop()
                } else {
                    // If the fragment has no context any more, the observer returns and nothing is
                    // launched.
                    TrajectoryStartActivity.start(context ?: return@Observer)
                }

            }
        })

    }

    /**
     * clearAnimation stops the rotation. INVISIBLE rather than GONE keeps the spinner's space in
     * the layout, so the surrounding views do not shift.
     */
    private fun stopRunningAnim() {
        requireView().findViewById<ImageView>(R.id.iv_running).clearAnimation()
        requireView().findViewById<ImageView>(R.id.iv_running).visibility = View.INVISIBLE
    }

    /**
     * Rotates the spinner about its own centre (pivot 0.5, 0.5 relative to self). Each turn takes
     * 2000 ms at linear speed and repeats forever. The listener shows the spinner when the
     * animation starts and hides it when it ends.
     */
    private fun startRunningAnim() {
        if (animationRataion == null) {
            animationRataion = RotateAnimation(
                    0f,
                    360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
            )
            animationRataion?.duration = 2000
            animationRataion?.interpolator = LinearInterpolator()
            animationRataion?.repeatCount = Animation.INFINITE
            animationRataion?.repeatMode = Animation.RESTART
            animationRataion?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    requireView().findViewById<ImageView>(R.id.iv_running).visibility = View.INVISIBLE
                }

                override fun onAnimationStart(animation: Animation?) {
                    requireView().findViewById<ImageView>(R.id.iv_running).visibility = View.VISIBLE
                }

            })
        }
        // Calling startAnimation again restarts the shared animation from 0 degrees.
        requireView().findViewById<ImageView>(R.id.iv_running).startAnimation(animationRataion)
    }

    /**
     * Only above API 19 (KITKAT) is the placeholder view given the status bar height from
     * getStatusBar. On older versions it keeps the height set in the layout.
     */
    private fun initStatusBar() {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            val statusbar = requireView().findViewById<View>(R.id.fake_status_bar)
            val lp = statusbar.layoutParams
            lp.height = getStatusBar()
            // Assigning layoutParams back to the view makes it request a new layout. Changing
            // lp.height alone would not trigger one.
            requireView().findViewById<View>(R.id.fake_status_bar).layoutParams = lp
        }
    }

    private fun useOMCMap(){

        //设置瓦片图层
        val url = "http://mt0.google.cn/vt/lyrs=y&hl=zh-CN&gl=cn&x=%d&y=%d&z=%d&scale=2"

        val tileOverlayOptions =
            TileOverlayOptions().tileProvider(object : UrlTileProvider(256, 256) {
                override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
                    try {
                        return URL(String.format(url, x, y, zoom))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return null
                }

            }).apply {
                diskCacheEnabled(false)// 是否使用硬盘缓存
                diskCacheDir("/storage/emulated/0/amap/OMCcache")//硬盘缓存位置
                diskCacheSize(1024000)//硬盘缓存最大值
                memoryCacheEnabled(true)//是否使用内存缓存
                memCacheSize(100 * 1024)//内存缓存最大值
                zIndex(-9999f)
            }

        aMap.addTileOverlay(tileOverlayOptions)
    }

    private fun initListener() {

        //心率按钮，暂无操作
        requireView().findViewById<ImageView>(R.id.ivHeart).setOnClickListener {
        }

        //权限设置
        requireView().findViewById<TextView>(R.id.txtTip).setOnClickListener {
            // The page URL carries Build.MANUFACTURER as its type parameter. The non-null
            // assertion on context throws if the fragment is detached when the click arrives.
            WebActivity.start(
                    context!!,
                "http://www.app-host.example/quanxianshezhi.html?type=${Build.MANUFACTURER}",
                "轨迹权限设置"
            )
        }

        //SOS
        requireView().findViewById<ImageView>(R.id.ivSos).setOnClickListener {
            startActivity(Intent(context, SosActivity::class.java))
        }

        //装备
        requireView().findViewById<TextView>(R.id.txtEquip).setOnClickListener {
            EquipMainActivity.start(context!!)
        }

        //每日挑战
        requireView().findViewById<TextView>(R.id.txtChallenge).setOnClickListener {
            ChallengeMainActivity.start(context!!)
        }

        // Start button flow. First, on certain devices, it may ask for a battery optimization
        // exemption. It then picks a path from the stored coach-group match flag and the app-wide
        // firstStart flag.
        requireView().findViewById<ImageView>(R.id.iv_start).setOnClickListener {


            //处理一下不同厂商的情况

            //小米，华为后台保活
            if (Utils.isHuawei() || Utils.isXiaomi()) {
                //检查电池优化状态
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用
                    if (!isIgnoringBatteryOptimizations()) {
                        try {
                            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                            intent.data = Uri.parse("package:" + context?.packageName)
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // The key "trajecory_match" in the "mulProcess" store must be spelled exactly as
            // showTrainPop writes it. Multi-process mode lets other processes of the app read and
            // write the same values.
            val kv: MMKV = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)

            //匹配已有教练团
            if (kv.decodeBool("trajecory_match", false)) {
                //如果已经有了教练团，则不管什么情况，开始计时之前都重新请求接口，拿到教练团数据
                viewModel.getStartEndApi()
            } else {
                //首次开始时先提示设置权限，否则直接进入开始页面
                if (SnowApp.instance.firstStart) {
                    SnowApp.instance.firstStart = false
                    showSetPop()
                } else {
                    // If the context is gone, the click is ignored, and firstStart has already
                    // been left untouched by this branch.
                    val ctx = context ?: return@setOnClickListener
                    //本地有 broad_data 时进入运行页面，否则进入开始页面
                    if (MMKV.defaultMMKV().decodeString("broad_data", "").isNullOrBlank()) {
                        TrajectoryStartActivity.start(ctx)
                    } else {
                        TrajectoryRunNewActivity.start(ctx)
                    }
                }
            }


        }

        requireView().findViewById<ImageView>(R.id.iv_set).setOnClickListener {
            TrajectoryRecordListActivity.start(context!!)
        }
        requireView().findViewById<ImageView>(R.id.ivMore).setOnClickListener {
            context?.let {
                startActivity(Intent(it, TrajectorySetActivity::class.java))
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_record).setOnClickListener {
            activity?.apply {
                AllRankListActivity.startActivity(this)
            }
        }

        requireView().findViewById<TextView>(R.id.txtCoachCreate)
            .setOnClickListener {
                startActivity(Intent(context, CoachClientActivity::class.java))
            }


        //展开顶部选项
        requireView().findViewById<TextView>(R.id.txtReal).setOnClickListener {

            if (isAnimating) return@setOnClickListener
            AnimUtil.expandFun(
                    requireView().findViewById(R.id.clCenter),
                    context?.dpToPx(100)?.toFloat()!!,
                    (screenWidth() - (context!!.dpToPx(100))).toFloat(),
                    400,
                    object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {
                        }

                        // Once expanded, the txtReal label hides and clicks are accepted again.
                        // hideTop shows the label again when the collapse starts.
                        override fun onAnimationEnd(animation: Animator?) {
                            requireView().findViewById<TextView>(R.id.txtReal).visibility = View.GONE
                            isAnimating = false
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationStart(animation: Animator?) {
                            isAnimating = true
                        }


                    }
            )


        }

        // Restores the fixed label text and hides the description line. It then collapses the
        // strip with change = false, so no description animation runs.
        requireView().findViewById<TextView>(R.id.txtLeft).setOnClickListener {

            if (isAnimating) return@setOnClickListener
            requireView().findViewById<TextView>(R.id.txtReal).text = "上次记录"
            requireView().findViewById<TextView>(R.id.txtDesTop).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtDesTop).visibility = View.GONE
            requireView().findViewById<View>(R.id.txtDesLine).visibility = View.GONE
            hideTop(false)

        }

        requireView().findViewById<TextView>(R.id.txtCenter).setOnClickListener {

            if (isAnimating) return@setOnClickListener
            // change is true only when the chosen option's text differs from the label currently
            // shown. For example, if the label reads "A" and txtCenter reads "B", change is true
            // and the description animations replay. Clicking txtCenter again gives false, and the
            // strip only collapses.
            val change =
                    requireView().findViewById<TextView>(R.id.txtReal).text.toString() != requireView().findViewById<TextView>(
                            R.id.txtCenter
                    ).text.toString()
            requireView().findViewById<TextView>(R.id.txtReal).text =
                    requireView().findViewById<TextView>(R.id.txtCenter).text.toString()
            hideTop(change, 1)
        }

        requireView().findViewById<TextView>(R.id.txtRight).setOnClickListener {

            if (isAnimating) return@setOnClickListener
            val change =
                    requireView().findViewById<TextView>(R.id.txtReal).text.toString() != requireView().findViewById<TextView>(
                            R.id.txtRight
                    ).text.toString()
            requireView().findViewById<TextView>(R.id.txtReal).text =
                    requireView().findViewById<TextView>(R.id.txtRight).text.toString()
            hideTop(change, 2)
        }

        requireView().findViewById<TextView>(R.id.txtRight2).setOnClickListener {

            if (isAnimating) return@setOnClickListener
            val change =
                    requireView().findViewById<TextView>(R.id.txtReal).text.toString() != requireView().findViewById<TextView>(
                            R.id.txtRight2
                    ).text.toString()
            requireView().findViewById<TextView>(R.id.txtReal).text =
                    requireView().findViewById<TextView>(R.id.txtRight2).text.toString()
            hideTop(change, 3)
        }
    }

    /**
     * Reports whether the system already exempts this package from battery optimizations. The
     * start button asks for the exemption only when this returns false.
     */
    private fun isIgnoringBatteryOptimizations(): Boolean {
        var isIgnoring = false
        val powerManager =
            context?.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(context?.packageName)
        }
        return isIgnoring
    }


    /**
     * Collapses clCenter from screen width minus 100 dp back to 100 dp, making txtReal visible as
     * the collapse starts. When change is false it stops after starting the collapse. Otherwise it
     * hides txtDesTop and txtDesLine, then passes each to AnimUtil.alphaFun with -30 dp and a
     * third argument of 0 for the text or 200 for the line. Each view becomes visible again when
     * its own animation starts.
     */
    private fun hideTop(change: Boolean = true, type: Int = 0) {
        AnimUtil.expandFun(
                requireView().findViewById(R.id.clCenter),
                (screenWidth() - (context!!.dpToPx(100))).toFloat(),
                context?.dpToPx(100)?.toFloat()!!,
                400,
                object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        isAnimating = false
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                        requireView().findViewById<TextView>(R.id.txtReal).visibility = View.VISIBLE
                        isAnimating = true
                    }


                }
        )
        if (!change) return

        requireView().findViewById<TextView>(R.id.txtDesTop).visibility = View.GONE
        requireView().findViewById<View>(R.id.txtDesLine).visibility = View.GONE
        AnimUtil.alphaFun(requireView().findViewById(R.id.txtDesTop)!!, -context!!.dpToPx(30).toFloat(),
                0, object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                        requireView().findViewById<TextView>(R.id.txtDesTop).visibility = View.VISIBLE
                    }
                })

        AnimUtil.alphaFun(requireView().findViewById(R.id.txtDesLine)!!, -context!!.dpToPx(30).toFloat(), 200, object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                requireView().findViewById<View>(R.id.txtDesLine).visibility = View.VISIBLE
            }
        })
    }


    /**
     * Returns no view to BaseFragment's initLoading hook.
     */
    override fun initLoading(): View? = null


    /**
     * Sets up a normal map without the traffic layer, moves the logo to the bottom right, then
     * turns on location following at zoom level 17.
     */
    private fun initMap() {
        aMap = requireView().findViewById<MapView>(R.id.mapView).map
        aMap.apply {
            isTrafficEnabled = false
            mapType = AMap.MAP_TYPE_NORMAL
        }

        val mUiSettings = aMap.uiSettings
        mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);//设置logo位置


        setMyLocation(17f)

    }

    /**
     * The MapView gets onResume after the fragment's own super call. onPause below mirrors this.
     */
    override fun onResume() {

        super.onResume()

        requireView().findViewById<MapView>(R.id.mapView).onResume()

    }

    override fun onPause() {

        super.onPause()

        requireView().findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses view instead of requireView, because this callback can run when the fragment has no
        // view. In that case the map state is simply not saved.
        val mapView = view?.findViewById<MapView>(R.id.mapView)
        if (mapView != null)
            mapView.onSaveInstanceState(outState)
    }

    /**
     * Passes destruction on to the MapView so the map releases its resources along with the
     * fragment's view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        requireView().findViewById<MapView>(R.id.mapView).onDestroy()
    }

    /**
     * LOCATION_TYPE_FOLLOW with a 1000 ms interval locates the device once per second and keeps
     * the camera centred on it. A stroke width of 0 removes the accuracy circle's border. The
     * listener is left empty. level is applied once, through zoomTo.
     */
    private fun setMyLocation(level: Float) {
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.interval(1000)
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW)//连续定位、且将视角移动到地图中心点，定位蓝点跟随设备移动。（1秒1次定位）
        myLocationStyle.strokeWidth(0.0f)// 设置圆形的边框粗细
        myLocationStyle.showMyLocation(true)
        aMap.setMyLocationStyle(myLocationStyle)
        aMap.isMyLocationEnabled = true // 可触发定位并显示当前位置
        aMap.setOnMyLocationChangeListener {
        }
        //设置地图层级
        aMap.moveCamera(CameraUpdateFactory.zoomTo(level))//1-20
    }

    companion object {
        /**
         * Creates the fragment with no arguments; nothing is read from a Bundle.
         */
        fun newInstance() = TrajectoryRecordFragment()
    }

    /**
     * Permission reminder built on the shared pop_center_dialog layout, which gets its texts here,
     * and anchored on the root view with zero offsets. It opens from three places: the start
     * button, the liveStartEnd observer and showTrainPop. Each caller clears firstStart before
     * calling it. The right button opens the permission web page, and the left button goes
     * straight to the start screen.
     */
    private fun showSetPop () {
        val mJubaoPop: EasyPopup = EasyPopup.create()
            .setContentView(context, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            //是否允许背景变暗
            .setBackgroundDimEnable(true)
            //变暗的透明度(0-1)，0为完全透明
            .setDimValue(0.5f)
            .apply()

        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "为保证轨迹记录不间断，请设置应用权限"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "已经设置"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "去设置"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop.dismiss()
            context?.apply {
                WebActivity.start(
                    this, "http://www.app-host.example/quanxianshezhi.html?type=${Build.MANUFACTURER}",
                    "轨迹权限设置")
            }
        }
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
            context?.apply {
                // If the context is null, this return exits the click listener and nothing is
                // launched.
                TrajectoryStartActivity.start(context ?: return@setOnClickListener)
            }
        }
        mJubaoPop.showAtAnchorView(requireView().findViewById(R.id.root), 0, 0, 0, 0)
    }

    /**
     * Shown when liveStartEnd delivers null. The right button opens the coach client screen. The
     * left button records normally: it clears the match flag, then follows the same first-start
     * rule as the start button.
     */
    private fun showTrainPop () {
        val mJubaoPop: EasyPopup = EasyPopup.create()
            .setContentView(context, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            //是否允许背景变暗
            .setBackgroundDimEnable(true)
            //变暗的透明度(0-1)，0为完全透明
            .setDimValue(0.5f)
            .apply()

        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "您当前为训练模式，请创建训练组"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "正常记录"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "创建训练组"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop.dismiss()
            context?.apply {
                startActivity(Intent(context, CoachClientActivity::class.java))
            }
        }
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
            //更新本地标识，不再匹配教练团
            val kv:MMKV = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
            // With the flag false, the next start press skips the request and takes the local path
            // that checks firstStart and broad_data.
            kv.encode("trajecory_match", false)
            //首次开始时先提示设置权限，否则直接进入开始页面
            if (SnowApp.instance.firstStart) {
                SnowApp.instance.firstStart = false
                showSetPop()
            } else {
                context?.apply {
                    TrajectoryStartActivity.start(context ?: return@setOnClickListener)
                }
            }
        }
        mJubaoPop.showAtAnchorView(requireView().findViewById(R.id.root), 0, 0, 0, 0)
    }


    private fun showMorePop () {
        val mJubaoPop: EasyPopup = EasyPopup.create()
            .setContentView(context, R.layout.pop_track_more_fun)
            .setFocusAndOutsideEnable(true)
            //是否允许背景变暗
            .setBackgroundDimEnable(true)
            .apply()

        mJubaoPop.findViewById<TextView>(R.id.txtTrack).visibility = View.VISIBLE
        mJubaoPop.findViewById<TextView>(R.id.btn_set).setOnClickListener {
            mJubaoPop.dismiss()
            context?.let {
                startActivity(Intent(it, TrajectorySetActivity::class.java))
            }

        }
        mJubaoPop.findViewById<TextView>(R.id.txtTrack).setOnClickListener {
            mJubaoPop.dismiss()
            startActivity(Intent(context, CoachClientActivity::class.java))
        }
        mJubaoPop.showAsDropDown(requireView().findViewById(R.id.ivMore))
    }

}
