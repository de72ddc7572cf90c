/*
 * Dismisses the popup and sends a share-location action message to the server. The message body is
 * the app uuid followed by "3".
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.view.View

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.MessageType
import com.brivatec.snowball.mina.SessionManager
import com.zyyoona7.popup.EasyPopup

internal class ShareExitClickListener(private val popup: EasyPopup) : View.OnClickListener {

    override fun onClick(it: View?) {
        popup.dismiss()
        val obj = C2SRequestVO()
        // Requires a user with an accountId here and a non-null uuid below. The !! operator throws
        // otherwise.
        obj.accountId = SnowApp.instance.mDataRepository
            .user?.accountId?.toInt()!!
        obj.messageId = MessageType.C2S.C2S_User_Share_Loc_Action
        obj.messageTime = System.currentTimeMillis()
        val array =
            arrayOf(SnowApp.instance.uuid!!, "3")
        obj.body = array
        SessionManager.getInstance().writeToServer(obj)
    }
}
