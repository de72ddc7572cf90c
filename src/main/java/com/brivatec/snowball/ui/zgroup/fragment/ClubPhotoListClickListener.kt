/*
 * Click handler that opens the club photo album screen for the club id in the detail result.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View
import com.brivatec.snowball.net.data.ClubDetailResult
import com.brivatec.snowball.ui.zgroup.activity.ClubPhotoListActivity

/**
 * 群相册
 */
class ClubPhotoListClickListener(private val owner: ClubDetailObserver, private val result: ClubDetailResult) : View.OnClickListener {

    override fun onClick(v: View) {
        // Skipped when the fragment has no context.
        owner.fragment.context?.let {
            ClubPhotoListActivity.startActivity(it, result.data.clubId.toString())
        }
    }
}
