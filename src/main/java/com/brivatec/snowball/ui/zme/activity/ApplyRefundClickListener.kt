/*
 * Opens the refund screen for the order currently held in the shared mData of
 * CoachOrderDetailActivity.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.ui.zme.activity.CoachOrderDetailActivity.Companion.mData

class ApplyRefundClickListener(private val activity: CoachOrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The site and coach names are joined with no separator, and any null field is printed as
        // the text "null".
        ApplyRefundActivity.startActivity(activity,"${mData?.orderId}","${mData?.siteName}${mData?.coachName}")
    }
}
