/*
 * Watches text typed into the popup's ID number field. Any CJK ideograph clears the field and
 * shows a toast. Otherwise, input longer than 18 characters is cut back to its first 18. Empty or
 * null text is left alone.
 */
package com.brivatec.snowball.ui.zquick.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.zyyoona7.popup.EasyPopup

internal class AddPopIdWatcher(private val addPop: EasyPopup) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.isNotEmpty()) {
            var isOk = true

            val phone = s.toString()

            // reject CJK characters in the ID number
            for (i in phone.indices) {
                // 0x4E00..0x9FFF is the Unicode CJK Unified Ideographs block. The loop keeps
                // scanning after a match, but a single hit is enough to reject the whole entry.
                if (phone[i].toInt() >= 0x4E00 && phone[i].toInt() <= 0x9fff) {
                    isOk = false
                }
            }

            if (!isOk) {
                addPop.findViewById<TextView>(R.id.edtNo).text = ""
                niceToast(niceContext(this), "请输入正确身份证数据")
                return
            }

            // Example: pasting 20 characters leaves only indices 0..17 in edtNo.
            if (s.length > 18) {
                addPop.findViewById<TextView>(R.id.edtNo).text = s.subSequence(0, 18)
            }
        }
    }
}
