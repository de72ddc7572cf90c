/*
 * Binds one EditText for mention-style spans: initEditText installs a span-attaching editable
 * factory and routes delete key-downs to a helper, insertAt appends a span's text, and getAtList
 * reads back each span's bound data. initEditText must run first, since every other call goes
 * through editText.
 */
package com.brivatec.snowball.ui.zhome.widget

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.EditText

import com.quavetia.news.ui.function_publish.atwidget.KeyCodeDeleteHelper

class AtEditTextUtil {

    var editText: EditText? = null


    fun initEditText(edtTitle: EditText) {
        editText = edtTitle
        edtTitle.setEditableFactory(NoCopySpanEditableFactory(SelectionSpanWatcher(ForegroundColorSpan::class)))
        // Only KEYCODE_DEL on ACTION_DOWN reaches the helper, so each press is handled once;
        // returning false lets the EditText process the key itself.
        edtTitle.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_DOWN) {
                return@setOnKeyListener KeyCodeDeleteHelper.onDelDown((v as EditText).text)
            }
            false
        }
    }

    fun getContent() = editText?.text.toString()

    fun getAtList(): List<Any?>? {
        val editable = editText?.text ?: return null
        val spans = editable.getSpans(0, editable.length, DataBindingSpan::class.java)
        return spans.map { it.bindingData() }
    }

    /**
     * The cast expects the SpannableStringBuilder made by the factory from initEditText; the
     * trailing space follows the inserted span.
     */
    fun <T> insertAt(at: T) where T : DataBindingSpan<*> {
        (editText?.text as SpannableStringBuilder)
            .append(at.spannedText())
            .append(" ")
    }

    fun clear(){
        editText=null
    }


}
