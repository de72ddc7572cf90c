/*
 * Click handler that dismisses the EasyPopup it was built with, whatever view was clicked.
 */
package com.brivatec.snowball.ui.zquick.activity

import android.view.View
import com.zyyoona7.popup.EasyPopup

class AddPopDismissClick(private val mAddPop: EasyPopup) : (View) -> Unit {
    override fun invoke(it: View) {
        mAddPop.dismiss()
    }
}
