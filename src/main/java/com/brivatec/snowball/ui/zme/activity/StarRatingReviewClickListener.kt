/*
 * Opens StarRatingActivity for the coach and order in the shared mData, read at click time.
 * Missing fields arrive as the text "null".
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.ui.zme.activity.CoachOrderDetailActivity.Companion.mData

class StarRatingReviewClickListener(private val activity: CoachOrderDetailActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Passes "1" as the fourth argument. StarRatingFollowUpClickListener differs only by passing
        // "2".
        StarRatingActivity.startActivity(
            activity,
            "${mData?.coachId}",
            "${mData?.coachName}",
            "1",
            "${mData?.orderId}"
        )
    }

}
