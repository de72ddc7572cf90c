package com.brivatec.snowball.ui.zme

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import androidx.viewpager.widget.ViewPager
import com.brivatec.snowball.find
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import android.widget.EditText
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.waitUntil
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.zme.activity.BlackListActivity
import com.brivatec.snowball.ui.zme.activity.EditDataActivity
import com.brivatec.snowball.ui.zme.activity.FansEditActivity
import com.brivatec.snowball.ui.zme.activity.FriendAllActivity
import com.brivatec.snowball.ui.zme.activity.MyCodeCardActivity
import com.brivatec.snowball.ui.zme.activity.MyMedalActivity
import com.brivatec.snowball.ui.zme.activity.SetMsgActivity
import com.brivatec.snowball.ui.zme.activity.SettingActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.project.snowballs.snowballs.R
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.hys.utils.SdcardUtils
import java.io.File

/** Me tab: blacklist, edit profile, follows and a user's page, medals. */
@RunWith(RobolectricTestRunner::class)
class ZmeProfileJobsTest {

    private val me = "4701"

    @Before
    fun signedIn() = signIn(me, "13900004701", "雪球小钱")

    private fun person(id: String, nick: String) = synchronized(rest) {
        rest.users[id] = linkedMapOf("id" to id.toInt(), "accountId" to id, "nickName" to nick, "level" to 1)
    }

    private fun meTab() = Robolectric.buildActivity(MainTabActivity::class.java).setup().get().also { it.tap(R.id.txtTab4) }

    // The blacklist lists whom user/getMyList (type 4) answers; picking one and removing takes them off on the server.
    @Test
    fun blackListShowsAndRemovesTheBlockedUser() {
        person("4702", "拉黑的人")
        synchronized(rest) { rest.blacks.add(me to "4702") }
        Robolectric.buildActivity(SettingActivity::class.java).setup().get().tap(R.id.lin_blacklist)
        val a = Robolectric.buildActivity(BlackListActivity::class.java, started(BlackListActivity::class.java)).setup().get()
        a.shown("拉黑的人").row().findViewById<View>(R.id.txtStatu).performClick()
        a.tap(R.id.clBottom)
        waitUntil("removed from the blacklist") { synchronized(rest) { (me to "4702") !in rest.blacks } }
    }

    // 编辑粉丝 lists the user's fans; the fan picked and removed is a fan no more, on the server and in the list.
    @Test
    fun fanPickedAndRemoved() {
        person("4706", "粉丝小郑")
        synchronized(rest) { rest.follows.add("4706" to me) }
        val a = Robolectric.buildActivity(FansEditActivity::class.java).setup().get()
        a.shown("粉丝小郑").row().findViewById<View>(R.id.txtStatu).performClick()
        a.tap(R.id.clBottom)
        waitUntil("a fan no more") { synchronized(rest) { ("4706" to me) !in rest.follows } && a.window.decorView.find("粉丝小郑") == null }
    }

