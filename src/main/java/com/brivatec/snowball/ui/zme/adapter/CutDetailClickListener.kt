/*
 * On tap, fetches the cut-order detail for this row's orderId and sends the response to the
 * success consumer and any failure to the error consumer.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.View

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.OrderListResult

class CutDetailClickListener(val holder: OrderListAdapter.CutViewHolder,private val obj: OrderListResult.OrderData) : View.OnClickListener {

    override fun onClick(v: View?) {
        SnowApp.instance.mDataRepository.getCutOrderDetail(obj.orderId.toString()).subscribe(CutDetailSuccessConsumer(this),
            CutDetailErrorConsumer(this))
    }
}
