/*
 * Handles the email action for an order. If the current user has no email, it shows the email
 * popup. Otherwise it asks the view model to send the email for this order id.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.CutOrderResult

class GroupOrderEmailClickListener(
    private val host: GroupOrderDetailHost,
    private val item: CutOrderResult.Data
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val email = SnowApp.instance.mDataRepository.user?.email
        // A missing user also counts as no email, because the safe call then yields null.
        if (email.isNullOrEmpty()) {
            host.activity.showEmailPop()
        } else {
            host.activity.viewModel.sendEmail(item.orderID.toString())
        }
    }
}
