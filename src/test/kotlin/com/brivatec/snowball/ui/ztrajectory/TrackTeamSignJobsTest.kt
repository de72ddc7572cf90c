package com.brivatec.snowball.ui.ztrajectory

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.find
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.location.data.BroadData
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.CSCodeFactory
import com.brivatec.snowball.mina.MinaService
import com.brivatec.snowball.push.SosPushData
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.stubs.server.Reply
import com.brivatec.snowball.stubs.server.StandIns
import com.brivatec.snowball.stubs.server.equipRoutes
import com.brivatec.snowball.tap
import com.brivatec.snowball.toastShown
import com.brivatec.snowball.ui.activity.ChallengeMainActivity
import com.brivatec.snowball.ui.activity.ResetPathTask
import com.brivatec.snowball.ui.zintercom.activity.CreateIntercomActivity
import com.brivatec.snowball.ui.zintercom.fragment.CreateIntercomFragment
import com.brivatec.snowball.ui.zsign.MySignActivity
import com.brivatec.snowball.ui.zsign.SignActivity
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.ui.zsign.SignSnowDetailActivity
import com.brivatec.snowball.ui.zsign.data.SignSnowResult
import com.brivatec.snowball.ui.zteam.TeamCreateActivity
import com.brivatec.snowball.ui.zteam.TeamHomeActivity
import com.brivatec.snowball.net.data.EquipData
import com.brivatec.snowball.ui.ztrajectory.activity.EquipDetailActivity
import com.brivatec.snowball.ui.ztrajectory.activity.EquipEditActivity
import com.brivatec.snowball.ui.ztrajectory.activity.EquipListActivity
import com.brivatec.snowball.ui.ztrajectory.activity.EquipMyListActivity
import com.brivatec.snowball.ui.ztrajectory.activity.SosActivity
import com.brivatec.snowball.ui.ztrajectory.activity.SosSaveActivity
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryChallengeDetailActivity
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryDetailNew2Activity
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryRecordListActivity
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryVoiceSetActivity
import com.brivatec.snowball.ui.ztrajectory.fragment.TrajectoryRunNewActivity
import com.brivatec.snowball.waitUntil
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.tencent.mmkv.MMKV
import org.apache.mina.core.service.IoHandlerAdapter
import org.apache.mina.core.session.IoSession
import org.apache.mina.filter.codec.ProtocolCodecFilter
import org.apache.mina.transport.socket.nio.NioSocketConnector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration
import java.util.Locale

/** Recording, records, voice settings, equipment, challenges, SOS, team, check-in. */
@RunWith(RobolectricTestRunner::class)
class TrackTeamSignJobsTest {

    private val app get() = RuntimeEnvironment.getApplication() as SnowApp
    private val me = "3101"

    @Before
    fun signedIn() = signIn(me, "13800000101", "雪球小赵")

