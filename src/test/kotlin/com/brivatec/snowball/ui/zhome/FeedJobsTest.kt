package com.brivatec.snowball.ui.zhome

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.brivatec.snowball.find
import com.brivatec.snowball.imageselect.MultiImageSelectorActivity
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.waitUntil
import com.brivatec.snowball.findInWindows
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.activity.PicSelectActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.ui.zgroup.activity.GroupActionActivity
import com.brivatec.snowball.ui.zhome.activity.DynamicNewActivity
import com.brivatec.snowball.ui.zhome.activity.GroupScreenActivity
import com.brivatec.snowball.ui.zhome.activity.PublishV2Activity
import com.brivatec.snowball.ui.zme.activity.PublishHistoryActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.brivatec.snowball.ui.zsearch.activity.GroupFindActivity
import com.brivatec.snowball.ui.ztrajectory.activity.SociaStrangerActivity
import com.brivatec.snowball.ui.ztrajectory.fragment.socialsharingfrat.SociaStrangerFragment
import com.project.snowballs.snowballs.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.Collections

/** The feed post detail, publishing a post, the people and group filters. */
@RunWith(RobolectricTestRunner::class)
class FeedJobsTest {

    private val me = "4401"

    @Before
    fun signedIn() = signIn(me, "13900004401", "雪球阿福")

    private fun person(id: String, nick: String, sex: Int, hobby: Int = 1, age: Int = 25) = synchronized(rest) {
        rest.users[id] = linkedMapOf("id" to id.toInt(), "accountId" to id, "nickName" to nick, "level" to 1, "sex" to sex, "hobby" to hobby, "age" to age)
    }

    // A post opened from the home feed shows its comments; a typed comment and a like reach the server and show.
    @Test
    fun feedDetailCommentsAndLike() {
        person("4402", "雪友阿梅", 2); person("4403", "雪友阿强", 1)
        synchronized(rest) {
            rest.feeds["44001"] = linkedMapOf("feedId" to 44001, "accountId" to "4402", "content" to "北大湖粉雪正好",
                "imgUrl" to "", "createTime" to System.currentTimeMillis(), "state" to 1, "publishType" to 1)
            rest.replies.add(linkedMapOf("replyId" to 44002, "feedId" to "44001", "fromUid" to "4403", "toUid" to "4402",
                "content" to "同去同去", "createTime" to System.currentTimeMillis().toString(), "parent" to null))
        }
        val home = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        home.shown("北大湖粉雪正好").row().performClick()
        val d = Robolectric.buildActivity(DynamicNewActivity::class.java, started(DynamicNewActivity::class.java)).setup().get()
        d.shown("北大湖粉雪正好")
        d.shown("同去同去")
        d.tap(R.id.txt_input)
        d.findViewById<EditText>(R.id.etInput).setText("明早七点集合")
        d.tap(R.id.txtPublish)
        waitUntil("comment stored") { synchronized(rest) { rest.replies.any { it["fromUid"] == me && it["content"] == "明早七点集合" } } }
        d.shown("明早七点集合")
        d.tap(R.id.ivLike)
        waitUntil("like stored") { synchronized(rest) { rest.feedLauds.contains("44001" to me) } }
        waitUntil("like counted") { d.findViewById<TextView>(R.id.txtLike).text.toString() == "1" }
    }

