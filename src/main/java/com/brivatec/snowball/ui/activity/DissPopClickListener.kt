package com.brivatec.snowball.ui.activity

import android.view.View
import com.zyyoona7.popup.EasyPopup

/** Closes the given pop (the trajectory "I know" button and the create-group back button). */
class DissPopClickListener(private val pop: EasyPopup) : View.OnClickListener, (View) -> Unit {
    override fun onClick(v: View?) {
        pop.dismiss()
    }

    override fun invoke(v: View) {
        pop.dismiss()
    }
}
