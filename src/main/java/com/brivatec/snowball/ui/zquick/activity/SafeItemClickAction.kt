/*
 * Click handler that records its safe option as the activity's selectSafe and then calls
 * refreshSafe, in that order.
 */
package com.brivatec.snowball.ui.zquick.activity

import android.view.View
import com.brivatec.snowball.net.data.SafeListResult

class SafeItemClickAction(private val safe: SafeListResult.SafeData, private val activity: QuickActivity2) :
    (View) -> Unit {
    override fun invoke(it: View) {
        activity.viewModel.selectSafe = safe
        activity.refreshSafe()
    }


}
