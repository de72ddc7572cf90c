/*
 * Fetches the user's SOS state on click. The result goes to SosStateConsumer and any error goes to
 * SosErrorConsumer.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.view.View

import com.brivatec.snowball.SnowApp

internal class SosClickListener(val activity: TrajectoryRunNewActivity) :
    View.OnClickListener {

    override fun onClick(it: View?) {
        SnowApp.instance.mDataRepository
            .userSosState.subscribe(SosStateConsumer(this), SosErrorConsumer(this))
    }
}
