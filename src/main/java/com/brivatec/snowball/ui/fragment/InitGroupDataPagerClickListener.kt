/*
 * Opens the group detail screen for the tapped banner page, passing that page's group id as a
 * string.
 */
package com.brivatec.snowball.ui.fragment

import android.view.View
import android.view.ViewGroup
import com.brivatec.snowball.net.data.HomeNewResult
import com.brivatec.snowball.ui.widget.SlidingBanner
import com.brivatec.snowball.ui.zgroup.activity.GroupDetailActivity

class InitGroupDataPagerClickListener(val items: ArrayList<HomeNewResult.Group>, val fragment : HomeNew2Fragment) :SlidingBanner.OnPagerItemClickListener {
    override fun onPagerItemClick(position: Int, itemView: View?, viewPager: ViewGroup?) {
        // Nothing happens when the fragment has no activity, because let is skipped on null;
        // position indexes items directly.
        fragment.activity?.let { GroupDetailActivity.start(it, items[position].groupId.toString()) }
    }
}
