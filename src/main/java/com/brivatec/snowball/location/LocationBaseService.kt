/*
 * Runs a sticky background service that restores a ski-run session from multi-process MMKV
 * storage, then drives an AMap location client, a one-second RxJava timer and a broadcast receiver
 * for screen events and pause, play and finish commands. onStartCommand does its setup only while
 * no location client exists: it takes a partial wake lock, loads the zone outline and saved
 * statistics, registers the receiver, and calls the subclass hooks initFun and initGPS around
 * startLocation. Subclasses control GPS through the abstract hooks and handle each fix in
 * locationChange, reading and updating the shared protected counters. onDestroy stops location,
 * GPS and the timer, unregisters the receiver and releases the wake lock.
 */
package com.brivatec.snowball.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.PowerManager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.SnowZoneEntity
import com.brivatec.snowball.location.data.BroadData
import com.brivatec.snowball.location.file.FileUtil
import com.brivatec.snowball.net.data.TrajectoryRunData
import com.brivatec.snowball.utils.GPSUtils
import com.tencent.mmkv.MMKV

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

abstract class LocationBaseService : NotificationService() {
    @Volatile
    protected var snowData: SnowZoneEntity? = null
    /**
     * Doubles as the started flag: onStartCommand skips all setup while it is non-null, and
     * stopLocation sets it back to null.
     */
    private var mLocationClient: AMapLocationClient? = null
    protected var timesNum: Int = 0
    protected var distanceDrop: Double = 0.0
    protected var totalTime: Long = 0
    protected var maxSpeedSingle: Float = 0f
    protected var minHeight: Int = 0
    protected var distanceSki: Double = 0.0
    protected var maxHeight: Int = 0
    protected var currentHight: Int = 0
    protected var distanceTemp: Double = 0.0
    protected var gpsUtils: GPSUtils? = null
    protected var maxSpeed: Float = 0f
    protected var lifeDetectorUtils: LSLiftDetectorUtil? = null
    /**
     * Becomes false only on a key_run_finish broadcast, which makes onDestroy blank the stored
     * broad_data.
     */
    protected var isRecordRunning: Boolean = true
    protected var lastRecordData: TrajectoryRunData = TrajectoryRunData()

    private var disposable: Disposable? = null

    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Filled from the zone's range text, where pairs are split by ";" and each pair is longitude
     * then latitude, so "116.3,39.9" becomes LatLng(39.9, 116.3).
     */
    @Volatile
    protected var snowZone: ArrayList<LatLng> = arrayListOf()
    /**
     * Set only when the Wi-Fi delegate reports itself useful at start; it gates the Wi-Fi
     * callbacks in the location listener.
     */
    private var mIsWifiCloseable: Boolean = false


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Later start intents still reach super, but the null-client guard below stops a second
        // wake lock, receiver or timer from being created.
        super.onStartCommand(intent, flags, startId)
        //申请设备电源锁
        if (mLocationClient == null) {
            wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, "snowgroup:keepon"
            )
            // With reference counting off, the single release in onDestroy frees the lock however
            // many times it was acquired.
            wakeLock?.setReferenceCounted(false)
            wakeLock?.acquire()
            applyNotiKeepMech()

            if (mWifiAutoCloseDelegate.isUseful(this.applicationContext)) {
                mIsWifiCloseable = true
                mWifiAutoCloseDelegate.initOnServiceStarted(this.applicationContext)
            }

            //加载雪道数据
            val snowMessage = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                .decodeString("key_run_snow_data", "")
            // No stored zone leaves snowData null and snowZone empty.
            if (snowMessage.isNotEmpty()) {
                snowData = Gson().fromJson<SnowZoneEntity>(snowMessage, SnowZoneEntity::class.java)
                snowData?.range?.split(";")?.forEach {
                    val snow = it.split(",")
                    snowZone.add(LatLng(snow[1].toDouble(), snow[0].toDouble()))
                }
            }
            val data = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                .decodeString("broad_data", "")

