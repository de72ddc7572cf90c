/*
 * Closes the given EasyPopup whenever the view this listener is attached to is tapped.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View

import com.zyyoona7.popup.EasyPopup

internal class SnowDetailDismissClick(
    private val popup: EasyPopup
) : View.OnClickListener {
    override fun onClick(it: View) {
        popup.dismiss()
    }
}
