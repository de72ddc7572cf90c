package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.zyyoona7.popup.EasyPopup

class RightsNoDismissListener(
    private val popup: EasyPopup
) : View.OnClickListener {

    /**
     * Closes the popup passed in, whichever view was clicked.
     */
    override fun onClick(v: View) {
        popup.dismiss()
    }

}
