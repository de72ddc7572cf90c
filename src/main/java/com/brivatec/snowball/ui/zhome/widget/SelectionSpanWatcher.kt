/*
 * Attached to a Spannable, this watcher is told whenever a selection span moves and checks the new
 * position against the spans of kClass. As a NoCopySpan it is not carried into copies of that
 * text.
 */
package com.brivatec.snowball.ui.zhome.widget

import android.text.NoCopySpan
import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import kotlin.reflect.KClass

/**
 * Keeps the cursor out of spans of the given kind (the @mentions): a selection that lands inside
 * one is moved to its nearer edge.
 */
class SelectionSpanWatcher<T : Any>(private val kClass: KClass<T>) : SpanWatcher, NoCopySpan {

    override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {
        if (what === Selection.SELECTION_START || what === Selection.SELECTION_END) {
            text.getSpans(nstart, nend, kClass.java).forEach {
                val start = text.getSpanStart(it)
                val end = text.getSpanEnd(it)
                // Only a position strictly inside a span moves. For a span at 5..10, positions 6
                // to 9 are pushed out, while 5 and 10 stay.
                if (nstart in (start + 1) until end) {
                    // The nearer edge wins, and a tie goes to the end. For a span at 4..10,
                    // position 6 goes to 4 and position 7 goes to 10.
                    val edge = if (nstart - start < end - nstart) start else end
                    // The other end of the selection is pushed along so that start never passes
                    // end after the move.
                    if (what === Selection.SELECTION_START) Selection.setSelection(text, edge, Selection.getSelectionEnd(text).coerceAtLeast(edge))
                    else Selection.setSelection(text, Selection.getSelectionStart(text).coerceAtMost(edge), edge)
                }
            }
        }
    }

    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {}

    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {}
}
