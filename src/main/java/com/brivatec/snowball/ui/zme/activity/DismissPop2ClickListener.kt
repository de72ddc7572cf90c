package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.zyyoona7.popup.EasyPopup

class DismissPop2ClickListener(private val popup: EasyPopup) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Closes only the popup passed in at construction. The activity stays open.
        popup.dismiss()
    }
}
