package com.brivatec.snowball.ui.zme

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.widget.TextView
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.toastShown
import com.brivatec.snowball.waitUntil
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.base.H5Activity
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.brivatec.snowball.ui.zgroup.activity.ClubMembersApplyListActivity
import com.brivatec.snowball.ui.zme.activity.ClubMsgActivity
import com.brivatec.snowball.ui.zme.activity.InviteFriendsActivity
import com.brivatec.snowball.ui.zme.activity.MyCodeCardActivity
import com.brivatec.snowball.ui.zme.activity.MySpellGroupMsgActivity
import com.brivatec.snowball.ui.zme.activity.QrCodeActivity
import com.brivatec.snowball.ui.zme.activity.SystemNotice2Activity
import com.brivatec.snowball.ui.zme.activity.SystemNoticeActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.brivatec.snowball.zxing.zbar.Result
import com.brivatec.snowball.zxing.zbar.ZBarScannerView
import com.project.snowballs.snowballs.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Me tab: invite from the contacts, scan from my card; order, SOS, group and club notices. */
@RunWith(RobolectricTestRunner::class)
class ZmeInviteNoticeJobsTest {

    private val me = "5301"

    @Before
    fun signedIn() = signIn(me, "13900005301", "雪球小冯")

    private fun person(id: String, nick: String) = synchronized(rest) {
        rest.users[id] = linkedMapOf("id" to id.toInt(), "accountId" to id, "nickName" to nick, "phone" to "139000$id", "level" to 1)
        rest.tokens["tok$id"] = id
    }

