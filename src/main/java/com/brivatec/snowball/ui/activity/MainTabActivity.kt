/*
 * Runs the app's main tabbed screen. It sends users without a usable token to login and otherwise
 * sets up push, instant messaging, speech, the socket service and voice resources. It then shows
 * one of five tab fragments in a single container, chosen by currentIndex; initMainContainer
 * rebuilds the container whenever that index changes. Deep links, picked by URI scheme, choose the
 * starting tab and open a follow-up screen. Observers registered in initBus react to socket and
 * push events: team membership, shared teams, SOS and message counts. On each start,
 * checkDissTrajectory either resumes or closes a track recording left in the multi-process MMKV
 * store.
 */
package com.brivatec.snowball.ui.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechSynthesizer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mgc.leto.game.base.MgcAccountManager
import com.mgc.leto.game.base.bean.LoginResultBean
import com.mgc.leto.game.base.listener.SyncUserInfoListener
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.Constant
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.animutil.AnimUtil
import com.brivatec.snowball.database.entity.SnowZoneEntity
import com.brivatec.snowball.extension.*
import com.brivatec.snowball.inittask.InitAdTask
import com.brivatec.snowball.inittask.InitFeedbackTask
import com.brivatec.snowball.inittask.InitLetoTask
import com.brivatec.snowball.inittask.InitPreferenceTask
import com.brivatec.snowball.inittask.InitTUIKitTask
import com.brivatec.snowball.inittask.InitUMTask
import com.brivatec.snowball.location.LocationChangBroadcastReceiver
import com.brivatec.snowball.location.data.BroadData
import com.brivatec.snowball.location.file.FileUtil
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.MinaService
import com.brivatec.snowball.mina.S2CResponseVO
import com.brivatec.snowball.mina.SessionManager
import com.brivatec.snowball.mina.VoiceChoiceData
import com.brivatec.snowball.mina.data.TeamMemberData
import com.brivatec.snowball.net.data.OrderTipResult
import com.brivatec.snowball.push.ApplySmokedData
import com.brivatec.snowball.push.ClubPushData
import com.brivatec.snowball.push.PanDanData
import com.brivatec.snowball.push.SosPushData
import com.brivatec.snowball.ui.base.ActManager
import com.brivatec.snowball.ui.base.H5Activity
import com.brivatec.snowball.ui.base.SnowVideoBaseActivity
import com.brivatec.snowball.ui.delay.VoiceSetApiTask
import com.brivatec.snowball.ui.delay.SosStateApiTask
import com.brivatec.snowball.ui.fragment.HomeMessageTabFragment
import com.brivatec.snowball.ui.fragment.HomeNew2Fragment
import com.brivatec.snowball.ui.fragment.MeFragment
import com.brivatec.snowball.ui.fragment.TrajectoryNewFragment
import com.brivatec.snowball.ui.fragment.new_.HomeSecondFragment
import com.brivatec.snowball.ui.viewmodel.MainTabViewModel
import com.brivatec.snowball.ui.zgroup.activity.GroupDetailActivity
import com.brivatec.snowball.ui.zgroup.activity.OtherSetActivity
import com.brivatec.snowball.ui.zhome.activity.PublishV2Activity
import com.brivatec.snowball.ui.zhome.fragment.GroupScreenFragment
import com.brivatec.snowball.ui.zhome.fragment.UserSelectionFragment
import com.brivatec.snowball.ui.zintercom.activity.CreateIntercomActivity
import com.brivatec.snowball.ui.zlogin.activity.LoginActivity
import com.brivatec.snowball.ui.zteam.TeamCreateActivity
import com.brivatec.snowball.utils.UIUtils
import com.brivatec.snowball.utils.Util
import com.brivatec.snowball.utils.voice.VoiceUtil
import com.brivatec.snowball.utils.zip.ZipUtil
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMOfflinePushSettings
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.zyyoona7.popup.EasyPopup

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer

import io.reactivex.functions.Consumer

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.TreeMap

import kotlinx.android.synthetic.main.activity_main_tab.*

import org.jay.launchstarter.DelayInitDispatcher

/**
 * Hosts the bottom tab bar and its content fragments; most cross-screen signals reach it through
 * LiveEventBus keys observed in initBus.
 */
class MainTabActivity : SnowVideoBaseActivity() {


    /**
     * Set in onCreate only after the login check passes, so any path that returns before that line
     * must not touch it.
     */
    private lateinit var viewModel: MainTabViewModel
    /**
     * Tab index: 0 home, 1 HomeSecondFragment, 2 trajectory, 3 messages, 4 MeFragment. txtTab4
     * selects 4 and txtTab5 selects 3, so bar order and index order differ.
     */
    private var currentIndex = 0
    /**
     * Created in onCreate only when a network is present and the user has an IM signature; added
     * after IM login succeeds and removed in onDestroy.
     */
    private var timListener: TIMMessageListener? = null
    /**
     * These fragment fields are cleared at the start of every initMainContainer call except
     * messageFragment, so only the message tab reuses an earlier instance.
     */
    private var homeFragment: HomeNew2Fragment? = null
    private var videoFragment: HomeSecondFragment? = null
    private var trajectoryFragment: TrajectoryNewFragment? = null
    private var messageFragment: HomeMessageTabFragment? = null
    private var meFragment: MeFragment? = null
    /**
     * Stays null when onCreate runs without a connected network, and then speakFun's safe calls do
     * nothing.
     */
    private var mTts: SpeechSynthesizer? = null
    /**
     * Registered in initReceiver during onCreate and unregistered in onDestroy; the setter lets
     * outside code replace the reference that onDestroy unregisters.
     */
    private var localReceiver: LocationChangBroadcastReceiver? = null

    companion object {
        /**
         * Static flag written by startActivity before launching; it is kept per process, not per
         * instance.
         */
        var skipFirst = false
        var msgFalg: Int? = 0
        /**
         * mContext is finished after the start when it is an Activity.
         */
        fun startActivity(mContext: Context, mSkip: Boolean = false) {
            // Stored in the companion before the intent is sent, so it is already set by the time
            // the new instance's onCreate runs.
            skipFirst = mSkip
            if ("" == "coacl") {

            } else {
                if ("" == "normal") {
                    mContext.startActivity(Intent(mContext, MainTabActivity::class.java))
                } else {
                    mContext.startActivity(Intent(mContext, MainTabActivity::class.java))
                }
            }
            (mContext as? Activity)?.finish()
        }
    }


    /**
     * Layout id handed to the base activity; the synthetic views txtTab1 to txtTab5 and ivRed come
     * from this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_main_tab
    }

    /**
     * Returning null means the base class gets no loading view for this screen.
     */
    override fun initLoading(): View? {
        return null
    }

