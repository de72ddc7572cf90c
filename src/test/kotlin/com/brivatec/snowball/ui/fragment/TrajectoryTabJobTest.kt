package com.brivatec.snowball.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.findInWindows
import com.brivatec.snowball.rest
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.ztrajectory.activity.SosActivity
import com.brivatec.snowball.ui.ztrajectory.fragment.TrajectoryStartActivity
import com.brivatec.snowball.ui.ztrajectory.widget.AnimStartView
import com.brivatec.snowball.waitUntil
import com.project.snowballs.snowballs.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The trajectory tab of the main screen. */
@RunWith(RobolectricTestRunner::class)
class TrajectoryTabJobTest {

    private val me = "4102"

    @Before
    fun signedIn() = signIn(me, "13900004102", "雪道小吴")

    // The tab shows the season stats trajectory/getSkiingRecord answers; its SOS button opens the call screen.
    @Test
    fun tabShowsStatsAndOpensSos() {
        val now = System.currentTimeMillis()
        synchronized(rest) {
            rest.tracks.add(linkedMapOf("recordId" to 41001, "accountId" to me, "createTime" to now, "startTime" to now,
                "recordDistance" to 12345.0, "timeLength" to 5400.0, "speedMax" to 42.5, "points" to emptyList<Any>()))
        }
        val a = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        a.tap(R.id.txtTab3)
        a.shown("12.35KM")
        assertEquals("01:30:00", a.findViewById<TextView>(R.id.txtLeftBottom).text.toString())
        assertEquals("42.50KM/H", a.findViewById<TextView>(R.id.txtRightBottom).text.toString())
        a.tap(R.id.ivSosTip)
        started(SosActivity::class.java)
    }

    // My SOS call still open: the tab marks it (userCenter/sosStatus) and its SOS button goes back to the calling screen.
    @Test
    fun openSosCallIsShownAndReopened() {
        signIn("4103", "13900004103", "雪道小郑")   // an account of its own: the call stays open on the shared server
        synchronized(rest) {
            rest.sos["41002"] = linkedMapOf("sosId" to 41002, "accountId" to "4103", "status" to 0, "helpers" to mutableListOf<String>(),
                "sosTime" to System.currentTimeMillis())
        }
        val a = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        a.tap(R.id.txtTab3)
        a.shown("求救中")
        a.tap(R.id.ivSosTip)
        started(SosActivity::class.java)
        assertEquals(41002, SnowApp.instance.sosId)
    }

    /** A finger put down and lifted at a point of the view (fractions of its size), through the window as a user's tap goes. */
    private fun touch(v: View, fx: Float = 0.5f, fy: Float = 0.5f) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width * fx
        val y = at[1] + v.height * fy
        val t = SystemClock.uptimeMillis()
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    // The start button opens the chooser; "个人滑行", tapped where the chooser draws it (its right
    // circle), starts the countdown (the team choice is its left circle).
    @Test
    fun soloRunStartsFromTheChooser() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE)
        val a = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        a.tap(R.id.txtTab3)
        val chooser = a.findViewById<AnimStartView>(R.id.custom_anim)
        waitUntil("tab laid out") { chooser.width > 0 }
        touch(a.findViewById(R.id.iv_start))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))   // the chooser opens in 500 ms
        touch(chooser, 1f - chooser.height / 2f / chooser.width)
        // a first start asks once to set the phone's permissions first
        waitUntil("permission note") { (findInWindows("已经设置")?.width ?: 0) > 0 }
        touch(findInWindows("已经设置")!!)
        started(TrajectoryStartActivity::class.java)
    }

    // With location and storage granted, a start goes on though background location and write storage
    // are refused (as Android 10 on answers this app, which declares neither).
    @Test
    fun startGoesOnWithBackgroundLocationRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE)
        val a = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        a.tap(R.id.txtTab3)
        val tab = a.supportFragmentManager.fragments.filterIsInstance<TrajectoryNewFragment>().single()
        val (g, d) = PackageManager.PERMISSION_GRANTED to PackageManager.PERMISSION_DENIED
        tab.onRequestPermissionsResult(111, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(g, g, d, g, d))
        waitUntil("permission note") { (findInWindows("已经设置")?.width ?: 0) > 0 }
    }
}
