package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.net.data.CutOrderResult

class DeletePopClickListener(
    private val outer: TicketOrderDetailInitBus9,
    private val item: CutOrderResult.Data
): View.OnClickListener {

    override fun onClick(v: View?) {
        // Calls showDeletePop, not showDeletePop2, with the order ID as a string.
        outer.activity.showDeletePop(item.orderID.toString())
    }

}
