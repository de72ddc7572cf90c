/*
 * Supplies each SlidingBanner page by passing the group at that position to the fragment's
 * getGroupView.
 */
package com.brivatec.snowball.ui.fragment

import android.view.View
import android.view.ViewGroup
import com.brivatec.snowball.net.data.HomeNewResult
import com.brivatec.snowball.ui.widget.SlidingBanner

class InitGroupDataGetViewListener(val items: ArrayList<HomeNewResult.Group>, val fragment : HomeNew2Fragment) : SlidingBanner.IGetView {
    override fun getView(viewPager: ViewGroup?, position: Int): View {
        // position must be a valid index into items, and a null container throws here because of
        // the !! assertion.
        return fragment.getGroupView(items[position], viewPager!!, position)
    }
}
