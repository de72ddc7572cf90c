/*
 * Text watcher that limits the name field of an EasyPopup to 15 characters by rewriting its text
 * after each edit.
 */
package com.brivatec.snowball.ui.zquick.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.project.snowballs.snowballs.R
import com.zyyoona7.popup.EasyPopup

class AddPopNameWatcher(private val mAddPop : EasyPopup) : TextWatcher{
    override fun afterTextChanged(s: Editable?) {
        s?.apply {
            if (isNotEmpty()) {
                // Writing the first 15 characters back fires this watcher again, and that pass
                // sees length 15 and stops. For example, a 17-character paste is cut to 15. The
                // text is taken from s but always written to edtName.
                if (length > 15) {
                    mAddPop.findViewById<TextView>(R.id.edtName)
                        .text = s.subSequence(0, 15)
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
