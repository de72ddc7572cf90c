/*
 * Dismisses the given EasyPopup on click, whichever view was clicked.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.view.View

import com.zyyoona7.popup.EasyPopup

internal class OutPopCloseListener(private val popup: EasyPopup) : View.OnClickListener {

    override fun onClick(it: View?) {
        popup.dismiss()
    }
}
