/*
 * Opens StarRatingActivity for the current mData order with "2" as the fourth argument. This is
 * the same value ReviewStatusObserver passes for its follow-up review button.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.ui.zme.activity.CoachOrderDetailActivity.Companion.mData

class StarRatingFollowUpClickListener(private val activity: CoachOrderDetailActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        StarRatingActivity.startActivity(
            activity,
            "${mData?.coachId}",
            "${mData?.coachName}",
            "2",
            "${mData?.orderId}"
        )
    }

}
