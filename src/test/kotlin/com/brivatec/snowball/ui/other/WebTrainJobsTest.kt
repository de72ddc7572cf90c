/*
 * Robolectric tests drive the training screens and the H5 share page against the shared in-memory
 * server `rest`, which they seed under its lock before building each activity from the intent the
 * previous screen started. The `training` helper stores one training and a single round of runs,
 * giving the history, detail and puzzle screens data to show. GPS fixes go through the shadow
 * LocationManager. The student-run test swaps RxJava's computation scheduler for a TestScheduler
 * to skip its countdown and restores global state in `finally`. Server writes and screen updates
 * arrive asynchronously, so checks poll with `waitUntil`.
 */
package com.brivatec.snowball.ui.other

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Polyline
import android.widget.EditText
import android.widget.TextView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.location.data.LonLatData
import com.brivatec.snowball.location.file.TrainFileUtil
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.ui.base.H5ShareActivity
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectorySetActivity
import com.brivatec.snowball.utils.JavaScripMethod
import com.brivatec.snowball.waitUntil
import com.project.snowballs.snowballs.R
import com.tencent.mmkv.MMKV
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

/** The H5 page with the share bridge, and training: create, history and detail. */
@RunWith(RobolectricTestRunner::class)
class WebTrainJobsTest {

    /**
     * The account signed in before each test; `training` stores it as the owner and first member
     * of every training.
     */
    private val me = "4311"

    @Before
    fun signedIn() = signIn(me, "13900004311", "雪球教练小钱")

    /** A training of mine (id in 43000-43999) with the runs of one round. */
    private fun training(id: String, name: String, vararg runs: Pair<String, Long>) = synchronized(rest) {
        // Each runner gets a user record so that screens can name it "学员<id>", which the detail
        // checks look for; ids must be numeric because of `toInt`.
        runs.forEach { (who, _) -> rest.users[who] = linkedMapOf("id" to who.toInt(), "accountId" to who, "nickName" to "学员$who", "level" to 1) }
        // Members are the owner followed by each runner in the order given.
        rest.generic.getOrPut("train") { ArrayList() }.add(linkedMapOf("chatId" to id, "accountId" to me, "chatName" to name,
            "createTime" to System.currentTimeMillis().toString(), "members" to (listOf(me) + runs.map { it.first }).toMutableList(), "state" to "1"))
        // Every run is stored with `mNum` 1, so all runners share one round, and each run takes
        // its time in milliseconds from its pair.
        runs.forEach { (who, ms) ->
            rest.generic.getOrPut("trainRun") { ArrayList() }.add(linkedMapOf("trainId" to id, "accountId" to who, "mNum" to 1,
                "points" to emptyList<Any>(), "skiingTime" to ms, "valid" to true, "createTime" to System.currentTimeMillis()))
        }
    }

    // From the trajectory settings, the history lists the server's training; its detail shows the round.
    @Test
    fun historyOpensTheTrainingDetail() {
        training("43001", "南山回转训练", "4312" to 42000L)
        // The history link starts TrainHistoryActivity, and `started` hands back that intent so
        // the screen is built as the app opened it.
        Robolectric.buildActivity(TrajectorySetActivity::class.java).setup().get().tap(R.id.txtHistory)
        val history = Robolectric.buildActivity(TrainHistoryActivity::class.java, started(TrainHistoryActivity::class.java)).setup().get()
        history.shown("南山回转训练").row().findViewById<View>(R.id.txtDetail).performClick()
        val detail = Robolectric.buildActivity(TrainDetailActivity::class.java, started(TrainDetailActivity::class.java)).setup().get()
        // The round label joins the run number with the runner's nickname, e.g. "(第1趟) 学员4312" for
        // the single run of 4312.
        detail.shown("(第1趟) 学员4312")
    }

