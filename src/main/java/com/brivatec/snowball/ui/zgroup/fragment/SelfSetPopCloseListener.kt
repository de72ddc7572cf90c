/*
 * Click listener bound to one EasyPopup that closes that popup when tapped.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View
import com.zyyoona7.popup.EasyPopup

class SelfSetPopCloseListener(private val mPop: EasyPopup) : View.OnClickListener {

    override fun onClick(v: View?) {
        mPop.dismiss()
    }
}
