/*
 * Click handler that only dismisses the popup it was built with.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View
import com.zyyoona7.popup.EasyPopup

class InitPopupDismissListener(private val popup: EasyPopup) : View.OnClickListener {

    override fun onClick(v: View) {
        popup.dismiss()
    }
}
