/*
 * Sends a share-location invite when the observed value becomes true; false or null does nothing.
 * The invite goes to the friends collected in SocialClubFriendActivity.selectList. The body holds
 * the app uuid first, or "-1" without one, followed by each selected friend's accountId. The
 * selection is cleared after sending, so the next invite starts empty.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import androidx.lifecycle.Observer

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.MessageType
import com.brivatec.snowball.mina.SessionManager
import com.brivatec.snowball.ui.ztrajectory.activity.SocialClubFriendActivity

internal object SocialClubInviteObserver : Observer<Boolean?> {
    override fun onChanged(it: Boolean?) {
        if (it == true) {
            val obj = C2SRequestVO()
            obj.accountId = SnowApp.instance.mDataRepository.user?.accountId?.toInt()!!
            obj.messageId = MessageType.C2S.C2S_User_Share_Loc_Invite
            obj.messageTime = System.currentTimeMillis()
            // The array has one slot per selected friend plus one for the uuid. For example, two
            // friends give [uuid, id1, id2].
            val array = arrayOfNulls<String>(SocialClubFriendActivity.selectList.size + 1)
            array[0] = (SnowApp.instance.uuid ?: "-1")
            for (i in SocialClubFriendActivity.selectList.indices) {
                val peopleData = SocialClubFriendActivity.selectList[i]
                array[i + 1] = peopleData.accountId.toString()
            }
            obj.body = array
            SessionManager.getInstance().writeToServer(obj)
            SocialClubFriendActivity.selectList.clear()
        }
    }
}
