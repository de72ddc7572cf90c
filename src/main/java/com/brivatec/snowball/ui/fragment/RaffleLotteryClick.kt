/*
 * Click handler for a lottery-type raffle entry. It uses the activity passed in, not the
 * fragment's, so it still acts after the fragment is detached.
 */
package com.brivatec.snowball.ui.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.HomeNewResult
import com.brivatec.snowball.ui.base.H5Activity
import com.brivatec.snowball.ui.zlottery.activity.LotteryActivity

class RaffleLotteryClick(
    val act: FragmentActivity,
    val raffle: HomeNewResult.Raffle,
    val fragment: HomeNew2Fragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (raffle.subType == 0) {
            // subType 0 opens the lottery screen for this raffle, passing its id converted with
            // toInt.
            LotteryActivity.start(act, raffle.id.toInt())
        } else if (raffle.subType == 1) {
            // subType 1 opens subUrl with the accountId as uid, which reads null when there is no
            // user. Any other subType does nothing.
            H5Activity.start(
                act,
                raffle.subUrl + "?uid=${SnowApp.instance.mDataRepository.user?.accountId}"
            )
        }
    }
}
