package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.zyyoona7.popup.EasyPopup

class RightsUseDismissListener(
    private val popup: EasyPopup
):View.OnClickListener  {

    /**
     * Dismisses the given popup; the clicked view, possibly null, is not used.
     */
    override fun onClick(v: View?) {
        popup.dismiss()
    }

}
