/*
 * Raises the map marker of the person that the invite pager selects, so it draws above the other
 * markers.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import androidx.viewpager.widget.ViewPager

import com.brivatec.snowball.ui.ztrajectory.util.PeopleMapData
import com.brivatec.snowball.ui.ztrajectory.util.PeopleMapUtil

import java.util.ArrayList

class InvitePageChangeListener(private val datas: ArrayList<*>) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Each pager position must hold a PeopleMapData, or the cast throws. The matching
        // accountId gets zIndex 100 and every other marker gets 99.
        val slectData = datas[position] as PeopleMapData
        val markerMap = PeopleMapUtil.markerMap
        for ((key, value) in markerMap) {
            if (key == slectData.accountId) {
                value.zIndex = 100f
            } else {
                value.zIndex = 99f
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

}
