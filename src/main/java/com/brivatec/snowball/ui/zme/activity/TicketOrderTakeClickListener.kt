/*
 * A click handler that asks the view model to take this order.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.net.data.CutOrderResult

class TicketOrderTakeClickListener(
    private val outer: TicketOrderDetailHost,
    private val item: CutOrderResult.Data
):View.OnClickListener{

    override fun onClick(v: View?) {

        // The play time comes from the activity's shared static order data rather than from item,
        // so that data and its playTime must be set before the click.
        outer.activity.viewModel.orderTake(item.orderID.toString(), TicketOrderDetailActivity.mOrderData?.playTime!!)

    }

}
