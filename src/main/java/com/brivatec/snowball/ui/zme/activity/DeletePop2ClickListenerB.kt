package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.net.data.CutOrderResult

/**
 * Same behaviour as DeletePop2ClickListener and DeletePop2ClickListenerC: showDeletePop2 for this
 * order.
 */
class DeletePop2ClickListenerB(
    private val outer: TicketOrderDetailHost,
    private val item: CutOrderResult.Data
) : View.OnClickListener {

    override fun onClick(v: View?) {
        outer.activity.showDeletePop2(item.orderID.toString())
    }

}
