package com.brivatec.snowball.location

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import com.brivatec.snowball.ScreenTrackActivity
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.SnowZoneEntity
import com.brivatec.snowball.location.data.BroadData
import com.brivatec.snowball.location.file.FileUtil
import com.brivatec.snowball.net.data.TrajectoryRunData
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.other.StudentClientService
import com.brivatec.snowball.waitUntil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.project.snowballs.snowballs.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The tracking service counts the fixes the location client delivers; the lock screen shows them. */
@RunWith(RobolectricTestRunner::class)
class SkiTrackingJobTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val kv get() = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
    private var time = System.currentTimeMillis()
    private var lat = 40.31

    @Before
    fun newRun() {
        signIn("4101", "13900004101", "雪道小周")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // a new run, as the run screen leaves the store before it starts the service
        listOf("broad_data", "key_run_record", "key_run_snow_data", "file_name").forEach { kv.encode(it, "") }
        kv.encode("key_run_pause", false)
        kv.encode("key_run_start_time", time)
        // the altitude smoothing window and the track file writer are shared by every service the JVM runs
        LSLiftDetectorUtil.altitudeBuffer.clear()
        FileUtil.getInstance().WriteBreak()
    }

    private fun startService(): StudentClientService {
        SnowApp.instance.startLocationService()
        return Robolectric.buildService(StudentClientService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
    }

    /** One GPS fix a second at Nanshan, each 0.0001° further north (or south), at altitude [alt]. */
    private fun fix(alt: Double, north: Boolean = true) {
        time += 1000
        lat += if (north) 0.0001 else -0.0001
        val l = Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = lat; it.longitude = 116.85; it.altitude = alt; it.speed = 8f; it.accuracy = 5f
            it.time = time; it.elapsedRealtimeNanos = time * 1_000_000
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(l)
        shadowOf(Looper.getMainLooper()).idle()
    }

    // The service looks up the snow zone it is in, counts a descent (altitude, ski distance), writes the
    // fixes to the track file, and the lock screen opened on screen-off shows the figures.
    @Test
    fun descentIsCountedAndShownOnTheLockScreen() {
        Robolectric.buildActivity(MainTabActivity::class.java).setup()
        // the app's check for a run left open runs a second after launch: let it pass before the run starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        startService()
        fix(900.0)
        waitUntil("snow zone looked up") { kv.decodeString("key_run_snow_data", "").contains("南山") }
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        val screen = Robolectric.buildActivity(ScreenTrackActivity::class.java, started(ScreenTrackActivity::class.java)).setup().get()
        for (i in 0..10) fix(897.0 - 3 * i)
        assertEquals("867", screen.findViewById<TextView>(R.id.txtNums).text.toString())
        assertEquals(111.0, screen.findViewById<TextView>(R.id.txtDistance).text.toString().toDouble(), 2.0)
        waitUntil("run time ticking") { screen.findViewById<TextView>(R.id.txtTime).text.toString() != "00:00:00" }
        val track = File(kv.decodeString("file_name", ""))
        waitUntil("fixes written") { track.exists() && track.readText().count { it == ']' } == 11 }
    }

    // The lift detector: after a lift up and a run down, the next lift closes the run as round 1 with the run's
    // drop; riding the lift adds nothing to the ski distance.
    @Test
    fun liftClosesTheRunWithItsDrop() {
        kv.encode("key_run_snow_data", Gson().toJson(SnowZoneEntity(siteId = 1, siteName = "南山滑雪场",
            range = "116.8,40.28;116.9,40.28;116.9,40.38;116.8,40.38")))
        val rounds = ArrayList<BroadData>()
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context?, i: Intent) { rounds.add(Gson().fromJson(i.getStringExtra("location_local_data"), BroadData::class.java)) }
        }, IntentFilter("receiver_type_2"))
        startService()
        var alt = 1000.0
        repeat(100) { fix(alt.also { alt += 2 }) }          // lift up to 1200 m
        repeat(100) { fix(alt.also { alt -= 2 }, false) }   // run down to 1000 m
        repeat(100) { fix(alt.also { alt += 2 }) }          // lift again
        assertEquals(listOf(1, 2), rounds.map { it.timesNum })
        val run = rounds[1]
        assertTrue("drop ${run.distanceDrop}", run.distanceDrop in 170f..200f)
        assertTrue("ski distance ${run.distanceSki}", run.distanceSki in 900.0..1120.0)
        val records: List<TrajectoryRunData> = Gson().fromJson(kv.decodeString("key_run_record", ""), object : TypeToken<List<TrajectoryRunData>>() {}.type)
        assertEquals(1, records.single().n)
        assertEquals(run.distanceDrop.toInt(), records.single().h)
    }
}
