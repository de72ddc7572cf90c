/*
 * Caps the popup's edtInput field at 30 characters by cutting the text after each change. The
 * other two callbacks do nothing.
 */
package com.brivatec.snowball.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.project.snowballs.snowballs.R
import com.zyyoona7.popup.EasyPopup

class SignActivityEarlyTextWatcher(private val mEarlyPop: EasyPopup): TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // 输入最多保留 30 个字符
        if (s != null && s.isNotEmpty() && s.length > 30) {
            // For example, pasting 35 characters puts back the first 30. setText runs this watcher
            // again, but at 30 characters the check fails, so it stops.
            mEarlyPop.findViewById<EditText>(R.id.edtInput).setText(s.subSequence(0, 30).toString())
            // Puts the cursor at the end, because setText would leave it at the start.
            mEarlyPop.findViewById<EditText>(R.id.edtInput).setSelection(30)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