    /**
     * Formats with exactly two decimals and no forced leading zero, e.g. 3.14159 gives "3.14" and
     * 0.5 gives ".50".
     */
    val df: DecimalFormat = DecimalFormat("#.00")
    /**
     * The order matters here: theme before super, receiver before the login check, viewModel
     * before initBus and checkOrderTip. Deep-link schemes choose the first tab, and a non-zero
     * SnowApp.selectIndex overrides that choice at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme only affects views inflated after it, so it has to come before super.onCreate.
        if (UIUtils.getDarkModeStatus(this)) {
            setTheme(R.style.NightTheme)
        } else {
            setTheme(R.style.DayAppTheme)
        }
        super.onCreate(savedInstanceState)


        // Keeps the display on while this screen is in front.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        Util.setColor(this, "#FF8DCBE2".toColorInt(), 0)
        window.decorView.setBackgroundColor(resources.getColor(R.color.gray2))
        // Registered before the login check so that onDestroy's unregisterReceiver always has a
        // registered receiver, even when this method finishes early to show login.
        initReceiver()
        val user = SnowApp.instance.mDataRepository.getUser()
        // A missing user, an empty token or the token "-1" all count as logged out.
        if (user == null || TextUtils.isEmpty(user.token) || user.token == "-1") {
            LoginActivity.startActivity(this)
            finish()
            return
        }
        viewModel = ViewModelProviders.of(this).get(MainTabViewModel::class.java)
        XGPushConfig.enableOtherPush(niceContext(this), true)
        XGPushConfig.setHuaweiDebug(true)
        XGPushConfig.setMiPushAppId(applicationContext, "YOUR_MIPUSH_APP_ID")
        XGPushConfig.setMiPushAppKey(applicationContext, "YOUR_MIPUSH_APP_KEY")
        XGPushConfig.setMzPushAppId(applicationContext, Constant.XGAPPID)
        XGPushConfig.setMzPushAppKey(applicationContext, Constant.XGAPPKEY)
        // Registered with SnowApp.pushListener; onDestroy unregisters the same listener.
        XGPushManager.registerPush(
            applicationContext,
            SnowApp.instance.pushListener
        )
        // A non-null result means the activity was opened from a push click. When this is the task
        // root, the rest of setup is skipped; otherwise finish() is requested.
        val click = XGPushManager.onActivityStarted(this)
        if (click != null) {
            if (isTaskRoot) {
                return
            }
            finish()
        }

        // Written in multi-process mode so the account id can be read from the app's other
        // processes under "userid".
        SnowApp.instance.mDataRepository.getUser()?.accountId?.let {
            MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("userid", it)
        }

        when {
            // The same four link schemes are handled again in onNewIntent. Here each deep-link
            // branch also runs initFromShare first, and only the default branch looks at the
            // clipboard.
            Intent.ACTION_VIEW == intent.action && intent.data!!.scheme == "snowapp" -> {
                //A用户发送口令，B用户直接安装app，点击进入此界面
                initFromShare()
                // Index 2 is the trajectory tab; the team screen opens on top of it with the
                // link's "code" parameter, which may be null.
                currentIndex = 2
                initMainContainer()
                TeamCreateActivity.start(
                    this,
                    intent.data!!.getQueryParameter("code")
                )
            }
            Intent.ACTION_VIEW == intent.action && intent.data!!.scheme == "snowappvoice" -> {
                //A用户发送口令，B用户直接安装app，点击进入此界面
                initFromShare()
                currentIndex = 2
                initMainContainer()
                // CreateIntercomActivity is started only when the link carries a "code" parameter.
                intent.data!!.getQueryParameter("code")?.let {
                    CreateIntercomActivity.start(this, it)
                }
            }
            Intent.ACTION_VIEW == intent.action && intent.data!!.scheme == "snowappgroup" -> {
                //A用户发送口令，B用户直接安装app，点击进入此界面
                initFromShare()
                currentIndex = 0
                initMainContainer()
                // No group screen is opened when "groupid" is missing; the home tab still shows.
                intent.data!!.getQueryParameter("groupid")?.let {
                    GroupDetailActivity.start(this, it, true, "-1")
                }
            }
            Intent.ACTION_VIEW == intent.action && intent.data!!.scheme == "clubinvite" -> {
                initFromShare()
                currentIndex = 0
                initMainContainer()
                val clubId = intent.data!!.getQueryParameter("clubId")
                val clubImg = intent.data!!.getQueryParameter("clubImg")
                val uid = intent.data!!.getQueryParameter("uid")
                val content = intent.data!!.getQueryParameter("content")
                // Shown one second later, after the home tab has been committed. A missing
                // parameter becomes the text "null" through toString().
                window.decorView.postDelayed({
                    SnowApp.instance.showinviteClub(
                        ClubPushData(
                            uid.toString(),
                            clubId.toString(),
                            "",
                            clubImg.toString(),
                            content.toString()
                        )
                    )
                }, 1000)
            }
            Intent.ACTION_VIEW == intent.action && intent.data!!.scheme == "snowbargain" -> {
                //A用户发送口令，B用户直接安装app，点击进入此界面
                initFromShare()
                currentIndex = 0
                initMainContainer()
                val uid = intent.data!!.getQueryParameter("launchUid")
                val gid = intent.data!!.getQueryParameter("bargainId")
                // The bargain page opens only if the link has a bargainId and the server answers
                // code 200. Errors are dropped by IgnoreErrorConsumer, and the launcher's uid is
                // URL-encoded into the page address.
                if (gid != null) {
                    SnowApp.instance.mDataRepository.checkUserState(gid)
                        .subscribe(Consumer {
                            if (it.code == 200) {
                                H5Activity.start(
                                    this,
                                    "http://www.bargain.example/bargain/#/Bargain?uid=${Uri.encode(uid)}&helpUid=${SnowApp.instance.mDataRepository.getUser()?.accountId}"
                                )
                            }
                        }, IgnoreErrorConsumer)
                }
            }
            else -> {
                // With no deep link, the default tab (currentIndex 0) is built, and then the
                // clipboard is checked for a copied bargain link.
                initMainContainer()
                checkCutService()
            }
        }
        initListener()
        initGame()
        checkOrderTip()
        // Deferred by one second. The trajectory tip is copied only while "reuploadtip" is true
        // (its default), and the unfinished-recording check runs on every launch.
        txtTab1.postDelayed({
            if (MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                    .decodeBool("reuploadtip", true)
            ) {
                checkTrajectoryTip()
            }
            checkDissTrajectory()
        }, 1000)
        initBus()

        //有网络先初始化讯飞，无网络先不初始化
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        if (info != null && info.isConnected) {
            mTts = SpeechSynthesizer.createSynthesizer(this, SpeechInitListener())
            SnowApp.mInstance.mDataRepository.getUser()?.let { user ->
                val uid = user.accountId
                uid?.let { it ->
                    if (user.imSig != null) {
                        // The listener is built before login, but it only starts receiving once
                        // imTslReceiver adds it after TUIKit login succeeds.
                        timListener = NewMessageListener(it, user, this)
                        onRecvUsesig(it, user.imSig!!)
                    }
                }
            }
        }
        // Starts the socket service that feeds the "mina…" LiveEventBus keys; onDestroy stops it.
        startService(Intent(this, MinaService::class.java))
        MMKV.defaultMMKV().decodeBool("guide_page7", true)
        // Queues the voice-setting and SOS-state API tasks on a DelayInitDispatcher instead of
        // running them inline.
        delayTask()

        // Voice resources count as ready only when both the download flag and the unzip flag are
        // true; otherwise the archive is downloaded again and unpacked by UnzipDownloadListener.
        if (MMKV.defaultMMKV().decodeBool("resource_download") && MMKV.defaultMMKV()
                .decodeBool("resource_unzip")
        ) {
            VoiceUtil.reset()
        } else {
            ZipUtil.downloadRes(
                "https://voice-res.example/test/nv.zip",
                "/storage/emulated/0/snow/voice/nv",
                "files.zip",
                UnzipDownloadListener
            )
        }


        // Starts loading the ad picture through the view model; its result is not observed in this
        // class.
        viewModel.loadPreAdPic()
        // A tab index left in SnowApp.selectIndex wins over any tab chosen above, which rebuilds
        // the container a second time. onDestroy resets it to 0.
        if (SnowApp.instance.selectIndex != 0) {
            currentIndex = SnowApp.instance.selectIndex
            initMainContainer()
        }
        checkUUID()
    }

    /**
     * Syncs the current user's id, phone, nickname and avatar into the mini-game account manager.
     * Both callbacks are empty, so the result does not affect this screen.
     */
    private fun initGame() {
        MgcAccountManager.syncAccount(
            this,
            SnowApp.instance.mDataRepository.getUser()?.accountId,
            SnowApp.instance.mDataRepository.getUser()?.phone,
            SnowApp.instance.mDataRepository.getUser()?.nickName,
            SnowApp.instance.mDataRepository.getUser()?.headImage, true,
            object : SyncUserInfoListener {
                override fun onSuccess(p0: LoginResultBean?) {
                }

                override fun onFail(p0: String?, p1: String?) {
                }
            })
    }

