/*
 * Text watcher that limits the phone field of an EasyPopup to 11 characters by rewriting its text
 * after each edit.
 */
package com.brivatec.snowball.ui.zquick.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.project.snowballs.snowballs.R
import com.zyyoona7.popup.EasyPopup

class AddPopPhoneWatcher(private val mAddPop: EasyPopup) : TextWatcher{
    override fun afterTextChanged(s: Editable?) {
        s?.apply {
            if (isNotEmpty()) {
                // Setting the text to the first 11 characters fires this watcher again, and that
                // pass stops at length 11. For example, 13 typed digits keep the first 11. The
                // text is taken from s but always written to edtPhone.
                if (length > 11) {
                    mAddPop.findViewById<TextView>(R.id.edtPhone)
                        .text = s.subSequence(0, 11)
                }
            }
        }
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {

    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {

    }

}
