/*
 * Runs the attendance sign-in screen: it loads the sign settings through SignViewModel, then the
 * day's sign detail, and rebuilds llContainer with item views that depend on which start and end
 * records exist. A one-second ticker advances a clock seeded from the server's nowTime and pushes
 * it to viewModel.currentSignView. An AMap location client stores the current address, and a
 * single circular geofence around the configured site sends broadcasts that switch the current
 * sign view in or out of range. State is shared through viewModel fields (currentMillin,
 * currentState, setDetail, signDetail, currentSignView, address). getSignSet at the end of
 * onCreate starts the chain liveSetData, then getSignDetail, then liveDetailData, then
 * insertContent, and then startCheck once.
 */
package com.brivatec.snowball.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.amap.api.fence.GeoFenceClient
import com.amap.api.fence.GeoFenceListener
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.DPoint
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.TextOptions
import com.amap.api.maps.model.TileOverlayOptions
import com.amap.api.maps.model.UrlTileProvider
import com.project.snowballs.coach.items.ItemTakeSignState1View
import com.project.snowballs.coach.items.ItemTakeSignState2View
import com.project.snowballs.coach.items.ItemTakeSignState4View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.toHM
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.extension.toTimeYMDHM
import com.brivatec.snowball.net.data.SignDetailResult
import com.brivatec.snowball.net.data.SignSetResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.viewmodel.SignViewModel
import com.brivatec.snowball.ui.widget.CustomDatePicker
import com.zyyoona7.popup.BasePopup
import com.zyyoona7.popup.EasyPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_sign.*
import java.net.URL
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The AMap MapView needs its lifecycle forwarded by hand, so onCreate, onResume, onPause,
 * onSaveInstanceState and onDestroy each pass their call on to mapView.
 */
class SignActivity: BaseActivity() {

    companion object {
        /**
         * The same string is used as an IntentFilter action in startCheck and as the PendingIntent
         * action given to the fence client, so fence broadcasts reach mGeoFenceReceiver only while
         * both match.
         */
        const val GEOFENCE_BROADXAST_ACTION2 = "com.location.apis.geofencedemo.broadcast2"
        /**
         * Starts the screen with no extras; the user comes from the data repository and everything
         * else comes from the view model's requests.
         */
        fun start(context: Context) {
            val intent = Intent(context, SignActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sign
    }

    override fun initLoading(): View? {
        return null
    }

    /**
     * Holds the clock ticker. It is cleared in onDestroy and also from the ticker's own error and
     * completion callbacks.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Kept apart from the composite so that startRefreshTime can remove the previous ticker before
     * it adds a new one, because each settings result restarts the clock.
     */
    private var refreshTimeDisposable: Disposable? = null

    /**
     * Built in initDatePicker, which runs from initUserInfo after initListener, so the click
     * listener reaches it with a safe call.
     */
    private var customDatePicker: CustomDatePicker? = null

    /**
     * 地理围栏的Listener
     */
    private val fenceListener = GeoFenceListener { _, _, _ -> }

    /**
     * 地理围栏的Client
     */
    private var mGeoFenceClient: GeoFenceClient? = null

    /**
     * Last fence event seen by the receiver: 0 means none yet, 1 means entered and 2 means left.
     * When it is nonzero, insertContent passes it to setState on a rebuilt current sign view, so a
     * redraw keeps the last fence result.
     */
    var currentState: Int = 0

    /**
     * Assigned first in onCreate because the location listener, every observer and the ticker read
     * and write its fields.
     */
    lateinit var viewModel: SignViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SignViewModel::class.java)
        // Map style and the tile overlay are applied first, and only then does the MapView receive
        // the saved state.
        initMap()
        useOMCMap()
        mapView.onCreate(savedInstanceState)
        // High-accuracy fixes every 1000 ms with mock locations and the location cache turned off.
        // Fixes only begin when liveSetData finds the current time inside the sign date range.
        mLocationClient = AMapLocationClient(application)
        val mLocationOption = AMapLocationClientOption()
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption.interval= 1000
        mLocationOption.isMockEnable = false
        mLocationOption.isLocationCacheEnable = false
        mLocationClient.setLocationOption(mLocationOption)
        // Only the address is kept from each fix. It is written only when it changes, and the late
        // and early popups show it as the location.
        mLocationClient.setLocationListener {
            if(viewModel.address != it.address) {
                viewModel.address = it.address
            }
        }
        initListener()
        initBus()
        initUserInfo()
        viewModel.getSignSet()
    }

