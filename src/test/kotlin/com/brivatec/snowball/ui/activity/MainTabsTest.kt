package com.brivatec.snowball.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import com.brivatec.snowball.rest
import com.brivatec.snowball.signIn
import com.brivatec.snowball.waitUntil
import com.project.snowballs.snowballs.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    @Before
    fun signedIn() {
        // A returning user: the app keeps the signed-in account; the server holds the newer profile.
        signIn("3001", "13800000001", "旧名字")
        synchronized(rest) { rest.users["3001"]!!.putAll(mapOf("nickName" to "雪球小王", "signature" to "周末去崇礼", "verify" to 0)) }
    }

    // The Me tab asks user/getHomepage and shows the server's profile over the stored one.
    @Test
    fun meTabShowsTheProfileTheServerAnswers() {
        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.txtTab4).performClick()
        waitUntil("the server's name") { activity.findViewById<TextView>(R.id.txtName)?.text?.toString() == "雪球小王" }
        assertEquals("雪球小王", activity.findViewById<TextView>(R.id.txtName).text.toString())
        assertEquals("周末去崇礼", activity.findViewById<TextView>(R.id.txtSign).text.toString())
    }

    // A copied text that names the bargain link but lacks its query or a value still lets the app start.
    @Test
    fun copiedBargainTextWithoutItsIdsLetsTheAppStart() {
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        for (text in listOf("快来帮我砍一刀 snowbargain://action", "snowbargain://action?launchUid&bargainId")) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
            val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.txtTab1).visibility)
        }
    }

    // The messages tab shows the dynamic-message row once message/MessageCentor counts one.
    @Test
    fun messagesTabShowsTheUnreadRowsTheServerCounts() {
        synchronized(rest) {
            rest.messages.add(linkedMapOf("kind" to "feed", "to" to "3001", "from" to "3002",
                "content" to "赞了你的动态", "readFlag" to 0))
        }
        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.txtTab5).performClick()
        val row = { activity.findViewById<View>(R.id.itemView2) }
        waitUntil("the message row") { row()?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, row().visibility)
        assertEquals("赞了你的动态", row().findViewById<TextView>(R.id.tvDesc).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.itemView4).visibility)
    }
}
