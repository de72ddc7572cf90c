/*
 * Runs the app's process-wide setup and holds state that screens and services share through the
 * singleton mInstance. onCreate stores the instance and sets up MMKV and the push notification
 * callback in every process. Only in the process named after the package does it register the
 * activity listener, run the init tasks and register a brand-specific push client. Two 5-second Rx
 * interval loops send location, SOS, team and share messages through SessionManager, driven by
 * sosId, sosState, roomId, openEye and uuid. Push data is shown as EasyPopup dialogs over
 * topActivity, and SOS pushes flow through sosQueue and sosHelpQueue so that only one dialog of
 * each SOS kind is on screen at a time.
 */
package com.brivatec.snowball

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.amap.api.maps.model.LatLng
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.project.snowballs.snowballs.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.inittask.InitAdTask
import com.brivatec.snowball.inittask.InitBuglyTask
import com.brivatec.snowball.inittask.InitFeedbackTask
import com.brivatec.snowball.inittask.InitLetoTask
import com.brivatec.snowball.inittask.InitPreferenceTask
import com.brivatec.snowball.inittask.InitSpeechTask
import com.brivatec.snowball.inittask.InitTUIKitTask
import com.brivatec.snowball.inittask.InitTask
import com.brivatec.snowball.inittask.InitUMTask
import com.brivatec.snowball.location.LocationHelperService
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.location.Utils
import com.brivatec.snowball.location.data.LonLatData
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.MessageType
import com.brivatec.snowball.mina.MinaService
import com.brivatec.snowball.mina.SessionManager
import com.brivatec.snowball.mina.data.TeamMemberData
import com.brivatec.snowball.net.data.RectData
import com.brivatec.snowball.push.ApplySmokedData
import com.brivatec.snowball.push.ClubPushData
import com.brivatec.snowball.push.PanDanData
import com.brivatec.snowball.push.SosPushData
import com.brivatec.snowball.ui.base.ActManager
import com.brivatec.snowball.ui.other.StudentClientService
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.brivatec.snowball.ui.zgroup.activity.ClubMembersApplyListActivity
import com.brivatec.snowball.ui.zgroup.activity.GroupDetailActivity
import com.brivatec.snowball.ui.zlogin.activity.LoginActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.brivatec.snowball.ui.ztrajectory.activity.SosHelpActivity
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushManager
import com.tencent.imsdk.utils.IMFunc
import com.tencent.mmkv.MMKV
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient
import com.zyyoona7.popup.EasyPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import org.jay.launchstarter.TaskDispatcher

class SnowApp : MultiDexApplication() {


    /**
     * Handle of the location loop started by startRefreshLocation. It is kept so that a restart or
     * a stop can remove the old loop from compositeDisposable.
     */
    private var disposa: Disposable? = null
    private var disposa3: Disposable? = null

    @JvmField
    var delayFun: Any? = null
    var gson: Gson? = null
    var rectItems: List<RectData.RectItem>? = null
    var h5Path: String? = null
    var openEye = false
    var selectIndex: Int = 0
    /**
     * A value of 0 makes the location loop send plain user locations. Any other value is sent as
     * the first body element of the SOS messages.
     */
    var sosId: Int = 0
    var weixing: Int = 0
    /**
     * Updated on every resume by lifecycleListener. When it is null, each pop method falls back to
     * ActManager.currentActivity() before checking that the activity is not destroyed.
     */
    var topActivity: Activity? = null
    /**
     * Read by the location loop. When it is non-zero and more than 5000 ms old at a tick, the loop
     * restarts MinaService and resets it to 0. Example: set at 1000 ms, a tick at 7000 ms sees
     * 6000 > 5000 and restarts.
     */
    var checkTime = 0L
    /**
     * Starts as true for each process. It is not read anywhere in this class.
     */
    var firstStart = true
    /**
     * Only matters while sosId is non-zero. A value of 0 makes the loop send the helper messages,
     * and any other value, including the default 2, makes it send the SOS-location messages.
     */
    var sosState = 2

    /**
     * Installs the secondary dex files as soon as the base context is attached, which is before
     * onCreate runs.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * While this is non-null, the share loop sends it to the server every 5 s. Setting it to null
     * ends that loop at its next tick.
     */
    var uuid: String? = null

 /**
  * 房间id
  */
 var roomId: String? = null


 /**
  * 房间结束时间
  */
 var roomDeathLine: String? = null


 /**
  * Cleared together with roomId and roomDeathLine by stopRefreshTeam. The list is never
  * reassigned, so every reader holds the same list.
  */
 val roomMembers: ArrayList<TeamMemberData> = ArrayList()