    // Follow: the detail offers "关注" for an author not followed yet; the tap follows on the server.
    @Test
    fun feedDetailFollowsTheAuthor() {
        person("4406", "雪友阿杰", 1)
        synchronized(rest) {
            rest.feeds["44003"] = linkedMapOf("feedId" to 44003, "accountId" to "4406", "content" to "万龙夜场开了",
                "imgUrl" to "", "createTime" to System.currentTimeMillis(), "state" to 1, "publishType" to 1)
        }
        DynamicNewActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), "44003", "4406")
        val d = Robolectric.buildActivity(DynamicNewActivity::class.java, started(DynamicNewActivity::class.java)).setup().get()
        d.shown("万龙夜场开了")
        check(d.findViewById<TextView>(R.id.txtFollow).text.toString() == "关注") { "an author not followed shows as followed" }
        d.tap(R.id.txtFollow)
        waitUntil("followed") { synchronized(rest) { rest.follows.contains(me to "4406") } }
        d.shown("已关注")
    }

    // Paging: pulling up under the comments asks for the next page, and its answer ends the load-more footer.
    @Test
    fun commentsLoadMoreEnds() {
        person("4409", "雪友阿宁", 2)
        synchronized(rest) {
            rest.feeds["44020"] = linkedMapOf("feedId" to 44020, "accountId" to "4409", "content" to "崇礼下雪了",
                "imgUrl" to "", "createTime" to System.currentTimeMillis(), "state" to 1, "publishType" to 1)
        }
        DynamicNewActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), "44020", "4409")
        val d = Robolectric.buildActivity(DynamicNewActivity::class.java, started(DynamicNewActivity::class.java)).setup().get()
        d.shown("崇礼下雪了")
        val pull = d.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        (pull.getChildAt(1) as NestedScrollView).fullScroll(View.FOCUS_DOWN)
        listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f)
            .forEach { (action, y) -> pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0)) }
        check(d.viewModel.page == 1) { "the pull asked for no next page" }
        waitUntil("load-more footer ended") { !ReflectionHelpers.getField<Boolean>(pull, "loading") }
    }

    // A comment's thread: tapping a comment answers it (feed/reply type 1) and the answer shows under it; the
    // comment's like (feed/laud type 1) is counted on it.
    @Test
    fun commentIsAnsweredAndLiked() {
        person("4407", "雪友阿岚", 2); person("4408", "雪友阿川", 1)
        synchronized(rest) {
            rest.feeds["44010"] = linkedMapOf("feedId" to 44010, "accountId" to "4407", "content" to "松花湖夜场人少",
                "imgUrl" to "", "createTime" to System.currentTimeMillis(), "state" to 1, "publishType" to 1)
            rest.replies.add(linkedMapOf("replyId" to 44011, "feedId" to "44010", "fromUid" to "4408", "toUid" to "4407",
                "content" to "几点关门？", "createTime" to System.currentTimeMillis().toString(), "parent" to null))
        }
        DynamicNewActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), "44010", "4407")
        val d = Robolectric.buildActivity(DynamicNewActivity::class.java, started(DynamicNewActivity::class.java)).setup().get()
        d.shown("几点关门？").performClick()
        waitUntil("reply input open") { d.findViewById<View>(R.id.input).isShown }
        d.findViewById<EditText>(R.id.etInput).setText("晚上九点半")
        d.tap(R.id.txtPublish)
        waitUntil("answer stored under the comment") { synchronized(rest) { rest.replies.any { it["content"] == "晚上九点半" && it["parent"] == 44011 && it["toUid"] == "4408" } } }
        d.shown("雪球阿福 回复 雪友阿川：晚上九点半")
        d.shown("几点关门？").row().findViewById<View>(R.id.llLike).performClick()
        waitUntil("comment like stored") { synchronized(rest) { rest.replyLauds.contains("44011" to me) } }
        waitUntil("comment like counted") { d.shown("几点关门？").row().findViewById<TextView>(R.id.txtLikeNum).text.toString() == "1" }
    }

    // Deleting: the user's own comment offers 删除; the tap removes it on the server and from the list, and
    // another's comment stays.
    @Test
    fun ownCommentIsDeleted() {
        person("4411", "雪友阿飞", 1)
        synchronized(rest) {
            rest.feeds["44030"] = linkedMapOf("feedId" to 44030, "accountId" to "4411", "content" to "长白山看雾凇",
                "imgUrl" to "", "createTime" to System.currentTimeMillis(), "state" to 1, "publishType" to 1)
            rest.replies.add(linkedMapOf("replyId" to 44031, "feedId" to "44030", "fromUid" to me, "toUid" to "4411",
                "content" to "我也想去", "createTime" to System.currentTimeMillis().toString(), "parent" to null))
            rest.replies.add(linkedMapOf("replyId" to 44032, "feedId" to "44030", "fromUid" to "4411", "toUid" to "4411",
                "content" to "周末出发", "createTime" to System.currentTimeMillis().toString(), "parent" to null))
        }
        DynamicNewActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), "44030", "4411")
        val d = Robolectric.buildActivity(DynamicNewActivity::class.java, started(DynamicNewActivity::class.java)).setup().get()
        check(!d.shown("周末出发").row().findViewById<View>(R.id.tvDelete).isShown) { "another's comment offers 删除" }
        val delete = d.shown("我也想去").row().findViewById<View>(R.id.tvDelete)
        check(delete.isShown) { "one's own comment offers no 删除" }
        delete.performClick()
        waitUntil("comment deleted") { synchronized(rest) { rest.replies.none { it["replyId"] == 44031 } } }
        waitUntil("comment gone from the list") { d.window.decorView.find("我也想去") == null }
        d.shown("周末出发")
    }

    // Two photos picked from the home publish menu and typed text reach feed/publish (each upload's URL
    // comes back on the event bus); the post is then in the home feed, and its avatar opens the poster's page.
    @Test
    fun publishPostWithTwoPhotos() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val photos = listOf("snow44.png", "snow45.png").map { File(app.cacheDir, it).apply { writeBytes(File("src/main/res/mipmap/ic_nv.png").readBytes()) }.path }
        val home = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        home.tap(R.id.add_1)
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.cl_photo).performClick()
        val pick = shadowOf(home).nextStartedActivityForResult
        check(pick.intent.component?.className == MultiImageSelectorActivity::class.java.name) { "picker not opened" }
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", ArrayList(photos)))
        val p = Robolectric.buildActivity(PublishV2Activity::class.java, started(PublishV2Activity::class.java)).setup().get()
        p.findViewById<EditText>(R.id.etContent).setText("松花湖第一趟")
        val stored = { synchronized(rest) { rest.files.keys.count { it.startsWith("brivatec-feedimg/") } } }
        val before = stored()
        p.tap(R.id.tvPublish)
        // both uploads finish while the main thread is busy, so their URLs come back on the bus close together
        val end = System.currentTimeMillis() + 15000
        while (stored() < before + 2 && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(300)
        waitUntil("post stored with both photos") {
            synchronized(rest) { rest.feeds.values.any { it["accountId"] == me && it["content"] == "松花湖第一趟" && it["imgUrl"].toString().split(',').count { u -> u.contains("files/") } == 2 } }
        }
        home.shown("松花湖第一趟").row().findViewById<View>(R.id.ivHead).performClick()
        started(UserDetailActivity::class.java)
    }

    // After more photos are picked on the publish screen, a photo tile opens nothing (the tile that was the add
    // tile before keeps no picker click); the trailing add tile opens the picker.
    @Test
    fun publishPhotoTileOpensNoPicker() {
        val app = RuntimeEnvironment.getApplication()
        val photos = listOf("snow46.png", "snow47.png", "snow48.png").map { File(app.cacheDir, it).apply { writeBytes(File("src/main/res/mipmap/ic_nv.png").readBytes()) }.path }
        val p = Robolectric.buildActivity(PublishV2Activity::class.java,
            Intent(app, PublishV2Activity::class.java).putExtra("type", "102").putExtra("path", photos[0])).setup().get()
        val grid = p.findViewById<RecyclerView>(R.id.rvPhoto)
        fun tile(i: Int) = grid.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.ivPhoto)
        waitUntil("the photo and the add tile") { grid.findViewHolderForAdapterPosition(1) != null }
        tile(1).performClick()
        started(PicSelectActivity::class.java)
        // what the picker's 完成 posts
        LiveEventBus.get().with("picselect").postValue(arrayListOf(photos[1], photos[2]))
        waitUntil("three photos and the add tile") { grid.adapter!!.itemCount == 4 && grid.findViewHolderForAdapterPosition(3) != null }
        (0..2).forEach { tile(it).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        check(shadowOf(app).nextStartedActivity == null) { "a photo tile opened the picker" }
        tile(3).performClick()
        started(PicSelectActivity::class.java)
    }

    // Video: a picked video goes up with its first frame as the post's cover (videoImg), and the post's home
    // card shows it, not the grey stand-in.
    @Test
    fun videoPostHasItsFirstFrameAsCover() {
        val clip = File(RuntimeEnvironment.getApplication().cacheDir, "wanlong44.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }.path
        // the retriever reads no frame from a file under Robolectric: the clip's first frame is given to it, all blue
        ShadowMediaMetadataRetriever.addFrame(clip, 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })
        val home = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        PublishV2Activity.start(home, clip)
        val p = Robolectric.buildActivity(PublishV2Activity::class.java, started(PublishV2Activity::class.java)).setup().get()
        p.findViewById<EditText>(R.id.etContent).setText("万龙第一条视频")
        p.tap(R.id.tvPublish)
        waitUntil("post stored with a cover") { synchronized(rest) { rest.feeds.values.any { it["content"] == "万龙第一条视频" && it["videoImg"].toString().contains("files/") } } }
        waitUntil("card shows the cover") { home.shown("万龙第一条视频").row().findViewById<JCVideoPlayerStandard>(R.id.jcVideo).thumbImageView.drawable.let {
            it is BitmapDrawable && shadowOf(it).createdFromResId != R.mipmap.bg_default } }
    }

    // A post of text only is listed in the publish history with its text (the text sat in the media box the row hides),
    // and, being the user's own, offers no 关注.
    @Test
    fun textPostShownInPublishHistory() {
        synchronized(rest) {
            rest.feeds["44020"] = linkedMapOf("feedId" to 44020, "accountId" to me, "content" to "今天只写几个字",
                "imgUrl" to "", "createTime" to System.currentTimeMillis(), "state" to 1, "publishType" to 0)
        }
        PublishHistoryActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get())
        val h = Robolectric.buildActivity(PublishHistoryActivity::class.java, started(PublishHistoryActivity::class.java)).setup().get()
        waitUntil("post text shown") { h.window.decorView.find("今天只写几个字", shownOnly = true) != null }
        check(h.window.decorView.find("+关注", shownOnly = true) == null) { "one's own post offers 关注" }
    }

    // The people filter opens over the strangers list; the picked sex, board (单板) and ages go out with the list request, which shows
    // the match. The age bar's thumbs lie inside it and show the ages picked.
    @Test
    fun peopleFilterNarrowsTheList() {
        person("4404", "雪友小雯", 2); person("4405", "雪友大壮", 1); person("4406", "双板阿琳", 2, hobby = 2); person("4407", "单板阿珍", 2, age = 70)
        val asked = Collections.synchronizedList(ArrayList<String>())
        rest.wrap("userCenter/getSnowPeoples") { r -> if (r.uid == me) asked.add(r.p("sex") + " " + r.p("beginAge") + "-" + r.p("endAge")) }
        SociaStrangerFragment.Companion.apply { beginAge = 0; endAge = 100; hobby = 0; sex = 0 } // an earlier test's pick stays for the app's life
        val a = Robolectric.buildActivity(SociaStrangerActivity::class.java).setup().get()
        waitUntil("the first load listed") { a.findViewById<RecyclerView>(R.id.recycleView).adapter!!.itemCount > 0 } // so its answer cannot land last
        a.tap(R.id.ivFiler)
        val filter = a.findViewById<View>(R.id.tvsure)
        waitUntil("filter shown") { filter.isShown && filter.height > 0 }
        a.tap(R.id.tv_sex_women)
        a.tap(R.id.tv_love_veneer)
        val bar = a.findViewById<View>(R.id.doubleslide_withoutrule)
        val ages = ArrayList<String>()
        val lines = ArrayList<Triple<Float, Float, Int>>()
        val thumbs = ArrayList<Pair<Float, Int>>()
        val drawn = object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { ages.add(text) }
            override fun drawLine(x: Float, y: Float, x2: Float, y2: Float, paint: Paint) { lines.add(Triple(x, x2, paint.color)) }
            override fun drawCircle(x: Float, y: Float, r: Float, paint: Paint) { thumbs.add(x to paint.color); check(x - r >= 0 && x + r <= bar.width) { "a thumb out of the bar at $x" } }
        }
        bar.draw(drawn)
        check(ages == listOf("10", "80")) { "the age bar shows $ages" }
        fun touch(action: Int, at: Float) = bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.width * at, bar.height / 2f, 0))
        for (at in listOf(0.2f, 0.7f)) touch(MotionEvent.ACTION_DOWN, at)
        ages.clear(); lines.clear(); thumbs.clear(); bar.draw(drawn)
        // the ages left out are drawn too, unlike the picked span
        for (x in listOf(thumbs[0].first - 1, thumbs[1].first + 1)) check(lines.any { it.first < x && x < it.second && it.third != thumbs[0].second }) { "no track at $x" }
        // the low thumb dragged past the high one stops there, and keeps the drag back
        val picked = ArrayList(ages)
        touch(MotionEvent.ACTION_DOWN, 0.2f); touch(MotionEvent.ACTION_MOVE, 0.9f)
        ages.clear(); bar.draw(drawn)
        check(ages == listOf(picked[1], picked[1])) { "dragged past the high thumb: $ages" }
        touch(MotionEvent.ACTION_MOVE, 0.2f); touch(MotionEvent.ACTION_UP, 0.2f)
        ages.clear(); bar.draw(drawn)
        check(ages == picked) { "dragged back: $ages" }
        // the pair on one age, touched and dragged right after a 1 px wobble left, widens: the high thumb takes that drag; then the ages picked again
        touch(MotionEvent.ACTION_DOWN, 0.2f); touch(MotionEvent.ACTION_MOVE, 0.7f); touch(MotionEvent.ACTION_UP, 0.7f)
        touch(MotionEvent.ACTION_DOWN, 0.7f); touch(MotionEvent.ACTION_MOVE, 0.7f - 1f / bar.width); touch(MotionEvent.ACTION_MOVE, 0.9f); touch(MotionEvent.ACTION_UP, 0.9f)
        ages.clear(); bar.draw(drawn)
        check(ages[0] == picked[1] && ages[1].toInt() > picked[1].toInt()) { "the pair dragged right: $ages" }
        for (at in listOf(0.2f, 0.7f)) touch(MotionEvent.ACTION_DOWN, at)
        ages.clear(); bar.draw(drawn)
        check(ages == picked) { "picked again: $ages" }
        a.tap(R.id.tvsure)
        waitUntil("filtered request with the ages shown $ages") { asked.contains("2 ${ages.joinToString("-")}") }
        waitUntil("only the picked sex listed") { a.window.decorView.find("雪友大壮") == null }
        // every 单板 woman of the ages picked (about 21-61) of the JVM's server is listed (the data file's coach among them), the newest of those with no position last
        val list = a.findViewById<RecyclerView>(R.id.recycleView)
        waitUntil("雪友小雯 at the list's end, no 双板 nor 70") { list.scrollToPosition(list.adapter!!.itemCount - 1)
            a.window.decorView.find("雪友小雯") != null && listOf("雪友大壮", "双板阿琳", "单板阿珍").none { a.window.decorView.find(it) != null } }
    }

    // Group filter: opened from the group finder; the picked type goes out with the finder's list request.
    @Test
    fun groupFilterNarrowsTheFinder() {
        val asked = Collections.synchronizedList(ArrayList<String>())
        rest.wrap("groups/nearby") { r -> if (r.uid == me) asked.add(r.p("groupLable")) }
        GroupFindActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get())
        val find = Robolectric.buildActivity(GroupFindActivity::class.java, started(GroupFindActivity::class.java)).setup().get()
        find.tap(R.id.ivFilter)
        val f = Robolectric.buildActivity(GroupScreenActivity::class.java, started(GroupScreenActivity::class.java)).setup().get()
        val sure = f.findViewById<View>(R.id.tvsure)
        waitUntil("group filter shown") { sure.isShown && sure.height > 0 }
        f.tap(R.id.tvType2)
        f.tap(R.id.tvsure)
        waitUntil("filtered group request") { asked.contains("2") }
    }

    // Group filter: a 去程 chip picked under type 1 is cleared by another type, and shows unpicked when type 1 is
    // tapped again, as the empty value then sent says.
    @Test
    fun groupFilterShowsAClearedOfterUnpicked() {
        GroupScreenActivity.startActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        val f = Robolectric.buildActivity(GroupScreenActivity::class.java, started(GroupScreenActivity::class.java)).setup().get()
        listOf(R.id.tvType1, R.id.tvOfter1, R.id.tvType2, R.id.tvType1).forEach { f.tap(it) }
        check(f.findViewById<TextView>(R.id.tvOfter1).currentTextColor == f.resources.getColor(R.color.color_999999)) { "the cleared 去程 shows picked" }
    }

    // The nearby groups' filter (筛选 on the group activities): the picked type goes out and narrows the list.
    @Test
    fun nearbyGroupsFilterNarrowsTheList() {
        val asked = Collections.synchronizedList(ArrayList<String>())
        rest.wrap("groups/nearby") { r -> if (r.uid == me) asked.add(r.p("groupLable")) }
        synchronized(rest) {
            listOf(Triple("44101", "周日约滑南山", 4), Triple("44102", "南山脚下吃烤串", 3)).forEach { (id, name, label) ->
                rest.groups[id] = linkedMapOf("groupId" to id, "groupName" to name, "groupNum" to 4, "creator" to "4402", "groupLable" to label,
                    "playTime" to "2026-12-26", "longitude" to 116.85, "latitude" to 40.32, "endTime" to (System.currentTimeMillis() + 86400000).toString())
                rest.groupMembers[id] = mutableListOf("4402")
            }
        }
        val a = Robolectric.buildActivity(GroupActionActivity::class.java).setup().get()
        a.tap(R.id.tvGroupFilter)
        waitUntil("filter shown") { findInWindows("玩团") != null }
        findInWindows("玩团")!!.performClick()
        findInWindows("确定")!!.performClick()
        waitUntil("filtered request") { asked.contains("4") }
        waitUntil("only the picked type listed") { a.window.decorView.find("南山脚下吃烤串") == null }
        a.shown("周日约滑南山")
    }
}
