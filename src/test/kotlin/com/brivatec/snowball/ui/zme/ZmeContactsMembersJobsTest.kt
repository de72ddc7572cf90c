/*
 * Tests the Me-tab screens under Robolectric against the shared rest state, signed in as me before
 * each test. Each flow taps a screen, then builds the activity that tap queued with open(). Popups
 * and bottom sheets are answered at once with pickInPopup() and pickInSheet(), and results are
 * awaited by polling rest, the data repository or the screen. Server data is seeded and read
 * inside synchronized(rest). The pick test clears FrequentContactsFragment's static selection
 * afterwards, so it cannot leak into later tests.
 */
package com.brivatec.snowball.ui.zme

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.find
import com.brivatec.snowball.findInWindows
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.toastShown
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.zme.activity.CertificationCenterActivity
import com.brivatec.snowball.ui.zme.activity.EditCommonlyContactActivity
import com.brivatec.snowball.ui.zme.activity.EmailEditActivity
import com.brivatec.snowball.ui.zme.activity.FrequentContactsActivity
import com.brivatec.snowball.ui.zme.activity.IntegralRulesActivity
import com.brivatec.snowball.ui.zme.activity.MyMembersActivity
import com.brivatec.snowball.ui.zme.activity.OrderListActivity
import com.brivatec.snowball.ui.zme.activity.PhotographerCertificationActivity
import com.brivatec.snowball.ui.zme.activity.SettingActivity
import com.brivatec.snowball.ui.zme.fragment.FrequentContactsFragment
import com.brivatec.snowball.waitUntil
import com.project.snowballs.snowballs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** Me tab: order policy by e-mail, photographer certification, frequent contacts, member level. */
@RunWith(RobolectricTestRunner::class)
class ZmeContactsMembersJobsTest {

    /**
     * Account id that the seeded orders, tracks, learners and certification records belong to.
     */
    private val me = "5201"

    @Before
    fun signedIn() = signIn(me, "13900005201", "雪球小周")

