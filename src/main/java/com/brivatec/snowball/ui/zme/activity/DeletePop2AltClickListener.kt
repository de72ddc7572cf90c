package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.net.data.CutOrderResult

class DeletePop2AltClickListener(private val activity: CoachOrderDetailActivity,
                                 private val cutOrder: CutOrderResult.Data
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Behaves the same as DeletePop2ClickListener, so keep the two in step.
        activity.showDeletePop2("${cutOrder.orderID}")
    }
}
