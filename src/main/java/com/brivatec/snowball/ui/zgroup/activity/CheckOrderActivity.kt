/*
 * Shows the order-check screen for a coach booking by adding CheckOrderFragment with the coach id,
 * name, head image and count from the intent. The list of ParameterBean entries does not travel in
 * the intent. Instead, startActivity stores it in the companion field parameterBeanList before
 * launching, so that field holds the last list passed in.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.AppointmentReadyCoachResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.CheckOrderFragment

class CheckOrderActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_check_order
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on first creation; a recreated activity keeps its restored fragment.
        if (savedInstanceState == null) {
        // This adds into checkOrder rather than replacing, and commitNow runs the transaction
        // synchronously.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.checkOrder, CheckOrderFragment.newInstance(
                    intent.getStringExtra(COACHID),
                    intent.getStringExtra(COACHNAME),
                    intent.getStringExtra(HEADIMG),
                    intent.getStringExtra(COUNT)
                )
            )
            .commitNow()
        }
    }

    companion object {
        /**
         * This starts empty and is overwritten by each startActivity call. The value belongs to
         * the class, not to any one activity instance.
         */
        var parameterBeanList: ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.ParameterBean> =
            ArrayList()

        const val COACHID = "coachID"
        const val COACHNAME = "coachName"
        const val HEADIMG = "coachHeadImg"
        const val COUNT = "count"
        const val DAYLIST = "daylist"
        const val NIGHTLIST = "nightlist"
        fun startActivity(
            context: Context,
            coachID: String,
            coachName: String,
            coachHeadImg: String,
            count: String,
            dayList: ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.ParameterBean>
        ) {
            // The list is assigned before the activity is launched, so it is already in place when
            // the new screen is created.
            parameterBeanList = dayList
            val intent = Intent(context, CheckOrderActivity::class.java)
            intent.putExtra(COACHID, coachID)
            intent.putExtra(COACHNAME, coachName)
            intent.putExtra(HEADIMG, coachHeadImg)
            // count is passed as a String and read back with getStringExtra.
            intent.putExtra(COUNT, count)
            context.startActivity(intent)
        }
    }
}
