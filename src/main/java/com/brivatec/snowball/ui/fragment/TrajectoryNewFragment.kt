/*
 * Runs the ski-tracking home screen: an AMap map that follows the user, season and latest-run
 * statistics, the SOS badge, shortcut tiles, and the start button that leads into recording.
 * Statistics and SOS state arrive through the view model's LiveData, while event-bus messages
 * trigger navigation or a new SOS query. Starting a recording runs a fixed chain: a permission
 * gate, then startFun, then checkActionPermission, then startTrajectoryAction. Most paths end by
 * reading the multi-process MMKV key file_name, opening TrajectoryRunNewActivity when it holds a
 * name and TrajectoryStartActivity when it is blank.
 */
package com.brivatec.snowball.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.PermissionChecker
import androidx.lifecycle.Observer

import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.MyLocationStyle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadPicInset
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.location.Utils
import com.brivatec.snowball.location.device.TrajectoryTipUtil
import com.brivatec.snowball.net.data.SkiResult
import com.brivatec.snowball.ui.activity.EquipMainActivity
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.other.CoachClientActivity
import com.brivatec.snowball.ui.widget.PermissionExplainPop
import com.brivatec.snowball.ui.zgroup.activity.FindClubActivity
import com.brivatec.snowball.ui.zteam.TeamCreateActivity
import com.brivatec.snowball.ui.ztrajectory.activity.SosActivity
import com.brivatec.snowball.ui.ztrajectory.activity.SosHelpActivity
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryRecordListActivity
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectorySetActivity
import com.brivatec.snowball.ui.ztrajectory.fragment.TrajectoryRunNewActivity
import com.brivatec.snowball.ui.ztrajectory.fragment.TrajectoryStartActivity
import com.brivatec.snowball.ui.ztrajectory.viewmodel.TrajectoryRecordViewModel
import com.brivatec.snowball.ui.ztrajectory.widget.AnimStartView
import com.tencent.mmkv.MMKV
import com.zyyoona7.popup.EasyPopup

import kotlinx.android.synthetic.main.fragment_new_trajectory.*

import java.util.Random

/**
 * Keeps no recording state of its own: whether a recording is running lives in MMKV, and the SOS
 * id and state live in SnowApp.instance, so both survive this fragment's view.
 */
class TrajectoryNewFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null parent means the layout's root layout params are ignored; the
        // fragment machinery attaches the returned view.
        val mRootView = inflater.inflate(R.layout.fragment_new_trajectory, null)

        return mRootView
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onPause() {
        super.onPause()
        // The map view gets no lifecycle calls of its own, so each one is forwarded by hand; this
        // pairs with showMap.onResume below.
        showMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        showMap.onResume()

        // The share tip shows only while SnowApp.instance.uuid is set; it is checked again on each
        // resume and on the key_position_trarunpage event.
        tipShare.visibility =
            if (SnowApp.instance.uuid == null) View.GONE else View.VISIBLE

        // A non-blank file_name in the multi-process store marks a recording in progress, and the
        // start label switches to the recording text. A missing key and a blank value both count
        // as idle, because the default is empty.
        val file_name =
            MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeString(
                "file_name", ""
            )
        if (file_name.isNullOrBlank()) {
            iv_start.text = "开始\n滑行"
        } else {
            iv_start.text = "记录中"
        }
    }

    override fun onDestroyView() {
        // The map is destroyed before the view hierarchy goes, matching showMap.onCreate in
        // onActivityCreated.
        showMap.onDestroy()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the map save its own state; this bundle comes back through savedInstanceState to
        // showMap.onCreate.
        showMap.onSaveInstanceState(outState)
    }

    /**
     * Assigned in onActivityCreated before any observer or listener is attached; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: TrajectoryRecordViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Built directly, not through a ViewModelProvider, so each onActivityCreated makes a fresh
        // instance that is not kept across configuration changes.
        viewModel = TrajectoryRecordViewModel()

        initListener()
        initBus()

        // showMap.onCreate must run before initMap, which reads showMap.map.
        showMap.onCreate(savedInstanceState)
        viewModel.getSkiRecord()

        initMap()
    }

    private fun initMap() {
        // Map setup: normal map without traffic, logo at the bottom left, zoom buttons hidden, and
        // rotate and tilt gestures allowed.
        val aMap = showMap.map

        aMap.isTrafficEnabled = false;
        aMap.mapType = AMap.MAP_TYPE_NORMAL
        aMap.uiSettings?.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT)
        aMap.uiSettings?.isZoomControlsEnabled = false;
        aMap.uiSettings?.isRotateGesturesEnabled = true;
        aMap.uiSettings?.isTiltGesturesEnabled = true;

        // The blue dot refreshes every 1000 ms, and LOCATION_TYPE_FOLLOW keeps the camera on it.
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.interval(1000L)
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW)
        myLocationStyle.showMyLocation(true)

        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的style
        aMap.isMyLocationEnabled = true;// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Starting zoom level 13; follow mode then recentres without changing the zoom set here.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13.0f))
    }

    private fun initBus() {
        // Fills the statistics card from SkiResult.Data. Distances and top speed print with two
        // decimals in the default locale, so 3.5 becomes 3.50KM, and the separator can be a comma
        // in some locales.
        viewModel.messageData.observe(this, Observer<SkiResult.Data> { it ->
            it.apply {
                levelSmallIcon?.let { url ->
                    ivLevel.loadPicInset(url)
                }
                pbLevel.progress = percentage.toInt()
                valueTotol1.text =
                    String.format("%.2f", seasonMileage.toDouble()) + "KM"  //本季总滑行里程
                valueTotol2.text =
                    String.format("%.2f", mileage.toDouble()) + "KM"  //本次滑行里程
                // With no context the safe call yields null and the label is emptied.
                txtLeftBottom.text = context?.toRunTime(skiddingTime.toInt())
                txtRightBottom.text =
                    String.format("%.2f", speedMax.toDouble()) + "KM/H"           //最高速度
            }
        })

        // This event updates the share tip and then jumps straight to the run screen, or to the
        // start screen when nothing is recording. It skips the permission and vendor checks that
        // the start button goes through.
        LiveEventBus.get().with("key_position_trarunpage")
            .observe(this@TrajectoryNewFragment,
                Observer {
                    tipShare.visibility =
                        if (SnowApp.instance.uuid == null) View.GONE else View.VISIBLE

                    context?.let {
                        val file_name = MMKV.mmkvWithID(
                            "mulProcess",
                            MMKV.MULTI_PROCESS_MODE
                        ).decodeString(
                            "file_name", ""
                        )
                        if (file_name.isNullOrBlank()) {
                            TrajectoryStartActivity.start(it)
                        } else {
                            TrajectoryRunNewActivity.start(it)
                        }
                    }
                })

        // Only asks again; the answer arrives through sosStateData below.
        LiveEventBus.get().with("refresh_sos")
            .observe(this@TrajectoryNewFragment,
                Observer {
                    viewModel.getSosState()
                })
        // Copies the server SOS state into SnowApp.instance and the tipSave badge. A non-zero
        // sosId with a status other than 2 counts as active: status 0 shows the calling-for-help
        // label, 1 shows the rescue-in-progress label, and any other value keeps the previous
        // text. Anything else resets the globals to sosId 0 and state 2, which this code treats as
        // no SOS.
        viewModel.sosStateData.observe(
            this@TrajectoryNewFragment,
            Observer {
                it?.apply {
                    if (sosId != 0 && status != 2) {
                        if (tipSave.visibility == View.GONE) {
                            tipSave.visibility = View.VISIBLE
                        }
                        SnowApp.instance.sosId = sosId
                        SnowApp.instance.sosState = status
                        if (status == 0) {
                            tipSave.text = "求救中"
                        } else if (status == 1) {
                            tipSave.text = "救援中"
                        }
                    } else {
                        if (tipSave.visibility == View.VISIBLE) {
                            tipSave.visibility = View.GONE
                        }
                        SnowApp.instance.sosId = 0
                        SnowApp.instance.sosState = 2
                    }
                }
            })

        // Receives the result of getStartEndApi, which startTrajectoryAction calls. A null value
        // opens the training-mode dialog; any other value opens the start screen directly.
        viewModel.liveStartEnd.observe(
            this@TrajectoryNewFragment,
            Observer{
                if (it == null){
                    showTrainPop()
                } else {
                    context?.let {
                        // nextInt(100) yields a value from 0 to 99 inclusive.
                        SnowApp.uniqueNum = Random().nextInt(100)
                        TrajectoryStartActivity.start(it)
                    }
                }
            }
        )
    }

    private fun initListener() {
        // Any touch on root stops the start animation while custom_anim.type is false; returning
        // true consumes the touch.
        root.setOnTouchListener { view, motionEvent ->
            if (!custom_anim.type) {
                custom_anim.stop()
            }
            true
        }

        // This tile only shows a toast and opens no screen.
        ivKsTip.setOnClickListener {
            niceToast(niceContext(this@TrajectoryNewFragment), "敬请期待")
        }

        // Opens the club finder with the hosting activity, and does nothing while the fragment is
        // detached.
        ivGroupTip.setNetClick() {
            activity?.apply {
                FindClubActivity.startActivity(this)
            }
        }

        ivBuyTip.setNetClick() {
            // The account id goes into the uid query; with no user, the string template writes the
            // text null there.
            WebActivity.start(
                context!!,
                "https://www.vendor.example/proapp/index.html?uid=${SnowApp.instance.mDataRepository.user?.accountId}",
                "特价购票"
            )
        }

        ivShopTip.setNetClick() {
            WebActivity.start(
                context!!,
                "https://www.vendor.example/shop/index.html#/?uid=${SnowApp.instance.mDataRepository.user?.accountId}",
                "特价学具"
            )
        }
        ivSafeTip.setNetClick() {
            WebActivity.start(
                context!!, "https://www.vendor.example/baoxan.html", "意外承保方案及服务条款"
            )
        }
        txtTip.setNetClick() {
            // The guide page is chosen by Build.MANUFACTURER in the type query, the same page
            // showSetPop opens.
            WebActivity.start(
                context!!,
                "https://www.vendor.example/quanxianshezhi.html?type=${android.os.Build.MANUFACTURER}",
                "轨迹权限设置"
            )
        }

        // Fetches the current SOS state before choosing a screen. A code other than 200 shows the
        // server message, and a stream error shows the network-error string.
        ivSosTip.setNetClick(){
            SnowApp.instance.mDataRepository.userSosState
                .subscribe({
                    if (it.code == 200) {
                        it.data?.apply {
                            // Status 2 resets the globals and opens the request screen. Status 0
                            // stores the id and opens the same screen, status 1 opens the help
                            // screen, and any other status only stores the values.
                            if (status == 2) {
                                SnowApp.instance.sosId = 0
                                SnowApp.instance.sosState = 2
                                context?.startActivity(Intent(context, SosActivity::class.java))
                            } else {
                                SnowApp.instance.sosId = sosId
                                SnowApp.instance.sosState = status
                                if (status == 0) {
                                    context?.startActivity(Intent(context, SosActivity::class.java))
                                } else if (status == 1) {
                                    context?.apply {
                                        SosHelpActivity.start(this)
                                    }
                                }
                            }
                        } ?: kotlin.run {
                            // Reached only when data is null, because apply returns its non-null
                            // receiver; a missing record is handled like status 2.
                            SnowApp.instance.sosId = 0
                            SnowApp.instance.sosState = 2
                            context?.startActivity(Intent(context, SosActivity::class.java))
                        }
                    } else {
                        niceToast(niceContext(this@TrajectoryNewFragment), it.message)
                    }
                }, {
                    niceToast(
                        niceContext(this@TrajectoryNewFragment), niceString(
                            this@TrajectoryNewFragment, R.string.net_err_network
                        )
                    )
                })
        }

        // Callbacks from the start animation: onStartAnimBegin hides iv_start and onEndAnimFinish
        // shows it again, so the button stays hidden while the animation plays.
        custom_anim.setAnimListener(object : AnimStartView.IAnimListener{
            override fun onClick() {
                // A click on the animation itself opens team creation instead of recording.
                TeamCreateActivity.start(context!!)
            }

            override fun onStartAnimBegin() {
                iv_start.visibility = View.INVISIBLE
            }

            override fun onClickStart() {
                context?.let {
                    // Recording needs fine location and read storage; when both are granted the
                    // chain goes on to startFun.
                    if (PermissionChecker.checkSelfPermission(
                            it,
                            android.Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED &&
                        PermissionChecker.checkSelfPermission(
                            it,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        startFun()

                    } else {
                        // Otherwise an explain popup lists why each permission is needed, and the
                        // system request is made only from the popup's callback.
                        val list: ArrayList<PermissionExplainPop.PermissionExplainData> =
                            ArrayList()
                        list.add(
                            PermissionExplainPop.PermissionExplainData(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                "定位权限",
                                "轨迹点定位"
                            )
                        )
                        list.add(
                            PermissionExplainPop.PermissionExplainData(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                "存储权限",
                                "轨迹记录文件存储"
                            )
                        )

                        val permissionExplainPop =
                            PermissionExplainPop(it)

                        permissionExplainPop.showExplain((root), list,
                            object : PermissionExplainPop.IPermissionExplain {
                                override fun callBack() {
                                    // The request also covers coarse, background and write
                                    // permissions, but onRequestPermissionsResult goes on only
                                    // when fine location and read storage are granted.
                                    requestPermissions(
                                        arrayOf(
                                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                                            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                            android.Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        ),
                                        111
                                    )
                                }
                            })
                    }
                }
            }

            override fun onEndAnimFinish() {
                iv_start.visibility = View.VISIBLE
            }
        })

        ivDeviceTip.setNetClick() {
            EquipMainActivity.start(context!!)
        }

        // Same permission gate as onClickStart, entered from the button itself.
        iv_start.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                context?.let {
                    val file_name = MMKV.mmkvWithID(
                        "mulProcess",
                        MMKV.MULTI_PROCESS_MODE
                    ).decodeString(
                        "file_name", ""
                    )
                    // A running recording goes straight to the run screen. Because let is inline,
                    // this return leaves onClick, so the animation and permission block below are
                    // skipped.
                    if (!file_name.isNullOrBlank()) {
                        TrajectoryRunNewActivity.start(it)
                        return
                    }
                }

                context?.let {
                    // When performStart returns true, only the animation starts here; otherwise
                    // the animation is stopped and the permission gate runs at once.
                    if (custom_anim.performStart()){
                        custom_anim.start()
                    } else {
                        if (PermissionChecker.checkSelfPermission(
                                it,
                                android.Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED &&
                            PermissionChecker.checkSelfPermission(
                                it,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            custom_anim.stop()
                            startFun()
                        } else {
                            // Same explain-then-request flow as onClickStart; if the user denies,
                            // the screen stays as it is.
                            val list: ArrayList<PermissionExplainPop.PermissionExplainData> =
                                ArrayList()
                            list.add(
                                PermissionExplainPop.PermissionExplainData(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    "定位权限",
                                    "轨迹点定位"
                                )
                            )
                            list.add(
                                PermissionExplainPop.PermissionExplainData(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    "存储权限",
                                    "轨迹记录文件存储"
                                )
                            )

                            val permissionExplainPop =
                                PermissionExplainPop(it)

                            permissionExplainPop.showExplain((root), list,
                                object : PermissionExplainPop.IPermissionExplain {
                                    override fun callBack() {
                                        requestPermissions(
                                            arrayOf(
                                                android.Manifest.permission.ACCESS_FINE_LOCATION,
                                                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                                android.Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ),
                                            111
                                        )
                                    }
                                })
                        }
                    }
                }
            }

        })

        iv_history.setNetClick(){
            // Opens the list of past trajectory records.
            TrajectoryRecordListActivity.start(context!!)
        }

        llService.setNetClick(){
            context?.apply {
                this@TrajectoryNewFragment.startActivity(Intent(this, TrajectorySetActivity::class.java))
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Code 111 is shared by both permission requests below. Fine location and read storage,
        // the same permissions the start gate checks, must be granted before startFun runs.
        if (requestCode == 111) {
            // The context is read once; if the fragment is detached, the result is dropped and the
            // user must press start again.
            val ctx = context
            if (ctx != null &&
                PermissionChecker.checkSelfPermission(
                    ctx,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED &&
                PermissionChecker.checkSelfPermission(
                    ctx,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startFun()
            }
        }
    }

    /**
     * Second step of the start chain. On devices where Utils.isHuawei or Utils.isXiaomi holds,
     * from Android M up, the system battery-optimization exemption dialog is shown until
     * SnowApp.isTipOne is set, and that press goes no further. After that, and on every other
     * device, checkActionPermission decides whether startTrajectoryAction runs.
     */
    fun startFun() {
        if ((Utils.isHuawei() || Utils.isXiaomi()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isIgnoringBatteryOptimizations() || SnowApp.isTipOne) {
                if (checkActionPermission()) {
                    startTrajectoryAction()
                }
            } else {
                try {
                    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    intent.data = Uri.parse("package:${context?.packageName}")
                    startActivity(intent)

                    // Set only after the settings screen launches without throwing, so a failed
                    // launch leaves the flag false and the next press tries again.
                    SnowApp.isTipOne = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (checkActionPermission()) {
                startTrajectoryAction()
            }
        }
    }

    /**
     * Last step of the start chain. When trajecory_match is true in the shared store, the server
     * decides through getStartEndApi and liveStartEnd. Otherwise the first start shows the
     * settings dialog, except where Utils.isHuawei and Utils.isVersion28 both hold, and later
     * starts route by file_name.
     */
    private fun startTrajectoryAction() {
        val mmkv =
            MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
        val trajecoryStatues = mmkv.decodeBool("trajecory_match", false)
        if (trajecoryStatues) {
            viewModel.getStartEndApi()
        } else {
            if (SnowApp.instance.firstStart) {
                if (!(Utils.isHuawei() && Utils.isVersion28())) {
                    // Cleared before the dialog opens, so the dialog shows at most once while
                    // SnowApp.instance keeps this value; the dialog's own buttons carry the flow
                    // on.
                    SnowApp.instance.firstStart = false
                    showSetPop()
                    return
                }
            }
            context?.let {
                val file_name = MMKV.mmkvWithID(
                    "mulProcess",
                    MMKV.MULTI_PROCESS_MODE
                ).decodeString(
                    "file_name", ""
                )
                if (file_name.isNullOrBlank()) {
                    TrajectoryStartActivity.start(it)
                } else {
                    TrajectoryRunNewActivity.start(it)
                }
            }
        }
    }

    /**
     * Where Utils.isHuawei or Utils.isVIVO holds, a tip overlay is shown and false is returned, so
     * the caller stops and routing by file_name happens in the tip's callback. On those devices
     * the trajecory_match and first-start checks in startTrajectoryAction are not reached. Every
     * other device gets true at once.
     */
    private fun checkActionPermission(): Boolean {
        if (Utils.isHuawei() || Utils.isVIVO()) {
            TrajectoryTipUtil().showTip(context,
                root, object : TrajectoryTipUtil.ITipCallback {
                    override fun CallBack() {

                        context?.let {
                            val file_name = MMKV.mmkvWithID(
                                "mulProcess",
                                MMKV.MULTI_PROCESS_MODE
                            ).decodeString(
                                "file_name", ""
                            )
                            if (file_name.isNullOrBlank()) {
                                TrajectoryStartActivity.start(it)
                            } else {
                                TrajectoryRunNewActivity.start(it)
                            }
                        }
                    }
                })

            return false
        } else {
            return true
        }
    }

    private fun isIgnoringBatteryOptimizations(): Boolean {
        var isIgnoring = true
        return isIgnoring
    }

    /**
     * Asks the user to set background permissions. The left button treats them as set and routes
     * by file_name; the right one closes the dialog and opens the permission guide for
     * Build.MANUFACTURER without starting anything.
     */
    private fun showSetPop() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "为保证轨迹记录不间断，请设置应用权限"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "已经设置"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "去设置"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setNetClick() {
            mJubaoPop.dismiss()
            context?.let {
                WebActivity.start(
                    it,
                    "https://www.vendor.example/quanxianshezhi.html?type=${android.os.Build.MANUFACTURER}",
                    "轨迹权限设置"
                )
            }
        }

        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener(View.OnClickListener {
            mJubaoPop.dismiss()
            context?.let {
                val file_name = MMKV.mmkvWithID(
                    "mulProcess",
                    MMKV.MULTI_PROCESS_MODE
                ).decodeString(
                    "file_name", ""
                )
                if (file_name.isNullOrBlank()) {
                    TrajectoryStartActivity.start(it)
                } else {
                    TrajectoryRunNewActivity.start(it)
                }
            }
        })
        mJubaoPop.showAtAnchorView(root, 0, 0, 0, 0)
    }

    /**
     * Shown when the start-end check returns null. The right button opens the coach client. The
     * left one writes trajecory_match as false, so later starts skip the server check, and then
     * shows the first-start dialog or opens the start screen.
     */
    private fun showTrainPop() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "您当前为训练模式，请创建训练组"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "正常记录"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "创建训练组"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener(View.OnClickListener {
            mJubaoPop.dismiss()
            context?.let {
                it.startActivity(
                    Intent(
                        it,
                        CoachClientActivity::class.java
                    )
                )
            }
        })

        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener(View.OnClickListener {
            mJubaoPop.dismiss()
            MMKV.mmkvWithID(
                "mulProcess",
                MMKV.MULTI_PROCESS_MODE
            ).encode("trajecory_match", false)
            // Same first-start rule as startTrajectoryAction, but with no Utils.isVersion28
            // exception, and the start screen opens without reading file_name.
            if (SnowApp.instance.firstStart) {
                SnowApp.instance.firstStart = false
                showSetPop()
            } else {
                context?.let {
                    TrajectoryStartActivity.start(it)
                }
            }
        })
        mJubaoPop.showAtAnchorView(root, 0, 0, 0, 0)
    }
}
