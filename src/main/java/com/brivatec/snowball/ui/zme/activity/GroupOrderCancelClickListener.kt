package com.brivatec.snowball.ui.zme.activity

import android.view.View

import com.brivatec.snowball.net.data.CutOrderResult

class GroupOrderCancelClickListener(
    private val host: GroupOrderDetailHost,
    private val item: CutOrderResult.Data
) : View.OnClickListener {

    /**
     * Passes the order id as a string to showCancelOrderPop on each click.
     */
    override fun onClick(v: View?) {
        host.activity.showCancelOrderPop(item.orderID.toString())
    }
}