    /** A request of the app sent by another signed-in user. */
    private fun ask(uid: String, path: String, vararg p: Pair<String, String>) {
        val c = URL(rest.baseUrl + path + "?" + p.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") })
            .openConnection() as HttpURLConnection
        c.setRequestProperty("token", "tok$uid")
        check(c.inputStream.reader().readText().contains("\"code\":200"))
    }

    private fun meTab(tab: Int) = Robolectric.buildActivity(MainTabActivity::class.java).setup().get().also { it.tap(tab) }

    private fun <T : Activity> opened(cls: Class<T>): T = Robolectric.buildActivity(cls, started(cls)).setup().get()

    /** The contacts the picker offers: one person with a spaced phone number. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            if (uri.path!!.contains("data/phones")) MatrixCursor(arrayOf("data1")).apply { addRow(arrayOf("139 0000 5388")) }
            else MatrixCursor(arrayOf("_id", "display_name")).apply { addRow(arrayOf("53", "雪友小褚")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    // Me tab, invite friends, from the contacts: the picked contact's number (spaces dropped) gets the invitation.
    @Test
    fun contactPickedGetsTheInvitation() {
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE)
        meTab(R.id.txtTab4).tap(R.id.txtItem6)
        val a = opened(InviteFriendsActivity::class.java)
        a.tap(R.id.ll_friend_my)
        val pick = shadowOf(a).nextStartedActivityForResult.intent
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "53")))
        toastShown("分享成功")
        check(rest.log.any { it.startsWith("invite SMS to 13900005388 from 雪球小冯") })
    }

    // Me tab, my card, scan: a scanned account id is followed on the server and that user's page opens.
    @Test
    fun scannedCodeFollowsThatUser() {
        person("5302", "雪友小蒋")
        meTab(R.id.txtTab4).tap(R.id.ivMyCard)
        val card = opened(MyCodeCardActivity::class.java)
        card.shown("雪球小冯")
        card.tap(R.id.tvFlicking)
        val scan = opened(QrCodeActivity::class.java)
        scan.findViewById<ZBarScannerView>(R.id.zbarScannerView).handleResult(Result().apply { contents = "5302" })
        val page = opened(UserDetailActivity::class.java)
        check(synchronized(rest) { (me to "5302") in rest.follows })
        waitUntil("name on the page") { page.findViewById<TextView>(R.id.txtName).text.toString() == "雪友小蒋" }
    }

    // Scan: one's own code scanned is refused (user/attention), with the server's word shown; the user follows no one.
    @Test
    fun ownCodeScannedIsNotFollowed() {
        meTab(R.id.txtTab4).tap(R.id.ivSaoyisao)
        opened(QrCodeActivity::class.java).findViewById<ZBarScannerView>(R.id.zbarScannerView).handleResult(Result().apply { contents = me })
        toastShown("不能关注自己")
        check(synchronized(rest) { (me to me) !in rest.follows })
    }

    // Scan: a scanned link opens as a web page (not taken for an account id).
    @Test
    fun scannedLinkOpensAsAPage() {
        meTab(R.id.txtTab4).tap(R.id.ivSaoyisao)
        opened(QrCodeActivity::class.java).findViewById<ZBarScannerView>(R.id.zbarScannerView)
            .handleResult(Result().apply { contents = "http://127.0.0.1/red-packet" })
        started(H5Activity::class.java)
        check(H5Activity.mUrl == "http://127.0.0.1/red-packet")
    }

    // Scan: a link held before the camera, so decoded again, opens its page once.
    @Test
    fun linkHeldInViewOpensOnce() {
        meTab(R.id.txtTab4).tap(R.id.ivSaoyisao)
        val scanner = opened(QrCodeActivity::class.java).findViewById<ZBarScannerView>(R.id.zbarScannerView)
        repeat(2) { scanner.handleResult(Result().apply { contents = "http://127.0.0.1/red-packet-5301" }) }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertEquals(1, generateSequence { app.nextStartedActivity }.count { it.component?.className == H5Activity::class.java.name })
    }

    // Messages tab, order notices: the notice of the ticket order the user placed is listed.
    @Test
    fun orderNoticeIsListed() {
        ask(me, "order/createSnowOrder", "siteId" to "1", "count" to "1", "payType" to "weixin")
        val text = synchronized(rest) { rest.messages.last { it["to"] == me && it["kind"] == "order" }["content"].toString() }
        meTab(R.id.txtTab5).also { it.shown(text) }.tap(R.id.itemView5)
        opened(SystemNoticeActivity::class.java).shown(text)
    }

    // Messages tab, SOS notices: a friend's call for help is listed.
    @Test
    fun sosNoticeIsListed() {
        person("5303", "雪友小沈")
        synchronized(rest) { rest.follows.add(me to "5303"); rest.follows.add("5303" to me) }
        ask("5303", "user/sendSosNew", "longitude" to "116.8", "latitude" to "40.3")
        meTab(R.id.txtTab5).also { it.shown("雪友小沈 发出了求救") }.tap(R.id.itemView1)
        opened(SystemNotice2Activity::class.java).shown("雪友小沈 发出了求救")
    }

    // Messages tab, group messages: another user's application to the user's group is listed as one.
    @Test
    fun groupApplicationIsListed() {
        person("5304", "雪友小韦")
        synchronized(rest) {
            rest.groups["53001"] = linkedMapOf("groupId" to "53001", "groupName" to "周末南山团", "groupNum" to 4, "creator" to me, "groupLable" to 1)
            rest.groupMembers["53001"] = mutableListOf(me)
        }
        ask("5304", "groups/apply/add", "groupId" to "53001")
        meTab(R.id.txtTab5).also { it.shown("雪友小韦 申请加入 周末南山团") }.tap(R.id.itemView3)
        val row = opened(MySpellGroupMsgActivity::class.java).shown("雪友小韦 申请加入 周末南山团").row()
        check(row.findViewById<TextView>(R.id.tvState).text.toString() == "入团申请")
    }

    // Messages tab, club messages: another user's application to the user's club is listed and opens the applications.
    @Test
    fun clubApplicationOpensTheApplications() {
        person("5305", "雪友小杨")
        synchronized(rest) { rest.clubs["53002"] = linkedMapOf("clubId" to "53002", "clubName" to "冯家部落", "leaderId" to me) }
        ask("5305", "club/apply/add", "clubId" to "53002")
        meTab(R.id.txtTab5).also { it.shown("雪友小杨 申请加入 冯家部落") }.tap(R.id.itemView4)
        opened(ClubMsgActivity::class.java).shown("雪友小杨 申请加入 冯家部落").row().performClick()
        started(ClubMembersApplyListActivity::class.java)
    }

    // Club messages: an invitation accepted from its popup makes the user a member and opens the club;
    // the notice, opened again, no longer offers the popup.
    @Test
    fun clubInvitationAcceptedJoinsTheClub() {
        person("5306", "雪友小朱")
        synchronized(rest) { rest.clubs["53003"] = linkedMapOf("clubId" to "53003", "clubName" to "朱家部落", "leaderId" to "5306") }
        ask("5306", "club/inviteClub", "clubId" to "53003", "friendUid" to me)
        val tab = meTab(R.id.txtTab5).also { it.shown("邀请你加入 朱家部落") }.also { it.tap(R.id.itemView4) }
        opened(ClubMsgActivity::class.java).shown("邀请你加入 朱家部落").row().performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<TextView>(R.id.txtRight).performClick()
        started(ClubDetailActivity::class.java)
        check(synchronized(rest) { rest.clubMembers["53003"]!!.containsKey(me) })
        tab.tap(R.id.itemView4)
        opened(ClubMsgActivity::class.java).shown("邀请你加入 朱家部落").row().performClick()
        check(!shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
    }
}
