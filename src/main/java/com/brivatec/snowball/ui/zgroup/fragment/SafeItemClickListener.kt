/*
 * On click, records its SafeData as the view model's selectSafe, then has GroupOrderFragment
 * redraw through refreshSafe.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View
import com.brivatec.snowball.net.data.SafeListResult

class SafeItemClickListener(private val safeData: SafeListResult.SafeData, private val fragment: GroupOrderFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.viewModel.selectSafe = safeData
        fragment.refreshSafe()
    }
}
