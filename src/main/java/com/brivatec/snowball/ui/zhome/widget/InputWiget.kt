/*
 * Dimmed overlay around the comment layout's input field that, unlike InputEditWidget, does no
 * validation: it exposes the send button, text and hint so the caller handles sending. Tapping the
 * overlay hides the keyboard and the widget but keeps the typed text, so reopening shows it again.
 */
package com.brivatec.snowball.ui.zhome.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.project.snowballs.snowballs.R
import kotlinx.android.synthetic.main.pop_show_comment.view.*

class InputWiget : ConstraintLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.pop_show_comment, this)
        this.setBackgroundColor(Color.parseColor("#50000000"))
        // In layout preview no touch handling is installed.
        if (isInEditMode) {
            return
        }
        // Swallow touches on the root view
        this.rootView.setOnTouchListener { v, event -> true }
        // Consumes every touch on the overlay after closing it.
        this.setOnTouchListener { v, event ->
            closeInput()
            true
        }
    }

    fun setFocusInput() {
        etInput.requestFocus()
        val imm = etInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(etInput, InputMethodManager.SHOW_FORCED)
    }

    fun closeInput() {
        val intputManager =
            etInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        intputManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0)
        visibility = View.GONE
    }

    // Looked up on each call; the caller attaches its own click listener.
    fun getSendBtn(): TextView = findViewById(R.id.txtPublish)

    fun getContentText(): String {
        return etInput.text.toString();
    }

    // Replaces any text the user typed, for example to prefill a draft.
    fun setContentText(string: String) {
        etInput.setText(string)
    }

    fun setContentHint(string: String) {
        etInput.hint = string
    }

}
