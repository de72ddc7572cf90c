/*
 * Updates the review button on the coach order detail each time the observed LiveData fires,
 * ignoring the emitted value. It reads and writes reviewStatus on the shared mData, so each
 * emission moves the state one step: 0 becomes 1, 1 becomes 2, and any other value is left alone.
 */
package com.brivatec.snowball.ui.zme.activity

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zgroup.activity.AppointmentCoachPageActivity
import com.brivatec.snowball.ui.zme.activity.CoachOrderDetailActivity.Companion.mData

class ReviewStatusObserver<T>(private val activity: CoachOrderDetailActivity) : Observer<Any> {
    override fun onChanged(t: Any?) {
        // The button is made visible on every emission, even when neither branch below matches.
        activity.findViewById<TextView>(R.id.btnAction1).visibility = View.VISIBLE
        // The status is bumped before the listener is set, so the next emission takes the
        // following branch. Starting from 0, the button offers a follow-up review.
        if (mData?.reviewStatus == 0) { //去追评
            mData?.reviewStatus = 1
            activity.findViewById<TextView>(R.id.btnAction1).setTextColor(Color.parseColor("#999999"))
            activity.findViewById<TextView>(R.id.btnAction1).setBackgroundResource(R.drawable.shape_round_orange)
            activity.findViewById<TextView>(R.id.btnAction1).text = "追评"
            // The lambda reads mData at click time, so it uses whichever order is current then.
            // setOnClickListener replaces the earlier handler.
            activity.findViewById<TextView>(R.id.btnAction1).setOnClickListener {
                StarRatingActivity.startActivity(activity,"${mData?.coachId}","${mData?.coachName}","2", "${mData?.orderId}")
            }
        } else if (mData?.reviewStatus == 1) { //已追评
            // Starting from 1, the button switches to buying the same coach again.
            mData?.reviewStatus = 2
            activity.findViewById<TextView>(R.id.btnAction1).setTextColor(Color.parseColor("#999999"))
            activity.findViewById<TextView>(R.id.btnAction1).setBackgroundResource(R.drawable.shape_round_blue)
            activity.findViewById<TextView>(R.id.btnAction1).text = "重新购买"
            activity.findViewById<TextView>(R.id.btnAction1).setOnClickListener {
                AppointmentCoachPageActivity.startActivity(
                    activity,
                    "${mData?.coachId}",
                    "${mData?.coachName}",
                    "${mData?.goodsImage}"
                )
            }
        }
    }
}
