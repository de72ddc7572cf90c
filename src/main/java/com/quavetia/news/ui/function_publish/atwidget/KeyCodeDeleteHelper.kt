/*
 * When delete is pressed next to a coloured span, selects that whole span so it is treated as one
 * unit.
 */
package com.quavetia.news.ui.function_publish.atwidget

import android.text.Selection
import android.text.Spannable
import android.text.style.ForegroundColorSpan

class KeyCodeDeleteHelper private constructor() {

    companion object {
        //当删除 变灰是 选中处 clear
        fun onDelDown(text: Spannable): Boolean {
            var replay = false
            var selectionStart = Selection.getSelectionStart(text)
            var selectionEnd = Selection.getSelectionEnd(text)
            var spans =
                text.getSpans(selectionStart, selectionEnd, ForegroundColorSpan::class.java)

            // A span counts only if it ends exactly at the selection start, that is, directly left
            // of the cursor.
            var span = spans.find {
                text.getSpanEnd(it) == selectionStart
            }

            if (span != null) {
                // Returns true only for a collapsed cursor. If a range is already selected, the
                // span is still selected but false is returned.
                if (selectionStart == selectionEnd) {
                    replay = true
                }
                var deleteStart = text.getSpanStart(span)
                var deleteEnd = text.getSpanEnd(span)
                Selection.setSelection(text, deleteStart, deleteEnd)
            }
            return replay

        }
    }

}
