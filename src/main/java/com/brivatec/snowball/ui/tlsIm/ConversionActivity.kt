/*
 * Shows one chat conversation using the IM UI kit's ChatLayout. Callers start it through the
 * companion launchers, which put a ChatInfo into the intent under CHATID. onCreate reads that
 * ChatInfo back and passes it to the layout through intData. It then calls initView, which styles
 * the title bar, message list and notice bar. getAtInfoType reduces a group's @-mention list to a
 * code from 0 to 3, and updateAtInfoLayout turns that code into the visibility of the at-info bar.
 * onDestroy leaves the chat and detaches the listener and child views.
 */
package com.brivatec.snowball.ui.tlsIm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.tencent.imsdk.v2.V2TIMGroupAtInfo
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class ConversionActivity : BaseActivity() {

    /**
     * Set from findViewById in onCreate; every later use goes through safe calls, so each setup
     * step does nothing if the view is missing.
     */
    private var chat_layout: ChatLayout? = null

    /**
     * Filled in onCreate from the intent; onCreate and updateAtInfoLayout both use !! on it, so
     * they expect it to be set by then.
     */
    private var mChatInfo: ChatInfo? = null

    private var mTitleBar: TitleBarLayout? = null


    companion object {
        /**
         * Intent extra key written by both launchers and read in onCreate; it always carries a
         * serialized ChatInfo, never a bare id string.
         */
        const val CHATID = "chatID"
        /**
         * Wraps the id in a fresh ChatInfo, so type and chat name keep ChatInfo's defaults, and no
         * intent flags are added.
         */
        fun startActivity(context: Context, chatId: String) {
            context.startActivity(Intent(context, ConversionActivity::class.java).apply {
                putExtra(CHATID, ChatInfo().apply { setId(chatId) })
            })
        }

        fun startActivityWithChatInfo(context: Context, chatInfo: ChatInfo) {
            context.startActivity(Intent(context, ConversionActivity::class.java).apply {
                putExtra(CHATID, chatInfo)
                // Unlike startActivity, this asks the system to open the chat as a separate
                // document entry in the recent tasks list.
                flags = Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            })
        }

    }

    override fun getLayoutId(): Int
        = R.layout.activity_conversion

    override fun initLoading(): View? {
      return  null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chat_layout = findViewById(R.id.chat_layout)
        // Both launchers supply this extra; if it is absent, the cast of null to a non-null
        // ChatInfo throws.
        mChatInfo = intent.getSerializableExtra(CHATID) as ChatInfo
        // intData runs before initView, so the layout already holds its chat when initView
        // restyles it.
        intData(mChatInfo!!)
        initView()
    }


    /**
     * initDefault prepares the layout's default parts, and only then is the conversation bound to
     * it.
     */
    fun intData(chatInfo: ChatInfo) {
        chat_layout?.initDefault()
        chat_layout?.setChatInfo(chatInfo)
    }

    override fun onResume() {
        super.onResume()

    }



    private fun initView() {
        val mTitleBar = chat_layout ?.getTitleBar()
        //回退
        mTitleBar ?.setOnLeftClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        //长按消息弹出菜单
        chat_layout ?.messageLayout?.onItemClickListener = object : MessageLayout.OnItemClickListener{
            override fun onMessageLongClick(view: View, position: Int, messageInfo: MessageInfo) {
                // The adapter position is reduced by one before it is handed to the message pop-up
                // menu.
                chat_layout ?.messageLayout?.showItemPopMenu(position - 1, messageInfo, view)
            }

            override fun onUserIconClick(view: View, position: Int, messageInfo: MessageInfo?) {
                if (messageInfo?.getTimMessage() != null) {
                    val id = ChatInfo()
                    id.setId(messageInfo.getTimMessage().getSender())
                }
            }

        }

        // These settings apply to messages shown on the right side: no sender name and a hidden
        // bubble.
        chat_layout ?.getMessageLayout()?.setRightNameVisibility(View.GONE)
        chat_layout?.getMessageLayout()?.getRightBubble()?.setVisible(false, false)

        // Every avatar uses the app logo drawable, with size 50 by 50 and radius 50.
        chat_layout ?.getMessageLayout()?.setAvatar(R.drawable.icon_logo)
        chat_layout ?.getMessageLayout()?.setAvatarRadius(50)
        chat_layout ?.getMessageLayout()?.setAvatarSize(intArrayOf(50, 50))

        // Sender names are shown on the left-side messages only, at size 12 in black.
        chat_layout ?.getMessageLayout()?.setLeftNameVisibility(View.VISIBLE)
        chat_layout ?.getMessageLayout()?.setNameFontSize(12)
        chat_layout ?.getMessageLayout()?.setNameFontColor(R.color.color_000000)

        chat_layout ?.getTitleBar()?.getRightIcon()?.visibility = View.GONE

        chat_layout ?.getNoticeLayout()?.refreshDrawableState()
        chat_layout ?.getNoticeLayout()?.visibility = View.GONE

    }



    private fun updateAtInfoLayout() {
        val mShowAtType = getAtInfoType(mChatInfo!!.atInfoList)
        when (mShowAtType) {
            1 -> chat_layout ?.getAtInfoLayout()?.visibility = View.VISIBLE
            2 -> chat_layout ?.getAtInfoLayout()?.visibility = View.VISIBLE
            3 -> chat_layout ?.getAtInfoLayout()?.visibility = View.VISIBLE
            else -> chat_layout ?.getAtInfoLayout()?.visibility = View.GONE
        }
    }

    /**
     * Null or empty lists give 0. Otherwise the flags are collected over all entries, and any
     * atType other than 1 to 3 is ignored. For example, entries of type 1 then 2 set both flags
     * and give 3, and a single type 3 also gives 3.
     */
    private fun getAtInfoType(list: List<V2TIMGroupAtInfo>?): Int {
        var showAtType = 0
        var hasAtMe = false
        var hasAtAll = false
        if (list == null || list.isEmpty()) {
            return 0
        }
        for (atInfo in list) {
            if (atInfo.atType == 1) {
                hasAtMe = true
            } else if (atInfo.atType == 2) {
                hasAtAll = true
            } else if (atInfo.atType == 3) {
                hasAtMe = true
                hasAtAll = true
            }
        }
        if (hasAtAll && hasAtMe) {
            showAtType = 3
        } else if (hasAtAll) {
            showAtType = 2
        } else if (hasAtMe) {
            showAtType = 1
        }
        return showAtType
    }

    /**
     * Leaves the chat, clears the long-press listener, and removes child views so they no longer
     * hold on to this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        chat_layout?.exitChat()
        chat_layout?.messageLayout?.onItemClickListener = null
        chat_layout?.messageLayout?.removeAllViews()
        chat_layout?.removeAllViews()
    }
}
