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
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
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

/** Jobs 51 (video pick and preview) and 52 (IM conversation). */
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

    // Job 51: the picker lists the device's video; picking it opens the preview on that file, and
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

    // Job 52: the chat with a peer opens as the user profile opens it; a typed message goes out
    // through the IM service to that peer and shows in the conversation.
    @Test
    fun typedMessageGoesToThePeer() {
        signIn("4203", "13900004203", "雪球聊天")
        val chat = ChatInfo().apply { type = 1; id = "4204"; chatName = "万龙小张" }
        ConversionActivity.startActivity1(Robolectric.buildActivity(Activity::class.java).setup().get(), chat)
        val a = Robolectric.buildActivity(ConversionActivity::class.java, started(ConversionActivity::class.java)).setup().get()
        a.shown("万龙小张")
        val input = a.findViewById<View>(R.id.chat_layout).edit()!!
        input.setText("明天一起去万龙？")
        a.shown("发送").performClick()
        waitUntil("message sent") { TIMManager.getInstance().sent.any { it.peer == "4204" && it.text == "明天一起去万龙？" } }
        a.shown("明天一起去万龙？")
    }

    // Job 52: the conversation list opens (its layout holds the IM kit's conversation layout) under its title,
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