    /** The screen the job is started from. */
    private fun parent(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun trackFile() = File.createTempFile("LOCAL_", ".txt").apply {
        writeText("""{"sid":1,"ct":${System.currentTimeMillis()},"i":[{"n":1,"t":1800,"st":1800},{"n":2,"t":1323,"st":1323}],""" +
            """"p":[[["116.85","40.32","20.5","1300","0"],["116.85","40.33","30.1","1200","0"]]]}""")
    }

    // The run ends (the location service answers key_run_return) and the track goes up.
    @Test
    fun endedRunUploadsTheTrack() {
        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("file_name", trackFile().absolutePath)
        Robolectric.buildActivity(TrajectoryRunNewActivity::class.java).setup()
        app.sendBroadcast(Intent("key_run_return"))
        toastShown("上传数据成功")
        assertEquals(1112.0, synchronized(rest) { rest.tracks.last { it["accountId"] == me } }["recordDistance"] as Double, 5.0)
    }

    // In a language writing decimals with a comma, a run the server refuses (the session ran out) is kept for a later upload.
    @Test
    fun refusedRunIsKeptWithCommaDecimals() {
        signIn("3116", "13800000116", "雪球小褚")
        val was = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        val mp = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
        try {
            mp.encode("file_name", trackFile().absolutePath)
            mp.encode("error_file_list", "")
            mp.encode("broad_data", """{"distanceSki":1234.0,"maxHeight":1300,"maxSpeed":42.5,"distanceDrop":100.0,"timesNum":2}""")
            Robolectric.buildActivity(TrajectoryRunNewActivity::class.java).setup()
            synchronized(rest) { rest.tokens.remove("tok3116") }
            app.sendBroadcast(Intent("key_run_return"))
            waitUntil("kept") { !mp.decodeString("error_file_list", "").isNullOrEmpty() }
            assertTrue(mp.decodeString("error_file_list", "")!!.contains("\"recordDistance\":1.23"))
        } finally {
            Locale.setDefault(was)
            mp.encode("error_file_list", "") // the kept run would be listed in later tests' record lists
        }
    }

    // The focus button, tapped before the first location fix, leaves the run screen open.
    @Test
    fun focusBeforeFirstFix() {
        TrajectoryRunNewActivity.setCurrentLoc(null)
        val a = Robolectric.buildActivity(TrajectoryRunNewActivity::class.java).setup().get()
        a.tap(R.id.ivFocus)
        assertFalse(a.isFinishing)
    }

    // Today's record in the calendar list (distance in km), from trajectory/getSiteRankings; its replay shows the lifts, time and
    // top speed (km/h) of the uploaded track file, which carries no other figures.
    @Test
    fun recordCalendarListsTodaysRun() {
        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("file_name", trackFile().absolutePath)
        SnowApp.instance.mDataRepository.postTrajectoryNewPath().subscribe()
        waitUntil("upload") { synchronized(rest) { rest.tracks.any { it["accountId"] == me } } }
        val a = Robolectric.buildActivity(TrajectoryRecordListActivity::class.java).setup().get()
        val row = a.shown("100.0").row()
        assertEquals("2", row.findViewById<TextView>(R.id.txtNums).text.toString())
        assertEquals("1.11", row.findViewById<TextView>(R.id.txtDistance).text.toString()) // km, as the row's unit says
        row.performClick()
        val replay = Robolectric.buildActivity(TrajectoryDetailNew2Activity::class.java, started(TrajectoryDetailNew2Activity::class.java)).setup().get()
        replay.shown("00:52:03")
        assertEquals("2", replay.findViewById<TextView>(R.id.txtValue2).text.toString())
        assertEquals("108", replay.findViewById<TextView>(R.id.txtValue1).text.toString())
    }

    // The calendar's per-day view lists a day's runs as one row (trajectory/getSiteRankings type 1); its replay is the whole day's.
    @Test
    fun recordCalendarPerDayView() {
        signIn("3109", "13800000109", "雪球小钱") // a day of this user's runs only
        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("file_name", trackFile().absolutePath)
        repeat(2) { SnowApp.instance.mDataRepository.postTrajectoryNewPath().subscribe() }
        waitUntil("uploads") { synchronized(rest) { rest.tracks.count { it["accountId"] == "3109" } == 2 } }
        val a = Robolectric.buildActivity(TrajectoryRecordListActivity::class.java).setup().get()
        a.shown("100.0")
        a.findViewById<CompoundButton>(R.id.swich_right).performClick()
        a.shown("200.0").row().performClick()
        val replay = Robolectric.buildActivity(TrajectoryDetailNew2Activity::class.java, started(TrajectoryDetailNew2Activity::class.java)).setup().get()
        replay.shown("01:44:06")
        assertEquals("4", replay.findViewById<TextView>(R.id.txtValue2).text.toString())
    }

    /** User [uid] (phone 13800000 + its last digits) uploads the run file [track] and opens, from the record list, the run listed with [listed]. */
    private fun replayOf(uid: String, name: String, listed: String, track: String): Activity {
        signIn(uid, "13800000" + uid.takeLast(3), name)
        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("file_name", File.createTempFile("LOCAL_", ".txt").apply { writeText(track) }.absolutePath)
        SnowApp.instance.mDataRepository.postTrajectoryNewPath().subscribe()
        waitUntil("upload") { synchronized(rest) { rest.tracks.any { it["accountId"] == uid } } }
        Robolectric.buildActivity(TrajectoryRecordListActivity::class.java).setup().get().shown(listed).row().performClick()
        return Robolectric.buildActivity(TrajectoryDetailNew2Activity::class.java, started(TrajectoryDetailNew2Activity::class.java)).setup().get()
    }

    // The replay's 滑行距离 leaves out a lift ride that its 总距离 counts.
    @Test
    fun replayCountsRunsApartFromLifts() {
        val replay = replayOf("3110", "雪球小孙", "100.0", """{"sid":1,"ct":${System.currentTimeMillis()},"i":[{"n":1,"t":600,"st":600}],"p":[[["116.85","40.33","20","1300","0"],""" +
            """["116.85","40.32","20","1200","0"],["116.85","40.33","5","1300","1"]]]}""")
        replay.shown("2.22")
        assertEquals("1.11", replay.findViewById<TextView>(R.id.txtValue5).text.toString())
    }

    // The replay's 滑行距离 and 落差 are the rounds' own (d, h), as the run screen counted them, not recounted from the points.
    @Test
    fun replayTakesTheRoundsFigures() {
        val replay = replayOf("3112", "雪球小冯", "667.0", """{"sid":1,"ct":${System.currentTimeMillis()},"i":[{"n":1,"t":600,"st":600,"d":"1.70","l":"2.60","h":330},""" +
            """{"n":2,"t":600,"st":600,"d":"1.75","l":"2.70","h":337}],"p":[[["116.85","40.32","20.5","1300","0"],["116.85","40.33","30.1","1200","0"]]]}""")
        replay.shown("5.30")
        assertEquals("3.45", replay.findViewById<TextView>(R.id.txtValue5).text.toString())
        assertEquals("667", replay.findViewById<TextView>(R.id.txtValue9).text.toString())
    }

    // A run recorded without a single fix opens its replay, figures shown, with no track to draw.
    @Test
    fun replayOfARunWithoutPoints() {
        val replay = replayOf("3161", "雪球小褚", "0.0", """{"sid":1,"ct":${System.currentTimeMillis()},"i":[{"n":1,"t":60,"st":60}],"p":[]}""")
        replay.shown("00:01:00")
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Play after dragging the replay's slider goes on from the point dragged to.
    @Test
    fun replayPlaysOnFromTheSoughtPoint() {
        val replay = replayOf("3162", "雪球小卫", "150.0", """{"sid":1,"ct":${System.currentTimeMillis()},"i":[{"n":1,"t":600,"st":600}],"p":[[""" +
            """["116.85","40.30","20","1300","0"],["116.85","40.31","20","1250","0"],["116.85","40.32","20","1200","0"],["116.85","40.33","20","1150","0"]]]}""") as TrajectoryDetailNew2Activity
        waitUntil("track shown") { replay.marker != null }
        replay.findViewById<SeekBar>(R.id.seekbar).progress = 50
        replay.tap(R.id.ivControl)
        assertEquals(40.32, replay.marker!!.position.latitude, 1e-9)
    }

    // The replay chart's speed axis runs from a stop (0) to the top speed plus a fifth, 72 km/h giving 86.
    @Test
    fun replaySpeedAxisSpansAStop() {
        val replay = replayOf("3163", "雪球小蒋", "100.0", """{"sid":1,"ct":${System.currentTimeMillis()},"i":[{"n":1,"t":600,"st":600}],"p":[[""" +
            """["116.85","40.30","20","1300","0"],["116.85","40.31","0","1250","0"],["116.85","40.32","10","1200","0"]]]}""") as TrajectoryDetailNew2Activity
        waitUntil("track shown") { replay.marker != null }
        val texts = arrayListOf<String>()
        replay.findViewById<View>(R.id.chartWidget).draw(object : Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts.add(text) }
        })
        assertEquals(listOf("0", "17", "35", "52", "69", "86"), texts.take(6))
    }

