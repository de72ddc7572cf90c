package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.zyyoona7.popup.EasyPopup

class DeletePop2DismissListener(
    private val popup: EasyPopup
):View.OnClickListener {

    /**
     * Closes only the popup passed in; the view argument may be null.
     */
    override fun onClick(v: View?) {
        popup.dismiss()
    }

}
