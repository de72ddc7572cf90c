/*
 * A click handler that opens the activity's payment popup for one order, passing the order ID and
 * the coupon ID as strings.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.net.data.CutOrderResult

class CreatePayClickListener(
    private val outer: TicketOrderDetailHost,
    private val item: CutOrderResult.Data
): View.OnClickListener  {

    override fun onClick(v: View?) {
        outer.activity.createPayPop(item.orderID.toString(), item.couponId.toString())
    }

}
