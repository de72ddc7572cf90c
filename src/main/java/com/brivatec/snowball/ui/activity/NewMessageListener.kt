/*
 * IM listener that marks new messages as unread by showing the red-dot view, setting msgFalg to 1
 * and posting true on the messageNotice bus.
 */
package com.brivatec.snowball.ui.activity

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.database.entity.UserEntity
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener

class NewMessageListener(
    private val text: String,
    private val entity: UserEntity,
    private val activity: MainTabActivity
) : TIMMessageListener {
    override fun onNewMessages(msgs: MutableList<TIMMessage>?): Boolean {
        // The badge is shown on every callback, even when msgs is null or empty.
        activity.findViewById<View>(R.id.ivRed).visibility = View.VISIBLE
        MainTabActivity.msgFalg = 1
        // Screens observing the messageNotice key receive true.
        LiveEventBus.get().with("messageNotice").postValue(true)
        return true
    }
}
