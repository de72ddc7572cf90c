/*
 * On click, stores its CashData as the view model's cashData, then asks GroupOrderFragment to
 * redraw through refreshType.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View
import com.brivatec.snowball.net.data.CashResult

class CashTicketClickListener(private val cashData: CashResult.CashData, private val fragment: GroupOrderFragment) : View.OnClickListener {


    override fun onClick(v: View?) {
        fragment.viewModel.cashData = cashData
        fragment.refreshType()
    }
}
