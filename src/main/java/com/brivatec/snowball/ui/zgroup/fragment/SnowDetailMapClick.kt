/*
 * Opens the map location screen for whatever snow site the fragment's view model holds at the
 * moment of the tap.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View

import com.brivatec.snowball.ui.zgroup.activity.SnowMapLocationActivity

internal class SnowDetailMapClick(
        private val owner: SnowDetailLiveObserver
) : View.OnClickListener {
    override fun onClick(view: View) {

        // When snowInfo is null the tap is ignored; context!! throws if the fragment has no
        // context.
        owner.fragment.viewModel.snowInfo?.let {
            SnowMapLocationActivity.startActivity(owner.fragment.context!!, it)
        }

    }
}
