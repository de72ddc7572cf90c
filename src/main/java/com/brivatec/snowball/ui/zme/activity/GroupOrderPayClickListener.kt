/*
 * Opens the host activity's payment popup for the clicked order, passing its order id and coupon
 * id converted to strings.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View

import com.brivatec.snowball.net.data.CutOrderResult

class GroupOrderPayClickListener(
    private val host: GroupOrderDetailHost,
    private val item: CutOrderResult.Data
) : View.OnClickListener {

    override fun onClick(v: View?) {
        host.activity.createPayPop(
            item.orderID.toString(),
            item.couponId.toString()
        )
    }
}