    /**
     * The result is handled by CheckUuidConsumer, and failures are ignored.
     */
    private fun checkUUID() {
        SnowApp.instance.mDataRepository.checkUUID()
            .subscribe(CheckUuidConsumer(), IgnoreErrorConsumer)
    }

    /**
     * 处理剪切事件
     */
    private fun checkCutService() {
        // Reads only the first clip item, and only text: a link copied elsewhere can open the
        // bargain page on first launch.
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = cmb.primaryClip
        if (clipData != null && clipData.itemCount > 0) {
            val item: ClipData.Item? = clipData.getItemAt(0)
            if (item != null && item.text != null) {
                val content: String = item.text.toString()
                Log.e("jiantieban", content)
                if (content.contains("snowbargain://action")) {
                    val params = content.split("?").getOrElse(1) { "" }.split("&")
                    if (params.size == 2) {
                        val paramsUid = params[0].split("=").getOrElse(1) { "" }
                        val paramsGid = params[1].split("=").getOrElse(1) { "" }
                        if (paramsUid.isNotEmpty() && paramsGid.isNotEmpty()) {
                            SnowApp.instance.mDataRepository.checkUserState(paramsGid)
                                .subscribe(Consumer {
                                    if (it.code == 200) {
                                        H5Activity.start(
                                            this,
                                            "http://www.bargain.example/bargain/#/Bargain?uid=${Uri.encode(paramsUid)}&helpUid=${SnowApp.instance.mDataRepository.getUser()?.accountId}"
                                        )
                                        // The clipboard is emptied only after a successful check,
                                        // so the same link does not reopen the page on the next
                                        // launch. After a failed check the link stays.
                                        val emptyClip = ClipData.newPlainText("text", "")
                                        cmb.setPrimaryClip(emptyClip)
                                    }
                                }, IgnoreErrorConsumer)
                        }
                    }
                }
            }
        }
    }


    /**
     * 轨迹相关逻辑
     * 每次打开app判断上次记录是否有始终坐标点
     */
    private fun checkDissTrajectory() {
        // A non-empty file name means a recording was started and never closed. The start time,
        // zone JSON and broadcast state are read from the same multi-process store.
        val file = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeString("file_name", "")
        if (file.isNotEmpty()) {
            val lastSnowPath: SnowZoneEntity? = SnowApp.instance.gson?.fromJson(
                MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                    .decodeString("key_run_snow_data", ""), SnowZoneEntity::class.java
            )
            val lastStartTime = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                .decodeLong("key_run_start_time", 0)
            // A recording started 24 hours (86,400,000 ms) or more ago is closed. Example: a start
            // 25 hours ago gives 90,000,000 ms, which is at least the limit, so it is closed. A
            // missing start time decodes to 0 and is always treated as expired.
            if (System.currentTimeMillis() - lastStartTime >= 86400000) {
                uploadApi(lastStartTime, lastSnowPath)
                showDissPop()
                return
            }
            val lastTractRecord = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                .decodeString("broad_data", "")
            // When broadcast state remains, the recording resumes. The state is copied into the
            // default store before the location service restarts, and then the path is rebuilt on
            // a background thread.
            if (lastTractRecord.isNotEmpty()) {
                SnowApp.instance.stopLocationService()
                MMKV.defaultMMKV().encode("broad_data", lastTractRecord)
                SnowApp.instance.startLocationService()
                Gson().fromJson(lastTractRecord, BroadData::class.java)?.let {
                    resetPath(it)
                }
            } else {
                // With no broadcast state, the recording cannot resume, so it is closed and the
                // user is told.
                uploadApi(lastStartTime, lastSnowPath)
                showDissPop()
            }
        }
    }

    /**
     * ResetPathTask runs on a plain new thread, off the main thread; nothing waits for it or joins
     * it.
     */
    private fun resetPath(data: BroadData) {
        val thread = Thread(ResetPathTask(data))
        thread.start()
    }

