/*
 * Keeps the photo pager's counter text and dot row in step with the selected page. Only
 * onPageSelected does any work. It treats the number of children in llPicBottom as the page total.
 * So the pager and that row must hold the same number of items, and every child of the row must be
 * an ImageView or the cast throws.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.project.snowballs.snowballs.R

internal class SnowDetailPageChangeListener(
    private val owner: SnowDetailLiveObserver
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Position is zero-based, so selecting position 2 with 5 dots shows 3/5张.
        owner.fragment.requireView().findViewById<TextView>(R.id.txtPic).text = "${position+1}/${owner.fragment.requireView().findViewById<LinearLayout>(R.id.llPicBottom).childCount}张"
        for (i in 0 until  owner.fragment.requireView().findViewById<LinearLayout>(R.id.llPicBottom).childCount) {
            // Only the dot at the selected index gets the white image, and every other dot is
            // reset to gray, so a dot left over from an earlier selection never stays lit.
            if (position == i) {
                (owner.fragment.requireView().findViewById<LinearLayout>(R.id.llPicBottom).getChildAt(i) as ImageView).setImageResource(R.mipmap.ic_white_circle)
            } else {
                (owner.fragment.requireView().findViewById<LinearLayout>(R.id.llPicBottom).getChildAt(i) as ImageView).setImageResource(R.mipmap.ic_gray_circle)
            }
        }
    }
}
