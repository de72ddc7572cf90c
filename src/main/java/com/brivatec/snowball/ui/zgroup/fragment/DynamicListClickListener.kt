/*
 * Click handler that opens the dynamic list screen with the club id and name from the detail
 * result.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View
import com.brivatec.snowball.net.data.ClubDetailResult
import com.brivatec.snowball.ui.zgroup.activity.DynamicListCountActivity

/**
 * 跳转到动态列表
 */
class DynamicListClickListener(private val owner: ClubDetailObserver, private val result: ClubDetailResult) : View.OnClickListener {

    override fun onClick(v: View) {
        owner.fragment.context?.let {
            // The "1" here is the same value the fragment passes when it loads its own dynamic
            // list.
            DynamicListCountActivity.startActivity(
                it, "1",
                result.data.clubId.toString(),
                result.data.clubName.toString()
            )
        }
    }
}
