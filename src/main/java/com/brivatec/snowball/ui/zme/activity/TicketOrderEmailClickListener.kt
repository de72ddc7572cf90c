/*
 * A click handler that emails the order, or first asks the user to bind an email address when none
 * is bound.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.CutOrderResult

class TicketOrderEmailClickListener(
    private val outer: TicketOrderDetailHost,
    private val item: CutOrderResult.Data
): View.OnClickListener{
    override fun onClick(v: View?) {

        //判断邮箱是否绑定
        val user = SnowApp.instance.mDataRepository.user
        // A null user counts the same as a null or empty email, so either case shows the popup
        // instead of sending.
        if (user?.email.isNullOrEmpty()){
            outer.activity.showEmailPop()
        }else{
            outer.activity.viewModel.sendEmail(item.orderID.toString())
        }

    }
}
