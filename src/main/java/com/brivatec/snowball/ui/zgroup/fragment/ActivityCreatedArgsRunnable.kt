/*
 * Reads the club id from the bundle and, only when it is present, asks the fragment's view model
 * to load the club's dynamic list.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.os.Bundle

class ActivityCreatedArgsRunnable(private val bundle: Bundle, private val fragment: ClubDetailFragment) : Runnable {

    override fun run() {

        //获取动态列表相关
        val clubId = bundle.getString("clubId")
        if (clubId != null) {
            fragment.viewModel.getClubDetailDynamic(clubId, "1")
        }
    }
}
