/*
 * Times a run between a start point and an end point when match mode is on, using geofences and
 * location fixes. startTrain builds a 15 m "start" circle and a 30 m "prepare" circle on the start
 * point, plus an "end" polygon just past the end point. Fence-entry broadcasts reach
 * mGeoFenceReceiver, which counts down and then sets startTime and isIn. While isIn holds, each
 * fix from locationChange is timed in insertLocation, appended to pointList, broadcast and written
 * to the train file. Entering the end fence closes the file, broadcasts the totals and resets the
 * run. initFun must create the fence client before startTrain can add fences.
 */
package com.brivatec.snowball.ui.other

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.widget.Toast
import com.amap.api.fence.GeoFence
import com.amap.api.fence.GeoFenceClient
import com.amap.api.fence.GeoFenceListener
import com.amap.api.location.AMapLocation
import com.amap.api.location.DPoint
import com.google.gson.Gson
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.location.LocationService
import com.brivatec.snowball.location.data.FixData
import com.brivatec.snowball.location.data.LonLatData
import com.brivatec.snowball.location.file.TrainFileUtil
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue

/**
 * startTime comes from LocationService. The run fields below are changed by the receivers and by
 * the countdown callbacks, which observeOn(Schedulers.io()) runs on an io thread.
 */
class StudentClientService : LocationService() {
    /**
     * Holds at most the one countdown subscription. Its size() being 0 is what allows a new
     * countdown to start on entering the start fence.
     */
    val countdownDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    private var mGeoFenceClient: GeoFenceClient? = null

    /**
     * Fixes of the current run in arrival order. The first element is stamped with startTime, so
     * the last time minus the first gives allTime.
     */
    val pointList = ArrayList<LonLatData>()
    /**
     * Becomes true when the countdown completes. It turns false when a fix crosses the end line,
     * when the end fence fires, or on resetData. insertLocation records nothing while it is false.
     */
    var isIn: Boolean = false
    /**
     * The 1..NUMS sub-step at which the end line was matched, or 0 if no match was found; it is
     * sent as "step" with the result broadcast.
     */
    var stepState: Int = 0
    /**
     * Set in startTrain to true when the longitude span from start to end exceeds the latitude
     * span.
     */
    private var isHorizon: Boolean = false
    /**
     * The number of equal sub-steps that insertLocation divides the gap between the last and the
     * new fix into.
     */
    private val NUMS = 1000//总的步骤

    /**
     * Lets another component trigger startTrain once the start and end locations are set on
     * SnowApp; the centerPoint guard keeps repeated broadcasts harmless.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "trajectory_match_ok") {
                startTrain()
            }
        }
    }

    /**
     * Fixes are dropped outside match mode, and insertLocation drops them again unless a run is in
     * progress.
     */
    override fun locationChange(aMapLocation: AMapLocation) {
        if (!SnowApp.instance.MODE_MATCH) return
        insertLocation(
            LonLatData(
                aMapLocation.longitude,
                aMapLocation.latitude,
                aMapLocation.time,
                aMapLocation.speed.toDouble(),
                aMapLocation.altitude
            )
        )
    }

    /**
     * In non-match mode mGeoFenceClient stays null, so every later ?. fence call does nothing.
     */
    override fun initFun() {
        super.initFun()
        if (!SnowApp.instance.MODE_MATCH) return
        mGeoFenceClient = GeoFenceClient(application)
        mGeoFenceClient?.activateAction = GeoFenceClient.GEOFENCE_IN or GeoFenceClient.GEOFENCE_OUT or GeoFenceClient.GEOFENCE_STAYED
        //注册接收广播
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // mGeoFenceReceiver acts only on this fence action; the connectivity action in the same
        // filter reaches it but matches no branch.
        filter.addAction("com.location.apis.geofencedemo.broadcast")
        registerLocalReceiver(mGeoFenceReceiver, filter)
        // Fences are built here if the locations are already known; otherwise the
        // "trajectory_match_ok" broadcast calls startTrain later.
        startTrain()
    }

