/*
 * Click handler for a cut-type raffle entry. It picks the screen to open from the raffle's subType
 * and opens it from the fragment's current activity.
 */
package com.brivatec.snowball.ui.fragment

import android.view.View
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.HomeNewResult
import com.brivatec.snowball.ui.base.H5Activity
import com.brivatec.snowball.ui.cut.CutListActivity

class RaffleCutClick(val raffle: HomeNewResult.Raffle, val fragment: HomeNew2Fragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // Does nothing when the fragment has no activity.
        fragment.activity?.let { act ->
            if (raffle.subType == 0) {
                CutListActivity.start(act)
            } else if (raffle.subType == 1) {
                // subType 1 opens subUrl with uid appended. A null user puts the text null into
                // the query; other subTypes do nothing.
                H5Activity.start(
                    act,
                    raffle.subUrl + "?uid=${SnowApp.instance.mDataRepository.user?.accountId}"
                )
            }
        }
    }
}
