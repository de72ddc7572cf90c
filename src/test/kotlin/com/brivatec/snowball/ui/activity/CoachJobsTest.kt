package com.brivatec.snowball.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.find
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.rest
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.ui.viewmodel.SignViewModel
import com.brivatec.snowball.ui.zlogin.activity.LoginActivity
import com.brivatec.snowball.waitUntil
import com.project.snowballs.snowballs.R
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Coach clock-in, patch card, month money (the site list screen is SitePhotoJobsTest.siteListOpensTheSite). */
@RunWith(RobolectricTestRunner::class)
class CoachJobsTest {

    private val me = "4301"
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() = coach(me)

    /** A coach signed in (the coach screens show the coach's picture). */
    private fun coach(id: String) {
        signIn(id, "1390000$id", "雪球教练$id")
        synchronized(rest) { rest.users[id]!!["headImage"] = "" }
        SnowApp.instance.mDataRepository.user!!.headImage = ""
    }

    /** A GPS fix given to Android's location manager. */
    private fun fix(latitude: Double, longitude: Double) =
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = longitude; it.time = System.currentTimeMillis() })

    /** Opens the clock-in screen and stands at the site: the clock-in row is offered. */
    private fun atTheSite(): SignActivity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // the app-wide position (kept by a process singleton that outlives each test's application)
        LocationMan.newInstance().setLatitudeAndLongitude(40.3201, 116.8501)
        val sign = Robolectric.buildActivity(SignActivity::class.java, Intent(app, SignActivity::class.java)).setup().get()
        sign.shown("南山滑雪场考勤组")
        waitUntil("the day's rows") { sign.findViewById<View>(R.id.clCenter) != null }
        fix(40.3201, 116.8501)
        sign.shown("已进入考勤范围")
        return sign
    }

    /** Stands at the site and taps the clock-in row offered. */
    private fun clockIn() = (atTheSite().shown("已进入考勤范围").parent as View).findViewById<View>(R.id.clCenter).performClick()

    // A coach who walks 6 km off the site sees the clock-in row leave the site's fence.
    @Test
    fun leavingTheSiteIsShown() {
        val sign = atTheSite()
        fix(40.3741, 116.8501)
        sign.shown("不在考勤范围内")
        check(sign.window.decorView.find("已进入考勤范围") == null)
    }

    // Inside the site's fence the clock-in row is offered; tapping it sends the position.
    @Test
    fun clockInSendsThePosition() {
        val sent = ArrayList<Map<String, String>>()
        synchronized(rest) { rest.wrap("coachSign/clockIn") { if (it.uid == me) sent.add(it.params) } }
        clockIn()
        waitUntil("clock-in sent from the site") { synchronized(rest) { sent.any { it["latitude"] == "40.3201" && it["longitude"] == "116.8501" } } }
    }

    // Clocking off before work ends asks for a reason, and confirming stores the evening punch
    // with it and the place's address, which the evening row then shows.
    @Test
    fun earlyClockOffSendsTheReason() {
        val me = "4303"
        coach(me)
        val set = rest.ref.getAsJsonArray("coachSign")[0].asJsonObject
        synchronized(rest) { set.addProperty("workStime", 0); set.addProperty("workEtime", 86399000) }
        try {
            val sign = atTheSite()
            (sign.shown("已进入考勤范围").parent as View).findViewById<View>(R.id.clCenter).performClick()
            waitUntil("early popup") { shadowOf(app).latestPopupWindow?.isShowing == true }
            val pop = shadowOf(app).latestPopupWindow.contentView
            pop.findViewById<EditText>(R.id.edtReason).setText("送受伤学员去医院")
            pop.findViewById<View>(R.id.txtConfirm).performClick()
            waitUntil("evening punch with the reason") { synchronized(rest) { rest.generic["coachPunch"].orEmpty().any { it["accountId"] == me && it["remark"] == "送受伤学员去医院" && it["type"] == 2 && it["address"] == "密云区河南寨镇" } } }
            check((sign.shown("早退").parent.parent as View).findViewById<TextView>(R.id.txtLocation).text == "密云区河南寨镇")
        } finally {
            synchronized(rest) { set.addProperty("workStime", 30600000); set.addProperty("workEtime", 61200000) }
        }
    }

    // The patch-card form shows the month's quota from the server and sends the reason.
    @Test
    fun patchCardRequestIsSent() {
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SignFixRequestActivity.start(from, SignViewModel.STATE_AM, Calendar.getInstance(), 30600000L, 30600000L)
        val form = Robolectric.buildActivity(SignFixRequestActivity::class.java, started(SignFixRequestActivity::class.java)).setup().get()
        form.shown("本月已申请 0 次补卡 ，剩余 3 次")
        form.findViewById<EditText>(R.id.editInput).setText("手机没电忘记打卡")
        form.tap(R.id.txtSave)
        waitUntil("form closed after sending") { form.isFinishing }
        check(synchronized(rest) { rest.generic["patchCard"]!!.any { it["accountId"] == me && it["patchReason"] == "手机没电忘记打卡" } })
    }

    /** The data file's coach 701, 李雪峰 of 南山滑雪场, signed in through the login screen with the phone and password the README names. */
    private fun dataFileCoach() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        login.findViewById<EditText>(R.id.phoneNumber).setText("13700000701")
        login.findViewById<EditText>(R.id.pwd).setText("coach701")
        login.tap(R.id.tv_goto_login)
        started(MainTabActivity::class.java)
    }

    // A coach of the site who signs in through the login screen sees the site's attendance
    // group on the patch-card form opened from the clock-in screen's missed morning row, and their name
    // in the clock-in screen's header.
    @Test
    fun patchCardFormNamesTheAttendanceGroup() {
        dataFileCoach()
        val set = rest.ref.getAsJsonArray("coachSign")[0].asJsonObject
        synchronized(rest) { set.addProperty("workStime", 0) }   // the morning's clock-in has passed
        try {
            val sign = Robolectric.buildActivity(SignActivity::class.java, Intent(app, SignActivity::class.java)).setup().get()
            check(sign.findViewById<TextView>(R.id.txtName).text == "李雪峰")
            sign.shown("申请补卡>").performClick()
            val form = Robolectric.buildActivity(SignFixRequestActivity::class.java, started(SignFixRequestActivity::class.java)).setup().get()
            check(form.findViewById<TextView>(R.id.txtTime).text.contains(",南山滑雪场考勤组,")) { form.findViewById<TextView>(R.id.txtTime).text }
        } finally {
            synchronized(rest) { set.addProperty("workStime", 30600000) }
        }
    }

    // A day worked from 08:30 to 16:30 shows as 8 hours of wages at the site's hourly rate;
    // a paid 2-hour lesson as 2 hours of lesson fees.
    @Test
    fun monthMoneyShowsTheWages() {
        val me = "4302"
        coach(me)
        val now = System.currentTimeMillis()
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(now))
        synchronized(rest) {
            rest.generic.getOrPut("coachPunch") { ArrayList() }.addAll(listOf(
                linkedMapOf("accountId" to me, "date" to day, "type" to 1, "time" to now - 8 * 3600000L),
                linkedMapOf("accountId" to me, "date" to day, "type" to 2, "time" to now)))
            rest.orders["SO4302"] = linkedMapOf("orderId" to "SO4302", "accountId" to "4303", "orderStats" to 2, "state" to 1, "orderType" to 8,
                "money" to 600.0, "createTime" to now.toString(), "coachId" to me, "beans" to listOf(mapOf("date" to day, "time" to listOf("09:00-10:00", "10:00-11:00"))))
        }
        val money = Robolectric.buildActivity(MonthMoneyActivity::class.java, Intent(app, MonthMoneyActivity::class.java)).setup().get()
        money.shown("收入项目(时薪80元)")
        val row = money.shown("出勤工资").parent as View
        check(row.findViewById<TextView>(R.id.txtTime).text == "8" && row.findViewById<TextView>(R.id.txtMoney).text == "640.0")
        val fees = money.shown("课时费").parent as View
        check(fees.findViewById<TextView>(R.id.txtTime).text == "2" && fees.findViewById<TextView>(R.id.txtMoney).text == "600.0")
    }

    // The month's money names the coach as the clock-in screen does, not by the account's nickname.
    @Test
    fun monthMoneyNamesTheCoach() {
        dataFileCoach()   // nicknamed 南山老李
        Robolectric.buildActivity(MonthMoneyActivity::class.java, Intent(app, MonthMoneyActivity::class.java)).setup().get().shown("李雪峰")
    }
}
