/*
 * Asks the view model to take the clicked order, sending its id and the play time stored in
 * GroupOrderDetailActivity.mOrderData.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View

import com.brivatec.snowball.net.data.CutOrderResult

class GroupOrderTakeClickListener(
    private val host: GroupOrderDetailHost,
    private val item: CutOrderResult.Data
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The !! throws a NullPointerException if mOrderData or its playTime is null at click
        // time.
        host.activity.viewModel.orderTake(
            item.orderID.toString(),
            GroupOrderDetailActivity.mOrderData?.playTime!!
        )
    }
}
