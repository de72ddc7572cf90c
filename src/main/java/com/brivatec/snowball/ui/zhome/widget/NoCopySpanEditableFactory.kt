package com.brivatec.snowball.ui.zhome.widget

import android.text.Editable
import android.text.NoCopySpan
import android.text.Spannable
import android.text.SpannableStringBuilder

/**
 * Spans that implement {@link NoCopySpan} will not be copied from one Editable to another.
 */
class NoCopySpanEditableFactory(private vararg val spans: NoCopySpan) : Editable.Factory() {
    /**
     * The same span instances go on every Editable built. INCLUSIVE_INCLUSIVE lets them grow as
     * text is typed at either end.
     */
    override fun newEditable(source: CharSequence?): Editable {
        val result = SpannableStringBuilder.valueOf(source)
        spans.forEach {
            result.setSpan(it, 0, source?.length ?: 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return result
    }
}
