/*
 * Two click listeners ask a host to show the cancel-order popup for one order. The coach variant
 * holds the activity directly, and the ticket variant reaches it through
 * TicketOrderDetailHost.activity. Both pass the order ID as text.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.net.data.CutOrderResult

class CoachOrderCancelClickListener(private val activity: CoachOrderDetailActivity,
                             private val cutOrder: CutOrderResult.Data
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showCancelOrderPop("${cutOrder.orderID}")
    }
}

class TicketOrderCancelClickListener(
    private val outer: TicketOrderDetailHost,
    private val item: CutOrderResult.Data
): View.OnClickListener {

    override fun onClick(v: View?) {
        // Calls showCancelOrderPop, not showDeleteOrderPop, with the order ID as a string.
        outer.activity.showCancelOrderPop(item.orderID.toString())
    }

}
