/*
 * Opens SnowDetailActivity for the siteId of the order held in CoachOrderDetailActivity's shared
 * mData, read at click time.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.ui.zme.activity.CoachOrderDetailActivity.Companion.mData

class SnowDetailClickListener(private val activity: CoachOrderDetailActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        SnowDetailActivity.start(activity, "${mData?.siteId}")
    }
}
