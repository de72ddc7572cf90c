package com.brivatec.snowball.ui.zquick.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyrenex.TicketNormalPop
import com.cyrenex.TicketTimePop
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.net.data.TicketDateResult
import com.brivatec.snowball.ui.base.BaseActivity
import java.util.ArrayList
import java.util.Calendar

class QuickActivity2 : BaseActivity() {
    // Launch state handed over by start/startRePay
    companion object {
        var mSnowSiteInfo: SnowDetailResult.SnowSiteInfo? = null
        var mTicketData: SnowDetailResult.TicketSnowData? = null
        var mRePay = false
        var OrderGroupNum = 0
        var mOrderId = ""
        var mDistance = 1.0
        fun start(
            context: Activity,
            ticketData: SnowDetailResult.TicketSnowData? = null,
            snowSiteInfo: SnowDetailResult.SnowSiteInfo? = null
        ) {
            // Clears the repay flag left by an earlier startRePay. The order id, group number and
            // distance keep their last values and only apply when mRePay is true.
            mRePay = false
            mSnowSiteInfo = snowSiteInfo
            mTicketData = ticketData
            context.startActivity(
                Intent(context, QuickActivity2::class.java),
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }
        fun startRePay(
            context: Activity,
            orderId: String,
            groupNum: Int,
            distance: Double,
            ticketData: SnowDetailResult.TicketSnowData? = null,
            snowSiteInfo: SnowDetailResult.SnowSiteInfo? = null
        ) {
            mRePay = true
            OrderGroupNum = groupNum
            mOrderId = orderId
            mDistance = distance
            mSnowSiteInfo = snowSiteInfo
            mTicketData = ticketData
            context.startActivity(
                Intent(context, QuickActivity2::class.java),
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }
    }

    internal lateinit var pop: TicketTimePop
    private var pop2: TicketNormalPop? = null

    /**
     * A null or empty list only shows the toast; no popup is built or shown.
     */
    private fun showPop2(list: ArrayList<TicketDateResult.TicketDataItem>?) {
        if (list.isNullOrEmpty()) {
            niceToast("该雪场暂无票务信息，请选择其他雪场")
            return
        }
        // The popup is created once and reused; the listener below is replaced on every call.
        if (pop2 == null) {
            pop2 = TicketNormalPop(this)
            pop2?.apply {
                isOutsideTouchable = true
            }
        }
        pop2?.setData(list)
        pop2?.setListener(object : TicketNormalPop.ISelectListener {
            override fun onSelect(calendarList: ArrayList<Calendar>) {
                viewModel.selectDate.clear()
                viewModel.selectDate.addAll(calendarList)
                if (viewModel.selectDate.size == 1) {
                    findViewById<TextView>(R.id.txtSnowDateContent).text = this@QuickActivity2.toTimeYMDStr(viewModel.selectDate[0].timeInMillis)
                } else {
                    // Several dates show as a range from the first to the last entry, so the range
                    // relies on the order the popup returns.
                    findViewById<TextView>(R.id.txtSnowDateContent).text = this@QuickActivity2.toTimeYMDStr(viewModel.selectDate[0].timeInMillis) + "至" + this@QuickActivity2.toTimeYMDStr(viewModel.selectDate[viewModel.selectDate.size - 1].timeInMillis)
                }
                // The day count is the number of picked dates, e.g. three dates give "共计3天".
                findViewById<TextView>(R.id.txtSafeDays).text = "共计" + viewModel.selectDate.size + "天"
                clearSelect()
                // A null selectSnow is sent as the string "null".
                viewModel.groupSetApi(viewModel.selectSnow?.siteId.toString())
                initPrice()
            }
        })
        pop2?.show(findViewById<ConstraintLayout>(R.id.rootView))
    }
}