    // Settings, message switches: feed messages switched off stay off (message/msgConfig keeps it) when the screen opens again.
    @Test
    fun feedMessagesSwitchedOffStayOff() {
        val switch = { a: Activity -> a.findViewById<ImageView>(R.id.ivSwitchDynamic).drawable?.let { shadowOf(it).createdFromResId } }
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.tap(R.id.lin_set_message)
        val a = Robolectric.buildActivity(SetMsgActivity::class.java, started(SetMsgActivity::class.java)).setup().get()
        waitUntil("switch on") { switch(a) == R.mipmap.icon_thumb_on }
        a.tap(R.id.ivSwitchDynamic)
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tvExit).performClick()
        waitUntil("switch off") { switch(a) == R.mipmap.icon_thumb_off }
        settings.tap(R.id.lin_set_message)
        val again = Robolectric.buildActivity(SetMsgActivity::class.java, started(SetMsgActivity::class.java)).setup().get()
        waitUntil("still off") { switch(again) == R.mipmap.icon_thumb_off }
    }

    // Settings, edit profile: the typed name reaches user/editUserInfo and the Me tab shows it.
    @Test
    fun editedNameShowsOnTheMeTab() {
        SnowApp.instance.mDataRepository.user!!.apply { sex = "1"; hobby = "1"; province = "北京"; city = "北京" }
        val main = meTab()
        main.tap(R.id.ivSetting)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, started(SettingActivity::class.java)).setup().get()
        settings.tap(R.id.lin_modify_data)
        val edit = Robolectric.buildActivity(EditDataActivity::class.java, started(EditDataActivity::class.java)).setup().get()
        edit.findViewById<EditText>(R.id.tv_nickname).setText("改名小钱")
        edit.tap(R.id.bar_published)
        waitUntil("name saved") { synchronized(rest) { rest.users[me]!!["nickName"] == "改名小钱" } }
        main.shown("改名小钱")
    }

    // Edit profile opens for a user who has set neither sex nor board type, showing 女 and 双板.
    @Test
    fun profileWithoutSexOrBoardTypeOpens() {
        val edit = Robolectric.buildActivity(EditDataActivity::class.java).setup().get()
        assertEquals(listOf("女", "双板"), listOf(R.id.tv_sex, R.id.tv_equipment).map { edit.findViewById<android.widget.TextView>(it).text.toString() })
    }

    // Edit profile, photos: a photo dragged one row up to the front is saved first, the others keeping their order.
    @Test
    fun photoDraggedToTheFrontIsSavedFirst() {
        SnowApp.instance.mDataRepository.user!!.apply { sex = "1"; hobby = "1"; province = "北京"; city = "北京" }
        val urls = synchronized(rest) {
            (1..5).map { "ed4705_$it.png".also { k -> rest.files[k] = java.io.File("src/main/res/mipmap/ic_nv.png").readBytes() }.let(rest::fileUrl) }
                .also { rest.feeds["47050"] = linkedMapOf("feedId" to 47050, "accountId" to me, "content" to "五张", "imgUrl" to it.joinToString(","), "state" to 1) }
        }
        val edit = Robolectric.buildActivity(EditDataActivity::class.java).setup().get()
        val grid = edit.findViewById<RecyclerView>(R.id.recycler_view)
        try {
            waitUntil("five photos and the add tile") { grid.adapter!!.itemCount == 6 && grid.findViewHolderForAdapterPosition(5) != null }
            // the fifth photo, first of the grid's second row, is dragged over the first
            val drag = ReflectionHelpers.getField<ItemTouchHelper.Callback>(ReflectionHelpers.getField<ItemTouchHelper>(edit, "itemTouchHelper"), "mCallback")
            drag.onMove(grid, grid.findViewHolderForAdapterPosition(4)!!, grid.findViewHolderForAdapterPosition(0)!!)
            edit.tap(R.id.bar_published)
            waitUntil("photos saved in the shown order") { synchronized(rest) { rest.users[me]!!["headImage"] } == (listOf(urls[4]) + urls.take(4)).joinToString(",") }
        } finally {
            // the screen saves a copy of each server photo under its URL taken as a path, here below the working directory
            java.io.File("http:").deleteRecursively()
        }
    }

    // Edit profile, photos: six pictures picked at the add tile join the grid's list on the main thread (the grid is told
    // of them there), and saved together they go up as six different photos.
    @Test
    fun sixPickedPicturesAreSavedAsSixPhotos() {
        signIn("4706", "13900004706", "雪球小冯")
        SnowApp.instance.mDataRepository.user!!.apply { sex = "1"; hobby = "1"; province = "北京"; city = "北京" }
        val app = RuntimeEnvironment.getApplication()
        val photos = (1..6).map { k -> File(app.cacheDir, "ed4706_$k.png").apply {
            outputStream().use { Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40 * k, 0, 0)) }.compress(Bitmap.CompressFormat.PNG, 100, it) } }.path }
        val edit = Robolectric.buildActivity(EditDataActivity::class.java).setup().get()
        val grid = edit.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("the add tile") { grid.findViewHolderForAdapterPosition(0) != null }
        val tile = grid.findViewHolderForAdapterPosition(0)!!.itemView
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, it, tile.left + tile.width / 2f, tile.top + tile.height / 2f, 0))
        }
        val pick = shadowOf(edit).nextStartedActivityForResult
        val ready = File(SdcardUtils().sdpath + EditDataActivity.FILE_DIR_NAME + "/" + EditDataActivity.FILE_IMG_NAME)
        val before = ready.list()?.size ?: 0
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", ArrayList(photos)))
        // the pictures are made ready off the main thread, which is not let run meanwhile
        val end = System.currentTimeMillis() + 15000
        while ((ready.list()?.size ?: 0) < before + 6 && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(300)
        assertEquals(1, grid.adapter!!.itemCount)
        waitUntil("six pictures and the add tile") { grid.adapter!!.itemCount == 7 }
        edit.tap(R.id.bar_published)
        waitUntil("photos saved") { synchronized(rest) { rest.users["4706"]!!["headImage"].toString().contains("example-userheadimg/") } }
        val saved = synchronized(rest) { rest.users["4706"]!!["headImage"].toString().split(",").map { rest.files[it.substringAfter("files/")]!!.toList() } }
        assertEquals(6, saved.toSet().size)
    }

    // Me tab, follows: the followed user is listed; their row opens their page with their name.
    @Test
    fun followListOpensTheUsersPage() {
        person("4703", "雪友小孙")
        synchronized(rest) { rest.follows.add(me to "4703") }
        val main = meTab()
        main.tap(R.id.llFollow)
        val list = Robolectric.buildActivity(FriendAllActivity::class.java, started(FriendAllActivity::class.java)).setup().get()
        list.shown("雪友小孙").row().performClick()
        val page = Robolectric.buildActivity(UserDetailActivity::class.java, started(UserDetailActivity::class.java)).setup().get()
        waitUntil("name on the page") { page.findViewById<android.widget.TextView>(R.id.txtName).text.toString() == "雪友小孙" }
    }

    // A user's page, posts tab: a post by a user who is not verified shows no verified badge.
    @Test
    fun postOfAnUnverifiedUserShowsNoBadge() {
        person("4705", "雪友小吴")
        synchronized(rest) {
            rest.feeds["47051"] = linkedMapOf("feedId" to 47051, "accountId" to "4705", "content" to "小吴今天第一次上雪",
                "imgUrl" to "", "createTime" to System.currentTimeMillis(), "state" to 1, "publishType" to 0)
        }
        UserDetailActivity.start(meTab(), "4705")
        val page = Robolectric.buildActivity(UserDetailActivity::class.java, started(UserDetailActivity::class.java)).setup().get()
        waitUntil("posts tab") { page.findViewById<ViewPager>(R.id.viewpager).adapter != null }
        page.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        val row = page.shown("小吴今天第一次上雪").row()
        assertEquals(View.GONE, row.findViewById<View>(R.id.llVerify).visibility)
    }

    // A friend's page, remark: the name typed in the remark popup reaches user/setUserRemark under the friend's id, and the page shows it.
    @Test
    fun remarkFromTheUsersPageIsKeptForTheFriend() {
        person("4704", "雪友老周")
        synchronized(rest) { rest.follows.add(me to "4704"); rest.follows.add("4704" to me) }
        meTab().tap(R.id.llFollow)
        val list = Robolectric.buildActivity(FriendAllActivity::class.java, started(FriendAllActivity::class.java)).setup().get()
        list.shown("雪友老周").row().performClick()
        val page = Robolectric.buildActivity(UserDetailActivity::class.java, started(UserDetailActivity::class.java)).setup().get()
        waitUntil("remark icon of a friend") { page.findViewById<View>(R.id.editName).isShown }
        page.tap(R.id.editName)
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        pop.findViewById<EditText>(R.id.edt_input).setText("老周")
        pop.findViewById<View>(R.id.btn_sure).performClick()
        waitUntil("remark kept for the friend") { synchronized(rest) { rest.remarks[me to "4704"] } == "老周" }
        waitUntil("remark on the page") { page.findViewById<android.widget.TextView>(R.id.txtName).text.toString() == "老周" }
    }

    // Me tab, my card: the QR code read back from the card is the user's account id.
    @Test
    fun myCardShowsTheUsersCode() {
        meTab().tap(R.id.ivMyCard)
        val card = Robolectric.buildActivity(MyCodeCardActivity::class.java, started(MyCodeCardActivity::class.java)).setup().get()
        val qr = (card.findViewById<ImageView>(R.id.ivCode).drawable as BitmapDrawable).bitmap
        val px = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        assertEquals(me, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, px)))).text)
    }

    // Me tab, medals: the medal list shows the medals user/getAchievements computes from the user's runs, earned or not.
    @Test
    fun medalListShowsTheServersMedals() {
        synchronized(rest) {
            rest.tracks.add(linkedMapOf("accountId" to me, "recordDistance" to 3000.0, "speedMax" to 30.0, "createTime" to System.currentTimeMillis()))
        }
        meTab().tap(R.id.txt_medla)
        val medals = Robolectric.buildActivity(MyMedalActivity::class.java, started(MyMedalActivity::class.java)).setup().get()
        // the earned medal's picture is told apart from the one not earned yet (百公里)
        val centre = { w: String -> (medals.shown(w).row().findViewById<ImageView>(R.id.circleIcon).drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) } }
        waitUntil("earned and unearned medals told apart") { centre("初次滑雪") != centre("百公里") }
    }

    // Each medal tab (单板, 双板, 挑战) lists its own medals, as user/getAchievements answers the tab sent as type.
    @Test
    fun medalTabsListTheirOwnMedals() {
        meTab().tap(R.id.txt_medla)
        val pager = Robolectric.buildActivity(MyMedalActivity::class.java, started(MyMedalActivity::class.java)).setup().get().findViewById<ViewPager>(R.id.viewpager)
        val tab = { i: Int, name: String -> pager.currentItem = i
            waitUntil("$name on tab $i") { (pager.adapter as FragmentPagerItemAdapter).getPage(i)?.view?.find(name) != null }
            (pager.adapter as FragmentPagerItemAdapter).getPage(i).requireView() }
        assertNull(tab(1, "单板疾风").find("双板雷霆"))
        assertNull(tab(2, "双板雷霆").find("单板疾风"))
        tab(3, "十公里挑战")
    }
}
