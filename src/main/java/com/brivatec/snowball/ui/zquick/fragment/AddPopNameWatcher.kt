/*
 * Caps the popup's name field at 15 characters by writing back the first 15 whenever the text
 * grows longer. Empty or null text is ignored.
 */
package com.brivatec.snowball.ui.zquick.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import com.project.snowballs.snowballs.R
import com.zyyoona7.popup.EasyPopup

internal class AddPopNameWatcher(private val addPop: EasyPopup) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.isNotEmpty()) {
            // Example: a 16-character entry becomes its first 15 characters.
            if (s.length > 15) {
                addPop.findViewById<TextView>(R.id.edtName).text = s.subSequence(0, 15)
            }
        }
    }

}