    // A voice setting switched off is kept by the server and shown off on the next visit.
    @Test
    fun voiceSettingIsKept() {
        val a = Robolectric.buildActivity(TrajectoryVoiceSetActivity::class.java).setup().get()
        waitUntil("settings loaded") { a.findViewById<CompoundButton>(R.id.switchItem2).isChecked }
        a.findViewById<CompoundButton>(R.id.switchItem2).isChecked = false
        waitUntil("saved") { synchronized(rest) { rest.generic["voiceSet"]?.any { it["accountId"] == me && it["curDist"] == 0 } == true } }
        val again = Robolectric.buildActivity(TrajectoryVoiceSetActivity::class.java).setup().get()
        again.shown("普通女声")
        assertEquals(false, again.findViewById<CompoundButton>(R.id.switchItem2).isChecked)
    }

    // My equipment as equipment/findAllEquipment answers; a tap opens its detail.
    @Test
    fun myEquipmentShowsTheServersList() {
        val now = System.currentTimeMillis()
        synchronized(rest) {
            rest.generic["equip"] = mutableListOf(linkedMapOf("equipmentId" to 101, "uid" to me, "type" to 1, "alias" to "H-01",
                "schedule" to 0, "eliminate" to 0, "wear" to 1, "brandName" to "雪峰", "equipmentName" to "雪峰头盔 H1",
                "createTime" to now, "updateTime" to now))
        }
        val a = Robolectric.buildActivity(EquipMyListActivity::class.java).setup().get()
        a.shown("0km")
        a.shown("H-01").row().performClick()
        started(EquipDetailActivity::class.java)
    }

