/*
 * Click handler that opens the club's group chat from the club detail data, or shows a toast when
 * the club has too few members or no usable chat id.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.text.TextUtils
import android.view.View
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ClubDetailResult
import com.brivatec.snowball.ui.tlsIm.ConversionActivity
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

/**
 * 群聊入口
 */
class ChatGroupClickListener(private val owner: ClubDetailObserver, private val result: ClubDetailResult) : View.OnClickListener {

    override fun onClick(v: View) {
        // The count must be above one, so a club with count 1 only gets the no-members toast;
        // count must also be non-null here, because the !! operator throws on null.
        if (result.data.count!!.toInt() >  1){
            // An empty chat id or the value "0" leads to the join-failed toast instead of a chat.
            if (!TextUtils.isEmpty(result.data.chatId) && !result.data.chatId.equals("0")) {
                //进入群聊
                val mChatInfo = ChatInfo()
                // group conversation type
                mChatInfo.type = 2
                mChatInfo.id = result.data.chatId
                mChatInfo.chatName = result.data.clubName
                // Nothing opens if the fragment is detached and has no context.
                owner.fragment.context?.let {
                    ConversionActivity.startActivityWithChatInfo(it, mChatInfo)
                }
            } else {
                owner.fragment.context?.niceToast("群聊加入失败")
            }
        }else{
            owner.fragment.context?.niceToast("暂未有人加入")
        }

    }


}
