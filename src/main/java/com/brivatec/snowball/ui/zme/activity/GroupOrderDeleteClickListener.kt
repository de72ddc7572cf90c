package com.brivatec.snowball.ui.zme.activity

import android.view.View

import com.brivatec.snowball.net.data.CutOrderResult

class GroupOrderDeleteClickListener(
    private val host: GroupOrderDetailHost,
    private val item: CutOrderResult.Data
) : View.OnClickListener {

    /**
     * Passes the order id as a string to showDeleteOrderPop on each click.
     */
    override fun onClick(v: View?) {
        host.activity.showDeleteOrderPop(item.orderID.toString())
    }
}