    private fun showDissPop() {
        // The popup is the screen width minus 80 dp, e.g. 1080 px at density 3 gives 840 px.
        // Outside taps don't dismiss it, so only txtIknow's listener closes it.
        val mJubaoPop = EasyPopup.create().setContentView(this, R.layout.pop_diss_trajectory)
            .setFocusAndOutsideEnable(false).setWidth(screenWidth(this) - dpToPx(this, 80))
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f).apply()
        val txtIknow = mJubaoPop.findViewById<TextView>(R.id.txtIknow)
        txtIknow.setOnClickListener(DissPopClickListener(mJubaoPop))
        mJubaoPop?.showAtAnchorView(
            findViewById<ConstraintLayout>(R.id.drawer_layout), 0, 0, 0,
            0
        )
    }

    /**
     * Closes an unfinished recording. Order matters: the end marker is written and the record
     * posted before the file and all recording keys are cleared, and the location service is
     * stopped last.
     */
    private fun uploadApi(
        lastStartTime: Long,
        lastSnowPath: SnowZoneEntity?
    ) {
        // A missing zone writes -1 as the site id.
        FileUtil.getInstance().WriteEnd(lastStartTime, lastSnowPath?.siteId ?: -1)
        val file = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeString("file_name", "")
        // The record is posted only while a file name is still stored. Right after that, the name
        // is cleared, so a second call posts nothing.
        if (!file.isNullOrBlank()) {
            viewModel.postTrajectoryRecord()
        }
        FileUtil.getInstance().clear()
        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("file_name", "")
        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("key_run_pause", false)
        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("key_run_record", "")
        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("key_run_snow_data", "")
        // broad_data is cleared in both the default store and the multi-process store, because
        // checkDissTrajectory copies it from one to the other.
        MMKV.defaultMMKV().encode("broad_data", "")
        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("broad_data", "")
        SnowApp.instance.stopLocationService()
    }

    private fun delayTask() {
        val delayInitDispatcher = DelayInitDispatcher()
        delayInitDispatcher.addTask(VoiceSetApiTask()).addTask(SosStateApiTask()).start()
    }

    /**
     * Runs on the deep-link paths of onCreate only. The default path and onNewIntent do not queue
     * these tasks.
     */
    private fun initFromShare() {
        val delayInitDispatcher = DelayInitDispatcher()
        delayInitDispatcher
            .addTask(InitPreferenceTask()) // 初始化SP
            .addTask(InitAdTask())
            .addTask(InitLetoTask())
            .addTask(InitTUIKitTask())
            .addTask(InitUMTask())
            .addTask(InitFeedbackTask())
            .start()
    }

    /**
     * Unlike onCreate, this path runs neither the deferred init tasks nor the clipboard check. A
     * club link shows the invite dialog at once, without switching tabs.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing or non-VIEW intent, and the snowbargain scheme, fall through; only the
        // selectIndex check below runs.
        when {
            Intent.ACTION_VIEW == intent?.action && intent.data!!.scheme == "snowapp" -> {
                // Unlike onCreate, initFromShare is not called here; the tab is switched and the
                // follow-up screen opened directly.
                currentIndex = 2
                initMainContainer()
                TeamCreateActivity.start(
                    this,
                    intent.data!!.getQueryParameter("code")
                )
            }
            Intent.ACTION_VIEW == intent?.action && intent.data!!.scheme == "snowappvoice" -> {
                currentIndex = 2
                initMainContainer()
                intent.data!!.getQueryParameter("code")?.let {
                    CreateIntercomActivity.start(this, it)
                }
            }
            Intent.ACTION_VIEW == intent?.action && intent.data!!.scheme == "snowappgroup" -> {
                currentIndex = 0
                initMainContainer()
                intent.data!!.getQueryParameter("groupid")?.let {
                    GroupDetailActivity.start(this, it, true, "-1")
                }
            }
            Intent.ACTION_VIEW == intent?.action && intent.data!!.scheme == "clubinvite" -> {
                val clubId = intent.data!!.getQueryParameter("clubId")
                val clubImg = intent.data!!.getQueryParameter("clubImg")
                val uid = intent.data!!.getQueryParameter("uid")
                val content = intent.data!!.getQueryParameter("content")
                SnowApp.instance.showinviteClub(
                    ClubPushData(
                        uid.toString(),
                        clubId.toString(),
                        "",
                        clubImg.toString(),
                        content.toString()
                    )
                )
            }
        }
        // The same selectIndex override as at the end of onCreate, so a pending index also applies
        // when the activity is reused.
        if (SnowApp.instance.selectIndex != 0) {
            currentIndex = SnowApp.instance.selectIndex
            initMainContainer()
        }
    }

    private fun initListener() {
        // Each tab rebuilds the container only when it is not already selected, so tapping the
        // active tab keeps its fragment.
        txtTab1.setOnClickListener {
            if (currentIndex != 0) {
                currentIndex = 0
                initMainContainer()
            }
        }
        txtTab2.setOnClickListener {
            if (currentIndex != 1) {
                currentIndex = 1
                initMainContainer()
            }
        }
        txtTab3.setOnClickListener {
            if (currentIndex != 2) {
                currentIndex = 2
                initMainContainer()
            }
        }
        // Shows index 4 (MeFragment) and posts "messageCount" on every tap, even when this tab is
        // already selected.
        txtTab4.setOnClickListener {
            if (currentIndex != 4) {
                currentIndex = 4
                initMainContainer()
            }
            LiveEventBus.get().with<Boolean>("messageCount").postValue(true)
        }
        // The fifth button shows index 3, the message tab.
        txtTab5.setOnClickListener {
            if (currentIndex != 3) {
                currentIndex = 3
                initMainContainer()
            }
        }
    }

    /**
     * Clears four cached fragment fields, so their null checks below always create a new instance;
     * messageFragment is kept. An index outside 0..4 opens a transaction that is never committed.
     */
    private fun initMainContainer() {
        homeFragment = null
        videoFragment = null
        trajectoryFragment = null
        meFragment = null
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        when (currentIndex) {
            0 -> {
                // Dark status-bar icons are requested for tabs 0, 2 and 3 and turned off for tabs
                // 1 and 4.
                Util.setAndroidNativeLightStatusBar(this, true)
                txtTab1.setImageResource(R.drawable.ic_bottom_tab_1_selected)
                txtTab2.setImageResource(R.drawable.ic_bottom_tab_2_select)
                txtTab3.setImageResource(R.drawable.ic_bottom_tab_3_select)
                txtTab4.setImageResource(R.drawable.ic_bottom_tab_4_select)
                txtTab5.setImageResource(R.drawable.ic_bottom_tab_5_select)
                if (homeFragment == null) {
                    homeFragment = HomeNew2Fragment()
                }
                homeFragment?.let {
                    ft.replace(R.id.mainContainer, it)
                }
                // Every branch releases all video players before the swap, so no video keeps
                // playing after its tab is replaced.
                JCVideoPlayer.releaseAllVideos()
                // The commit is synchronous and tolerates saved state, so it also works when
                // called from onNewIntent or a delayed observer after onSaveInstanceState.
                ft.commitNowAllowingStateLoss()
            }
            1 -> {
                Util.setAndroidNativeLightStatusBar(this, false)
                txtTab1.setImageResource(R.drawable.ic_bottom_tab_1_select)
                txtTab2.setImageResource(R.drawable.ic_bottom_tab_2_selected)
                txtTab3.setImageResource(R.drawable.ic_bottom_tab_3_select)
                txtTab4.setImageResource(R.drawable.ic_bottom_tab_4_select)
                txtTab5.setImageResource(R.drawable.ic_bottom_tab_5_select)
                if (videoFragment == null) {
                    videoFragment = HomeSecondFragment()
                }
                videoFragment?.let {
                    ft.replace(R.id.mainContainer, it)
                }
                JCVideoPlayer.releaseAllVideos()
                ft.commitNowAllowingStateLoss()
            }
            2 -> {
                Util.setAndroidNativeLightStatusBar(this, true)
                txtTab1.setImageResource(R.drawable.ic_bottom_tab_1_select)
                txtTab2.setImageResource(R.drawable.ic_bottom_tab_2_select)
                txtTab3.setImageResource(R.drawable.ic_bottom_tab_3_selected)
                txtTab4.setImageResource(R.drawable.ic_bottom_tab_4_select)
                txtTab5.setImageResource(R.drawable.ic_bottom_tab_5_select)
                if (trajectoryFragment == null) {
                    trajectoryFragment = TrajectoryNewFragment()
                }
                trajectoryFragment?.let {
                    ft.replace(R.id.mainContainer, it)
                }
                // Selecting the trajectory tab asks observers of "refresh_sos" to reload the SOS
                // state.
                LiveEventBus.get().with<Boolean>("refresh_sos").postValue(true)

                JCVideoPlayer.releaseAllVideos()
                ft.commitNowAllowingStateLoss()
            }
            3 -> {
                Util.setAndroidNativeLightStatusBar(this, true)
                txtTab1.setImageResource(R.drawable.ic_bottom_tab_1_select)
                txtTab2.setImageResource(R.drawable.ic_bottom_tab_2_select)
                txtTab3.setImageResource(R.drawable.ic_bottom_tab_3_select)
                txtTab4.setImageResource(R.drawable.ic_bottom_tab_4_select)
                txtTab5.setImageResource(R.drawable.ic_bottom_tab_5_selected)
                if (messageFragment == null) {
                    messageFragment = HomeMessageTabFragment()
                }
                messageFragment?.let {
                    ft.replace(R.id.mainContainer, it)
                }
                JCVideoPlayer.releaseAllVideos()
                ft.commitNowAllowingStateLoss()
            }
            4 -> {
                Util.setAndroidNativeLightStatusBar(this, false)
                txtTab1.setImageResource(R.drawable.ic_bottom_tab_1_select)
                txtTab2.setImageResource(R.drawable.ic_bottom_tab_2_select)
                txtTab3.setImageResource(R.drawable.ic_bottom_tab_3_select)
                txtTab4.setImageResource(R.drawable.ic_bottom_tab_4_selected)
                txtTab5.setImageResource(R.drawable.ic_bottom_tab_5_select)
                if (meFragment == null) {
                    meFragment = MeFragment()
                }
                meFragment?.let {
                    ft.replace(R.id.mainContainer, it)
                }
                JCVideoPlayer.releaseAllVideos()
                ft.commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * Speaks only non-empty text, and only while "trajecory_voice" is true (its default). Nothing
     * happens when mTts is null.
     */
    fun speakFun(msg: String) {
        if (msg.isNotEmpty()) {
            if (MMKV.defaultMMKV().decodeBool("trajecory_voice", true)) {
                mTts?.setParameter(SpeechConstant.ENGINE_TYPE, "cloud")
                mTts?.setParameter(SpeechConstant.ENGINE_MODE, SpeechConstant.MODE_MSC)
                // Gson returns null for the empty default, so a user who never chose a voice gets
                // a default VoiceChoiceData, and its realValue becomes the voice name.
                var data = Gson().fromJson(
                    MMKV.defaultMMKV().decodeString("const_voice_key", ""),
                    VoiceChoiceData::class.java
                )
                if (data == null) data = VoiceChoiceData()
                mTts?.setParameter(SpeechConstant.VOICE_NAME, data.realValue)
                mTts?.startSpeaking(msg, null)
            }
        }
    }

    /**
     * The answer arrives through viewModel.liveOrderTipData, which initBus observes.
     */
    private fun checkOrderTip() {
        viewModel.orderTipApi()
    }

    /**
     * Copies the current user's entry from a JSON map keyed by account id into "error_file_list".
     * Example: {"1001":"a.txt"} with account 1001 stores "a.txt". With no entry, no map or no
     * user, the old value is left as it is.
     */
    private fun checkTrajectoryTip() {
        val entityMap: TreeMap<String, String>? = Gson().fromJson(
            MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                .decodeString("error_file_by_user", ""),
            TreeMapTypeToken().type
        )
        entityMap?.let { map ->
            SnowApp.instance.mDataRepository.getUser()?.accountId?.let {
                map[it]?.let { it2 ->
                    MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                        .encode("error_file_list", it2)
                }
            }
        }
    }

    private fun initBus() {
        // Any payload switches to the trajectory tab if needed and then posts
        // "key_position_trarunpage", so the trajectory fragment exists before that event fires.
        LiveEventBus.get().with<Any>("key_position_trapage")
            .observe(this) {
                if (currentIndex != 2) {
                    currentIndex = 2
                    initMainContainer()
                }
                //跳转到轨迹记录页
                LiveEventBus.get().with<Boolean>("key_position_trarunpage").postValue(true)
            }
        LiveEventBus.get().with("minauploadfinish", S2CResponseVO::class.java).observe(
            this,
            MinaUploadFinishObserver()
        )
        LiveEventBus.get().with("minasosrec", S2CResponseVO::class.java).observe(
            this,
            MinaSosRecObserver()
        )
        LiveEventBus.get().with("minateamout", S2CResponseVO::class.java).observe(this, Observer {
            if (it.error == 200 && it.data.toString().isNotEmpty()) {
                val roomid = it.data.toString().toDouble().toInt()
                val currentRoomId = SnowApp.instance.roomId
                if (currentRoomId != null && roomid == currentRoomId.toInt()) {
                    if (it.accountId.toString() == SnowApp.instance.mDataRepository.getUser()?.accountId) {
                        niceToast(this, "您已被移除队伍")
                        SnowApp.instance.stopRefreshTeam()
                        LiveEventBus.get().with<Boolean>("team_out").postValue(true)
                    }
                }
            }
        })
        // Same checks as "minateamout", but the user is told the team was dissolved, and
        // "team_exit" is posted instead of "team_out".
        LiveEventBus.get().with("minateamexit", S2CResponseVO::class.java).observe(this, Observer {
            if (it.error == 200 && it.data.toString().isNotEmpty()) {
                val roomid = it.data.toString().toDouble().toInt()
                val currentRoomId = SnowApp.instance.roomId
                if (currentRoomId != null && roomid == currentRoomId.toInt()) {
                    if (it.accountId.toString() == SnowApp.instance.mDataRepository.getUser()?.accountId) {
                        niceToast(this, "您所在的队伍已解散")
                        SnowApp.instance.stopRefreshTeam()
                        LiveEventBus.get().with<Boolean>("team_exit").postValue(true)
                    }
                }
            }
        })
        // After the server confirms the removal, a follow-up socket message with id 10008 and the
        // current room id is written to the server before "team_out_self" is posted.
        LiveEventBus.get().with("minateamout_self", S2CResponseVO::class.java).observe(
            this,
            Observer {
                if (it.error == 200 && it.data.toString().isNotEmpty()) {
                    val roomid = it.data.toString().toDouble().toInt()
                    val currentRoomId = SnowApp.instance.roomId
                    if (currentRoomId != null && roomid == currentRoomId.toInt()) {
                        if (it.accountId.toString() == SnowApp.instance.mDataRepository.getUser()?.accountId) {
                            niceToast(this, "踢人成功")
                            val obj = C2SRequestVO()
                            obj.accountId = SnowApp.instance.mDataRepository.getUser()?.accountId?.toInt()!!
                            obj.messageId = 10008
                            obj.messageTime = System.currentTimeMillis()
                            obj.body = arrayOf(SnowApp.instance.roomId!!)
                            SessionManager.getInstance().writeToServer(obj)
                            LiveEventBus.get().with<Boolean>("team_out_self").postValue(true)
                        }
                    }
                }
            }
        )
        // Same room and account checks as above; refreshing stops and "team_exit" is posted.
        LiveEventBus.get().with("minateamexit_self", S2CResponseVO::class.java).observe(
            this,
            Observer {
                if (it.error == 200 && it.data.toString().isNotEmpty()) {
                    val roomid = it.data.toString().toDouble().toInt()
                    val currentRoomId = SnowApp.instance.roomId
                    if (currentRoomId != null && roomid == currentRoomId.toInt()) {
                        if (it.accountId.toString() == SnowApp.instance.mDataRepository.getUser()?.accountId) {
                            niceToast(this, "离开队伍/解散队伍")
                            SnowApp.instance.stopRefreshTeam()
                            LiveEventBus.get().with<Boolean>("team_exit").postValue(true)
                        }
                    }
                }
            }
        )
        // An error, empty data or another account's event ends in the exInfo toast, a refresh stop
        // and "team_exit". Once the account matches, the observer returns early, even when the
        // room id differs.
        LiveEventBus.get().with("minateamrefresh", S2CResponseVO::class.java).observe(
            this,
            Observer {
                if (it.error == 200 && it.data.toString().isNotEmpty()) {
                    if (it.accountId.toString() == SnowApp.instance.mDataRepository.getUser()?.accountId) {
                        // Untyped JSON objects are deserialized by Gson as LinkedTreeMap, so a map
                        // payload carries the team snapshot and a string payload is only a message
                        // to show.
                        if (it.data is LinkedTreeMap<*, *>) {
                            val dataMap = it.data as LinkedTreeMap<String, *>
                            val expireTime = dataMap["expireTime"].toString().toDouble().toLong()
                            val teamId = dataMap["teamId"].toString()
                            val roomid = teamId.toDouble().toInt()
                            val currentRoomId = SnowApp.instance.roomId
                            if (currentRoomId != null && roomid == currentRoomId.toInt()) {
                                SnowApp.instance.roomDeathLine = toTimeYMDHMS(this, expireTime)
                                val peoples: MutableList<TeamMemberData> = mutableListOf()
                                (dataMap["infos"] as ArrayList<LinkedTreeMap<String, *>>).forEach {
                                    if (peoples.size < 5) {
                                        val people = TeamMemberData()
                                        it["accountId"]?.let { it2 ->
                                            people.accountId = it2.toString()
                                        }
                                        it["addTime"]?.let { it2 ->
                                            people.addTime = it2.toString()
                                        }
                                        it["age"]?.let { it2 ->
                                            people.age = it2.toString().toDouble().toInt()
                                        }
                                        it["headImage"]?.let { it2 ->
                                            people.headImage = it2.toString()
                                        }
                                        it["hobby"]?.let { it2 ->
                                            people.hobby = it2.toString().toDouble().toInt()
                                        }
                                        it["latitude"]?.let { it2 ->
                                            people.latitude = it2.toString()
                                        }
                                        it["longitude"]?.let { it2 ->
                                            people.longitude = it2.toString()
                                        }
                                        it["level"]?.let { it2 ->
                                            people.level = it2.toString().toDouble().toInt()
                                        }
                                        it["nickName"]?.let { it2 ->
                                            people.nickName = it2.toString()
                                        }
                                        it["sex"]?.let { it2 ->
                                            people.sex = it2.toString().toDouble().toInt()
                                        }
                                        it["verify"]?.let { it2 ->
                                            people.verify = it2.toString().toDouble().toInt()
                                        }
                                        peoples.add(people)
                                    }
                                }
                                // The shared member list is replaced in place and not reassigned,
                                // so holders of the same list see the new members; then
                                // "team_refresh" is posted.
                                SnowApp.instance.roomMembers.clear()
                                SnowApp.instance.roomMembers.addAll(peoples)
                                LiveEventBus.get().with<Boolean>("team_refresh").postValue(true)
                            }
                        } else if (it.data is String) {
                            niceToast(this, it.data as String)
                        }
                        return@Observer
                    }
                }
                niceToast(this, it.exInfo)
                SnowApp.instance.stopRefreshTeam()
                LiveEventBus.get().with<Boolean>("team_exit").postValue(true)
            }
        )
        // Any payload ends the shared team. The uuid is cleared in memory and in MMKV, and
        // refreshing stops; a non-empty string payload is also shown as a toast.
        LiveEventBus.get().with<Any>("mina_share_400").observe(this, {
            if (it is String && it.isNotEmpty()) {
                niceToast(this, it)
            }
            SnowApp.instance.uuid = null
            MMKV.defaultMMKV().encode("key_uuid", "")
            SnowApp.instance.stopRefreshShareTeam()
        })
        LiveEventBus.get().with("minashareaddorexit", S2CResponseVO::class.java).observe(
            this,
            Observer {
                // With error 200, exInfo "2" stores the data as the share uuid and starts
                // refreshing, and "3" clears it and stops; other exInfo values change nothing.
                // With error -1, only exInfo "2" shows its data as a toast.
                if (it.error == 200) {
                    if (it.exInfo == "2") {
                        SnowApp.instance.uuid = it.data.toString()
                        MMKV.defaultMMKV().encode("key_uuid", SnowApp.instance.uuid)
                        SnowApp.instance.startRefreshShareTeam()
                    } else if (it.exInfo == "3") {
                        SnowApp.instance.uuid = null
                        MMKV.defaultMMKV().encode("key_uuid", "")
                        SnowApp.instance.stopRefreshShareTeam()
                    }
                } else if (it.error == -1) {
                    if (it.exInfo == "2") {
                        niceToast(this, it.data.toString())
                    }
                }
            }
        )
        // The payment dialog appears only for a Data result with a non-empty orderId; other result
        // types are ignored.
        viewModel.liveOrderTipData.observe(this) { it2 ->
            if (it2 is OrderTipResult.Data) {
                if (!it2.orderId.isNullOrEmpty()) {
                    showPayDialog(
                        this,
                        findViewById<ConstraintLayout>(R.id.drawer_layout),
                        it2
                    )
                }
            }
        }
        //mina push
        LiveEventBus.get().with<Any>("pingdan").observe(this) {
            // These push observers use unchecked casts, so publishers on each key must post the
            // matching data type or the cast throws.
            showChuDao(it as PanDanData)
        }
        //添加好友，去质询，再加群
        LiveEventBus.get().with<Any>("addgroupask").observe(this) {
            showAskGroup(it as ApplySmokedData)
        }
        //添加club，去质询
        LiveEventBus.get().with<Any>("addclub").observe(this) {
            showAskClub(it as ClubPushData)
        }
        //工会邀请推送
        LiveEventBus.get().with<Any>("inviteclub").observe(this) {
            showinviteClub(it as ClubPushData)
        }
        LiveEventBus.get().with<Any>("sospush").observe(this) {
            showSos(it as SosPushData)
        }
        LiveEventBus.get().with<Any>("soshelppush").observe(this) {
            showSosHelp(it as SosPushData)
        }
        LiveEventBus.get().with("minasharerecinvite", S2CResponseVO::class.java).observe(
            this,
            MinaShareRecInviteObserver()
        )
        // The red dot shows when any of the five message counts is non-zero, and "messageCount" is
        // posted to refresh other views. All five sub-objects must be present because of the !!
        // reads.
        viewModel.messageData.observe(this, Observer {
            if (it.data.feedMessage!!.friendMessageCount != 0 || it.data.groupMessage!!.groupMessageCount != 0 || it.data.orderMessage!!.orderMessageCount != 0 || it.data.clubMessage!!.clubMessageCount != 0 || it.data.officialMessage!!.officialMessageCount != 0) {
                ivRed.visibility = View.VISIBLE
                LiveEventBus.get().with<Boolean>("messageCount").postValue(true)
            } else {
                ivRed.visibility = View.GONE
            }
        })
        // "MessageCountShow" hides the dot; "messagered" shows it without checking counts.
        LiveEventBus.get().with<Any>("MessageCountShow").observe(this) {
            ivRed.visibility = View.GONE
        }
        LiveEventBus.get().with<Any>("messagered").observe(this) {
            ivRed.visibility = View.VISIBLE
            LiveEventBus.get().with<Boolean>("messageCount").postValue(true)
        }
    }


    /**
     * These public show methods pass the push data on to the matching SnowApp dialog methods
     * unchanged.
     */
    fun showinviteClub(clubPushData: ClubPushData) {
        SnowApp.instance.showinviteClub(clubPushData)
    }

    fun showChuDao(data: PanDanData) {
        SnowApp.instance.showChuDao(data)
    }

    fun showSos(data: SosPushData) {
        SnowApp.instance.showSosPop(data)
    }

    fun showSosHelp(data: SosPushData) {
        SnowApp.instance.showSosHelpPop(data)
    }

    fun showAskGroup(data: ApplySmokedData) {
        SnowApp.instance.showAskGroup(data)
    }

    fun showAskClub(data: ClubPushData) {
        SnowApp.instance.showAskClub(data)
    }

    /**
     * isCenterShowing blocks a second popup until the dismiss listener clears it. The popup spans
     * the full screen plus the status bar height, with clipping off, so it also covers the status
     * bar.
     */
    override fun showCenterPop() {
        if (isCenterShowing) {
            return
        }
        JCVideoPlayer.releaseAllVideos()
        isCenterShowing = true
        mCenterPop = EasyPopup.create().setContentView(
            this,
            R.layout.pop_center_action,
            screenWidth(this),
            screenHeight(this) + Util.getStatusBarHeight(this)
        ).setFocusAndOutsideEnable(true)
            .setFocusable(true).apply()
        mCenterPop?.popupWindow?.setBackgroundDrawable(null)
        window.decorView.isDrawingCacheEnabled = true
        // The decor view is captured and scaled to a quarter of each side, e.g. 1080x2340 becomes
        // 270x585. A radius of 12, within ScriptIntrinsicBlur's 25 maximum, then blurs a larger
        // share of the picture and costs less.
        var inputBitmap = Bitmap.createScaledBitmap(
            window.decorView.drawingCache,
            screenWidth(this) / 4,
            screenHeight(this) / 4,
            false
        )
        window.decorView.isDrawingCacheEnabled = false
        // A same-size copy of the input serves as the output Allocation's backing bitmap; the blur
        // result is copied into it.
        val outputBitmap = Bitmap.createBitmap(inputBitmap)
        val rs = RenderScript.create(this)
        val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        //5.将输入数据填充到Allocation中
        val tmpIn: Allocation = Allocation.createFromBitmap(rs, inputBitmap)
        val tmpOut: Allocation = Allocation.createFromBitmap(rs, outputBitmap)
        //6.设置模糊半径
        blurScript.setRadius(12F)
        //7.设置blurScript对象的输入内存
        blurScript.setInput(tmpIn)
        //8.启动blurScript
        blurScript.forEach(tmpOut)
        //9.将结果保存到输出内存中
        tmpOut.copyTo(outputBitmap)
        mCenterPop?.popupWindow?.isClippingEnabled = false
        mCenterPop?.findViewById<ImageView>(R.id.imagebg)?.setImageBitmap(outputBitmap)
        // The blurred background and each action area get their own click action object; the
        // background and close actions receive this activity.
        mCenterPop?.findViewById<ImageView>(R.id.imagebg)?.setNetClick(CenterPopBackgroundAction(this))
        mCenterPop?.findViewById<ConstraintLayout>(R.id.clGroupCreate)
            ?.setNetClick(CenterPopCreateGroupAction(this))
        mCenterPop?.findViewById<ConstraintLayout>(R.id.clGroupFind)
            ?.setNetClick(CenterPopGroupFindAction(this))
        mCenterPop?.findViewById<ConstraintLayout>(R.id.clPeople)
            ?.setNetClick(CenterPopFindPhotoAction(this))
        mCenterPop?.findViewById<ConstraintLayout>(R.id.clQuick)
            ?.setNetClick(CenterPopH5Action(this))
        mCenterPop?.findViewById<ConstraintLayout>(R.id.clTeam)
            ?.setNetClick(CenterPopFindClubAction(this))
        mCenterPop?.findViewById<ImageView>(R.id.ivCenterClose)
            ?.setNetClick(CenterPopCloseAction(this))
        mCenterPop?.setOnDismissListener {
            isCenterShowing = false
        }
        mCenterPop?.showAtAnchorView(
            findViewById<ConstraintLayout>(R.id.drawer_layout), 4, 0, 0,
            0
        )
        // The status bar is recolored after the popup is shown.
        Util.setColor(this, "#FF999999".toColorInt(), 255)
        showPop()
    }

    /**
     * Animates the popup's action areas with staggered last arguments 100 to 600. clGroupCreate
     * and clPeople are each given both animation calls, with clPeople looked up twice.
     */
    private fun showPop() {
        mCenterPop?.let {
            val time = 400
            val clQuick = it.findViewById<ConstraintLayout>(R.id.clQuick)
            AnimUtil.animLeftRightFun(clQuick, dpToPx(this, -100).toFloat(), time, 100)
            val clCreate = it.findViewById<ConstraintLayout>(R.id.clGroupCreate)
            AnimUtil.animLeftRightFun(clCreate, dpToPx(this, -100).toFloat(), time, 200)
            AnimUtil.animFun(clCreate, dpToPx(this, -100).toFloat(), time, 200)
            val clFind = it.findViewById<ConstraintLayout>(R.id.clGroupFind)
            AnimUtil.animFun(clFind, dpToPx(this, -100).toFloat(), time, 300)
            val clPeople = it.findViewById<ConstraintLayout>(R.id.clPeople)
            AnimUtil.animFun(clPeople, dpToPx(this, -100).toFloat(), time, 400)
            val clPeople2 = it.findViewById<ConstraintLayout>(R.id.clPeople)
            AnimUtil.animLeftRightFun(clPeople2, dpToPx(this, 100).toFloat(), time, 400)
            val clTeam = it.findViewById<ConstraintLayout>(R.id.clTeam)
            AnimUtil.animLeftRightFun(clTeam, dpToPx(this, 100).toFloat(), time, 600)
        }
    }


    fun getLocalReceiver(): LocationChangBroadcastReceiver? {
        return localReceiver
    }

    fun setLocalReceiver(localReceiver: LocationChangBroadcastReceiver?) {
        this.localReceiver = localReceiver
    }

    /**
     * Listens only for the app-defined actions listed below; LocationBroadcastListener gets this
     * activity.
     */
    private fun initReceiver() {
        localReceiver =
            LocationChangBroadcastReceiver(
                LocationBroadcastListener(this)
            )
        val filter = IntentFilter()
        filter.addAction("location_in_background")
        filter.addAction("receiver_type_2")
        filter.addAction("receiver_type_3")
        filter.addAction("receiver_type_4")
        filter.addAction("receiver_type_5")
        filter.addAction("receiver_type_6")
        filter.addAction("receiver_type_7")
        filter.addAction("receiver_type_8")
        filter.addAction("receiver_type_9")
        filter.addAction("receiver_type_10")
        filter.addAction("scrrenon") //亮屏监听
        filter.addAction("scrrenoff") //锁屏监听
        filter.addAction("key_run_check_api")
        filter.addAction("key_run_local_finish")
        // Android 13 and later require an export flag for receivers registered at runtime.
        // RECEIVER_NOT_EXPORTED accepts broadcasts from this app only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(localReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(localReceiver, filter)
        }
    }

    /**
     * Undoes onCreate's global setup: it resets selectIndex, stops the socket service and location
     * refresh, drops the lifecycle callbacks and topActivity, unregisters the receiver and push,
     * clears ActManager and removes the IM listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        SnowApp.instance.selectIndex = 0
        stopService(Intent(this, MinaService::class.java))
        SnowApp.instance.stopRefreshLocation()
        SnowApp.instance.unregisterActivityLifecycleCallbacks(
            SnowApp.instance.lifecycleListener
        )
        SnowApp.instance.topActivity = null
        unregisterReceiver(localReceiver)
        XGPushManager.unregisterPush(
            application,
            SnowApp.instance.pushListener
        )
        ActManager.clearAll()
        if (timListener != null) {
            TIMManager.getInstance().removeMessageListener(timListener)
        }
    }

    /**
     * Each resume reloads the message counts, which reach the messageData observer, and asks for
     * an SOS refresh.
     */
    override fun onResume() {
        super.onResume()
        (findViewById<ConstraintLayout>(R.id.drawer_layout)).setBackgroundColor(
            resources.getColor(
                R.color.color_f6f7f8
            )
        )
        viewModel.getCenterMessage()
        LiveEventBus.get().with<Boolean>("refresh_sos").postValue(true)
    }

    override fun onBackPressed() {
        val userSelectionFragment =
            supportFragmentManager.findFragmentByTag(UserSelectionFragment::class.java.simpleName)
        val groupScreenFragment =
            supportFragmentManager.findFragmentByTag(GroupScreenFragment::class.java.simpleName)
        when {
            // An open filter overlay is hidden first, so Back closes it instead of leaving the
            // screen.
            userSelectionFragment?.isVisible == true -> {
                supportFragmentManager.beginTransaction().hide(userSelectionFragment).commitNow()
            }
            groupScreenFragment?.isVisible == true -> {
                supportFragmentManager.beginTransaction().hide(groupScreenFragment).commitNow()
            }
            else -> {
                // While a recording file name is stored or an SOS is active (sosId not 0), Back
                // sends the user to the home screen instead of finishing. This keeps the activity
                // and its services alive.
                if (checkMainBack()) {
                    //有未结束的轨迹记录或求救时退到后台
                    var file =
                        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeString("file_name", "")
                    if (!file.isNullOrBlank() || SnowApp.instance.sosId != 0) {
                        val home = Intent(Intent.ACTION_MAIN)
                        home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        home.addCategory(Intent.CATEGORY_HOME)
                        startActivity(home)
                    } else {
                        super.onBackPressed()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with request code 11101 are first passed to Tencent.onActivityResultData, and
        // its callbacks only show toasts; the superclass still receives every result.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, object : IUiListener {
                override fun onComplete(p0: Any?) {
                    niceToast(this@MainTabActivity, "complete:$p0")
                }

                override fun onError(p0: UiError?) {
                    niceToast(this@MainTabActivity, "error:${p0?.errorMessage}")
                }

                override fun onCancel() {
                    niceToast(this@MainTabActivity, "cancel")
                }
            })
        }
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1002 -> {
                // The picked paths are forwarded to PublishV2Activity with type "1004". A missing
                // list is passed on as null.
                if (resultCode == Activity.RESULT_OK) {
                    val list: ArrayList<String>? = data?.getStringArrayListExtra("select_result")
                    var intent = Intent(this, PublishV2Activity::class.java)
                    intent.putStringArrayListExtra("path", list)
                    intent.putExtra("type", "1004")
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Logs into TUIKit with the stored signature. Only success registers the message listener and
     * offline push; failure is just logged.
     */
    private fun onRecvUsesig(useruid: String, usersig: String) {
        TUIKit.login(useruid, usersig, object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                Log.e("onRecvUsesig", "登录成功=$data")
                imTslReceiver()
            }

            override fun onError(module: String?, errCode: Int, errInfo: String) {
                Log.e("onRecvUsesig", "登录失败, errCode = $errCode, errInfo = $errInfo")
            }
        })

    }

    /**
     * Adds the listener built in onCreate when there is one, then turns on offline push for the IM
     * session.
     */
    fun imTslReceiver() {
        if (timListener != null) {
            TIMManager.getInstance().addMessageListener(timListener)
        }
        //设置离线推送策略
        val settings = TIMOfflinePushSettings()
        settings.setEnabled(true)
        TIMManager.getInstance().setOfflinePushSettings(settings)
    }
}
