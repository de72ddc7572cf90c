package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.net.data.CutOrderResult

class CoachOrderDeleteClickListener(private val activity: CoachOrderDetailActivity,
                              private val cutOrder: CutOrderResult.Data
) : View.OnClickListener {
    /**
     * Calls showDeletePop2 with orderID.
     */
    override fun onClick(v: View?) {
        activity.showDeletePop2("${cutOrder.orderID}")
    }

}

class TicketOrderDeleteClickListener(
    private val outer: TicketOrderDetailHost,
    private val item: CutOrderResult.Data
): View.OnClickListener {

    /**
     * Passes the order ID as a string to showDeletePop2.
     */
    override fun onClick(v: View?) {
        outer.activity.showDeletePop2(item.orderID.toString())
    }

}
