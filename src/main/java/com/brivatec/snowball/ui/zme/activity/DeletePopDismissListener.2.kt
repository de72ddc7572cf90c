package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.zyyoona7.popup.EasyPopup

class DeletePopDismissListener(
    private val popup: EasyPopup
): View.OnClickListener {

    /**
     * A click on the view this listener is attached to dismisses the given popup.
     */
    override fun onClick(v: View) {
        popup.dismiss()
    }

}
