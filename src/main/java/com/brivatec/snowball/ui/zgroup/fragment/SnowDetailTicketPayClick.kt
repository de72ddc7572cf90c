/*
 * Starts ticket payment on tap by handing the TicketSnowData fixed at construction to the owning
 * fragment's createTicketPay.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View

import com.brivatec.snowball.net.data.SnowDetailResult

internal class SnowDetailTicketPayClick(
        private val ticketSnowData: SnowDetailResult.TicketSnowData,
        private val owner: SnowDetailLiveObserver,
    private val data: SnowDetailResult.Data
) : View.OnClickListener {
    override fun onClick(it: View) {
        owner.fragment.createTicketPay(ticketSnowData)
    }
}
