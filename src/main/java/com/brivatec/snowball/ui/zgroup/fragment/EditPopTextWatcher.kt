/*
 * Text watcher tied to a popup. Only afterTextChanged acts, and it looks up the edtContent and
 * txtNum views inside that popup on each call.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.project.snowballs.snowballs.R
import com.zyyoona7.popup.EasyPopup

/**
 * Caps the edited text at 100 characters and shows the running count.
 */
class EditPopTextWatcher(private  val editPop: EasyPopup) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable leaves both the field and the counter untouched.
        if (s != null) {
            if (s.length > 100) {
                // setText fires this watcher again, and the trimmed 100-character text then takes
                // the else branch.
                editPop.findViewById<EditText>(R.id.edtContent).setText(
                    s.subSequence(0,100)
                )
                // setText moves the cursor back to the start, so this places it after the last
                // kept character.
                editPop.findViewById<EditText>(R.id.edtContent).setSelection(100)

                editPop.findViewById<TextView>(R.id.txtNum).setText("100/100字")
            } else {
                // For example, 37 characters shows "37/100字".
                editPop.findViewById<TextView>(R.id.txtNum).setText("${s.length}/100字")
            }

        }
    }
}