            // Missing saved statistics mean a fresh session, so every counter starts at zero.
            if (data.isNullOrEmpty()) {
                distanceDrop = 0.0
                totalTime = 0
                maxSpeedSingle = 0f
                maxSpeed = 0f
                currentHight = 0
                timesNum = 0
                distanceSki = 0.0
                maxHeight = 0
                minHeight = 0
                distanceTemp = 0.0
                distanceAllTemp = 0.0
                tempPo = 0.0
                distanceAll = 0.0
                maxHeightAll = 0.0
                maxHeightSingle = 0.0
            } else {
                // Resumes a session; totalTime falls back to 0 when the stored value is null.
                val broadData = Gson().fromJson(data, BroadData::class.java)
                distanceDrop = broadData.distanceDrop.toDouble()
                totalTime = broadData.totalTime ?: 0

                maxSpeed = broadData.maxSpeed
                maxSpeedSingle = broadData.maxSpeedSingle
                currentHight = broadData.currentHeight
                timesNum = broadData.timesNum
                distanceSki = broadData.distanceSki
                maxHeight = broadData.maxHeight
                minHeight = broadData.minHeight
                distanceTemp = broadData.distanceTemp
                distanceAllTemp = broadData.distanceAllTemp
                tempPo = broadData.podu
                distanceAll = broadData.distanceAll
                maxHeightAll = broadData.maxHeightAll
                maxHeightSingle = broadData.maxHeightSingle
                // isLift stays null unless restored here, and it is passed on to lifeDetectorUtils
                // only when non-null.
                isLift = broadData.isLift

                //加载记录数据
                val recordData: ArrayList<TrajectoryRunData>? =
                    Gson().fromJson(MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                        .decodeString("key_run_record", ""),
                        object : TypeToken<ArrayList<TrajectoryRunData>>() {}.type)
                // A null or empty record list leaves lastRecordData as a default instance.
                if (recordData?.isNotEmpty() == true) {
                    // last() returns the list's own element, so the totals written below land on
                    // that last record.
                    lastRecordData = recordData.last()

                    var sumTime: Long = 0
                    var sumDistance: Double = 0.0
                    var sumDrop: Double = 0.0

                    recordData.forEach {
                        // Each d is multiplied by 1000 before summing, so d values 1.5 and 0.25
                        // give sumDistance 1750.0.
                        sumDistance += (it.d.toDouble() * 1000)
                        sumTime += it.t
                        sumDrop += it.h
                    }
                    lastRecordData.time = sumTime
                    lastRecordData.distance = sumDistance
                    lastRecordData.distanceAll = distanceAll
                    lastRecordData.drop = sumDrop
                }
            }
            // lifeDetectorUtils is read only after these hooks have run, so a subclass that
            // creates it in one of them receives the restored timesNum and lift state.
            initScrrenStatusReceiver()
            initFun()
            startLocation()
            initGPS()

            lifeDetectorUtils?.carTimes = timesNum
            isLift?.let {
                lifeDetectorUtils?.isLift = it
            }

