/*
 * Toggles the app-wide openEye flag when the eye button is tapped and reacts to the new state.
 * Turning it on sends a near-people request to the server with the current position. It also shows
 * a loading animation, which a LoadingDismissRunnable stops five seconds later. Turning it off
 * hides the people markers by refreshing them against an empty list.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.view.View
import android.widget.ImageView

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.MessageType
import com.brivatec.snowball.mina.SessionManager
import com.brivatec.snowball.ui.widget.LayoutProgressView
import com.brivatec.snowball.ui.ztrajectory.util.PeopleMapUtil

class EyeClickListener(val activity: TrajectoryRunNewActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        // The flag is flipped before changeEyeIcon runs, so the icon shows the new state.
        SnowApp.instance.openEye = !SnowApp.instance.openEye
        activity.changeEyeIcon()
        if (SnowApp.instance.openEye) {
            val obj = C2SRequestVO()
            val user = SnowApp.instance.mDataRepository.user
            // If there is no user or no accountId, the request is sent with accountId 0.
            obj.accountId = user?.accountId?.toInt() ?: 0
            obj.messageId = MessageType.C2S.C2S_User_Near_Peoples
            obj.messageTime = System.currentTimeMillis()
            // The body order is the reverse of latitudeAndLongitude: index 1 goes into slot 0 and
            // index 0 into slot 1.
            val array = arrayOfNulls<String>(2)
            array[0] =
                LocationMan.newInstance().latitudeAndLongitude[1].toString()
            array[1] =
                LocationMan.newInstance().latitudeAndLongitude[0].toString()
            obj.body = array
            SessionManager.getInstance().writeToServer(obj)
            activity.findViewById<ImageView>(R.id.txtEye).postDelayed(
                LoadingDismissRunnable(this),
                5000
            )
            activity.findViewById<LayoutProgressView>(R.id.loading)
                .startLoadingAnim("正在拉人")
        } else {
            activity.isMarkerVisible = false
            activity.preMans = PeopleMapUtil.refreshPeoples(
                activity.aMap,
                activity.preMans,
                arrayListOf(),
                false
            )

        }


    }
}
