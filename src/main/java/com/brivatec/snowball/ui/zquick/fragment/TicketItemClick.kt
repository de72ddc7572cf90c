/*
 * Stores this cashData on the view model, then calls refreshType so the fragment redraws with the
 * new choice.
 */
package com.brivatec.snowball.ui.zquick.fragment

import android.view.View

import com.brivatec.snowball.net.data.CashResult

internal class TicketItemClick(
    private val cashData: CashResult.CashData,
    private val fragment: QuickFragment
) : ((View) -> Unit) {
    override fun invoke(view: View) {
        fragment.viewModel.cashData = cashData
        fragment.refreshType()
    }

}
