/*
 * Sets this safeData as the view model's selectSafe, then calls refreshSafe so the fragment
 * redraws with the new choice.
 */
package com.brivatec.snowball.ui.zquick.fragment

import android.view.View

import com.brivatec.snowball.net.data.SafeListResult

internal class SafeItemClick(
    private val safeData: SafeListResult.SafeData,
    private val fragment: QuickFragment
) : ((View) -> Unit) {
    override fun invoke(view: View) {
        fragment.viewModel.selectSafe = safeData
        fragment.refreshSafe()
    }

}