    // Adding equipment, a brand's products: a first page answered with no list at all shows the empty picture.
    @Test
    fun brandAnsweredWithNoProductListShowsTheEmptyPicture() {
        EquipListActivity.start(parent(), 1)
        val a = Robolectric.buildActivity(EquipListActivity::class.java, started(EquipListActivity::class.java)).setup().get()
        rest.route("equipment/findEquipmentByBrand") { Reply(200, "成功", extra = mapOf("data" to null)) }
        try {
            a.shown("雪峰").row().performClick()
            waitUntil("the empty picture") { a.window.decorView.find("暂无数据", shownOnly = true) != null }
        } finally {
            rest.equipRoutes()
        }
    }

    // The edit screen's distance picker lists each option once, also after the screen is rotated.
    @Test
    fun equipEditDistanceOptionsOnceAfterRotation() {
        EquipEditActivity.start(parent(), EquipData(schedule = 100, type = 1, alias = "H-07", equipmentId = 107))
        val c = Robolectric.buildActivity(EquipEditActivity::class.java, started(EquipEditActivity::class.java)).setup()
        // the picker's list of options, as the popup opened by a tap on the distance shows it
        fun picker(): RecyclerView.Adapter<*> {
            c.get().tap(R.id.edtDistance)
            return ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").last()
                .findViewById<RecyclerView>(R.id.rvItem).adapter!!
        }
        val first = picker()
        waitUntil("options loaded") { first.itemCount == 4 }
        c.recreate()
        assertEquals(4, picker().itemCount)
    }

    // An open challenge offers sign-up; a free one is signed up at once.
    @Test
    fun challengeSignUp() {
        TrajectoryChallengeDetailActivity.start(parent(), "单日滑行10公里挑战", "401")
        val a = Robolectric.buildActivity(TrajectoryChallengeDetailActivity::class.java, started(TrajectoryChallengeDetailActivity::class.java)).setup().get()
        assertEquals("单日滑行10公里挑战...", a.findViewById<TextView>(R.id.txtTitle).text.toString())
        a.shown("报名中")
        a.tap(R.id.txt_submit)
        a.shown("已报名")
        assertTrue(synchronized(rest) { rest.generic["matchEntry"]!!.any { it["matchId"] == "401" && it["accountId"] == me } })
    }

