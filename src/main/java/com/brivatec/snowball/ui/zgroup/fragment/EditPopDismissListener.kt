/*
 * Click listener that dismisses the popup it was given whenever its view is clicked.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View
import com.zyyoona7.popup.EasyPopup

class EditPopDismissListener(private  val editPop: EasyPopup) : View.OnClickListener {
    override fun onClick(view: View?) {
        editPop.dismiss()
    }
}
