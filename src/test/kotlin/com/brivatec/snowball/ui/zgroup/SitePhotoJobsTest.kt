package com.brivatec.snowball.ui.zgroup

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.find
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.waitUntil
import com.brivatec.snowball.ui.activity.SnowListActivity
import com.brivatec.snowball.ui.zgroup.activity.FindPhotoActivity
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import com.brivatec.snowball.ui.zgroup.activity.PhotoDetailActivity
import com.brivatec.snowball.ui.zgroup.activity.ShowDetailPhotoAcitvity
import com.brivatec.snowball.ui.zgroup.fragment.FindPhotoFragment
import com.brivatec.snowball.ui.zgroup.fragment.PhotoAlbumFragment
import com.brivatec.snowball.ui.zhome.activity.UnifiedScreeningActivity
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The ski-site list, finding, buying and downloading photos, and the friend picker. */
@RunWith(RobolectricTestRunner::class)
class SitePhotoJobsTest {

    private val me = "4601"

    @Before
    fun signedIn() = signIn(me, "13900004601", "雪球小吴")

    // The site list shows the sites snowSite/getSnowSiteList answers; a tap opens the site page.
    @Test
    fun siteListOpensTheSite() {
        val a = Robolectric.buildActivity(SnowListActivity::class.java).setup().get()
        a.shown("万龙滑雪场").row().performClick()
        started(SnowDetailActivity::class.java)
        assertEquals("2", SnowDetailActivity.siteid)
    }

    // The site list's tabs (the type each sends) order the sites as named: 附近 nearest first, 热门 most posts first,
    // 好评 best graded first, a site graded by its reviews once it has some (北大湖 4.6 in the data file, its reviews 4★ and 2★).
    @Test
    fun siteTabsOrderedAsNamed() {
        LocationMan.newInstance().setLatitudeAndLongitude(43.84, 126.55)
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val tab = { type: Int -> SnowApp.instance.mDataRepository.getSnowList(0, type).blockingFirst().data }
        val feed = { id: Int, grade: String? -> synchronized(rest) { rest.feeds["$id"] = linkedMapOf("feedId" to id, "accountId" to me, "content" to "北大湖",
            "siteId" to "3", "grade" to grade, "createTime" to System.currentTimeMillis()) } }
        // more posts at 北大湖 than any site has feeds
        (0..synchronized(rest) { rest.feeds.values.groupingBy { it["siteId"] }.eachCount().values.maxOrNull() ?: 0 }).forEach { feed(46100 + it, null) }
        val near = tab(2).map { it.siteName }; val hot = tab(3).map { it.siteName }
        feed(46001, "4"); feed(46002, "2")
        val good = tab(4)
        synchronized(rest) { rest.feeds.values.removeIf { it["accountId"] == me && it["content"] == "北大湖" } }
        RxAndroidPlugins.reset()
        LocationMan.newInstance().setLatitudeAndLongitude(0.0, 0.0)
        assertEquals(listOf("北大湖滑雪场", "南山滑雪场", "万龙滑雪场"), near)
        assertEquals("北大湖滑雪场", hot.first())
        assertEquals("北大湖滑雪场" to "3.0", good.last().let { it.siteName to it.grade.toString() })
    }

    // The photo finder lists the albums (each with the count of pictures it holds), an album its pictures, a picture its detail.
    @Test
    fun photoFoundDownToItsDetail() {
        val finder = Robolectric.buildActivity(FindPhotoActivity::class.java).setup().get()
        finder.shown("2张").row().performClick()
        val album = Robolectric.buildActivity(PhotoDetailActivity::class.java, started(PhotoDetailActivity::class.java)).setup().get()
        val list = album.findViewById<RecyclerView>(R.id.recycleView)
        waitUntil("pictures listed") { list.childCount == 2 }
        list.getChildAt(0).performClick()
        val intent = started(ShowDetailPhotoAcitvity::class.java)
        assertEquals("8011", intent.getStringExtra("picid"))
        val photo = Robolectric.buildActivity(ShowDetailPhotoAcitvity::class.java, intent).setup().get()
        photo.shown("北京 南山滑雪场")
        photo.shown("9.9")
    }

    // Photos found by the day picked in the filter: that day's album stays, the day before's goes.
    @Test
    fun photosFoundByDay() {
        val finder = Robolectric.buildActivity(FindPhotoActivity::class.java).setup().get()
        finder.shown("1张")
        finder.tap(R.id.ivFilter)
        val filter = Robolectric.buildActivity(UnifiedScreeningActivity::class.java, started(UnifiedScreeningActivity::class.java)).setup().get()
        filter.tap(R.id.relTime)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        filter.shown(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date()))
        filter.tap(R.id.tvsure)
        waitUntil("yesterday's album gone") { finder.window.decorView.find("1张")?.isShown != true }
        waitUntil("today's album listed") { finder.window.decorView.find("2张")?.isShown == true }
        // the filter is kept in static fields: clear it for the tests that run after this one
        FindPhotoFragment.sxtime = ""; FindPhotoFragment.mTime = ""; PhotoAlbumFragment.sxtime = ""
    }

    // Buying makes an order that stays unpaid (Alipay answers cancelled); no download
    // until the server says paid, then the download goes through.
    @Test
    fun photoDownloadsOnlyOncePaid() {
        fun open() = Robolectric.buildActivity(ShowDetailPhotoAcitvity::class.java,
            Intent().putExtra("picid", "8011").putExtra("picurl", "").putExtra("type", "1")).setup().get()
        val a = open()
        a.shown("[折]")
        a.tap(R.id.cons1)
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        pop.findViewById<View>(R.id.txtAli).performClick()
        pop.findViewById<View>(R.id.txt_pay).performClick()
        waitUntil("order cancelled") { a.isFinishing }
        val order = synchronized(rest) { rest.orders.values.single { it["accountId"] == me && it["picId"] == "8011" } }
        assertEquals(1, order["orderStats"])
        assertFalse(rest.log.any { it.startsWith("download 8011") })

        rest.markPaid(order["orderId"].toString())
        val b = open()
        b.shown("[免]")
        b.tap(R.id.cons1)
        waitUntil("download") { rest.log.contains("download 8011 (2) by $me") }
    }

    // The picker lists the mutual follows; the pick is handed back on "addpeople".
    @Test
    fun friendPickedIsHandedBack() {
        synchronized(rest) {
            rest.users["4602"] = linkedMapOf("id" to 4602, "accountId" to "4602", "nickName" to "雪友小孙", "phone" to "13900004602", "level" to 1)
            rest.follows.add(me to "4602"); rest.follows.add("4602" to me)
        }
        var handed: Any? = null
        PeopleSelectActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get()) // as the group page opens it: no one picked yet
        val a = Robolectric.buildActivity(PeopleSelectActivity::class.java, started(PeopleSelectActivity::class.java)).setup().get()
        LiveEventBus.get().with("addpeople").observeForever { handed = it }
        a.shown("雪友小孙").row().findViewById<View>(R.id.txtStatu).performClick()
        a.tap(R.id.txtSubmit)
        waitUntil("pick handed back") { handed == true }
        assertEquals(listOf("4602"), PeopleSelectActivity.selectList.map { it.accountId.toString() })
    }
}
