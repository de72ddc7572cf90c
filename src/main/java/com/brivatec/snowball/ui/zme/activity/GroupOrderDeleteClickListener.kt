package com.brivatec.snowball.ui.zme.activity

import android.view.View

import com.brivatec.snowball.net.data.CutOrderResult

class GroupOrderDeleteClickListener(
    private val host: GroupOrderDetailHost,
    private val item: CutOrderResult.Data
) : View.OnClickListener {

    /**
     * Passes the order id as a string to showDeletePop2 on each click.
     */
    override fun onClick(v: View?) {
        host.activity.showDeletePop2(item.orderID.toString())
    }
}
