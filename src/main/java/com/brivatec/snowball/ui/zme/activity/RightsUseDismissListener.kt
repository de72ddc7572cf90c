/*
 * Click handler that dismisses the EasyPopup it was built with, ignoring the clicked view.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View

import com.zyyoona7.popup.EasyPopup

class RightsUseDismissListener(
    private val popup: EasyPopup
) : View.OnClickListener {
    override fun onClick(v: View?) {
        popup.dismiss()
    }
}
