/*
 * Opens the payment popup for one order.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.net.data.CutOrderResult

/**
 * 点击弹出付款窗口
 */
class PayPopClickListener(private val activity: CoachOrderDetailActivity,
                          private val cutOrder: CutOrderResult.Data
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // orderID and couponId come from the order captured at construction and are turned into
        // strings by the templates.
        activity.createPayPop("${cutOrder.orderID}","${cutOrder.couponId}")
    }

}
