package com.brivatec.snowball.ui.fragment.new_

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brivatec.snowball.find
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.toastShown
import com.brivatec.snowball.waitUntil
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.zhome.activity.UpLoadVideoActivity
import com.brivatec.snowball.ui.zhomepage.activity.ListStyleVideoDetailActicity
import com.brivatec.snowball.ui.zhomepage.activity.MatrixStyleVideoDetailActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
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
import java.io.RandomAccessFile

/** The video tab. */
@RunWith(RobolectricTestRunner::class)
class VideoTabJobTest {

    private val me = "4201"

    @Before
    fun signedIn() = signIn(me, "13900004201", "雪球看片")

    /** The video tab opened with a video of the first tag by another user on the server. */
    private fun videoTabWith(author: String, nick: String, videoId: String, title: String): MainTabActivity {
        synchronized(rest) {
            rest.users[author] = linkedMapOf("id" to author.toInt(), "accountId" to author, "nickName" to nick, "level" to 1)
            rest.generic.getOrPut("videos") { ArrayList() }.add(linkedMapOf("videoId" to videoId, "accountId" to author,
                "title" to title, "voideType" to "0", "voideClass" to "1", "url" to "", "spare4" to "",
                "createTime" to System.currentTimeMillis(), "playCount" to 0, "time" to 30))
        }
        return Robolectric.buildActivity(MainTabActivity::class.java).setup().get().also { it.tap(R.id.txtTab2) }
    }

    // The tab shows the server's tags and the videos of the first tag; a video opens its
    // detail, where a typed comment goes to video/videoReply and comes back in the comment list.
    @Test
    fun videoOpensAndTakesAComment() {
        val main = videoTabWith("4202", "刻滑老王", "42001", "万龙刻滑练习")
        main.shown("公园")
        main.shown("万龙刻滑练习").row().performClick()
        val a = Robolectric.buildActivity(ListStyleVideoDetailActicity::class.java,
            started(ListStyleVideoDetailActicity::class.java)).setup().get()
        a.tap(R.id.txt_input_false)
        a.findViewById<EditText>(R.id.etInput).setText("第二个弯压得好")
        a.tap(R.id.txtPublish)
        waitUntil("comment stored") { synchronized(rest) { rest.generic["videoReply"].orEmpty().any { it["content"] == "第二个弯压得好" && it["fromUid"] == me } } }
        waitUntil("comment listed") { a.findViewById<View>(R.id.recycle_comments).find("第二个弯压得好") != null }
    }

    // A video detail turned (recreated) on screen still closes with back.
    @Test
    fun turnedDetailClosesWithBack() {
        val main = videoTabWith("4207", "单板阿杰", "42003", "北大湖大回转")
        main.shown("北大湖大回转").row().performClick()
        val c = Robolectric.buildActivity(ListStyleVideoDetailActicity::class.java,
            started(ListStyleVideoDetailActicity::class.java)).setup()
        c.recreate()
        c.get().onBackPressed()
        assertTrue(c.get().isFinishing)
    }

    // With a second video detail opened on top, a like tapped on the first one likes the
    // first one's video.
    @Test
    fun likeOnEarlierDetailLikesItsVideo() {
        val main = videoTabWith("4208", "粉雪阿敏", "42004", "长白山粉雪")
        main.shown("长白山粉雪").row().performClick()
        val first = Robolectric.buildActivity(ListStyleVideoDetailActicity::class.java,
            started(ListStyleVideoDetailActicity::class.java)).setup().get()
        synchronized(rest) { rest.generic.getValue("videos").add(linkedMapOf("videoId" to "42005", "accountId" to "4208",
            "title" to "长白山树林", "voideType" to "0", "voideClass" to "1", "url" to "", "spare4" to "",
            "createTime" to System.currentTimeMillis(), "playCount" to 0, "time" to 30)) }
        Robolectric.buildActivity(ListStyleVideoDetailActicity::class.java,
            Intent(first, ListStyleVideoDetailActicity::class.java).putExtra(ListStyleVideoDetailActicity.VIDEOID, "42005")).setup()
        first.tap(R.id.ivLike)
        waitUntil("first video liked") { synchronized(rest) { rest.generic["videoLaud"].orEmpty().any { it["id"] == "42004" && it["uid"] == me } } }
        assertTrue(synchronized(rest) { rest.generic["videoLaud"].orEmpty().none { it["id"] == "42005" } })
    }