    override fun onCreate() {
        super.onCreate()
        // Set first so that getInstance() works in every process, including the ones that return
        // early below.
        mInstance = this

        val pid = android.os.Process.myPid()
        val processAppName = getAppName(pid)

        // MMKV and the push notification callback are set up before the process-name check, so
        // service processes get them as well.
        MMKV.initialize(this)

        xginit()
        // A null name means no running-process entry matched this pid. All work after this point
        // runs only in the process named exactly after the package, compared without regard to
        // case.
        if (null == processAppName || !processAppName.equals(packageName, ignoreCase = true)) {
            return
        }
        // After this, every resumed activity becomes topActivity and may trigger the SOS queue.
        registerActivityLifecycleCallbacks(lifecycleListener)


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
            builder.detectFileUriExposure()
        }

        // The tasks are added to the dispatcher and started, and await() is called before push
        // registration. That way the brand push clients are set up only after the dispatcher's
        // awaited work.
        TaskDispatcher.init(this)
        val distributor = TaskDispatcher.createInstance()
        distributor.addTask(InitAdTask())
                .addTask(InitTask())
                .addTask(InitLetoTask())
                .addTask(InitSpeechTask())
                .addTask(InitPreferenceTask())
                .addTask(InitUMTask())
                .addTask(InitTUIKitTask())
                .addTask(InitBuglyTask())
                .addTask(InitFeedbackTask()).start()

        distributor.await()

