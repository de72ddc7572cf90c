package com.brivatec.snowball.ui

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.rest
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.zlogin.activity.LoginActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.brivatec.snowball.utils.Util
import android.widget.CheckBox
import android.widget.TextView
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.toastShown
import com.brivatec.snowball.waitUntil
import com.brivatec.snowball.ui.activity.VideoPreActivity
import com.brivatec.snowball.ui.activity.VideoSelectActivity
import com.brivatec.snowball.ui.tlsIm.ConversionActivity
import com.brivatec.snowball.ui.tlsIm.ConversionListActivity
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout
import com.brivatec.snowball.ui.zhome.activity.PublishV2Activity
import com.project.snowballs.snowballs.R
import com.tencent.imsdk.TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Video pick and preview, and the IM conversation. */
@RunWith(RobolectricTestRunner::class)
class VideoPickChatJobTest {

    /** The device's media store, holding one video. */
    class Videos : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? =
            if (uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) MatrixCursor(arrayOf("_id", "_data")).apply { addRow(arrayOf(7, clip)) } else null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object { const val clip = "/sdcard/DCIM/Camera/wanlong.mp4" }

    private fun View.edit(): EditText? = this as? EditText
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).edit() } }

    // The picker lists the device's video; picking it opens the preview on that file, and
    // confirming there goes on to publish it.
    @Test
    fun pickedVideoIsPreviewed() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(Videos::class.java, "media")
        VideoSelectActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), false)
        val pick = Robolectric.buildActivity(VideoSelectActivity::class.java, started(VideoSelectActivity::class.java)).setup().get()
        val grid = pick.findViewById<RecyclerView>(R.id.rv_list)
        waitUntil("video listed") { grid.childCount == 1 }
        grid.getChildAt(0).performClick()
        pick.tap(R.id.txt_pre)
        val toPre = started(VideoPreActivity::class.java)
        assertEquals(clip, toPre.getStringExtra(VideoPreActivity.PATH))
        val pre = Robolectric.buildActivity(VideoPreActivity::class.java, toPre).setup().get()
        assertEquals(Uri.fromFile(java.io.File(clip)).toString(), shadowOf(pre.findViewById<VideoView>(R.id.video_view)).videoURIString)
        pre.tap(R.id.txt_pre)
        shadowOf(pick).receiveResult(toPre, shadowOf(pre).resultCode, null)
        assertEquals(clip, started(PublishV2Activity::class.java).getStringExtra("path"))
    }

    // Without storage access no video is listed, and 预览 asks for one instead of crashing.
    @Test
    fun previewWithoutVideosAsksForOne() {
        VideoSelectActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), false)
        Robolectric.buildActivity(VideoSelectActivity::class.java, started(VideoSelectActivity::class.java)).setup().get().tap(R.id.txt_pre)
        toastShown("请选择视频")
    }

    // The chat with a peer opens as the user profile opens it; a typed message goes out
    // through the IM service to that peer and shows in the conversation.
    @Test
    fun typedMessageGoesToThePeer() {
        signIn("4203", "13900004203", "雪球聊天")
        val chat = ChatInfo().apply { type = 1; id = "4204"; chatName = "万龙小张" }
        ConversionActivity.startActivityWithChatInfo(Robolectric.buildActivity(Activity::class.java).setup().get(), chat)
        val a = Robolectric.buildActivity(ConversionActivity::class.java, started(ConversionActivity::class.java)).setup().get()
        a.shown("万龙小张")
        val input = a.findViewById<View>(R.id.chat_layout).edit()!!
        input.setText("明天一起去万龙？")
        a.shown("发送").performClick()
        waitUntil("message sent") { TIMManager.getInstance().sent.any { it.peer == "4204" && it.text == "明天一起去万龙？" } }
        a.shown("明天一起去万龙？")
    }

    /** Signs in on the login screen (whose answer brings the IM signature) and opens the main tabs. */
    private fun loginAs(phone: String): Activity {
        SnowApp.instance.mDataRepository.user = null
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        login.findViewById<EditText>(R.id.phoneNumber).setText(phone)
        login.findViewById<EditText>(R.id.pwd).setText("secret1")
        login.tap(R.id.tv_goto_login)
        return Robolectric.buildActivity(MainTabActivity::class.java, started(MainTabActivity::class.java)).setup().get()
    }

    /** Opens a user's page and, there, 聊天. */
    private fun chatFromPage(from: Activity, id: String, name: String): Activity {
        UserDetailActivity.start(from, id)
        val page = Robolectric.buildActivity(UserDetailActivity::class.java, started(UserDetailActivity::class.java)).setup().get()
        waitUntil("$name's page") { page.findViewById<TextView>(R.id.txtName).text.toString() == name }
        page.tap(R.id.ivChat)
        return Robolectric.buildActivity(ConversionActivity::class.java, started(ConversionActivity::class.java)).setup().get()
    }

    /** Users [a] and [b] (id to name); [a] signs in and says [text] to [b] in the chat opened from [b]'s page. */
    private fun says(a: Pair<String, String>, b: Pair<String, String>, text: String) {
        synchronized(rest) {
            for ((id, name) in listOf(a, b)) {
                rest.users[id] = linkedMapOf("id" to id.toInt(), "accountId" to id, "nickName" to name, "phone" to "1390000$id", "level" to 1, "_pwd" to Util.MD5("secret1"))
            }
        }
        val chat = chatFromPage(loginAs("1390000${a.first}"), b.first, b.second)
        chat.findViewById<View>(R.id.chat_layout).edit()!!.setText(text)
        chat.shown("发送").performClick()
    }

    // What a user says in a chat opened from a user's page is there when that user signs in
    // and opens, from the sender's page, the chat with the sender.
    @Test
    fun messageIsThereForThePeer() {
        says("4206" to "雪球阿甲", "4207" to "雪球阿乙", "八点缆车口见")
        chatFromPage(loginAs("13900004207"), "4206", "雪球阿甲").shown("八点缆车口见")
    }

    // The messages tab lists the signed-in user's own conversations: the one another user wrote to them,
    // under the writer's id (no name was given for it here), and none with themselves.
    @Test
    fun messagesTabListsTheUsersOwnConversations() {
        says("4208" to "雪球阿丙", "4209" to "雪球阿丁", "九点雪场门口")
        val main = loginAs("13900004209").apply { tap(R.id.txtTab5) }
        val list = main.findViewById<EmptyRecyclerView>(R.id.chatList).wrapRecyclerView
        waitUntil("the conversation rows") { list.childCount > 1 }
        assertEquals(listOf("4208"), (1 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
    }

    // The conversation list opens (its layout holds the IM kit's conversation layout) under its title,
    // and its back arrow closes it.
    @Test
    fun conversationListOpens() {
        signIn("4205", "13900004205", "雪球会话")
        ConversionListActivity.startActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        val a = Robolectric.buildActivity(ConversionListActivity::class.java, started(ConversionListActivity::class.java)).setup().get()
        a.shown("雪团儿")
        a.findViewById<ConversationLayout>(R.id.conversation_layout).titleBar.leftIcon.performClick()
        assertEquals(true, a.isFinishing)
    }
}
