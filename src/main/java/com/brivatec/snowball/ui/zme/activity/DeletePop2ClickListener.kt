package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.net.data.CutOrderResult

class DeletePop2ClickListener(private val activity: CoachOrderDetailActivity,
                              private val cutOrder: CutOrderResult.Data
) : View.OnClickListener {
    /**
     * Behaves the same as DeletePop2AltClickListener: both call showDeletePop2 with orderID.
     */
    override fun onClick(v: View?) {
        activity.showDeletePop2("${cutOrder.orderID}")
    }

}
