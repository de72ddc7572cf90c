/*
 * Drives the post-detail screens under Robolectric against the shared rest state, signed in as me
 * before each test. Each test seeds posts with post(), then opens each activity from the intent
 * the previous tap queued. It checks the outcome by polling rest's log, blacks and feeds, and by
 * what the home feed shows.
 */
package com.brivatec.snowball.ui.zhome

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.brivatec.snowball.find
import com.brivatec.snowball.findInWindows
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.waitUntil
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.zhome.activity.DynamicNewActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.project.snowballs.snowballs.R
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Reporting a post and blocking its author from the post detail. */
@RunWith(RobolectricTestRunner::class)
class FeedReportBlockTest {

    /**
     * Account id of the signed-in user; it is the reporter in rest.log, the blocker in
     * rest.blacks, and the author in the own-post test.
     */
    private val me = "5601"

    @Before
    fun signedIn() = signIn(me, "13900005601", "雪球小舟")

    /**
     * Writes under the rest lock so app threads reading users and feeds never see a half-written
     * entry; getOrPut keeps an existing user, and author must parse as an Int because id is
     * author.toInt().
     */
    private fun post(feedId: Int, author: String, nick: String, content: String) = synchronized(rest) {
        rest.users.getOrPut(author) { linkedMapOf("id" to author.toInt(), "accountId" to author, "nickName" to nick, "level" to 1) }
        // Keyed by the feedId as a string, so seeding the same feedId twice replaces the earlier
        // post.
        rest.feeds["$feedId"] = linkedMapOf("feedId" to feedId, "accountId" to author, "content" to content,
            "imgUrl" to "", "createTime" to System.currentTimeMillis(), "state" to 1, "publishType" to 1)
    }

    // The detail's "more" menu reports the post with the picked reason; the author's page, opened from the
    // detail, blocks him; the home feed then leaves his post out and keeps the others.
    @Test
    fun reportedPostsAuthorIsBlocked() {
        post(56001, "5602", "雪友阿岚", "崇礼雪票低价转")
        post(56002, "5603", "雪友阿川", "太舞今日雪况")
        // Built after both posts are seeded, so its first load lists them both.
        val home = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        home.shown("太舞今日雪况")
        // The click only queues a start; the next line builds DynamicNewActivity from the queued
        // intent.
        home.shown("崇礼雪票低价转").row().performClick()
        val d = Robolectric.buildActivity(DynamicNewActivity::class.java, started(DynamicNewActivity::class.java)).setup().get()
        d.shown("崇礼雪票低价转")
        d.tap(R.id.ic_more)
        (findInWindows("举报")!!.parent as View).performClick()
        findInWindows("广告骚扰")!!.performClick()
        // Polls because the report completes off the test thread; the log line must name the
        // reporter, feed 56001 and the picked reason together.
        waitUntil("report stored") { rest.log.any { it.startsWith("report by $me:") && "feedId=56001" in it && "广告骚扰" in it } }
        d.tap(R.id.ivAvatar)
        val page = Robolectric.buildActivity(UserDetailActivity::class.java, started(UserDetailActivity::class.java)).setup().get()
        waitUntil("author's page") { page.findViewById<TextView>(R.id.txtName).text.toString() == "雪友阿岚" }
        page.tap(R.id.ivMoreWhite)
        findInWindows("拉黑")!!.performClick()
        // The block is stored as the ordered pair (blocker, blocked), here (5601, 5602).
        waitUntil("blocked") { synchronized(rest) { (me to "5602") in rest.blacks } }
        val again = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        // Waiting for the other author's post first shows the feed has loaded, so the absence
        // asserted next is not an early, empty list.
        again.shown("太舞今日雪况")
        assertNull(again.window.decorView.find("崇礼雪票低价转"))
    }

    // Own post: its "more" menu offers delete instead of report; deleting removes it on the server and closes the detail.
    @Test
    fun ownPostIsDeletedNotReported() {
        post(56003, me, "雪球小舟", "我的第一条雪场动态")
        // Starting from a throwaway Activity lets start() build the intent with feed id and
        // author, which started() hands back on the next line.
        DynamicNewActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), "56003", me)
        val d = Robolectric.buildActivity(DynamicNewActivity::class.java, started(DynamicNewActivity::class.java)).setup().get()
        d.shown("我的第一条雪场动态")
        d.tap(R.id.ic_more)
        // On one's own post the menu must have no report entry.
        assertNull(findInWindows("举报"))
        (findInWindows("删除")!!.parent as View).performClick()
        waitUntil("deleted") { synchronized(rest) { "56003" !in rest.feeds } }
        // Deleting must also finish the detail, polled because the delete answer arrives
        // asynchronously.
        waitUntil("detail closed") { d.isFinishing }
    }
}