    /**
     * Assigned in onCreate before any use. startLocation is called on it from the settings
     * observer, and it is destroyed in onDestroy.
     */
    private lateinit var mLocationClient: AMapLocationClient

    /**
     * Puts the site address as a label at the fence centre. It uses zIndex 11, like the marker, so
     * it draws above the circle at 10.
     */
    private fun addMapText(latLng: LatLng, address: String) {
        val textOption = TextOptions()
        textOption.backgroundColor(Color.parseColor("#67ABE8"))
        textOption.text(address)
        textOption.zIndex(11f)
        textOption.fontSize(dpToPx(this, 10))
        textOption.fontColor(Color.parseColor("#FFFFFF"))
        textOption.position(latLng)
        mapView.map.addText(textOption)
    }

    private fun initBus() {
        // A server time strictly before signStime or after signEtime hides the map and shows a
        // bare state-1 item with no data or listener; a nowTime equal to either bound counts as
        // inside. Inside the range, the clock is seeded, AM or PM is chosen against mGoWorkTime,
        // the ticker restarts, the detail for the selected date is requested and location starts.
        viewModel.liveSetData.observe(this, Observer<SignSetResult.Data> {
            // Every settings result rebuilds the list, for example after another date is picked,
            // so the old items are removed first.
            llContainer.removeAllViews()
            txtTitle.text = it.siteName
            if(it.nowTime < it.signStime || it.nowTime > it.signEtime) {
                mapView.visibility = View.GONE
                txtDes.text = "不在考勤日期内"
                val itemAm = ItemTakeSignState1View(this)
                llContainer.addView(itemAm)
            } else {
                txtDes.text = it.siteName + "考勤组"
                // The displayed time follows the server's nowTime plus the ticks counted since
                // then, not the device clock.
                viewModel.currentMillin = it.nowTime

                // nowTime equal to mGoWorkTime already counts as PM, because the test is strictly
                // less than.
                if(it.nowTime < it.mGoWorkTime) {
                    viewModel.currentState = SignViewModel.STATE_AM
                } else {
                    viewModel.currentState = SignViewModel.STATE_PM
                }

                startRefreshTime()
                viewModel.getSignDetail(toTimeYMD(txtDes, viewModel.currentCalendar.timeInMillis))
                mLocationClient.startLocation()
            }
        })
        // The fence needs setDetail's coordinates and cardRange, so it is created only after a
        // detail result arrives. If setDetail is null, the coordinates fall back to 0.0 and the
        // address to an empty string.
        viewModel.liveDetailData.observe(this, Observer {
            insertContent(it)
            // Every detail result updates signDetail; the fence starts only once per activity, so
            // the receiver and fence are never registered twice.
            viewModel.signDetail = it
            if (mGeoFenceClient == null) {
                mapView.visibility = View.VISIBLE
                startCheck(viewModel.setDetail?.latitude ?: 0.0, viewModel.setDetail?.longitude ?: 0.0, viewModel.setDetail?.address ?: "")
            }
        })
        // Only codes 800001 and 800002 open a popup: the late one and the early one. Each gets the
        // returned time together with workStime for an AM punch or workEtime for a PM punch. Every
        // result, including 200, then refetches the detail so that the list shows the new record.
        viewModel.liveSignData.observe(this, Observer {
            if(it.code != 200) {
                if(it.code == 800001) {
                    showLatePop(it.time!!, (if(it.type == SignViewModel.STATE_AM) {
                        viewModel.setDetail?.workStime
                    } else {
                        viewModel.setDetail?.workEtime
                    })!!)
                } else if(it.code == 800002) {
                    showEarlyPop(it.time!!, (if(it.type == SignViewModel.STATE_AM) {
                        viewModel.setDetail?.workStime
                    } else {
                        viewModel.setDetail?.workEtime
                    })!!)
                }
            }
            viewModel.getSignDetail(toTimeYMD(txtDes, viewModel.currentCalendar.timeInMillis))
        })
        // An update result only triggers a fresh detail request; the list is rebuilt from that
        // response.
        viewModel.liveUpdateData.observe(this, Observer {
            viewModel.getSignDetail(toTimeYMD(txtDes, viewModel.currentCalendar.timeInMillis))
        })
        viewModel.liveCircleState.observe(this, Observer {
            updateCircleState(it)
        })
        // Acts only after a detail has loaded and while it has no startWork record. It sets
        // goWorkTime to one second past the current clock and redraws from the stored detail.
        viewModel.liveAPmState.observe(this, Observer {
            if(viewModel.signDetail != null && viewModel.signDetail?.startWork == null) {
                viewModel.setDetail?.goWorkTime = viewModel.currentMillin + 1000
                insertContent(viewModel.signDetail!!)
            }
        })
    }

