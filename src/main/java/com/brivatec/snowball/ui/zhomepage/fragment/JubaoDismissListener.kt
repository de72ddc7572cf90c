/*
 * Click handler that dismisses the given jubaoPop popup, whichever view was clicked.
 */
package com.brivatec.snowball.ui.zhomepage.fragment

import android.view.View

import com.zyyoona7.popup.EasyPopup

class JubaoDismissListener(private val jubaoPop: EasyPopup) : View.OnClickListener{
    override fun onClick(view: View) {
        jubaoPop.dismiss()
    }
}
