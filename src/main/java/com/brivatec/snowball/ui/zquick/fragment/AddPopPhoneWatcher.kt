/*
 * Caps the popup's phone field at 11 characters by replacing longer text with its first 11. Empty
 * or null text passes through untouched.
 */
package com.brivatec.snowball.ui.zquick.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import com.project.snowballs.snowballs.R
import com.zyyoona7.popup.EasyPopup

internal class AddPopPhoneWatcher(private val addPop: EasyPopup) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.isNotEmpty()) {
            // Example: 13 typed digits are cut back to the first 11.
            if (s.length > 11) {
                addPop.findViewById<TextView>(R.id.edtPhone).text = s.subSequence(0, 11)
            }
        }
    }

}