    private fun updateCircleState(isIn: Boolean) {

    }

    private fun updateAPmState() {

    }

    /**
     * Builds the list from the start and end records. Both present gives two completed items with
     * update listeners. Start only gives a completed AM item and a pending PM item. End only gives
     * an AM item built from the configured start time and a completed PM item. Neither present
     * depends on whether the selected day is today and on the clock against mGoWorkTime. Pending
     * items punch through signState, and completed items resubmit through signUpdateState.
     */
    private fun insertContent(data: SignDetailResult.Data) {
        llContainer.removeAllViews()
        val startWork = data.startWork
        val endWork = data.endWork
        if(startWork != null && endWork != null) {
            val itemAm = ItemTakeSignState2View(this)
            // The STATE_AM item gets false and true for the two flags and the PM item gets true
            // and false, the same pattern as every other pair in this method.
            itemAm.setData(SignViewModel.STATE_AM,
                    data.coachPatchCardList,
                    startWork.time!!,
                    startWork.workTime!!,
                    startWork.mWorkStime!!,
                    startWork.address ?: "未知",
                    false,
                    true,
                    viewModel.currentCalendar,
                    startWork.status ?: 0)
            val itemPm = ItemTakeSignState2View(this)
            itemPm.setData(SignViewModel.STATE_PM,
                    data.coachPatchCardList,
                    endWork.time!!,
                    endWork.workTime!!,
                    endWork.mWorkStime!!,
                    endWork.address ?: "未知",
                    true,
                    false,
                    viewModel.currentCalendar,
                    endWork.status ?: 0)
            llContainer.addView(itemAm)
            llContainer.addView(itemPm)
            itemAm.setListener(object : ItemTakeSignState2View.IUpdateSignListener {
                override fun updateSign() {
                    viewModel.signUpdateState(SignViewModel.STATE_AM)
                }
            })
            itemPm.setListener(object : ItemTakeSignState2View.IUpdateSignListener {
                override fun updateSign() {
                    viewModel.signUpdateState(SignViewModel.STATE_PM)
                }
            })
        } else if(startWork != null && endWork == null) {
            val itemAm = ItemTakeSignState2View(this)
            itemAm.setData(SignViewModel.STATE_AM,
                    data.coachPatchCardList,
                    startWork.time!!,
                    startWork.workTime!!,
                    startWork.mWorkStime!!,
                    startWork.address ?: "未知",
                    false,
                    true,
                    viewModel.currentCalendar,
                    startWork.status ?: 0)
            llContainer.addView(itemAm)
            val itemPm = ItemTakeSignState1View(this)
            itemPm.setData(viewModel.setDetail!!, SignViewModel.STATE_PM, true, false)
            llContainer.addView(itemPm)
            itemAm.setListener(object : ItemTakeSignState2View.IUpdateSignListener {
                override fun updateSign() {
                    viewModel.signUpdateState(SignViewModel.STATE_AM)
                }
            })
            itemPm.setListener(object : ItemTakeSignState1View.ITakeSignListener {
                override fun takeSign() {
                    viewModel.signState(SignViewModel.STATE_PM)
                }
            })
            // Both branches make the pending PM item the current sign view. The test only decides
            // whether the last fence state is reapplied: the first build leaves the item
            // untouched, and later rebuilds carry over what the receiver saw.
            if(viewModel.currentSignView != null) {
                viewModel.currentSignView = itemPm
                if(currentState != 0) {
                    viewModel.currentSignView?.setState(currentState)
                }
            } else {
                viewModel.currentSignView = itemPm
            }
        } else if(startWork == null && endWork != null) {
            // With no start record but an end record, the AM slot is drawn from the configured
            // workStime and mWorkStime with the constant 1, and only the PM item gets a listener.
            val itemAm = ItemTakeSignState4View(this)
            itemAm.setData(SignViewModel.STATE_AM,
                data.coachPatchCardList,
                viewModel.setDetail?.workStime ?: 0,
                viewModel.setDetail?.mWorkStime!!,
                1,
                false,
                true,
                viewModel.currentCalendar)
            llContainer.addView(itemAm)
            val itemPm = ItemTakeSignState2View(this)
            itemPm.setData(SignViewModel.STATE_PM,
                data.coachPatchCardList,
                endWork.time!!,
                endWork.workTime!!,
                endWork.mWorkStime!!,
                endWork.address ?: "未知",
                true,
                false,
                viewModel.currentCalendar,
                endWork.status ?: 0)
            llContainer.addView(itemPm)
            itemPm.setListener(object : ItemTakeSignState2View.IUpdateSignListener {
                override fun updateSign() {
                    viewModel.signUpdateState(SignViewModel.STATE_PM)
                }
            })
        } else {
            if(startWork == null && endWork == null) {
                // checkToday decides whether the selected date is today. Only today offers pending
                // punch items; any other day shows the configured times only.
                if(viewModel.checkToday(this)) {
                    if(viewModel.currentMillin < viewModel.setDetail?.mGoWorkTime!!) {
                        val itemAm = ItemTakeSignState1View(this)
                        itemAm.setData(viewModel.setDetail!!, SignViewModel.STATE_AM, false, false)
                        llContainer.addView(itemAm)
                        itemAm.setListener(object : ItemTakeSignState1View.ITakeSignListener {
                            override fun takeSign() {
                                viewModel.signState(SignViewModel.STATE_AM)
                            }
                        })
                        // The late threshold is mWorkStime plus elasticTime minutes in
                        // milliseconds. For example, an mWorkStime of 09:00 with elasticTime 10
                        // gives 09:10, and a clock at 09:10:01 marks the item late. An elasticTime
                        // of 0 or less keeps the threshold at 09:00.
                        var lateTime: Long = viewModel.setDetail?.mWorkStime!!
                        if((viewModel.setDetail?.elasticTime ?: 0) > 0) {
                            lateTime += (viewModel.setDetail?.elasticTime ?: 0) * 60 * 1000
                        }
                        if(viewModel.currentMillin > lateTime) {
                            itemAm.setLate(true)
                        }
                        if(viewModel.currentSignView != null) {
                            viewModel.currentSignView = itemAm
                            if(currentState != 0) {
                                viewModel.currentSignView?.setState(currentState)
                            }
                        } else {
                            viewModel.currentSignView = itemAm
                        }
                    } else {
                        // It is today, the clock has passed mGoWorkTime and there is no record, so
                        // the AM slot shows the configured start time and the PM item becomes the
                        // pending, current sign view.
                        val itemAm = ItemTakeSignState4View(this)
                        itemAm.setData(SignViewModel.STATE_AM,
                                data.coachPatchCardList,
                                viewModel.setDetail?.workStime ?: 0,
                                viewModel.setDetail?.mWorkStime!!,
                                1,
                                false,
                                true,
                                viewModel.currentCalendar)
                        llContainer.addView(itemAm)
                        val itemPm = ItemTakeSignState1View(this)
                        itemPm.setData(viewModel.setDetail!!, SignViewModel.STATE_PM, true, false)
                        llContainer.addView(itemPm)
                        itemPm.setListener(object : ItemTakeSignState1View.ITakeSignListener {
                            override fun takeSign() {
                                viewModel.signState(SignViewModel.STATE_PM)
                            }
                        })
                        if(viewModel.currentSignView != null) {
                            viewModel.currentSignView = itemPm
                            if(currentState != 0) {
                                viewModel.currentSignView?.setState(currentState)
                            }
                        } else {
                            viewModel.currentSignView = itemPm
                        }
                    }
                } else {
                    // For another day with no records, both slots show configured times. Neither
                    // item gets a listener, and currentSignView is not changed here.
                    val itemAm = ItemTakeSignState4View(this)
                    itemAm.setData(SignViewModel.STATE_AM,
                        data.coachPatchCardList,
                        viewModel.setDetail?.workStime ?: 0,
                        viewModel.setDetail?.mWorkStime!!,
                        1,
                        false,
                        true,
                        viewModel.currentCalendar)
                    llContainer.addView(itemAm)
                    val itemPm = ItemTakeSignState4View(this)
                    itemPm.setData(SignViewModel.STATE_PM,
                        data.coachPatchCardList,
                        viewModel.setDetail?.workEtime ?: 0,
                        viewModel.setDetail?.mWorkEtime!!,
                        1,
                        true,
                        false,
                        viewModel.currentCalendar)
                    llContainer.addView(itemPm)
                }
            }
        }
    }

