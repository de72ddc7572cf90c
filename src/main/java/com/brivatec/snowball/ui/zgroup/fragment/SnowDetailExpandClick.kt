/*
 * Toggles the fragment's shared isOpen flag on each tap, then turns the ivJiantou arrow and calls
 * expandLL or closeLL to match the new state of the site section.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View
import android.widget.ImageView

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.SnowDetailResult

internal class SnowDetailExpandClick(
    private val info: SnowDetailResult.SnowSiteInfo,
    private val owner: SnowDetailLiveObserver
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The flag is flipped before it is read, so a first tap from false gives 180 degrees and
        // an expand.
        owner.fragment.isOpen = !owner.fragment.isOpen
        if (owner.fragment.isOpen) {
            owner.fragment.requireView().findViewById<ImageView>(R.id.ivJiantou).rotation = 180F
            owner.fragment.expandLL(info)
        } else {
            owner.fragment.requireView().findViewById<ImageView>(R.id.ivJiantou).rotation = 0F
            owner.fragment.closeLL(info)
        }
    }
}