            // When the stored pause flag is set, GPS and the timer stay off and the notification
            // is shown as paused with the restored totals.
            if (!MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                    .decodeBool("key_run_pause", false)
            ) {
                startGPS()
                startTime()
            } else {
                Utils.changeNotifyTime(
                    this@LocationBaseService, totalTime, distanceSki,
                    true
                )
            }
        }
        return START_STICKY
    }

    private fun initScrrenStatusReceiver() {

        val mFilter = IntentFilter()

        mFilter.addAction(Intent.ACTION_SCREEN_ON)
        mFilter.addAction(Intent.ACTION_SCREEN_OFF)
        mFilter.addAction(Intent.ACTION_USER_PRESENT)
        mFilter.addAction("key_run_finish")
        mFilter.addAction("key_run_check_api_return")
        mFilter.addAction("key_state_pause")
        mFilter.addAction("key_state_play")

        // From API 33 the receiver is registered as not exported, so other apps cannot send it the
        // custom key_* actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(screenStatusReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(screenStatusReceiver, mFilter)
        }
    }

    /**
     * Holds the timer subscription; it is cleared by startTime, stopTime and onDestroy.
     */
    val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    abstract fun initFun()

    abstract fun startGPS()

    abstract fun stopGPS()

    abstract fun pauseGPS()

    abstract fun initGPS()

    var startTime: Long = 0
    private fun startTime() {
        // Clearing first disposes any earlier timer, so repeated play commands never leave two
        // timers adding to totalTime.
        compositeDisposable.clear()
        // interval(0, 1) emits at once and then every second on a new thread, with each tick
        // handled on the main thread; a fresh subscription therefore adds one second straight
        // away.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Long> {
                override fun accept(t: Long?) {
                    totalTime += 1
                    val intent = Intent("receiver_type_4")
                    intent.putExtra("time", totalTime)
                    sendBroadcast(intent)
                    //每隔 restartGpsTime 秒刷新一次 GPS
                    if ((totalTime / restartGpsTime) > 0 && (totalTime % restartGpsTime) == 0L) {
                        gpsUtils?.updateGPS()
                    }
                    // The notification is refreshed every fifth tick with the paused flag false.
                    if (totalTime % 5 == 0L) {
                        Utils.changeNotifyTime(
                            this@LocationBaseService, totalTime, distanceSki,
                            false
                        )
                    }
                }
            })
        disposable?.let {
            compositeDisposable.add(it)
        }
    }

    /**
     * totalTime is kept, so a later play resumes counting from the same value.
     */
    private fun stopTime() {
        compositeDisposable.clear()
        disposable = null
    }

    //写入轨迹点：经度、纬度、速度、海拔、是否在缆车上
    fun writeLngLat(lat: Double, lng: Double, maxSpeed: Double, altitude: Double) {
        // A latitude or longitude of exactly 0.0 is treated as no fix, and nothing is written.
        if (lat == 0.0 || lng == 0.0) {
            return
        }
        // Writes five quoted strings: lng, lat, speed, altitude truncated to an int, and "1" or
        // "0" for the lift state; lat 39.9, lng 116.3, speed 5.0, altitude 1234.7, off lift gives
        // ["116.3","39.9","5.0","1234","0"]. The target file name comes from MMKV.
        FileUtil.getInstance().WriteFile(
            "[" + "\"" + lng.toString() + "\"" + "," + "\"" + lat.toString() + "\"" + "," + "\"" + maxSpeed.toString() + "\"" + "," + "\"" + altitude.toInt().toString() + "\"" + "," + "\"" + (if (lifeDetectorUtils?.isLift == true) "1" else "0") + "\"" + "]",
            MMKV.mmkvWithID(
                "mulProcess",
                MMKV.MULTI_PROCESS_MODE
            ).decodeString("file_name", "")
        )
    }

    override fun onDestroy() {
        unApplyNotiKeepMech()// --> 解除保活
        stopLocation()
        stopGPS()
        SnowApp.mInstance.rectItems = null
        SnowApp.mInstance.weixing = 0

        // Saved statistics are blanked only after a finish command; otherwise they stay so the
        // next start can resume them.
        if (!isRecordRunning) {
            MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                .encode("broad_data", "")
        }
        unregisterReceiver(screenStatusReceiver)
        compositeDisposable.clear()
        disposable = null
        //停止服务的时候关闭电源锁
        wakeLock?.release()
        super.onDestroy()
    }

    val screenStatusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_USER_PRESENT -> {
                }
                Intent.ACTION_SCREEN_ON -> {
                    context?.sendBroadcast(Intent("scrrenon"))

                }
                Intent.ACTION_SCREEN_OFF -> {
                    context?.sendBroadcast(Intent("scrrenoff"))


                }

                "key_run_finish" -> {
                    // The flag is cleared before actionFinish so that the later onDestroy drops
                    // the saved session.
                    isRecordRunning = false
                    actionFinish()
                }
                "key_run_check_api_return" -> {
                    actionCheckFinish()
                }
                "key_state_play" -> {
                    // Resuming restarts GPS, shows the running notification and starts a new timer
                    // that continues from totalTime.
                    startGPS()
                    Utils.changeNotifyTime(
                        this@LocationBaseService, totalTime, distanceSki,
                        false
                    )
                    startTime()
                }
                "key_state_pause" -> {
                    // Pausing halts GPS and the timer but keeps all counters, and the notification
                    // is shown as paused.
                    pauseGPS()
                    stopTime()
                    Utils.changeNotifyTime(
                        this@LocationBaseService, totalTime, distanceSki,
                        true
                    )
                }
            }
        }
    }
    private var isLift: Boolean? = null
    protected var distanceAllTemp: Double = 0.0
    abstract fun actionFinish()
    abstract fun actionCheckFinish()
    protected var tempPo: Double = 0.0
    /**
     * Seconds between forced GPS refreshes in the timer.
     */
    val restartGpsTime: Int = 2 * 60
    protected var distanceAll: Double = 0.0
    protected var maxHeightAll: Double = 0.0
    protected var maxHeightSingle: Double = 0.0
    private val mWifiAutoCloseDelegate = WifiAutoCloseDelegate()
    private fun startLocation() {
        // stopLocation sets the client to null, so the check below always builds a new client with
        // the current options.
        stopLocation()

        if (mLocationClient == null) {
            mLocationClient = AMapLocationClient(applicationContext)
        }
        //设置定位监听
        mLocationClient?.setLocationListener(locationListener)

        //设置定位参数
        val mLocationOption = AMapLocationClientOption().apply {
            //设置定位模式
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //设置定位间隔：轨迹匹配时 1s，否则 5s
            interval = if (MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                    .decodeBool("trajecory_match", false)
            ) 1 * 1000L else 5000L
            //设置单次定位
            isOnceLocation = false
            // Mock locations and cached fixes are refused, so only live positions reach the
            // listener.
            isMockEnable = false
            isLocationCacheEnable = false
        }
        //给定位客户端对象设置定位参数
        mLocationClient?.setLocationOption(mLocationOption)
        mLocationClient?.startLocation()
    }

    private var locationListener = object : AMapLocationListener {
        // Every fix is broadcast and passed to locationChange before its error code is checked, so
        // subclasses also receive failed fixes.
        override fun onLocationChanged(aMapLocation: AMapLocation) {
            sendLocationBroadcast(aMapLocation)
            //定位回调信息，设置相关信息
            locationChange(aMapLocation)
            // Without a useful Wi-Fi delegate, the success and failure reporting below is skipped.
            if (!mIsWifiCloseable) return
            // A non-zero error code is reported as a failure together with the screen and Wi-Fi
            // state; otherwise success is reported with the screen and mobile-network state.
            if (aMapLocation.errorCode != 0) {
                //定位失败
                mWifiAutoCloseDelegate.onLocateFail(
                    applicationContext, aMapLocation.errorCode, PowerManagerUtil.getInstance().isScreenOn(
                        applicationContext
                    ), NetUtil.getInstance().isWifiCon(applicationContext)
                )
            } else {
                //定位成功
                mWifiAutoCloseDelegate.onLocateSuccess(
                    applicationContext, PowerManagerUtil.getInstance().isScreenOn(
                        applicationContext
                    ), NetUtil.getInstance().isMobileAva(applicationContext)
                )
            }
        }

        /**
         * 地图定位广播
         */
        private fun sendLocationBroadcast(aMapLocation: AMapLocation?) {
            // The position is stored in LocationMan and then broadcast to this package only, with
            // the whole AMapLocation attached as an extra.
            if (aMapLocation != null) {
                LocationMan.newInstance().setLatitudeAndLongitude(aMapLocation.latitude, aMapLocation.longitude)
                val mIntent = Intent("location_in_background")
                mIntent.setPackage(packageName)
                mIntent.putExtra("location_data", aMapLocation)
                sendBroadcast(mIntent)
            }
        }
    }

    /**
     * Used both by startLocation to discard an earlier client and by onDestroy.
     */
    private fun stopLocation() {
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
    }

    /**
     * Called on the main listener path for every fix, before the Wi-Fi delegate is notified.
     */
    abstract fun locationChange(aMapLocation: AMapLocation)
}
