/*
 * Shows the user's IM conversation list and opens a chat when a row is tapped. onCreate finds the
 * ConversationLayout, and initView then does all the setup: default init, a back arrow that
 * finishes the screen, a hidden right side and a fixed title. It also sets the item text sizes and
 * turns off unread dots. A tapped ConversationInfo becomes a ChatInfo with type 2 for groups or 1
 * for one-to-one chats, its id, and its title as the chat name. That ChatInfo is passed to
 * ConversionActivity.startActivityWithChatInfo. The nested ItemClick does the same conversion but
 * launches from the app's recorded top activity.
 */
package com.brivatec.snowball.ui.tlsIm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.ui.base.ActManager
import com.brivatec.snowball.ui.base.BaseActivity
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo

class ConversionListActivity : BaseActivity()  {

    private var conversationLayout: ConversationLayout? = null


    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ConversionListActivity::class.java))
        }
    }

    override fun getLayoutId(): Int
        = R.layout.activity_conversion_list

    override fun initLoading(): View? {
        return null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        conversationLayout = findViewById(R.id.conversation_layout)
        initView()
    }

    private fun initView() {
        conversationLayout?.initDefault()
        // The kit's left group and icon are made visible and given the app's back arrow with 5px
        // padding on each side.
        conversationLayout?.titleBar?.leftGroup?.visibility = View.VISIBLE
        conversationLayout?.titleBar?.leftIcon?.visibility = View.VISIBLE
        conversationLayout?.titleBar?.leftIcon?.setImageResource(R.mipmap.ic_left)
        conversationLayout?.titleBar?.leftIcon?.setPadding(5, 5, 5, 5)
        conversationLayout?.titleBar?.leftIcon?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })





        // Both the right group and the right icon are hidden.
        conversationLayout?.titleBar?.rightGroup?.visibility = View.GONE
        conversationLayout?.titleBar?.rightIcon?.visibility = View.GONE

        // The title is a fixed string placed in the middle of the title bar.
        conversationLayout?.titleBar?.setTitle("雪团儿", ITitleBarLayout.POSITION.MIDDLE)

        conversationLayout?.conversationList?.setOnItemClickListener(ItemClick())

        // This listener launches from this activity itself, so it needs no top-activity lookup.
        conversationLayout?.conversationList?.setOnItemClickListener(object : ConversationListLayout.OnItemClickListener{
            override fun onItemClick(view: View?, position: Int, conversationInfo: ConversationInfo?) {
                // conversationInfo must not be null, because the !! on isGroup throws otherwise.
                val chatInfo = ChatInfo()
                // 2 = group chat, 1 = one-to-one chat
                chatInfo.setType(if (conversationInfo?.isGroup!!) 2 else 1)
                chatInfo.setId(conversationInfo?.id)
                chatInfo.setChatName(conversationInfo?.title)
                ConversionActivity.startActivityWithChatInfo(this@ConversionListActivity, chatInfo)
            }

        })


        // Text sizes for each row: 16 for the top line, 12 for the bottom line and 10 for the
        // date.
        conversationLayout?.conversationList?.setItemTopTextSize(16)
        conversationLayout?.conversationList?.setItemBottomTextSize(12)
        conversationLayout?.conversationList?.setItemDateTextSize(10)

        conversationLayout?.conversationList?.disableItemUnreadDot(true)

    }

    /**
     * A nested class, not an inner one, so it has no activity reference and must find a Context
     * through SnowApp. conversationInfo must be non-null, because isGroup!! throws otherwise.
     */
    class ItemClick: ConversationListLayout.OnItemClickListener {
        override fun onItemClick(view: View?, position: Int, conversationInfo: ConversationInfo?) {
            val chatInfo = ChatInfo()
            // 2 = group chat, 1 = one-to-one chat
            chatInfo.setType(if (conversationInfo?.isGroup!!) 2 else 1)
            chatInfo.setId(conversationInfo?.id)
            chatInfo.setChatName(conversationInfo?.title)

            // Fills the app's top-activity slot from ActManager when it is empty; if both are
            // null, the let below skips the launch.
            if (SnowApp.getInstance().topActivity == null){
                SnowApp.getInstance().topActivity = ActManager.currentActivity()
            }
            SnowApp.getInstance().topActivity?.let { ConversionActivity.startActivityWithChatInfo(it, chatInfo) }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
