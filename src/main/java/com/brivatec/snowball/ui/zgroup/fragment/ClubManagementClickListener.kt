/*
 * Click handler that packs the club name, avatar, leader, club id and current account id into a
 * ClubInfo and opens the club management screen with it.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.ClubDetailResult
import com.brivatec.snowball.ui.zgroup.activity.ClubManagementActivity

/**
 * 俱乐部管理
 */
class ClubManagementClickListener(private val owner: ClubDetailObserver, private val result: ClubDetailResult) : View.OnClickListener {

    override fun onClick(v: View) {
        val user = SnowApp.instance.mDataRepository.getUser()
        // Nullable fields turn into the text "null" through toString, and the account id does too
        // when no user is stored.
        val clubInfo = ClubDetailFragment.ClubInfo(
            result.data.clubName.toString(), result.data.photoHead.toString(),
            result.data.leader.toString(), result.data.clubId.toString(), user?.accountId.toString()
        )
        owner.fragment.context?.let {
            // When levelFlag is null, the screen is not opened.
            result.data.levelFlag?.let { levelFlag ->
                ClubManagementActivity.startActivity(it, result.data.clubId.toString(), levelFlag, clubInfo)
            }
        }
    }


}
