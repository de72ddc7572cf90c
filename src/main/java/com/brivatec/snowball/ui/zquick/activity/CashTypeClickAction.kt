/*
 * Click handler that stores its cash option as the activity's cashData and then calls refreshType.
 */
package com.brivatec.snowball.ui.zquick.activity

import android.view.View
import com.brivatec.snowball.net.data.CashResult

class CashTypeClickAction(private val cashData: CashResult.CashData, private val activity: QuickActivity2
    ) :
    (View) -> Unit {
    override fun invoke(it: View) {
        // The option is stored before refreshType runs, so the refresh can read the new choice.
        activity.viewModel.cashData = cashData
        activity.refreshType()
    }

}