    // From the training history a coach creates a training: its name typed, start and end set by GPS fixes.
    @Test
    fun trainingCreatedWithATypedName() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // `stand` feeds twelve fixes at one latitude with a fixed longitude, so whichever locate
        // button is waiting receives them.
        val lm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        val stand = { lat: Double -> repeat(12) { lm.simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = lat; it.longitude = 116.8501; it.time = System.currentTimeMillis() }) } }
        Robolectric.buildActivity(TrajectorySetActivity::class.java).setup().get().tap(R.id.txtHistory)
        Robolectric.buildActivity(TrainHistoryActivity::class.java, started(TrainHistoryActivity::class.java)).setup().get().tap(R.id.txtCreate)
        val form = Robolectric.buildActivity(CoachClientActivity::class.java, started(CoachClientActivity::class.java)).setup().get()
        form.findViewById<EditText>(R.id.edtName).setText("南山起跳练习")
        form.tap(R.id.btnLocationStart)
        stand(40.3201)
        // Polling is needed because the form only changes this text when a fix arrives.
        waitUntil("start set") { form.findViewById<TextView>(R.id.txtLocationStart).text == "定位成功" }
        form.tap(R.id.btnLocationEnd)
        stand(40.3211)
        waitUntil("end set") { form.findViewById<TextView>(R.id.txtLocationEnd).text == "定位成功" }
        form.tap(R.id.txtCreate)
        // The stored latitudes must match the fixes fed after each button, 40.3201 for the start
        // and 40.3211 for the end, so a swapped start and end fails here.
        waitUntil("training created") { synchronized(rest) { rest.generic["train"].orEmpty().any {
            it["accountId"] == me && it["chatName"] == "南山起跳练习" && it["startLat"] == 40.3201 && it["endLat"] == 40.3211 } } }
    }

    // A round run by two students lists both of them.
    @Test
    fun roundListsEveryRunner() {
        training("43002", "万龙大回转", "4313" to 40000L, "4314" to 45000L)
        // The screen is opened through its own `start`, and the next line builds it from the
        // intent that `start` launched.
        TrainDetailActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), "43002", true)
        val detail = Robolectric.buildActivity(TrainDetailActivity::class.java, started(TrainDetailActivity::class.java)).setup().get()
        detail.shown("(第1趟) 学员4314")
        detail.shown("(第1趟) 学员4313")
    }

    // The puzzle map of a round run by two students draws both tracks, not only the last.
    @Test
    fun puzzleDrawsEveryRunnersTrack() {
        training("43003", "南山双人拼图", "4315" to 40000L, "4316" to 41000L)
        // Each run of 43003 gets two points shifted 0.001 in latitude per index: the first goes
        // 40.320 to 40.321, the second 40.321 to 40.322, so the two tracks differ.
        synchronized(rest) { rest.generic["trainRun"]!!.filter { it["trainId"] == "43003" }.forEachIndexed { i, run ->
            run["points"] = listOf(mapOf("latitude" to 40.32 + i * 0.001, "longitude" to 116.85), mapOf("latitude" to 40.321 + i * 0.001, "longitude" to 116.851)) } }
        PuzzleActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), "43003", "1")
        val puzzle = Robolectric.buildActivity(PuzzleActivity::class.java, started(PuzzleActivity::class.java)).setup().get()
        val map = puzzle.findViewById<MapView>(R.id.mapView).map
        // One Polyline per runner is expected, so a map that drew only the last run would stay at
        // one.
        waitUntil("both tracks drawn") { map.overlays.count { it is Polyline } == 2 }
    }

    // A student's run time with under 100 ms past the second keeps the leading zeros.
    @Test
    fun studentRunTimeShowsPaddedMilliseconds() {
        StudentClientActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), LonLatData(116.85, 40.32), LonLatData(116.851, 40.321))
        val student = Robolectric.buildActivity(StudentClientActivity::class.java, started(StudentClientActivity::class.java)).setup().get()
        // 12005 ms is 12 s and 5 ms, so the label must show "12.005秒" and not "12.5秒".
        student.sendBroadcast(Intent("receiver_type_8").setPackage(student.packageName).putExtra("time", 12005L))
        student.shown("12.005秒")
    }

    // A student's run in a training: once the start's countdown ends, each fix goes to the training file with its speed in km/h.
    @Test
    fun studentRunKeepsEachFixsSpeed() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        SnowApp.instance.MODE_MATCH = true
        // `MODE_MATCH` is process-wide, so it is set here and cleared in `finally`.
        TrainFileUtil.getInstance().WriteEnd()
        val clock = TestScheduler()
        // With this handler, computation-scheduler timers run only when `clock` advances, which
        // lets the countdown end without real waiting.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            StudentClientActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), LonLatData(116.85, 40.32), LonLatData(116.85, 40.321))
            Robolectric.buildActivity(StudentClientActivity::class.java, started(StudentClientActivity::class.java)).setup()
            // The activity starts the service, and the test builds that service from the started
            // intent so it can read `isIn`.
            val service = Robolectric.buildService(StudentClientService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
            val fix = { lat: Double -> shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
                // The fix speed is 8 m/s; idling the main looper delivers the location callback
                // before the next step.
                it.latitude = lat; it.longitude = 116.85; it.speed = 8f; it.accuracy = 5f; it.time = System.currentTimeMillis() })
                shadowOf(Looper.getMainLooper()).idle() }
            fix(40.32)
            // Sixteen seconds of virtual time end the start's countdown.
            clock.advanceTimeBy(16, TimeUnit.SECONDS)
            waitUntil("countdown over") { service.isIn }
            fix(40.3202); fix(40.3204)
            val speeds = Regex("\"speed_max\":([0-9.]+)").findAll(File(MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                .decodeString("file_train_name", "")).readText()).map { it.groupValues[1].toDouble() }.toList()
            // Only the two fixes after the countdown are expected in the file; 8 m/s × 3.6 gives
            // 28.8 km/h for each.
            assertEquals(listOf(28.8, 28.8), speeds)
        } finally {
            // Both resets run even when an assertion fails, so later tests keep the real scheduler
            // and normal mode.
            RxJavaPlugins.reset()
            SnowApp.instance.MODE_MATCH = false
        }
    }

    // The H5 page opens on the URL it is given, and the page's share call reaches the app's share sheet.
    @Test
    fun pageOpensAndItsShareCallIsHandled() {
        val url = synchronized(rest) {
            // The page is stored on the fake server, and `fileUrl` gives the address the activity
            // must load.
            rest.files["h5-43001.html"] = "<html><body>南山雪季</body></html>".toByteArray()
            rest.fileUrl("h5-43001.html")
        }
        H5ShareActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), url, "南山雪季", "来南山滑雪")
        val page = Robolectric.buildActivity(H5ShareActivity::class.java, started(H5ShareActivity::class.java)).setup().get()
        page.shown("南山雪季")
        val web = shadowOf(page.findViewById<WebView>(R.id.webView))
        // Checking the shadow's last loaded URL shows that the page text came from the given URL.
        check(web.lastLoadedUrl == url) { "loaded ${web.lastLoadedUrl}" }
        (web.getJavascriptInterface("WebViewJavascriptBridge") as JavaScripMethod).share("南山雪季", "来南山滑雪", url, "")
        var sheet: Intent? = null
        waitUntil("share sheet") {
            // `nextStartedActivity` returns each started intent once and then null, so the last
            // non-null intent is kept while polling for the chooser.
            sheet = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: sheet
            sheet?.action == Intent.ACTION_CHOOSER
        }
        // The chooser carries the actual share intent in EXTRA_INTENT, and its text must include
        // the page URL.
        val text = sheet!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        check(text!!.contains(url)) { "shared $text" }
    }
}