    // Challenges open now are listed with the days left to sign up, none as ended.
    @Test
    fun openChallengesListedWithDaysLeft() {
        val a = Robolectric.buildActivity(ChallengeMainActivity::class.java).setup().get()
        a.shown("剩余29天")
        assertNull(a.window.decorView.find("已结束"))
    }

    // With no challenges on the server the list shows its empty placeholder.
    @Test
    fun noChallengesShowsTheEmptyPlaceholder() {
        val saved = synchronized(rest) { rest.ref.remove("challenges") }
        try {
            val a = Robolectric.buildActivity(ChallengeMainActivity::class.java).setup().get()
            waitUntil("empty placeholder") { a.window.decorView.find("暂无数据", shownOnly = true) != null }
        } finally {
            synchronized(rest) { rest.ref.add("challenges", saved) }
        }
    }

    // The challenge page shows a page the server serves with the challenge's own text.
    @Test
    fun challengePageHasItsText() {
        TrajectoryChallengeDetailActivity.start(parent(), "雪季百公里挑战", "402")
        val a = Robolectric.buildActivity(TrajectoryChallengeDetailActivity::class.java, started(TrajectoryChallengeDetailActivity::class.java)).setup().get()
        val web = shadowOf(a.findViewById<WebView>(R.id.web_detail))
        waitUntil("page loaded") { !web.lastLoadedUrl.isNullOrEmpty() }
        assertTrue(URL(web.lastLoadedUrl).readText().contains("雪季内累计滑行100公里"))
    }

    // A challenge page the system recreates after the app's process was gone keeps its challenge.
    @Test
    fun recreatedChallengePageKeepsItsChallenge() {
        TrajectoryChallengeDetailActivity.start(parent(), "雪季百公里挑战", "402")
        val intent = started(TrajectoryChallengeDetailActivity::class.java)
        TrajectoryChallengeDetailActivity.titleName = ""
        TrajectoryChallengeDetailActivity.matchId = ""
        val a = Robolectric.buildActivity(TrajectoryChallengeDetailActivity::class.java, intent).setup().get()
        assertEquals("雪季百公里挑战", a.findViewById<TextView>(R.id.txtTitle).text.toString())
        a.shown("报名中")
    }