    /**
     * On API 33 and above the receiver is registered as not exported, so only broadcasts from this
     * app's own process and uid reach it.
     */
    private fun registerLocalReceiver(target: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(target, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(target, filter)
        }
    }

    /**
     * The fix's own time is replaced: the first point takes startTime and later points take the
     * wall clock at insertion.
     */
    private fun insertLocation(location: LonLatData) {
        if (isIn) {
            if (pointList.size == 0 && startTime != 0L) {
                location.time = startTime
            } else {
                location.time = System.currentTimeMillis()
            }
            // A crossing needs at least two recorded points and both endpoints. It compares the
            // new fix with the last stored one, before the new fix is added.
            if (pointList.size > 1 && SnowApp.instance.startLocation != null && SnowApp.instance.endLocation != null) {
                val endL = SnowApp.instance.endLocation
                val startL = SnowApp.instance.startLocation
                val dis = (endL!!.lon!! - startL!!.lon!!).absoluteValue
                // The axis is chosen as in startTrain: longitude when its span is the larger one,
                // otherwise latitude.
                if (dis > (endL.lat!! - startL.lat!!).absoluteValue) {
                    // When start lies east of end, the run heads toward smaller longitudes, so a
                    // crossing means the last point was east of the end and the new one west of
                    // it.
                    if (startL.lon!! > endL.lon!!) {
                        if (location.lon!! < endL.lon!!) {
                            if (pointList[pointList.size - 1].lon!! > endL.lon!!) {
                                // The time step is Long division, so a gap under 1000 ms gives a
                                // step of 0 and the crossing takes the last point's time.
                                val sqlTime = (location.time!! - pointList[pointList.size - 1].time!!) / NUMS
                                val sqlLonLat = (location.lon!! - pointList[pointList.size - 1].lon!!) / NUMS
                                // The step within 0.0001 of the end longitude that lies closest to
                                // it sets the time. E.g. last lon 120.0000, new
                                // 120.0010, end 120.0005: each step is 0.000001, steps 401..599
                                // match, and step 500 wins.
                                var best = Double.MAX_VALUE
                                for (i in 1..NUMS) {
                                    val diff = (endL.lon!! - pointList[pointList.size - 1].lon!! - i * sqlLonLat).absoluteValue
                                    if (diff < 0.0001 && diff < best) {
                                        best = diff
                                        location.time = pointList[pointList.size - 1].time!! + i * sqlTime
                                        // Clearing isIn here still lets this crossing fix be added
                                        // below, but every later fix is ignored.
                                        isIn = false
                                        stepState = i
                                    }
                                }
                            }
                        }
                    } else {
                        // This is the mirror case for a run toward larger longitudes: the last
                        // point is west of the end and the new one east of it, and the search is
                        // the same.
                        if (location.lon!! > endL.lon!!) {
                            if (pointList[pointList.size - 1].lon!! < endL.lon!!) {
                                val sqlTime = (location.time!! - pointList[pointList.size - 1].time!!) / NUMS
                                val sqlLonLat = (location.lon!! - pointList[pointList.size - 1].lon!!) / NUMS
                                var best = Double.MAX_VALUE
                                for (i in 1..NUMS) {
                                    val diff = (endL.lon!! - pointList[pointList.size - 1].lon!! - i * sqlLonLat).absoluteValue
                                    if (diff < 0.0001 && diff < best) {
                                        best = diff
                                        location.time = pointList[pointList.size - 1].time!! + i * sqlTime
                                        isIn = false
                                        stepState = i
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // On the latitude axis the tolerance is 0.00001, ten times tighter. E.g. last
                    // lat 30.0010, new 29.9990, end 30.0000: each step is -0.000002, only steps
                    // 496..504 fall within tolerance, and step 500 (diff 0) sets the time.
                    if (startL.lat!! > endL.lat!!) {
                        if (location.lat!! < endL.lat!!) {
                            if (pointList[pointList.size - 1].lat!! > endL.lat!!) {
                                val sqlTime = (location.time!! - pointList[pointList.size - 1].time!!) / NUMS
                                val sqlLonLat = (location.lat!! - pointList[pointList.size - 1].lat!!) / NUMS
                                var best = Double.MAX_VALUE
                                for (i in 1..NUMS) {
                                    val diff = (endL.lat!! - pointList[pointList.size - 1].lat!! - i * sqlLonLat).absoluteValue
                                    if (diff < 0.00001 && diff < best) {
                                        best = diff

                                        location.time = pointList[pointList.size - 1].time!! + i * sqlTime
                                        isIn = false
                                        stepState = i
                                    }
                                }
                            }
                        }
                    } else {
                        // This is the northward mirror of the latitude case.
                        if (location.lat!! > endL.lat!!) {
                            if (pointList[pointList.size - 1].lat!! < endL.lat!!) {
                                val sqlTime = (location.time!! - pointList[pointList.size - 1].time!!) / NUMS
                                val sqlLonLat = (location.lat!! - pointList[pointList.size - 1].lat!!) / NUMS
                                var best = Double.MAX_VALUE
                                for (i in 1..NUMS) {
                                    val diff = (endL.lat!! - pointList[pointList.size - 1].lat!! - i * sqlLonLat).absoluteValue
                                    if (diff < 0.00001 && diff < best) {
                                        best = diff
                                        location.time = pointList[pointList.size - 1].time!! + i * sqlTime
                                        isIn = false
                                        stepState = i
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The point is stored and reported even when it is the crossing fix. "nowtime" carries
            // the possibly interpolated time.
            pointList.add(location)
            val intent = Intent("receiver_type_9")
            intent.setPackage(packageName)
            intent.putExtra("starttime", startTime)
            intent.putExtra("nowtime", location.time!!)
            sendBroadcast(intent)
            writeTrain(
                location.lat!!,
                location.lon!!,
                location.speed!!,
                location.altitude!!,
                location.time!!,
                0F
            )
        }
    }

    /**
     * Appends one JSON FixData line to the file named by "file_train_name". Speed is multiplied by
     * 3.6 (m/s to km/h), and the run number is trainNums + 1 because trainNums counts only
     * finished runs.
     */
    fun writeTrain(
        lat: Double,
        lng: Double,
        maxSpeed: Double,
        altitude: Double,
        time: Long,
        ac: Float
    ) {
        // A fix with latitude or longitude exactly 0.0 is not written.
        if (lat != 0.0 && lng != 0.0) {
            TrainFileUtil.getInstance().WriteFile(
                Gson().toJson(
                    FixData(
                        MMKV.mmkvWithID(
                            "mulProcess",
                            MMKV.MULTI_PROCESS_MODE
                        ).decodeString("userid", "0").toInt(),
                        time,
                        maxSpeed * 3.6,
                        altitude,
                        lng,
                        lat,
                        trainNums + 1,
                        ac,
                        SnowApp.mInstance.weixing
                    )
                ),
                MMKV.mmkvWithID(
                    "mulProcess",
                    MMKV.MULTI_PROCESS_MODE
                ).decodeString("file_train_name", "")
            )
        }
    }

    /**
     * This count of finished runs is incremented only when the end fence fires during a run;
     * resetData leaves it alone.
     */
    var trainNums = 0
    override fun onCreate() {
        super.onCreate()
        if (SnowApp.instance.MODE_MATCH)
            // Registered only in match mode, matching the unregister guard in onDestroy.
            registerLocalReceiver(receiver, IntentFilter("trajectory_match_ok"))

    }

    /**
     * Set on the first successful startTrain and never cleared here, so fences are built at most
     * once per service instance.
     */
    private var centerPoint: DPoint? = null

    private fun startTrain() {
        // Without both endpoints nothing is built, and centerPoint stays null so that a later call
        // can retry.
        if (SnowApp.instance.startLocation == null || SnowApp.instance.endLocation == null) return
        if (centerPoint != null) return

        centerPoint = DPoint()
        val startL = SnowApp.instance.startLocation
        val endL = SnowApp.instance.endLocation
        centerPoint!!.latitude = startL!!.lat!!
        centerPoint!!.longitude = startL.lon!!
        mGeoFenceClient?.addGeoFence(centerPoint, 15F, "start")
        val desPoint = DPoint()
        desPoint!!.latitude = startL.lat!!
        desPoint!!.longitude = startL.lon!!
        // The "prepare" circle shares its centre with "start" but is twice the radius, so it is
        // entered first on approach.
        mGeoFenceClient?.addGeoFence(desPoint, 30F, "prepare")

        // These are degree offsets. In the longitude case the polygon reaches latEnd (0.0003) past
        // the end line; in the latitude case it spans ±lonEnd in longitude and reaches lonEndHalf
        // (0.00025) past the end.
        val latEnd = 0.0003
        val lonEnd = 0.0004
        val lonEndHalf = 0.00025
        val polygonPoint: ArrayList<DPoint> = ArrayList()
        val dis = (endL!!.lon!! - startL.lon!!).absoluteValue
        if (dis > (endL.lat!! - startL.lat!!).absoluteValue) {
            isHorizon = true
            // E.g. start lon 120.000, end (30.000, 120.010): the corners are (30.0003,120.010),
            // (29.9997,120.010), (29.9997,120.0103), (30.0003,120.0103), which makes a band on the
            // far side of the end.
            polygonPoint.add(DPoint(endL.lat!! + latEnd, endL.lon!!))
            polygonPoint.add(DPoint(endL.lat!! - latEnd, endL.lon!!))
            // The band extends away from the start, so it is entered only after passing the end.
            if (startL.lon!! > endL.lon!!) {
                polygonPoint.add(
                    DPoint(
                        endL.lat!! - latEnd,
                        endL.lon!! - latEnd
                    )
                )
                polygonPoint.add(
                    DPoint(
                        endL.lat!! + latEnd,
                        endL.lon!! - latEnd
                    )
                )
            } else {
                polygonPoint.add(
                    DPoint(
                        endL.lat!! - latEnd,
                        endL.lon!! + latEnd
                    )
                )
                polygonPoint.add(
                    DPoint(
                        endL.lat!! + latEnd,
                        endL.lon!! + latEnd
                    )
                )
            }
        } else {
            isHorizon = false
            // For a north–south run the two end-line corners sit 0.0004 either side in longitude;
            // the far pair is offset 0.00025 in latitude away from the start.
            polygonPoint.add(DPoint(endL.lat!!, endL.lon!! + lonEnd))
            polygonPoint.add(DPoint(endL.lat!!, endL.lon!! - lonEnd))
            if (startL.lat!! > endL.lat!!) {
                polygonPoint.add(
                    DPoint(
                        endL.lat!! - lonEndHalf,
                        endL.lon!! - lonEnd
                    )
                )
                polygonPoint.add(
                    DPoint(
                        endL.lat!! - lonEndHalf,
                        endL.lon!! + lonEnd
                    )
                )
            } else {
                polygonPoint.add(
                    DPoint(
                        endL.lat!! + lonEndHalf,
                        endL.lon!! - lonEnd
                    )
                )
                polygonPoint.add(
                    DPoint(
                        endL.lat!! + lonEndHalf,
                        endL.lon!! + lonEnd
                    )
                )
            }
        }
        mGeoFenceClient?.addGeoFence(polygonPoint, "end")
        mGeoFenceClient?.setGeoFenceListener(this.fenceListener)
        // Fence events arrive as broadcasts with this action, which mGeoFenceReceiver handles.
        mGeoFenceClient?.createPendingIntent("com.location.apis.geofencedemo.broadcast")
    }
    /**
     * Shows a success or failure toast depending on whether errorCode equals ADDGEOFENCE_SUCCESS.
     */
    private val fenceListener = GeoFenceListener { geoFenceList, errorCode, customId ->
        if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {
            //判断围栏是否创建成功
            Toast.makeText(this, "围栏创建成功", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "围栏创建失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only STATUS_IN events are handled; out and stayed events, though activated, fall through.
     */
    private val mGeoFenceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "com.location.apis.geofencedemo.broadcast") {
                val bundle = intent?.extras
                val status = bundle?.getInt("event")
                val customId = bundle?.getString("customId")
                if (status == GeoFence.STATUS_IN) {
                    // A countdown starts only if no run has begun and none is already pending.
                    if (customId == "start"&&startTime == 0L&&countdownDisposables.size() == 0) {
                        sendVoiceMsg("您已进入起滑点，倒计时结束后开始计时")
                        // interval(0,1s).take(16) emits 0..15 over about 15 s; values 10..15
                        // announce 5 down to 0, and completion starts the run.
                        countdownDisposables.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                                .take(16)
                                .observeOn(Schedulers.io())
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    if(it.toInt()>=10)sendVoiceMsg("${15-it.toInt()}")
                                }, {
                                  sendVoiceMsg("记录异常，请重新开始")
                                    // Clearing leaves the container empty, so a later entry can
                                    // restart the countdown.
                                    countdownDisposables.clear()
                                }, {
                                    startTime = System.currentTimeMillis()
                                    isIn = true
                                    sendVoiceMsg("购")
                                    countdownDisposables.clear()
                                }))
                    } else if (customId == "end"&&startTime != 0L) {
                        sendVoiceMsg("本次比赛已结束、记录数据已保存")
                        isIn = false
                        trainNums++
                        TrainFileUtil.getInstance().WriteEnd()
                        // With no points the total is 0; otherwise it runs from startTime (the
                        // first point) to the last, possibly interpolated, point time.
                        allTime = if (pointList.isEmpty()) 0L else pointList[pointList.size - 1].time!!- pointList[0].time!!
                        val intent = Intent("receiver_type_8")
                        intent.setPackage(packageName)
                        intent.putExtra("time", allTime)
                        intent.putExtra("num", trainNums)
                        intent.putExtra("step", stepState)
                        sendBroadcast(intent)
                        // Clears the run state but keeps the fences and trainNums, so a new run
                        // can begin at the start fence.
                        resetData()
                    }else if(customId == "prepare"&&startTime == 0L){
                        sendVoiceMsg("您已进入训练预备区，请做好准备")
                    }
                }
            }
        }
    }
    var allTime:Long=0L
    override fun onDestroy() {
        super.onDestroy()
        // Unregistration mirrors registration, which happened only in match mode. The shared
        // endpoints are cleared so they are not carried into the next service instance.
        if (!SnowApp.instance.MODE_MATCH) return
        unregisterReceiver(receiver)
        SnowApp.instance.endLocation = null
        SnowApp.instance.startLocation = null
        mGeoFenceClient?.removeGeoFence()
        unregisterReceiver(mGeoFenceReceiver)
        countdownDisposables.clear()
    }

    /**
     * All spoken prompts go out as package-restricted "receiver_type_10" broadcasts for another
     * component to voice.
     */
    fun sendVoiceMsg(msg: String) {
        val voiceIntent = Intent("receiver_type_10")
        voiceIntent.setPackage(packageName)
        voiceIntent.putExtra("message", msg)
        sendBroadcast(voiceIntent)
    }

    fun resetData() {
        isIn = false

        startTime = 0L
        stepState = 0
        pointList.clear()
    }
}