    /**
     * Adds a tile layer of 256×256 tiles whose URL template is filled with each tile's x, y and
     * zoom. The zIndex of -9999 places it beneath the other overlays.
     */
    private fun useOMCMap() {
        val url = "http://mt0.google.cn/vt/lyrs=y&hl=zh-CN&gl=cn&x=%d&y=%d&z=%d&scale=2"
        val tileOverlayOptions = TileOverlayOptions().tileProvider(object : UrlTileProvider(256, 256) {
            override fun getTileUrl(x: Int, y: Int, zoom: Int): URL {
                return URL(String.format(url, x, y, zoom))
            }
        })
        tileOverlayOptions.diskCacheEnabled(false)
                .diskCacheDir("/storage/emulated/0/amap/OMCcache")//设置缓存目录
                .diskCacheSize(1024000)
                .memoryCacheEnabled(true)
                .memCacheSize(1024 * 100)
                .zIndex(-9999.0f)//设置Z轴顺序
        mapView?.map?.addTileOverlay(tileOverlayOptions)
    }

    /**
     * The location dot refreshes every 1000 ms. The scale bar and pinch zoom are on, the zoom
     * buttons and traffic are off, and the camera starts at zoom level 19.
     */
    private fun initMap() {
        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle.interval(1000)
        myLocationStyle.myLocationType(2)
        mapView.map.setMyLocationStyle(myLocationStyle)//设置定位蓝点的Style
        mapView.map.isMyLocationEnabled = true
        mapView.map.uiSettings?.isScaleControlsEnabled = true
        mapView.map.uiSettings?.isZoomGesturesEnabled = true
        mapView.map.isTrafficEnabled = false
        mapView.map.uiSettings?.isZoomControlsEnabled = false
        mapView.map.moveCamera(CameraUpdateFactory.zoomTo(19f))
    }

