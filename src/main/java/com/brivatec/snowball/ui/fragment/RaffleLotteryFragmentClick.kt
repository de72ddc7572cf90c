/*
 * Lottery raffle click handler that gets its activity from the fragment when clicked, and opens
 * either the lottery screen or a web page by subType.
 */
package com.brivatec.snowball.ui.fragment

import android.view.View
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.HomeNewResult
import com.brivatec.snowball.ui.base.H5Activity
import com.brivatec.snowball.ui.zlottery.activity.LotteryActivity

class RaffleLotteryFragmentClick(
    val raffle: HomeNewResult.Raffle,
    val fragment: HomeNew2Fragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        // No activity means no navigation, whatever the subType is.
        fragment.activity?.let { act ->
            if (raffle.subType == 0) {
                LotteryActivity.start(act, raffle.id.toInt())
            } else if (raffle.subType == 1) {
                H5Activity.start(
                    act,
                    raffle.subUrl + "?uid=${SnowApp.instance.mDataRepository.user?.accountId}"
                )
            }
        }
    }
}