    /**
     * Builds SettingActivity directly; its taps then queue the starts that open() turns into
     * activities.
     */
    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * Builds the activity from the intent started(cls) returns, so it must follow the tap that
     * starts cls; its extras come with it.
     */
    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls, started(cls)).setup().get()

    /** Picks a row of the list in the latest popup (the forms' pickers). */
    private fun pickInPopup(text: String) {
        // Reads the application's most recent PopupWindow, so the picker must have been opened
        // just before.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<ListView>(R.id.listview)
        // Matches on the adapter item's toString(); first() throws if no row matches, which fails
        // the test.
        val pos = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
        // The item id passed is the position itself.
        list.performItemClick(list, pos, pos.toLong())
    }

    /**
     * The latest dialog must be the sheet just opened; find returns null if the text is missing,
     * and the !! then fails.
     */
    private fun pickInSheet(text: String) = ShadowDialog.getLatestDialog().window!!.decorView.find(text)!!.performClick()

    // A paid order's policy button asks for an address first; typed and saved, the policy is mailed to it.
    @Test
    fun policyMailedToTheTypedAddress() {
        // Seeded under the lock; money 310.0 is price 300.0 plus insurancePrice 10.0.
        synchronized(rest) {
            rest.orders["SO52001"] = linkedMapOf("orderId" to "SO52001", "accountId" to me, "orderStats" to 2, "orderType" to 1,
                "goodsName" to "万龙滑雪场门票", "price" to 300.0, "money" to 310.0, "insurancePrice" to 10.0, "ticketNum" to 1,
                "createTime" to System.currentTimeMillis().toString())
        }
        val list = Robolectric.buildActivity(OrderListActivity::class.java).setup().get()
        // The signed-in user has no e-mail yet, so the policy button offers to add one instead of
        // mailing.
        list.shown("万龙滑雪场门票").row().find("保单")!!.performClick()
        findInWindows("去添加")!!.performClick()
        val edit = open(EmailEditActivity::class.java)
        edit.findViewById<EditText>(R.id.edtInput).setText("zhou@snow.example")
        edit.tap(R.id.txtSubmit)
        // Waits until the saved address reaches the local user, so the second tap has an address
        // to mail to.
        waitUntil("address saved") { SnowApp.instance.mDataRepository.user?.email == "zhou@snow.example" }
        list.shown("万龙滑雪场门票").row().find("保单")!!.performClick()
        // The server logs each mail with its address and order id; this line must name both.
        waitUntil("policy mailed") { synchronized(rest) { rest.log.any { it.startsWith("mail to zhou@snow.example: 保单 of order SO52001") } } }
    }

    // Settings, certification centre, photographer: the form with its ID photo goes out and reads back as under review.
    @Test
    fun photographerCertificationShowsUnderReview() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        settings().tap(R.id.lin_certification_center)
        val centre = open(CertificationCenterActivity::class.java)
        centre.tap(R.id.tv3)
        val a = open(PhotographerCertificationActivity::class.java)
        a.tap(R.id.ivAdd)
        pickInSheet("相册")
        // Choosing the album starts a picker for a result; its intent is needed to deliver the
        // answer.
        val pick = shadowOf(a).nextStartedActivityForResult.intent
        // Any 64-byte file serves as the picked image.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "card.jpg").apply { writeBytes(ByteArray(64)) }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // A picked image starts a crop for a result, which is expected to write to its
        // EXTRA_OUTPUT uri.
        val crop = shadowOf(a).nextStartedActivityForResult.intent
        // Writes the cropped file where the crop intent asked, creating its folder, since the crop
        // result below carries no data.
        crop.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!.let { File(it).apply { parentFile?.mkdirs() }.writeBytes(ByteArray(64)) }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null)
        a.findViewById<EditText>(R.id.editName).setText("周雪")
        a.findViewById<EditText>(R.id.editCard).setText("11010519491231002X")
        a.findViewById<EditText>(R.id.editInfo).setText("拍过三届雪场比赛")
        a.findViewById<EditText>(R.id.editCameraModel).setText("EOS R5")
        a.findViewById<EditText>(R.id.editGround).setText("南山")
        // Commit needs the fragment's accessUrl from the upload, so the test waits for it to be
        // non-empty before tapping.
        waitUntil("photo uploaded") { a.supportFragmentManager.fragments.any { (it as? com.brivatec.snowball.ui.zme.fragment.PhotographerCertificationFragment)?.accessUrl?.isNotEmpty() == true } }
        a.tap(R.id.tvCommit)
        waitUntil("form sent and closed") { a.isFinishing }
        centre.tap(R.id.tv3)
        val again = open(PhotographerCertificationActivity::class.java)
        // Reopening reads the stored form back, and the commit button text shows the review state.
        waitUntil("under review") { again.findViewById<TextView>(R.id.tvCommit).text.toString() == "审核中" }
        waitUntil("name read back") { again.findViewById<EditText>(R.id.editName).text.toString() == "周雪" }
    }

    // A rejected photographer certification shows the reviewer's reason and can be sent again.
    @Test
    fun rejectedPhotographerCertificationShowsTheReason() {
        // A record with verify 3 plus a reason in spare1; spare1 brings its own colon, which the
        // screen shows after its fixed prefix.
        synchronized(rest) { rest.users[me]!!["_photoman"] = linkedMapOf("accountId" to me, "realName" to "周雪", "verify" to 3, "spare1" to "：证件照片模糊") }
        settings().tap(R.id.lin_certification_center)
        open(CertificationCenterActivity::class.java).tap(R.id.tv3)
        val a = open(PhotographerCertificationActivity::class.java)
        a.shown("认证失败：证件照片模糊")
        // A rejected form must leave commit enabled, with its text changed, so it can be sent
        // again.
        waitUntil("sent again") { a.findViewById<TextView>(R.id.tvCommit).let { it.text.toString() == "重新提交" && it.isEnabled } }
    }

    /** The contact form filled (an ID card, the sex and level picked) and sent. */
    private fun EditCommonlyContactActivity.fill(name: String, idCard: String, sex: Int, level: String, phone: String, email: String) {
        findViewById<EditText>(R.id.tv_nickname).setText(name)
        // Order matters: each tap opens a picker that is answered at once, before the next field
        // is touched.
        tap(R.id.tv_idcard_type)
        pickInPopup("身份证")
        findViewById<EditText>(R.id.tv_idcard).setText(idCard)
        tap(R.id.tv_sex)
        // sex is a string resource id, resolved to the text shown in the sheet.
        pickInSheet(getString(sex))
        tap(R.id.tv_skiing_level)
        pickInPopup(level)
        findViewById<EditText>(R.id.tv_PhoneNumber).setText(phone)
        findViewById<EditText>(R.id.tv_email).setText(email)
        // Submits the form; callers check whether it closed.
        tap(R.id.bar_published)
    }

    // Settings, frequent contacts, add: the contact typed in is listed when the form closes.
    @Test
    fun addedContactIsListed() {
        settings().tap(R.id.lin_contact)
        val list = open(FrequentContactsActivity::class.java)
        list.tap(R.id.tvAdd)
        val form = open(EditCommonlyContactActivity::class.java)
        // Level2 must equal the toString() of an item in the level popup.
        form.fill("周小雪", "11010519491231002X", R.string.sex_women, "Level2", "13900005202", "xue@snow.example")
        waitUntil("form closed") { form.isFinishing }
        list.shown("周小雪")
        list.shown("13900005202")
    }

    // Skiers picked for a booking (at most one): a second pick refused at the limit leaves the count at one.
    @Test
    fun refusedPickLeavesTheCount() {
        synchronized(rest) {
            // Two learners seeded straight into rest.generic, each with a fresh slId from newId().
            listOf("周一雪" to "13900005211", "周二雪" to "13900005212").forEach { (name, phone) ->
                rest.generic.getOrPut("learner") { ArrayList() }.add(linkedMapOf("slId" to rest.newId().toString(), "accountId" to me,
                    "name" to name, "cardID" to "", "phone" to phone, "type" to 1, "characterType" to 1, "sex" to "1", "idType" to "1", "level" to "新手", "email" to ""))
            }
        }
        // Both extras are strings; COUNTSIZE 1 is the limit the toast below reports.
        val a = Robolectric.buildActivity(FrequentContactsActivity::class.java,
            Intent().putExtra(FrequentContactsActivity.TYPE, "1").putExtra(FrequentContactsActivity.COUNTSIZE, "1")).setup().get()
        try {
            a.shown("周一雪").row().performClick()
            a.shown("周二雪").row().performClick()
            toastShown("最多只能选1人")
            assertEquals("(1)", a.findViewById<TextView>(R.id.tvCount).text.toString())
        } finally {
            FrequentContactsFragment.personal.clear()
            FrequentContactsFragment.countBean.clear()
            FrequentContactsFragment.count = 0
        }
    }

    // A contact whose ID card number is not one (a day 32) is refused before anything is sent.
    @Test
    fun contactWithABadIdNumberIsRefused() {
        val form = Robolectric.buildActivity(EditCommonlyContactActivity::class.java).setup().get()
        form.fill("周小冰", "110105194912320021", R.string.sex_man, "新手", "13900005203", "bing@snow.example")
        toastShown("身份证号有误!")
        // The form stays open and no learner with this name is stored, so nothing reached the
        // server.
        assertFalse(form.isFinishing)
        assertTrue(synchronized(rest) { rest.generic["learner"].orEmpty().none { it["name"] == "周小冰" } })
    }

    // Me tab, member level: the level list and mileage user/getUserVIP answers; from there the points rules user/getScoreDetail answers.
    @Test
    fun memberLevelAndPointsRulesShown() {
        synchronized(rest) {
            // Seeded score 35 and a 120000 m track; the screen is expected to show them as 35
            // points and 120 km.
            rest.users[me]!!["scores"] = 35
            rest.tracks.add(linkedMapOf("accountId" to me, "recordDistance" to 120000.0, "speedMax" to 40.0, "timeLength" to 3600.0,
                "createTime" to System.currentTimeMillis()))
        }
        // Opens the Me tab, then the member item, which queues MyMembersActivity.
        Robolectric.buildActivity(MainTabActivity::class.java).setup().get().apply { tap(R.id.txtTab4) }.tap(R.id.txtItem1)
        val members = open(MyMembersActivity::class.java)
        members.shown("可用里程120公里")
        members.shown("可用积分35分")
        members.findViewById<RecyclerView>(R.id.recycle).scrollToPosition(2) // swiped along to level 3 (a card a screen wide each)
        // The level 3 card's text is only found after the scroll above.
        members.shown("累计滑行100公里")
        members.tap(R.id.line2)
        val rules = open(IntegralRulesActivity::class.java)
        // The rules come from user/getScoreDetail; uploading a ski track is expected to be listed
        // with +10.
        rules.shown("上传滑雪轨迹")
        rules.shown("+10")
    }
}