    // With a second video detail opened on top, a comment sent on the first one goes to the
    // first one's video and comes back in the first one's comment list.
    @Test
    fun commentOnEarlierDetailGoesToItsVideo() {
        val main = videoTabWith("4210", "蘑菇小赵", "42007", "松花湖猫跳")
        main.shown("松花湖猫跳").row().performClick()
        val first = Robolectric.buildActivity(ListStyleVideoDetailActicity::class.java,
            started(ListStyleVideoDetailActicity::class.java)).setup().get()
        synchronized(rest) { rest.generic.getValue("videos").add(linkedMapOf("videoId" to "42008", "accountId" to "4210",
            "title" to "松花湖树林", "voideType" to "0", "voideClass" to "1", "url" to "", "spare4" to "",
            "createTime" to System.currentTimeMillis(), "playCount" to 0, "time" to 30)) }
        Robolectric.buildActivity(ListStyleVideoDetailActicity::class.java,
            Intent(first, ListStyleVideoDetailActicity::class.java).putExtra(ListStyleVideoDetailActicity.VIDEOID, "42008")).setup()
        first.tap(R.id.txt_input_false)
        first.findViewById<EditText>(R.id.etInput).setText("猫跳节奏很稳")
        first.tap(R.id.txtPublish)
        waitUntil("comment stored on the first video") { synchronized(rest) { rest.generic["videoReply"].orEmpty().any { it["content"] == "猫跳节奏很稳" && it["videoId"] == "42007" } } }
        waitUntil("comment listed") { first.findViewById<View>(R.id.recycle_comments).find("猫跳节奏很稳") != null }
    }

    // An author the user doesn't follow is offered "+关注" on the video list (video
    // answers count 0 as followed); the tap follows on the server and the refreshed row says so.
    @Test
    fun authorFollowedFromTheList() {
        val main = videoTabWith("4205", "公园小陈", "42002", "云顶公园跳台")
        val focus = { main.shown("云顶公园跳台").row().findViewById<TextView>(R.id.tvFocus) }
        assertEquals("+关注", focus().text.toString())
        focus().performClick()
        waitUntil("followed") { synchronized(rest) { rest.follows.contains(me to "4205") } && focus().text.toString() == "已关注" }
    }

    // On the matrix video detail a second tap on the follow button takes the follow back.
    @Test
    fun matrixDetailFollowTappedTwiceUnfollows() {
        videoTabWith("4209", "跳台小周", "42006", "密苑云顶跳台")
        val a = Robolectric.buildActivity(MatrixStyleVideoDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MatrixStyleVideoDetailActivity::class.java)
                .putExtra(MatrixStyleVideoDetailActivity.VIDEOID, "42006")).setup().get()
        a.shown("密苑云顶跳台")
        a.tap(R.id.tvFocus)
        waitUntil("followed") { synchronized(rest) { rest.follows.contains(me to "4209") } && a.findViewById<TextView>(R.id.tvFocus).text.toString() == "已关注" }
        a.tap(R.id.tvFocus)
        waitUntil("unfollowed") { synchronized(rest) { !rest.follows.contains(me to "4209") } && a.findViewById<TextView>(R.id.tvFocus).text.toString() == "关注" }
    }

    // Video: the upload screen offers the tab's tags; a picked file, tag and title go out with
    // hot/userUploadVoide after the cover and the file are stored, and the tab lists the video under that tag.
    @Test
    fun publishedVideoIsListed() {
        signIn("5101", "13900005101", "雪球上传")
        val uploads = ArrayList<String>()
        LiveEventBus.get().with("accessUrl").observeForever { uploads.add(it.toString()) }
        val up = uploadScreenWith(File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) })
        waitUntil("cover uploaded") { uploads.size == 1 }
        up.shown("刻滑").row().performClick()
        up.findViewById<EditText>(R.id.editName).setText("崇礼粉雪刻滑")
        up.tap(R.id.tvCommit)
        waitUntil("video stored") { synchronized(rest) { rest.generic["videos"].orEmpty().any { it["title"] == "崇礼粉雪刻滑" && it["accountId"] == "5101" &&
            it["voideClass"] == "1" && it["url"] == uploads.getOrNull(1) && it["spare4"] == uploads[0] && it["size"] == "4096" } } }
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        main.tap(R.id.txtTab2)
        main.shown("崇礼粉雪刻滑")
    }

    // Video: a file over 30 MB is refused when picked, so publishing still asks for a video.
    @Test
    fun oversizedVideoIsRefused() {
        signIn("5103", "13900005103", "雪球大片")
        val up = uploadScreenWith(File.createTempFile("big", ".mp4").apply { RandomAccessFile(this, "rw").use { it.setLength(31L shl 20) } })
        toastShown("视频不得大于30M")
        up.findViewById<EditText>(R.id.editName).setText("太大的视频")
        up.tap(R.id.tvCommit)
        toastShown("请选择本地视频进行上传")
    }

    /** The upload screen opened as the app opens it, with [file] picked through its add button. */
    private fun uploadScreenWith(file: File): UpLoadVideoActivity {
        UpLoadVideoActivity.startActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        val up = Robolectric.buildActivity(UpLoadVideoActivity::class.java, started(UpLoadVideoActivity::class.java)).setup().get()
        up.tap(R.id.ivAdd)
        shadowOf(up).receiveResult(shadowOf(up).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return up
    }
}
