package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.zyyoona7.popup.EasyPopup

class EmailPopDismissListener(
    private val popup: EasyPopup
) : View.OnClickListener {

    /**
     * Dismisses the email popup that was passed to the constructor, whichever view is clicked.
     */
    override fun onClick(v: View) {
        popup.dismiss()
    }

}