    // The SOS call goes out, the screen switches to "calling" and the save screen opens.
    @Test
    fun sosIsSent() {
        val a = Robolectric.buildActivity(SosActivity::class.java).setup().get()
        a.tap(R.id.txtRight)
        toastShown("救援发送成功")
        assertEquals("呼救中", a.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertEquals(synchronized(rest) { rest.sos.values.last { it["accountId"] == me }["sosId"] }, SnowApp.instance.sosId)
        started(SosSaveActivity::class.java)
    }

    // Helpers on their way, by the socket (10005) or by REST, are listed on the caller's screens, which stay
    // open; the long-press cancel ends the call on the server too.
    @Test
    fun sosHelpersListedAndCallCancelled() {
        synchronized(rest) {
            rest.users["3102"] = linkedMapOf("id" to 3102, "accountId" to "3102", "nickName" to "救援阿明")
            rest.users["3103"] = linkedMapOf("id" to 3103, "accountId" to "3103", "nickName" to "救援阿亮")
            rest.tokens["tok3103"] = "3103"
        }
        Robolectric.buildService(MinaService::class.java).create()
        val sos = Robolectric.buildActivity(SosActivity::class.java).setup().get()
        sos.tap(R.id.txtRight)
        val save = Robolectric.buildActivity(SosSaveActivity::class.java, started(SosSaveActivity::class.java)).setup().get()
        val id = SnowApp.instance.sosId.toString()
        waitUntil("call on the socket") { StandIns.socket!!.received.any { it.accountId == me && it.messageId == 10013 } }
        phone("3102", 10000, "116.86", "40.33").write(C2SRequestVO().apply { accountId = 3102; messageId = 10005; body = arrayOf(me) })
        URL(rest.baseUrl + "userCenter/sosAnswerNew?sosId=$id").openConnection().apply { setRequestProperty("token", "tok3103") }.getInputStream().close()
        phone("3103", 10011, id, "116.87", "40.34")
        sos.shown("救援阿明 正前来救援")
        sos.shown("救援阿亮 正前来救援")
        waitUntil("both on the map's list") { save.findViewById<RecyclerView>(R.id.rlPeopleV).adapter!!.itemCount == 2 }
        assertFalse(sos.isFinishing || save.isFinishing)
        val press = sos.findViewById<View>(R.id.csLongPress)
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        press.dispatchTouchEvent(MotionEvent.obtain(0, 5000, MotionEvent.ACTION_UP, 1f, 1f, 0))
        toastShown("救援取消")
        assertEquals(2, synchronized(rest) { rest.sos[id]!!["status"] })
    }

    // A helper with no avatar is still on the caller's map, beside the caller.
    @Test
    fun sosHelperWithoutAvatarIsOnTheMap() {
        signIn("3163", "13800000163", "雪球小陈")
        synchronized(rest) { rest.users["3164"] = linkedMapOf("id" to 3164, "accountId" to "3164", "nickName" to "救援阿强") }
        Robolectric.buildService(MinaService::class.java).create()
        Robolectric.buildActivity(SosActivity::class.java).setup().get().tap(R.id.txtRight)
        val save = Robolectric.buildActivity(SosSaveActivity::class.java, started(SosSaveActivity::class.java)).setup().get()
        waitUntil("call on the socket") { StandIns.socket!!.received.any { it.accountId == "3163" && it.messageId == 10013 } }
        phone("3164", 10011, SnowApp.instance.sosId.toString(), "116.87", "40.34")
            .write(C2SRequestVO().apply { accountId = 3164; messageId = 10005; body = arrayOf("3163") })
        waitUntil("helper and caller on the map") { save.findViewById<MapView>(R.id.mapView).map.mapScreenMarkers.size == 2 }
    }

    // A helper who gives up is replaced on the caller's list by one who answers after him (the list keeps its length).
    @Test
    fun sosHelperWhoGivesUpIsReplaced() {
        signIn("3165", "13800000165", "雪球小卫")
        synchronized(rest) {
            rest.users["3166"] = linkedMapOf("id" to 3166, "accountId" to "3166", "nickName" to "救援阿文")
            rest.users["3167"] = linkedMapOf("id" to 3167, "accountId" to "3167", "nickName" to "救援阿武")
        }
        Robolectric.buildService(MinaService::class.java).create()
        val sos = Robolectric.buildActivity(SosActivity::class.java).setup().get()
        sos.tap(R.id.txtRight)
        waitUntil("call on the socket") { StandIns.socket!!.received.any { it.accountId == "3165" && it.messageId == 10013 } }
        val id = SnowApp.instance.sosId.toString()
        val first = phone("3166", 10011, id, "116.86", "40.33")
        first.write(C2SRequestVO().apply { accountId = 3166; messageId = 10005; body = arrayOf("3165") })
        sos.shown("救援阿文 正前来救援")
        first.write(C2SRequestVO().apply { accountId = 3166; messageId = 10007; body = arrayOf(id) })
        phone("3167", 10011, id, "116.87", "40.34").write(C2SRequestVO().apply { accountId = 3167; messageId = 10005; body = arrayOf("3165") })
        sos.shown("救援阿武 正前来救援")
        assertNull(sos.window.decorView.find("救援阿文 正前来救援"))
    }

    // Calls for help queued while on one's own SOS come up in turn; dismissing one shows the next.
    @Test
    fun sosHelpPopupsShowEveryCallInTurn() {
        parent()
        SnowApp.sosQueue.clear()
        SnowApp.sosHelpQueue.clear()
        listOf("求救甲", "求救乙", "求救丙").forEachIndexed { i, n -> SnowApp.sosHelpQueue.offer(SosPushData("77$i", n, "", "", "0")) }
        app.showSosHelpPop(SnowApp.sosHelpQueue.peek()!!)
        for (next in listOf("求救乙", "求救丙")) {
            shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.txtLeft).performClick()
            assertEquals(next, shadowOf(app).latestPopupWindow.contentView.findViewById<TextView>(R.id.txtName).text.toString())
        }
        // the last call stays queued until it is dismissed: clear it for the tests that run after these
        SnowApp.sosHelpQueue.clear()
    }