    /**
     * Clearing the composite stops the ticker before the location client and the map are torn
     * down.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
        mLocationClient.onDestroy()
        // The receiver is registered only in startCheck, which also sets mGeoFenceClient;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        if(mGeoFenceClient != null) {
            mGeoFenceClient?.removeGeoFence()
            unregisterReceiver(mGeoFenceReceiver)
        }
        mapView.onDestroy()
    }

    /**
     * Pausing and resuming the map are forwarded so that rendering follows the activity.
     */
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
     * Reads the user from the app's data repository for the round avatar, using radius 20, and for
     * the name. The date label starts at today's date, and then the date picker is built.
     */
    private fun initUserInfo() {
        ivAvatar.loadAvatarRound(SnowApp.getInstance().mDataRepository.getUser()?.headImage!!, 20)
        txtName.text = SnowApp.getInstance().mDataRepository.getUser()?.realName
        ivExpand.text = toTimeYMD(this, System.currentTimeMillis())
        initDatePicker()
    }

    private fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }
        // Opens the picker at the date held in currentCalendar. A pick reloads the settings, which
        // restarts the whole load chain.
        ivExpand.setOnClickListener {
            customDatePicker?.show(toTimeYMD(ivExpand, viewModel.currentCalendar.timeInMillis), true)
        }
    }

    /**
     * Ticks immediately and then every second, adding 1000 ms to the server-seeded clock and
     * pushing it to the active sign view. Each call replaces the previous ticker in
     * compositeDisposable.
     */
    fun startRefreshTime() {
        refreshTimeDisposable?.let { compositeDisposable.remove(it) }
        refreshTimeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.currentMillin += 1000
                    if(viewModel.currentSignView != null) {
                        viewModel.currentSignView?.setTime(viewModel.currentMillin)
                    }

                    // The switch from AM to PM happens only once per AM period, because the state
                    // is checked first. With mGoWorkTime at 12:00:00, a tick reaching 12:00:00
                    // exactly stays AM, and the next tick at 12:00:01 switches.
                    if(viewModel.setDetail != null && viewModel.currentState == SignViewModel.STATE_AM) {
                        if(viewModel.currentMillin > viewModel.setDetail?.mGoWorkTime!!) {
                            viewModel.currentState = SignViewModel.STATE_PM
                            updateAPmState()
                        }
                    }
                }, {
                    // An error in the tick stream clears every disposable in the set, not just the
                    // ticker.
                    compositeDisposable.clear()
                }, {
                    compositeDisposable.clear()
                })
        compositeDisposable.add(refreshTimeDisposable!!)
    }

    private fun initDatePicker() {
        customDatePicker = CustomDatePicker(this, object : CustomDatePicker.ResultHandler {
            // The handler stores the chosen Calendar before getSignSet runs, because the settings
            // and detail requests and the rebuilt list all read currentCalendar.
            override fun handle(time: String?, select: Calendar) {
                viewModel.currentCalendar = select
                viewModel.getSignSet()
                ivExpand.text = toTimeYMD(this@SignActivity, select.timeInMillis)
            }
        }, "2018-01-01 00:00", toTimeYMDHM(ivExpand, viewModel.currentCalendar.timeInMillis)) // 初始化自定义日期选择器
        customDatePicker!!.showSpecificTime(false) // 不显示时和分
        customDatePicker!!.setIsLoop(false) // 不允许循环滚动
        customDatePicker!!.showSpecificDay(true)
    }

    /**
     * The circle radius is cardRange in metres, the same value as the fence radius. The circle
     * sits at zIndex 10, under the marker and label at 11.
     */
    private fun drawCircle(altitude: Double, longitude: Double) {
        mapView.map.addCircle(CircleOptions()
                .center(LatLng(altitude, longitude))
                .radius(viewModel.setDetail?.cardRange?.toDouble()!!)
                .fillColor(Color.parseColor("#7F67ABE8"))
                .strokeColor(Color.parseColor("#67ABE8"))
                .strokeWidth(dpToPx(this, 1).toFloat())
                .zIndex(10f))
        val markerOption = MarkerOptions()
        markerOption.position(LatLng(altitude, longitude))
        markerOption.draggable(false)
        markerOption.zIndex(11f)
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.ic_start_tag)))
        mapView.map.addMarker(markerOption)
    }

    /**
     * Called once per activity, from the first detail result. It registers the receiver for
     * connectivity changes and the fence action without exporting it, then adds one round fence
     * with the id "check" and the cardRange radius. The fence client is told to broadcast
     * GEOFENCE_BROADXAST_ACTION2, and the area is then drawn on the map. The altitude parameter
     * carries the latitude.
     */
    private fun startCheck(altitude: Double, longitude: Double, address: String) {
        mGeoFenceClient = GeoFenceClient(application)
        mGeoFenceClient?.setActivateAction(7)
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction(GEOFENCE_BROADXAST_ACTION2)
        registerReceiver(mGeoFenceReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        val centerPoint = DPoint() //中心点
        centerPoint.latitude = altitude
        centerPoint.longitude = longitude
        val fenceRadius = viewModel.setDetail?.cardRange?.toFloat() //半径
        mGeoFenceClient?.addGeoFence(centerPoint, fenceRadius!!, "check")
        mGeoFenceClient?.setGeoFenceListener(fenceListener)
        mGeoFenceClient?.createPendingIntent(GEOFENCE_BROADXAST_ACTION2)
        drawCircle(altitude, longitude)
        addMapText(LatLng(altitude, longitude), address)
    }

    /**
     * Connectivity broadcasts also reach this receiver but fail the action test and are ignored.
     * Only the fence with the id "check" counts; a missing customId never equals it. Status 1
     * marks the current sign view as in range with setState(1), and status 2 resets it with
     * setState(0); any other status changes nothing.
     */
    private val mGeoFenceReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == GEOFENCE_BROADXAST_ACTION2) {
                val bundle = intent?.extras
                val status = bundle?.getInt("event")
                val customId = bundle?.getString("customId")
                if (customId.equals("check")) {
                    // 1: 进入围栏, 2: 离开围栏
                    when (status) {
                        1 -> {
                            currentState = 1
                            viewModel.liveCircleState.postValue(true)
                            viewModel.currentSignView?.setState(1)
                        }
                        2 -> {
                            currentState = 2
                            viewModel.liveCircleState.postValue(false)
                            viewModel.currentSignView?.setState(0)
                        }
                    }
                }
            }
        }
    }

    /**
     * The late popup shows the sign time as hours and minutes and the latest located address;
     * confirm sends the punch with the typed reason, cancel only closes it.
     */
    private fun showLatePop(time: Long, workTime: Long) {
        EasyPopup.create()
                .setContentView(this, R.layout.pop_late)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setOnRealWHAlreadyListener(BasePopup.OnRealWHAlreadyListener { _, _, _, _, _ -> })
                .apply()
                .run {
                    // The sign time from the server result is shown as hours and minutes.
                    findViewById<TextView>(R.id.txtValueTime).text = toHM(findViewById(R.id.txtValueTime), time)
                    findViewById<TextView>(R.id.txtValueLocation).text = viewModel.address
                    findViewById<EditText>(R.id.edtReason).addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }
                    })
                    // Confirm is handled by SignActivityLatePopClickListener, which gets the
                    // activity, this popup and workTime but not the sign time.
                    findViewById<TextView>(R.id.txtConfirm).setOnClickListener(SignActivityLatePopClickListener(this@SignActivity, this, workTime))
                    findViewById<TextView>(R.id.txtCancel).setOnClickListener {
                        dismiss()
                    }
                    // The popup is anchored on the layout root with zero offsets.
                    showAtAnchorView(root, 0, 0, 0, 0)
                }
    }

    /**
     * Built like the late popup but from pop_early. Its confirm listener also receives the sign
     * time along with workTime.
     */
    private fun showEarlyPop(time: Long, workTime: Long) {
        EasyPopup.create()
                .setContentView(this, R.layout.pop_early)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setOnRealWHAlreadyListener(BasePopup.OnRealWHAlreadyListener { _, _, _, _, _ -> })
                .apply()
                .run {
                    findViewById<TextView>(R.id.txtValueTime).text = toHM(findViewById(R.id.txtValueTime), time)
                    findViewById<TextView>(R.id.txtValueLocation).text = viewModel.address
                    findViewById<EditText>(R.id.edtReason).addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }
                    })
                    findViewById<TextView>(R.id.txtConfirm).setOnClickListener(SignActivityEarlyPopClickListener(this@SignActivity, this, time, workTime))
                    findViewById<TextView>(R.id.txtCancel).setOnClickListener {
                        dismiss()
                    }
                    showAtAnchorView(root, 0, 0, 0, 0)
                }
    }
}
