/*
 * Closes the early-punch popup without sending anything, so no request or reload follows.
 */
package com.brivatec.snowball.ui.activity

import android.view.View

import com.zyyoona7.popup.EasyPopup

class SignActivityEarlyPopDismissListener(private val mEarlyPop: EasyPopup): View.OnClickListener {

    override fun onClick(it: View) {
        mEarlyPop.dismiss()
    }

}
