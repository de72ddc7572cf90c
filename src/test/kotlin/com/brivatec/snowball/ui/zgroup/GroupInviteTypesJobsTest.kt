package com.brivatec.snowball.ui.zgroup

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatec.snowball.find
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.toastShown
import com.brivatec.snowball.ui.zgroup.activity.GroupActionActivity
import com.brivatec.snowball.ui.zgroup.activity.GroupDetailActivity
import com.brivatec.snowball.ui.zgroup.activity.LocationSelectActivity
import com.brivatec.snowball.ui.zgroup.activity.OtherSetActivity
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import com.brivatec.snowball.ui.zme.activity.MySpellGroupMsgActivity
import com.brivatec.snowball.waitUntil
import com.project.snowballs.snowballs.R
import java.util.Calendar
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Inviting to a group through the friend picker, and creating car and play groups. */
@RunWith(RobolectricTestRunner::class)
class GroupInviteTypesJobsTest {

    private val me = "5401"
    private val friend = "5402"

    @Before
    fun signedIn() = signIn(me, "13900005401", "雪球小冯")

    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls, started(cls)).setup().get()

    private val top get() = Robolectric.buildActivity(Activity::class.java).setup().get()

    // A member invites a friend picked in the friend picker; the friend finds the invite
    // among the group messages, opens the group from it and joins.
    @Test
    fun invitedFriendJoinsFromTheMessage() {
        synchronized(rest) {
            rest.users[friend] = linkedMapOf("id" to 5402, "accountId" to friend, "nickName" to "雪友小褚", "phone" to "13900005402", "level" to 1)
            rest.follows.add(me to friend); rest.follows.add(friend to me)
            rest.groups["54001"] = linkedMapOf("groupId" to "54001", "groupName" to "周日烧烤团", "groupNum" to 4, "creator" to me,
                "groupLable" to 4, "playTime" to "2026-12-27", "destination" to "后海", "endTime" to (System.currentTimeMillis() + 86400000).toString())
            rest.groupMembers["54001"] = mutableListOf(me)
        }
        GroupDetailActivity.start(top, "54001")
        val detail = open(GroupDetailActivity::class.java)
        waitUntil("invite entry") { detail.findViewById<View>(R.id.ll_add).isShown }
        detail.tap(R.id.ll_add)
        val picker = open(PeopleSelectActivity::class.java)
        picker.shown("雪友小褚").row().findViewById<View>(R.id.txtStatu).performClick()
        picker.tap(R.id.txtSubmit)
        toastShown("邀请成功")

        signIn(friend, "13900005402", "雪友小褚")
        MySpellGroupMsgActivity.startActivity(top)
        open(MySpellGroupMsgActivity::class.java).shown("周日烧烤团").row().performClick()
        val invited = open(GroupDetailActivity::class.java)
        waitUntil("join button") { invited.findViewById<TextView>(R.id.txtRight).text.toString() == "加入" }
        invited.tap(R.id.txtRight)
        waitUntil("joined on the server") { synchronized(rest) { friend in rest.groupMembers["54001"]!! } }
    }

    // The leader finds an application among the group messages and accepts it in the
    // popup it opens; the applicant is then a member.
    @Test
    fun leaderAcceptsAnApplication() {
        synchronized(rest) {
            rest.groups["54002"] = linkedMapOf("groupId" to "54002", "groupName" to "周六涮肉团", "groupNum" to 4, "creator" to me,
                "groupLable" to 3, "playTime" to "2026-12-26", "destination" to "东直门", "endTime" to (System.currentTimeMillis() + 86400000).toString())
            rest.groupMembers["54002"] = mutableListOf(me)
        }
        val applicant = "5403"
        signIn(applicant, "13900005403", "雪友小卫")
        GroupDetailActivity.start(top, "54002")
        val a = open(GroupDetailActivity::class.java)
        waitUntil("apply button") { a.findViewById<TextView>(R.id.txtRight).text.toString() == "申请加入" }
        a.tap(R.id.txtRight)
        waitUntil("application waits") { a.findViewById<TextView>(R.id.txtRight).text.toString() == "审核中" }

        signIn(me, "13900005401", "雪球小冯")
        MySpellGroupMsgActivity.startActivity(top)
        open(MySpellGroupMsgActivity::class.java).shown("入团申请").row().performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.txtRight).performClick()
        toastShown("已经同意")
        synchronized(rest) { check(applicant in rest.groupMembers["54002"]!!) }
    }

    /** The create form as the nearby groups open it: 发起拼团, then the type in the create pop. */
    private fun form(type: Int, title: String): OtherSetActivity {
        Robolectric.buildActivity(GroupActionActivity::class.java).setup().get().tap(R.id.ivPublishGroup)
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        pop.findViewById<View>(if (type == OtherSetActivity.GROUP_CAR) R.id.ivTypeCar else R.id.ivTypeEat).performClick()
        return open(OtherSetActivity::class.java).apply { findViewById<EditText>(R.id.edt_title).setText(title) }
    }

    /** The day a week from now in the date popup, then the deadline the picker offers first. */
    private fun OtherSetActivity.pickDates() {
        tap(R.id.edt_date)
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 7) }
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) pop.findViewById<View>(R.id.imgNext).performClick()
        val month = pop.findViewById<RecyclerView>(R.id.rvMonth)
        waitUntil("month laid out") { month.childCount > 0 }
        val cells = (0 until month.childCount).map { month.getChildAt(it) }.filter { it.find("${day.get(Calendar.DAY_OF_MONTH)}") != null }
        (if (day.get(Calendar.DAY_OF_MONTH) >= 15) cells.last() else cells.first()).performClick()
        pop.findViewById<View>(R.id.txtSure).also { check(it.isShown) { "no 确定 a user can tap" } }.performClick()
        tap(R.id.edt_deadline)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** A place searched by its name on the map screen and picked from the list the place search answers. */
    private fun OtherSetActivity.place(field: Int, name: String) {
        tap(field)
        val map = open(LocationSelectActivity::class.java)
        map.findViewById<EditText>(R.id.txt_input).setText(name)
        val list = map.findViewById<ListView>(R.id.listview)
        waitUntil("$name listed") { list.find(name, shownOnly = true) != null }
        var row: View = list.find(name)!!
        while (row.parent !== list) row = row.parent as View
        list.performItemClick(row, list.getPositionForView(row), 0)
        waitUntil("picker closed") { map.isFinishing }
        shown(name)
    }

    private fun created(name: String) = synchronized(rest) { rest.groups.values.single { it["creator"] == me && it["groupName"] == name } }

    // A meal group typed and picked in the create form reaches the server and is then shown
    // (a play group takes the same form branch under another title).
    @Test
    fun mealGroupCreatedAndShown() {
        val a = form(OtherSetActivity.GROUP_EAT, "周六火锅团")
        a.findViewById<EditText>(R.id.edt_nums).setText("6")
        a.pickDates()
        a.place(R.id.txtEndLocation, "北大湖镇")
        a.tap(R.id.txtSubmit)
        waitUntil("screen closed") { a.isFinishing }
        val g = created("周六火锅团")
        check(g["groupLable"] == "3" && g["groupNum"] == "6" && g["destination"] == "北大湖镇") { g.toString() }
        GroupDetailActivity.start(top, g["groupId"].toString())
        val detail = open(GroupDetailActivity::class.java)
        detail.shown("周六火锅团")
        detail.shown("6人")
    }

    // A car group needs its start; with it and the seats typed it reaches the server and
    // its page shows start, seats and destination.
    @Test
    fun carGroupCreatedAndShown() {
        val a = form(OtherSetActivity.GROUP_CAR, "周五拼车去万龙")
        a.findViewById<EditText>(R.id.txtCarNum).setText("4")
        a.pickDates()
        a.place(R.id.txtEndLocation, "万龙滑雪场")
        a.tap(R.id.txtSubmit)
        toastShown("请选择出发地")
        a.place(R.id.txtStartLocation, "太子城站")
        a.tap(R.id.txtSubmit)
        waitUntil("screen closed") { a.isFinishing }
        val g = created("周五拼车去万龙")
        check(g["groupLable"] == "2" && g["groupNum"] == "4" && g["marshalpoint"] == "太子城站") { g.toString() }
        GroupDetailActivity.start(top, g["groupId"].toString())
        val detail = open(GroupDetailActivity::class.java)
        detail.shown("太子城站")
        detail.shown("4座")
        detail.shown("车团")
    }

    // Seats typed a digit at a time, 1 then 2, make 12 (the 1 is not cleared on its own).
    @Test
    fun twelveSeatsTypedDigitByDigit() {
        val seats = form(OtherSetActivity.GROUP_CAR, "十二座拼车").findViewById<EditText>(R.id.txtCarNum)
        seats.append("1")
        seats.append("2")
        check(seats.text.toString() == "12") { seats.text.toString() }
    }
}