    // A resumed run redraws its path from the segment files, also while the newest segment has no point yet.
    @Test
    fun resumedRunRedrawsPathBeforeNewestSegmentHasPoints() {
        val base = File.createTempFile("LOCAL_", "").absolutePath
        File("$base#0.txt").writeText("""["116.85","40.32","20.5","1300","0"],["116.85","40.33","30.1","1200","0"]""")
        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("file_name", "$base#1.txt")
        SnowApp.pathList.clear()
        ResetPathTask(Gson().fromJson("""{"timesNum":1}""", BroadData::class.java)).run()
        assertEquals(2, SnowApp.pathList.size)
    }

    /** Another user's phone on the socket, sending one message. */
    private fun phone(id: String, message: Int, vararg body: String): IoSession {
        val c = NioSocketConnector()
        c.filterChain.addLast("codec", ProtocolCodecFilter(CSCodeFactory(false)))
        c.handler = IoHandlerAdapter()
        val s = c.connect(InetSocketAddress("127.0.0.1", StandIns.socket!!.port)).awaitUninterruptibly().session
        s.write(C2SRequestVO().apply { accountId = id.toInt(); messageId = message; this.body = arrayOf(*body) }).awaitUninterruptibly()
        return s
    }

    // Join needs a code; a created team opens the team map with the server's team code.
    @Test
    fun teamCreated() {
        TeamCreateActivity.start(parent())
        val a = Robolectric.buildActivity(TeamCreateActivity::class.java, started(TeamCreateActivity::class.java)).setup().get()
        a.tap(R.id.btnAdd)
        toastShown("请输入队伍口令")
        a.tap(R.id.btnCreate)
        val home = Robolectric.buildActivity(TeamHomeActivity::class.java, started(TeamHomeActivity::class.java)).setup().get()
        val teamId = synchronized(rest) { rest.generic["team"]!!.last { it["leader"] == me }["teamId"] }
        assertEquals(teamId, home.findViewById<TextView>(R.id.txtCodeValue).text.toString())
    }

    // A voice code of spaces only is refused with a message, not a crash.
    @Test
    fun intercomCodeOfSpacesIsRefused() {
        try {
            CreateIntercomActivity.start(parent(), "")
            val a = Robolectric.buildActivity(CreateIntercomActivity::class.java, started(CreateIntercomActivity::class.java)).setup().get()
            a.findViewById<EditText>(R.id.editRoomId).setText("  ")
            a.tap(R.id.tvJoin)
            toastShown("语音口令不能为空")
        } finally {
            CreateIntercomFragment.codeId = null
        }
    }

    // The site list from feed/siteGoesList, narrowed by a search; a site opens its feed.
    @Test
    fun siteCheckInListAndSearch() {
        val a = Robolectric.buildActivity(SignActivity::class.java).setup().get()
        a.shown("南山滑雪场")
        a.findViewById<EditText>(R.id.txtSearch).apply {
            setText("万龙")
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        }
        a.shown("万龙滑雪场")
        waitUntil("search applied") { a.window.decorView.find("南山滑雪场") == null }
        assertNull(a.window.decorView.find("北大湖滑雪场"))
        a.shown("万龙滑雪场").row().performClick()
        started(SignSnowDetailActivity::class.java)
    }