        // shouldInit checks a second time that this is the main process. Xiaomi devices register
        // MiPush and vivo devices initialize vivo's PushClient. Other brands register neither
        // here.
        if (IMFunc.isBrandXiaoMi() && shouldInit()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY")
        } else if (IMFunc.isBrandVivo() && shouldInit()) {
            PushClient.getInstance(applicationContext).initialize()
        }
    }

    /**
     * Walks the running app processes and returns the name of the first one whose pid matches, or
     * null if none matches. Exceptions thrown while checking an entry are swallowed, and the loop
     * moves on to the next entry.
     */
    private fun getAppName(pID: Int): String? {
        var processName: String? = null
        val am = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val l = am.runningAppProcesses
        val i = l.iterator()
        val pm = this.packageManager
        while (i.hasNext()) {
            val info = i.next() as ActivityManager.RunningAppProcessInfo
            try {
                if (info.pid == pID) {
                    processName = info.processName
                    return processName
                }
            } catch (e: Exception) {
            }

        }
        return processName
    }

    /**
     * 全局回调
     */
    val lifecycleListener: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(p0: Activity) {

        }

        override fun onActivityStarted(p0: Activity) {

        }

        override fun onActivityDestroyed(p0: Activity) {

        }

        override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {

        }

        override fun onActivityStopped(p0: Activity) {

        }


        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        // Any activity other than SosHelpActivity triggers showNextSos(true). That moves pending
        // SOS pushes into sosHelpQueue and shows its head. Resuming SosHelpActivity itself leaves
        // both queues untouched.
        override fun onActivityResumed(activity: Activity) {
            topActivity = activity
            if (topActivity!!.javaClass.name != SosHelpActivity::class.java.name) {
                showNextSos(true)
            }
        }
    }


    /**
     * Copies the TRAJECTORY_MATCH flag into MODE_MATCH, which is stored under the separate key
     * "modematch". It then stops LocationMan's own location updates before starting
     * StudentClientService.
     */
    fun startLocationService() {
        val mKv = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
        MODE_MATCH = mKv.decodeBool(TRAJECTORY_MATCH, false)
        LocationMan.newInstance().stopLocation()
        this.startService(Intent(this, StudentClientService::class.java))
    }


    /**
     * Writes close = 1 to the multi-process store before refreshing LocationMan and stopping both
     * location services. Code that reads the same store can see the flag.
     */
    fun stopLocationService() {
        val mKv = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
        mKv.encode("close", 1)
        LocationMan.newInstance().refreshLocation(applicationContext)
        stopService(Intent(this, LocationHelperService::class.java))
        stopService(Intent(this, StudentClientService::class.java))
    }

    /**
     * Does nothing when ActManager reports no open activities. FLAG_ACTIVITY_NEW_TASK is needed
     * because the activity is started from the application context rather than from an Activity.
     */
    fun enterLogin() {
        if (ActManager.isNotZero()) {
            ActManager.finishAll()
            val intent = Intent(applicationContext, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }


    /**
     * The Glide memory cache is cleared completely when the UI is hidden. Glide's own trimMemory
     * then runs for every level, including that one.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        Glide.get(this).trimMemory(level)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }


    /**
     * Stored as JSON under TRAJECTORY_MATCH_START in the multi-process store. A new Gson is built
     * on every read and every write, and nothing is cached in the field.
     */
    var startLocation: LonLatData?
        get() {
        return Gson().fromJson(MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeString(TRAJECTORY_MATCH_START, ""), LonLatData::class.java)
    }
        set(lonLat) {
        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode(TRAJECTORY_MATCH_START, Gson().toJson(lonLat))
    }

    /**
     * Same scheme as startLocation, but stored under TRAJECTORY_MATCH_END.
     */
    var endLocation: LonLatData?
        get() {
        return Gson().fromJson(MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeString(TRAJECTORY_MATCH_END, ""), LonLatData::class.java)
    }
        set(lonLat) {
        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode(TRAJECTORY_MATCH_END, Gson().toJson(lonLat))

    }


    /**
     * Stored as an int under "isRotate". It reads as 0 until something is written.
     */
    var isRotate: Int
        set(value) {
        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("isRotate", value)
    }
        get() {
        return MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeInt("isRotate", 0)
    }


    /**
     * Backed by the "modematch" key, not by TRAJECTORY_MATCH. The two only agree after
     * startLocationService copies one into the other.
     */
    var MODE_MATCH: Boolean
        get() = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeBool("modematch", false)
        set(value) {
            MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("modematch", value)
        }


    /**
     * Only one location loop runs at a time. Removing the old handle from the CompositeDisposable
     * also disposes it, before the new interval replaces disposa.
     */
    fun startRefreshLocation() {
        disposa?.let {
            compositeDisposable.remove(it)
        }
        // Ticks at 0 s and then every 5 s, and the handler runs on the io scheduler. Any exception
        // thrown inside the handler is printed and ends only that tick, so the interval keeps
        // running.
        disposa = Observable.interval(0, 5, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    try {
                    // Without a logged-in user, the loop disposes itself and sends nothing. The
                    // next startRefreshLocation call starts a new one.
                    if (getInstance().mDataRepository.getUser() == null) {
                        compositeDisposable.remove(disposa!!)
                        return@Consumer
                    }
                    // A stale checkTime makes this tick do nothing except restart MinaService. No
                    // location or team messages go out on that tick.
                    if (checkTime != 0L && System.currentTimeMillis() - checkTime > 5000) {
                        checkTime = 0L
                        this.stopService(Intent(this, MinaService::class.java))
                        this.startService(Intent(this, MinaService::class.java))
                    } else {
                        // Plain mode, with no SOS active. A missing or null accountId is sent as
                        // 0. A non-numeric one makes parseInt throw, which the catch below absorbs
                        // for this tick.
                        if (sosId == 0) {
                            val vo = C2SRequestVO()
                            vo.accountId = getInstance().mDataRepository.getUser()?.accountId?.let { Integer.parseInt(it) } ?: 0
                            vo.messageId = MessageType.C2S.C2S_User_Location
                            vo.messageTime = System.currentTimeMillis()
                            // The body puts element 1 of latitudeAndLongitude before element 0.
                            // Every location message in this loop uses the same order.
                            vo.body = arrayOf(LocationMan.newInstance().latitudeAndLongitude[1].toString(), LocationMan.newInstance().latitudeAndLongitude[0].toString())
                            SessionManager.getInstance().writeToServer(vo)
                            // While a room is joined, each tick also asks the server to refresh
                            // the team for roomId.
                            if (roomId!=null){
                                val vo = C2SRequestVO()
                                vo.accountId = getInstance().mDataRepository.getUser()?.accountId?.let { Integer.parseInt(it) }!!
                                vo.messageId = MessageType.C2S.C2S_User_Team_Refresh
                                vo.messageTime = System.currentTimeMillis()
                                vo.body = arrayOf(getInstance().roomId!!)
                                SessionManager.getInstance().writeToServer(vo)
                            }

                        } else {

                            // With sosState 0, the tick sends the helper location for sosId
                            // followed by an SOS-center request. The body order is sosId, then
                            // element 1, then element 0 of the coordinates.
                            if (sosState == 0) {
                                val vo = C2SRequestVO()
                                vo.accountId = mDataRepository.getUser()?.accountId?.let { Integer.parseInt(it) } ?: 0
                                vo.messageId = MessageType.C2S.S2C_User_SOS_Helper_Location
                                vo.messageTime = System.currentTimeMillis()
                                vo.body = arrayOf(sosId.toString(), LocationMan.newInstance().latitudeAndLongitude[1].toString(), LocationMan.newInstance().latitudeAndLongitude[0].toString())
                                SessionManager.getInstance().writeToServer(vo)


                                val vo1 = C2SRequestVO()
                                vo1.accountId = mDataRepository.getUser()?.accountId?.let { Integer.parseInt(it) }!!
                                vo1.messageId = MessageType.C2S.C2S_User_SOS_Center
                                vo1.messageTime = System.currentTimeMillis()
                                vo1.body = arrayOf(sosId.toString())
                                SessionManager.getInstance().writeToServer(vo1)
                            } else {
                                val vo = C2SRequestVO()
                                vo.accountId = mDataRepository.getUser()?.accountId?.let { Integer.parseInt(it) } ?: 0
                                vo.messageId = MessageType.C2S.C2S_User_SOS_Location
                                vo.messageTime = System.currentTimeMillis()
                                vo.body = arrayOf(sosId.toString(), LocationMan.newInstance().latitudeAndLongitude[1].toString(), LocationMan.newInstance().latitudeAndLongitude[0].toString())
                                SessionManager.getInstance().writeToServer(vo)


                                val vo1 = C2SRequestVO()
                                vo1.accountId = mDataRepository.getUser()?.accountId?.let { Integer.parseInt(it) }!!
                                vo1.messageId = MessageType.C2S.C2S_User_SOS_Location2
                                vo1.messageTime = System.currentTimeMillis()
                                vo1.body = arrayOf(sosId.toString())
                                SessionManager.getInstance().writeToServer(vo1)
                            }
                            // In SOS mode a joined room still gets the plain location and the team
                            // refresh, so team members keep seeing this device.
                            if (roomId!=null){
                                val vo = C2SRequestVO()
                                vo.accountId = getInstance().mDataRepository.getUser()?.accountId?.let { Integer.parseInt(it) } ?: 0
                                vo.messageId = MessageType.C2S.C2S_User_Location
                                vo.messageTime = System.currentTimeMillis()
                                vo.body = arrayOf(LocationMan.newInstance().latitudeAndLongitude[1].toString(), LocationMan.newInstance().latitudeAndLongitude[0].toString())
                                SessionManager.getInstance().writeToServer(vo)
                                val vo1 = C2SRequestVO()
                                vo1.accountId = getInstance().mDataRepository.getUser()?.accountId?.let { Integer.parseInt(it) }!!
                                vo1.messageId = MessageType.C2S.C2S_User_Team_Refresh
                                vo1.messageTime = System.currentTimeMillis()
                                vo1.body = arrayOf(getInstance().roomId!!)
                                SessionManager.getInstance().writeToServer(vo1)
                            }
                        }
                        // Independent of SOS mode: while openEye is true, each tick also requests
                        // nearby people around the current coordinates.
                        if (openEye) {
                            val vo = C2SRequestVO()
                            vo.accountId = getInstance().mDataRepository.getUser()?.accountId?.let { Integer.parseInt(it) } ?: 0
                            vo.messageId = MessageType.C2S.C2S_User_Near_Peoples
                            vo.messageTime = System.currentTimeMillis()
                            vo.body = arrayOf(LocationMan.newInstance().latitudeAndLongitude[1].toString(), LocationMan.newInstance().latitudeAndLongitude[0].toString())
                            SessionManager.getInstance().writeToServer(vo)
                        }
                    }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, Consumer<Throwable> { })
        // Added to compositeDisposable so that stopRefreshLocation, or the loop itself, can
        // dispose it.
        disposa?.let {
            compositeDisposable.add(it)
        }
    }

    /**
     * Removing the handle disposes the interval. Nulling it keeps a later start from removing it a
     * second time.
     */
    fun stopRefreshLocation() {
        if (disposa != null) {
            compositeDisposable.remove(disposa!!)
            this.disposa = null
        }
    }

    private var disposa2: Disposable? = null
    /**
     * Removing the handle from compositeDisposable2 disposes the share loop. It uses its own
     * container, so the location loop keeps running.
     */
    fun stopRefreshShareTeam() {
        disposa2?.let {
            compositeDisposable2.remove(it)
            disposa2=null
        }
    }

    /**
     * Replaces any running share loop with a new one that ticks at 0 s and then every 5 s. Its
     * handler runs on the io scheduler.
     */
    fun startRefreshShareTeam() {
        disposa2?.let {
            compositeDisposable2.remove(it)
        }
        disposa2 = Observable.interval(0, 5, TimeUnit.SECONDS)
            .observeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // The loop stops itself once uuid has been cleared.
                if (getInstance().uuid == null) {
                    compositeDisposable2.remove(disposa2!!)
                    return@Consumer

                }else{
                    val vo1 = C2SRequestVO()
                    // Without a user or accountId, this tick is skipped and the loop keeps
                    // running. Nothing here catches exceptions, so a parse failure goes to the
                    // error consumer, which prints it, and the loop ends.
                    vo1.accountId = getInstance().mDataRepository.getUser()?.accountId?.let { Integer.parseInt(it) } ?: return@Consumer
                    vo1.messageId = MessageType.C2S.C2S_User_Share_Loc_Action
                    vo1.messageTime = System.currentTimeMillis()
                    // The body is the share uuid followed by the fixed action value "1".
                    vo1.body = arrayOf(getInstance().uuid!!,"1")
                    SessionManager.getInstance().writeToServer(vo1)
                }

            }, Consumer<Throwable> { it.printStackTrace() })
        disposa2?.let {
            compositeDisposable2.add(it)
        }
    }


    /**
     * Clears all room state. The location loop stops sending team refreshes from its next tick,
     * because roomId is then null.
     */
    fun stopRefreshTeam() {
        roomId=null
        roomDeathLine=null
        roomMembers.clear()
    }


    /**
     * All pop methods follow the same pattern. Each resolves topActivity, inflates its layout
     * against it, and anchors the popup on that activity's decor view. If no live activity is
     * found, it shows a toast instead.
     */
    fun showAskGroup(data: ApplySmokedData) {
        if (topActivity == null) {
            topActivity = ActManager.currentActivity()
        }
        if (topActivity != null && !topActivity!!.isDestroyed) {
            val popView = LayoutInflater.from(topActivity).inflate(R.layout.layout_pop_apply, null)
            popView.findViewById<TextView>(R.id.txtLeft).text = "拒绝"
            popView.findViewById<TextView>(R.id.txtRight).text = "同意"
            popView.findViewById<TextView>(R.id.txtContent).text = data.content
            // The avatar is loaded round with the value 45, the same as in the other apply-style
            // pops.
            loadAvatarRound(popView.findViewById<ImageView>(R.id.ivHead), data.headImage, 45)
            popView.findViewById<ImageView>(R.id.ivHead).setOnClickListener {
                UserDetailActivity.start( this,data.accountId)

            }
            val window = topActivity!!.window
            // Tapping outside closes the popup, because focus and outside touch are enabled. The
            // background is dimmed to half.
            val mJubaoPop = EasyPopup.create()
                    .setContentView(popView)
                    .setFocusAndOutsideEnable(true)
                    .setBackgroundDimEnable(true)
                    .setDimValue(0.5f)
                    .apply()

            // The refuse and approve handlers each receive this app, the popup and the push data,
            // so they can dismiss it themselves.
            mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener(SnowAppAskGroupRefuseClick(this, mJubaoPop, data))
            mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener(SnowAppAskGroupApproveClick(this, mJubaoPop, data))
            mJubaoPop.showAtAnchorView(window.decorView, 0, 0, 0, 0)
        } else {
            niceToast("pop window error")
        }

    }


    /**
     * Shows a group notice. The right button dismisses the popup and opens GroupDetailActivity
     * with the group id, true and the message id. The left button gets its own ignore handler.
     */
    fun showChuDao(data: PanDanData) {
        if (topActivity == null) {
            topActivity = ActManager.currentActivity()
        }
        if (topActivity != null && !topActivity!!.isDestroyed) {
            val popView = LayoutInflater.from(topActivity).inflate(R.layout.layout_pop_apply, null)
            popView.findViewById<TextView>(R.id.txtContent).text = data.content
            loadAvatarRound(popView.findViewById<ImageView>(R.id.ivHead), data.headImage, 45)

            popView.findViewById<TextView>(R.id.txtLeft).text = "忽略"
            popView.findViewById<TextView>(R.id.txtRight).text = "查看"
            popView.findViewById<ImageView>(R.id.ivHead).setOnClickListener {
                UserDetailActivity.start( this,data.accountId)
            }

            val window = topActivity!!.window
            val mJubaoPop = EasyPopup.create()
                    .setContentView(popView)
                    .setFocusAndOutsideEnable(true)
                    .setBackgroundDimEnable(true)
                    .setDimValue(0.5f)
                    .apply()

            mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener(SnowAppChuDaoIgnoreClick(mJubaoPop))

            // topActivity is read when the button is clicked, not when the popup was built. If it
            // has become null by then, the popup only closes.
            mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
                mJubaoPop.dismiss()

                topActivity?.let {
                    GroupDetailActivity.start(it, data.groupId, true, data.msgId)
                }
            }
            mJubaoPop.showAtAnchorView(window.decorView, 0, 0, 0, 0)
        } else {
            niceToast("pop window error")
        }

    }

    /**
     * Unlike the other pops, the anchor is taken from topActivity through a null-safe call. If it
     * is null at that point, nothing is shown and no toast appears.
     */
    fun showAskClub(data: ClubPushData) {

        if (topActivity == null) {
            topActivity = ActManager.currentActivity()
        }
        if (topActivity != null && !topActivity!!.isDestroyed) {
            val popView = LayoutInflater.from(topActivity).inflate(R.layout.layout_pop_apply, null)
            popView.findViewById<TextView>(R.id.txtLeft).text = "拒绝"
            popView.findViewById<TextView>(R.id.txtRight).text = "同意"
            popView.findViewById<TextView>(R.id.txtContent).text = data.content
            loadAvatarRound(popView.findViewById<ImageView>(R.id.ivHead), data.headImage, 45)
            // Tapping the avatar opens the club detail screen for the pushed club id and name,
            // without closing the popup.
            popView.findViewById<ImageView>(R.id.ivHead).setOnClickListener {
                topActivity?.let {
                    ClubDetailActivity.startActivityV2(it, data.clubId, data.clubName)
                }

            }
            val mJubaoPop = EasyPopup.create()
                    .setContentView(popView)
                    .setFocusAndOutsideEnable(true)
                    .setBackgroundDimEnable(true)
                    .setDimValue(0.5f)
                    .apply()

            mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener(SnowAppAskClubRefuseClick(mJubaoPop))
            mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener(SnowAppAskClubApproveClick(this, mJubaoPop, data))
            topActivity?.let {
                mJubaoPop.showAtAnchorView(it.window.decorView, 0, 0, 0, 0)
            }
        } else {
            niceToast("pop window error")
        }

    }

    /**
     * The right button closes the popup and opens the member-apply list of the pushed club. The
     * left button gets its own ignore handler.
     */
    fun showinviteClub(data: ClubPushData) {
        if (topActivity == null) {
            topActivity = ActManager.currentActivity()
        }
        if (topActivity != null && !topActivity!!.isDestroyed) {
            val popView = LayoutInflater.from(topActivity).inflate(R.layout.layout_pop_apply, null)
            popView.findViewById<TextView>(R.id.txtLeft).text = "忽略"
            popView.findViewById<TextView>(R.id.txtRight).text = "去处理"
            popView.findViewById<TextView>(R.id.txtContent).text = data.content
            loadAvatarRound(popView.findViewById<ImageView>(R.id.ivHead), data.headImage, 45)
            popView.findViewById<ImageView>(R.id.ivHead).setOnClickListener {
                ClubDetailActivity.startActivityV2(topActivity!!, data.clubId, data.clubName)
            }
            val window = topActivity!!.window
            val mJubaoPop = EasyPopup.create()
                    .setContentView(popView)
                    .setFocusAndOutsideEnable(true)
                    .setBackgroundDimEnable(true)
                    .setDimValue(0.5f)
                    .apply()

            mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener(SnowAppInviteClubIgnoreClick(mJubaoPop))
            mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
                mJubaoPop.dismiss()
                topActivity?.let {
                    ClubMembersApplyListActivity.startActivity(it, data.clubId)
                }
            }
            mJubaoPop.showAtAnchorView(window.decorView, 0, 0, 0, 0)
        } else {
            niceToast("pop window error")
        }

    }

    /**
     * The popup currently showing an entry from sosQueue. It is checked so that a second push
     * cannot stack a second dialog.
     */
    internal var sosPop: EasyPopup? = null
    private var sosHelpPop: EasyPopup? = null
    /**
     * Returns at once while an SOS popup is still showing. Queued entries are shown later through
     * showNextSos.
     */
    fun showSosPop(data: SosPushData) {
        if (sosPop != null && sosPop?.isShowing == true) return

        if (topActivity == null) {
            topActivity = ActManager.currentActivity()
        }
        if (topActivity != null && !topActivity!!.isDestroyed) {
            // The alert sound plays only when isMusic is exactly true. A null value counts as
            // false.
            if (data.isMusic == true){
                Utils.playSosVoice(this)
            }
            val popView = LayoutInflater.from(topActivity).inflate(R.layout.pop_sos_push, null)
            popView.findViewById<TextView>(R.id.txtName).text= data.name
            // A state of "0" selects the first board label, and any other value, including null,
            // selects the second.
            popView.findViewById<TextView>(R.id.txtDes).text = "TA是${if (data.state=="0")"单板" else "双板"}用户"
            loadAvatarRound(popView.findViewById<ImageView>(R.id.ivAvatar), data.head ?: "", 45)
            // The width is the screen width minus 32 dp, leaving 16 dp of margin on each side.
            sosPop = EasyPopup.create()
                    .setContentView(popView)
                    .setFocusAndOutsideEnable(true)
                    .setBackgroundDimEnable(true)
                    .setWidth(screenWidth(niceContext()) - dpToPx(niceContext(), 32))
                    .setDimValue(0.5f)
                    .apply()

            // Dismissing advances sosQueue. showNextSos(false) polls the current head into sosPre
            // and shows the next entry, if there is one.
            sosPop?.findViewById<TextView>(R.id.txtLeft)?.setOnClickListener(View.OnClickListener {
                sosPop?.dismiss()
                showNextSos(false)
            })
            sosPop?.findViewById<TextView>(R.id.txtRight)?.setOnClickListener(SnowAppSosPopAnswerClick(this, data))
            sosPop?.showAtAnchorView(topActivity!!.window.decorView, 0, 0, 0, 0)
        } else {
            niceToast("pop window error")
        }

    }

    /**
     * The same guard as showSosPop, but for sosHelpQueue. The sound always plays here, and the
     * txtAgain label is made visible.
     */
    fun showSosHelpPop(data: SosPushData) {
        if (sosHelpPop != null && sosHelpPop?.isShowing == true) return

        if (topActivity == null) {
            topActivity = ActManager.currentActivity()
        }
        if (topActivity != null && !topActivity!!.isDestroyed) {
            Utils.playSosVoice(this)
            val popView = LayoutInflater.from(topActivity).inflate(R.layout.pop_sos_push, null)
            popView.findViewById<TextView>(R.id.txtName).text= data.name
            popView.findViewById<TextView>(R.id.txtDes).text = "TA是${if (data.state=="0")"单板" else "双板"}用户"
            popView.findViewById<TextView>(R.id.txtAgain).visibility = View.VISIBLE
            loadAvatarRound(popView.findViewById<ImageView>(R.id.ivAvatar), data.head ?: "", 45)
            sosHelpPop = EasyPopup.create()
                    .setContentView(popView)
                    .setFocusAndOutsideEnable(true)
                    .setBackgroundDimEnable(true)
                    .setWidth(screenWidth(niceContext()) - dpToPx(niceContext(), 32))
                    .setDimValue(0.5f)
                    .apply()

            sosHelpPop?.findViewById<TextView>(R.id.txtLeft)?.setOnClickListener(View.OnClickListener {
                sosHelpPop?.dismiss()
                showNextHelpSos()
            })
            // The right button's label depends on whether the user is already on SosHelpActivity.
            if (topActivity!!.javaClass.name != SosHelpActivity::class.java.name){
                sosHelpPop?.findViewById<TextView>(R.id.txtRight)?.text="前往结束"
            }else{
                sosHelpPop?.findViewById<TextView>(R.id.txtRight)?.text="确定"
            }

            sosHelpPop?.findViewById<TextView>(R.id.txtRight)?.setOnClickListener {
                sosHelpPop?.dismiss()
                // Away from SosHelpActivity, the click opens it and drops the head of sosHelpQueue
                // without copying it into sosPre. On SosHelpActivity, the click advances through
                // showNextHelpSos instead.
                if (topActivity!!.javaClass.name != SosHelpActivity::class.java.name){
                    SosHelpActivity.start(topActivity!!)
                    sosHelpQueue.poll()
                }else{
                    showNextHelpSos()
                }

            }
            sosHelpPop?.showAtAnchorView(topActivity!!.window.decorView, 0, 0, 0, 0)
        } else {
            niceToast("pop window error")
        }

    }

    /**
     * Each call first polls the head of sosQueue into sosPre, treating it as the entry just shown.
     * The next entry is then taken from sosQueue or from sosHelpQueue, depending on switchHelp.
     * Example with sosQueue [A, B, C]: passing false sets sosPre to A, shows B and leaves [B, C].
     * Passing true sets sosPre to A and appends B and C to sosHelpQueue, then shows the head of
     * sosHelpQueue.
     */
    internal fun showNextSos(switchHelp: Boolean) {
        var data = sosQueue.poll()
        if (data != null) {
            sosPre = data
        }
        if (!switchHelp) {
            data = sosQueue.peek()
            if (data != null) {
                showSosPop(data)
            }
        } else {
            // Pending entries are moved out of sosQueue into sosHelpQueue, so each is queued
            // once. The shown entry stays at the head of sosHelpQueue until it is dismissed.
            while (true) {
                sosHelpQueue.add(sosQueue.poll() ?: break)
            }
            data = sosHelpQueue.peek()
            if (data != null) {
                showSosHelpPop(data)
            }
        }

    }

    /**
     * The head is the entry on screen: it is polled into sosPre and the next entry is shown while
     * staying at the head. Example with sosHelpQueue [X, Y, Z]: sosPre becomes X, Y is shown and
     * [Y, Z] remains.
     */
    private fun showNextHelpSos() {
        val data = sosHelpQueue.poll()
        if (data != null) {
            sosPre=data
        }
        val nextData = sosHelpQueue.peek()
        if (nextData != null) {
            showSosHelpPop(nextData)
        }
    }

    /**
     * Shows a share invitation from userInfo. The content is inflated by EasyPopup from
     * pop_share_invite against topActivity, and the width is the screen width minus 40 dp.
     */
    fun showOutPop(userInfo: UserEntity, uuid: String) {
        if (topActivity == null) {
            topActivity = ActManager.currentActivity()
        }
        if (topActivity != null && !topActivity!!.isDestroyed) {
            val mJubaoPop = EasyPopup.create()
                    .setContentView(topActivity, R.layout.pop_share_invite)
                    .setFocusAndOutsideEnable(true)
                    .setWidth(screenWidth(this) - dpToPx(this, 40))
                    .setBackgroundDimEnable(true)
                    .setDimValue(0.5f)
                    .apply()
            mJubaoPop.findViewById<TextView>(R.id.txtName).text = userInfo.nickName
            userInfo.headImage?.let {
                // Unlike the other pops, the avatar size is converted from 65 dp to pixels.
                // Without a head image, the avatar is left as the layout sets it.
                loadAvatarRound(mJubaoPop.findViewById<ImageView>(R.id.ivHead), it, dpToPx(this, 65))
            }
            // The verify label is visible only when verify is exactly "2". Any other value,
            // including null, hides it.
            if (userInfo.verify == "2") {
                mJubaoPop.findViewById<TextView>(R.id.txtVerify).visibility = View.VISIBLE
            } else {
                mJubaoPop.findViewById<TextView>(R.id.txtVerify).visibility = View.GONE
            }
            // The accept handler receives the share uuid along with the popup.
            mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener(SnowAppOutPopAcceptClick(mJubaoPop, uuid))
            mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener(SnowAppOutPopCancelClick(mJubaoPop))
            mJubaoPop.showAtAnchorView(topActivity!!.window.decorView, 0, 0, 0, 0)
        } else {
            niceToast("pop window error")
        }


    }


    /**
     * Runs in every process from onCreate, before the main-process check.
     */
    fun xginit() {
        XGPushManager.setNotifactionCallback(SnowAppXgNotifyCallback)
    }


    var pushListener: XGIOperateCallback = object : XGIOperateCallback {

        // A null token is ignored. Otherwise its string form is saved as the registrationId of a
        // new UserEntity through mDataRepository.
        override fun onSuccess(o: Any?, p1: Int) {
            if (o == null) {
                return
            }
            mDataRepository.saveUser(UserEntity().apply {
                registrationId=o.toString()
            })

        }

        override fun onFail(p0: Any?, p1: Int, p2: String?) {
        }
    }


    /**
     * Returns true only when this pid's running-process entry has the name from
     * applicationInfo.processName, meaning this is the main process.
     */
    private fun shouldInit(): Boolean {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfos = am.runningAppProcesses
        val mainProcessName = applicationInfo.processName
        val myPid = android.os.Process.myPid()
        for (info in processInfos) {
            if (info.pid == myPid && mainProcessName == info.processName) {
                return true
            }
        }
        return false
    }

    /**
     * Created on first use. Synchronized initialization means the interval threads and the main
     * thread all get the same repository, even when their first accesses race.
     */
    val mDataRepository: DataRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DataRepository(this)
    }
    /**
     * Each refresh loop has its own container, so stopping one never disposes the other.
     */
    val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    val compositeDisposable2: CompositeDisposable by lazy { CompositeDisposable() }


    companion object {
        /**
         * Assigned at the start of onCreate. Reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mInstance: SnowApp

        fun getInstance(): SnowApp {
            return mInstance
        }

        /**
         * Returns the same object as getInstance(). The JVM name avoids a clash with that
         * function's getInstance signature.
         */
        @get:JvmName("instanceProperty")
        val instance: SnowApp get() = mInstance

        val pathList = java.util.ArrayList<LatLng>()

        /**
         * The explicit JVM names keep the accessors from clashing with the isAccess() and
         * setAccess() functions below, which return and set the same field.
         */
        var isAccess = false
            @JvmName("getAccessFlag") get
            @JvmName("setAccessFlag") set

        fun isAccess() = isAccess

        fun setAccess(value: Boolean) {
            isAccess = value
        }
        var mapBitmap: Bitmap? = null

        var preDistance = 0.0

        var trainId : String?=null

        var uniqueNum = 0
        var isTipOne = false

        var PUSH_TOKEN: String = ""

        /**
         * The queues can be added to and polled from different threads without external locking.
         * New SOS entries go into sosQueue, and showNextSos(true) moves them into sosHelpQueue.
         */
        val sosQueue: ConcurrentLinkedQueue<SosPushData> = ConcurrentLinkedQueue()
        val sosHelpQueue: ConcurrentLinkedQueue<SosPushData> = ConcurrentLinkedQueue()
        /**
         * Holds the last entry polled by showNextSos or showNextHelpSos. It starts as an empty
         * SosPushData, never null.
         */
        var sosPre: SosPushData = SosPushData()

        /**
         * These are storage keys. Changing a string leaves values stored under the old key unread.
         */
        const val TRAJECTORY_MATCH = "trajecory_match"
        const val TRAJECTORY_MATCH_START = "trajectory_match_start"
        const val TRAJECTORY_MATCH_END = "trajectory_match_end"
        const val TRAJECTORY_MATCH_OK = "trajectory_match_ok"
        const val TIME_START = "time_start"
        const val TRAJECTORY_VOICE = "trajecory_voice"

        // Default header and footer for every SmartRefreshLayout
        init {
            // The companion's init block runs once, when the SnowApp class is initialized. That
            // sets the creators before any screen inflates a SmartRefreshLayout.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(object : DefaultRefreshHeaderCreator {
                override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
                    // The arguments are the primary color, white, and the accent color, dark gray,
                    // applied to each layout when its header is created.
                    layout.setPrimaryColorsId(android.R.color.white, android.R.color.darker_gray)
                    return ClassicsHeader(context)
                }
            })
            SmartRefreshLayout.setDefaultRefreshFooterCreator(object : DefaultRefreshFooterCreator {
                override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
                    return ClassicsFooter(context)
                }
            })
        }
    }



}
