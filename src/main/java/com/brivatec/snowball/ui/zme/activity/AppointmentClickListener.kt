/*
 * Sends the user from the coach order detail to the coach appointment page, reading the coach
 * fields from the shared mData at click time.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.ui.zgroup.activity.AppointmentCoachPageActivity
import com.brivatec.snowball.ui.zme.activity.CoachOrderDetailActivity.Companion.mData

class AppointmentClickListener(private val activity: CoachOrderDetailActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Null fields in mData reach the next screen as the string "null", not as null.
        AppointmentCoachPageActivity.startActivity(
            activity,
            "${mData?.coachId}",
            "${mData?.coachName}",
            "${mData?.goodsImage}"
        )
    }
}
