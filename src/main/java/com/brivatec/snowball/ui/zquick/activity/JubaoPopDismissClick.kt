/*
 * Click handler that dismisses the EasyPopup it was built with and ignores the clicked view.
 */
package com.brivatec.snowball.ui.zquick.activity

import android.view.View
import com.zyyoona7.popup.EasyPopup

class JubaoPopDismissClick(private val mJubaoPop: EasyPopup) : (View) -> Unit {
    override fun invoke(it: View) {
        mJubaoPop.dismiss()
    }

}