    // A post made at a site is a check-in there: the site's row counts it as mine, 我的打卡 lists it; a review of the site is none.
    @Test
    fun postAtASiteIsACheckIn() {
        signIn("3111", "13800000111", "雪球小吴")
        LocationMan.newInstance().setLatitudeAndLongitude(40.321, 116.851)
        SnowApp.instance.mDataRepository.postDynamic("南山打卡", "", "", "南山滑雪场", "0", "", "", "", "").subscribe()
        SnowApp.instance.mDataRepository.siteFeed("南山雪好", 0, "1", "4", "").subscribe()
        waitUntil("posted") { synchronized(rest) { rest.feeds.values.count { it["accountId"] == "3111" } == 2 } }
        LocationMan.newInstance().setLatitudeAndLongitude(0.0, 0.0)
        SignActivity.searchContent = "" // a search of an earlier test stays in the companion
        val a = Robolectric.buildActivity(SignActivity::class.java).setup().get()
        waitUntil("checked in") { a.window.decorView.find("南山滑雪场")?.row()?.findViewById<TextView>(R.id.txtSignSmall)?.text?.toString() == "1" }
        val mine = Robolectric.buildActivity(MySignActivity::class.java).setup().get()
        mine.shown("南山打卡")
        assertNull(mine.window.decorView.find("南山雪好"))

        // the check-in is no review: the site's page, whose 评价 list reads each grade as a number, still opens
        SnowDetailActivity.siteid = "1"
        Robolectric.buildActivity(SnowDetailActivity::class.java).setup().get().shown("南山滑雪场")
    }

    // A second check-in from a site page that lists one: back on the page, both are listed.
    @Test
    fun secondCheckInListedOnReturn() {
        val feed = { id: Int -> synchronized(rest) { rest.feeds["$id"] = linkedMapOf("feedId" to id, "accountId" to me, "content" to "南山打卡$id", "imgUrl" to "",
            "siteId" to "1", "siteName" to "南山滑雪场", "createTime" to System.currentTimeMillis(), "state" to 1, "publishType" to 1) } }
        feed(31201)
        SignSnowDetailActivity.detailData = SignSnowResult.SignSnowData(siteId = "1", siteName = "南山滑雪场")
        val page = Robolectric.buildActivity(SignSnowDetailActivity::class.java).setup()
        page.get().shown("南山打卡31201")
        page.pause().stop()
        feed(31202)
        LiveEventBus.get().with("refresh_dynamic").postValue(true)
        page.restart().start().resume()
        page.get().shown("南山打卡31202")
        page.get().shown("南山打卡31201")
    }

    // A check-in whose picture can't be fetched (404) is listed with the others, on the site's page and in 我的打卡.
    @Test
    fun checkInWithAMissingPictureLeavesTheListShown() {
        val feed = { id: Int, img: String -> synchronized(rest) { rest.feeds["$id"] = linkedMapOf("feedId" to id, "accountId" to me, "content" to "南山打卡$id",
            "imgUrl" to img, "siteId" to "1", "siteName" to "南山滑雪场", "createTime" to System.currentTimeMillis(), "state" to 1, "publishType" to 1) } }
        feed(31301, "")
        feed(31302, rest.fileUrl("gone/31302.png"))
        try {
            SignSnowDetailActivity.detailData = SignSnowResult.SignSnowData(siteId = "1", siteName = "南山滑雪场")
            Robolectric.buildActivity(SignSnowDetailActivity::class.java).setup().get().apply { shown("南山打卡31301"); shown("南山打卡31302") }
            Robolectric.buildActivity(MySignActivity::class.java).setup().get().apply { shown("南山打卡31301"); shown("南山打卡31302") }
        } finally {
            synchronized(rest) { rest.feeds.remove("31302") }
        }
    }
}
