/*
 * Dismisses the jubaoPop popup whenever the view it is attached to is clicked.
 */
package com.brivatec.snowball.ui.zquick.fragment

import android.view.View

import com.zyyoona7.popup.EasyPopup

internal class JubaoCloseClick(private val jubaoPop: EasyPopup) : ((View) -> Unit) {
    override fun invoke(view: View) {
        jubaoPop.dismiss()
    }

}
