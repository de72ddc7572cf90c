package com.brivatec.snowball.ui.ztrajectory

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.find
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.toastShown
import com.brivatec.snowball.ui.zsign.SignActivity
import com.brivatec.snowball.ui.zsign.SignSnowDetailActivity
import com.brivatec.snowball.ui.zteam.TeamCreateActivity
import com.brivatec.snowball.ui.zteam.TeamHomeActivity
import com.brivatec.snowball.ui.ztrajectory.activity.EquipDetailActivity
import com.brivatec.snowball.ui.ztrajectory.activity.EquipMyListActivity
import com.brivatec.snowball.ui.ztrajectory.activity.SosActivity
import com.brivatec.snowball.ui.ztrajectory.activity.SosSaveActivity
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryChallengeDetailActivity
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryRecordListActivity
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryVoiceSetActivity
import com.brivatec.snowball.ui.ztrajectory.fragment.TrajectoryRunNewActivity
import com.brivatec.snowball.waitUntil
import com.project.snowballs.snowballs.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Jobs 15-23: recording, records, voice settings, equipment, challenges, SOS, team, check-in (job 22 is pending). */
@RunWith(RobolectricTestRunner::class)
class TrackTeamSignJobsTest {

    private val app get() = RuntimeEnvironment.getApplication() as SnowApp
    private val me = "3101"

    @Before
    fun signedIn() = signIn(me, "13800000101", "雪球小赵")

    /** The screen the job is started from. */
    private fun parent(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun trackFile() = File.createTempFile("LOCAL_", ".txt").apply {
        writeText("""{"sid":1,"ct":${System.currentTimeMillis()},"i":[],"p":[[["116.85","40.32","20.5","1300","0"],["116.85","40.33","30.1","1200","0"]]]}""")
    }

    // Job 15: the run ends (the location service answers key_run_return) and the track goes up.
    @Test
    fun endedRunUploadsTheTrack() {
        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("file_name", trackFile().absolutePath)
        Robolectric.buildActivity(TrajectoryRunNewActivity::class.java).setup()
        app.sendBroadcast(Intent("key_run_return"))
        toastShown("上传数据成功")
        assertEquals(1112.0, synchronized(rest) { rest.tracks.last { it["accountId"] == me } }["recordDistance"] as Double, 5.0)
    }

    // Job 16: today's record in the calendar list, from trajectory/getSiteRankings.
    @Test
    fun recordCalendarListsTodaysRun() {
        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("file_name", trackFile().absolutePath)
        SnowApp.instance.mDataRepository.postTrajectoryNewPath().subscribe()
        waitUntil("upload") { synchronized(rest) { rest.tracks.any { it["accountId"] == me } } }
        val a = Robolectric.buildActivity(TrajectoryRecordListActivity::class.java).setup().get()
        waitUntil("record row") { a.window.decorView.find("100.0") != null }
    }

    // Job 17: a voice setting switched off is kept by the server and shown off on the next visit.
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

    // Job 18: my equipment as equipment/findAllEquipment answers; a tap opens its detail.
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

    // Job 19: an open challenge offers sign-up; a free one is signed up at once.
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

    // Job 20: the SOS call goes out, the screen switches to "calling" and the save screen opens.
    @Test
    fun sosIsSent() {
        val a = Robolectric.buildActivity(SosActivity::class.java).setup().get()
        a.tap(R.id.txtRight)
        toastShown("救援发送成功")
        assertEquals("呼救中", a.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertEquals(synchronized(rest) { rest.sos.values.last { it["accountId"] == me }["sosId"] }, SnowApp.instance.sosId)
        started(SosSaveActivity::class.java)
    }

    // Job 21: join needs a code; a created team opens the team map with the server's team code.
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

    // Job 23: the site list from feed/siteGoesList, narrowed by a search; a site opens its feed.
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
}
