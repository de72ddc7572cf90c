/*
 * These mirror the cancel listeners for deletion: each click forwards the order's ID, as text, to
 * showDeleteOrderPop on either the coach detail activity or the activity held by a
 * TicketOrderDetailHost. The order object is captured when the listener is built, so every click
 * uses that order and not a refreshed one.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.net.data.CutOrderResult

class CoachOrderDeleteClickListener(private val activity: CoachOrderDetailActivity,
                              private val cutOrder: CutOrderResult.Data
) : View.OnClickListener {
    /**
     * Calls showDeleteOrderPop with orderID.
     */
    override fun onClick(v: View?) {
        activity.showDeleteOrderPop("${cutOrder.orderID}")
    }

}

class TicketOrderDeleteClickListener(
    private val outer: TicketOrderDetailHost,
    private val item: CutOrderResult.Data
): View.OnClickListener {

    /**
     * Passes the order ID as a string to showDeleteOrderPop.
     */
    override fun onClick(v: View?) {
        outer.activity.showDeleteOrderPop(item.orderID.toString())
    }

}
