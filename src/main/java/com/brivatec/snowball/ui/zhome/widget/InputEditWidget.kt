/*
 * Dimmed overlay with one text input whose length rule depends on type: 1 needs 1–8 trimmed
 * characters, any other value 5–100. The publish button checks the trimmed text, then either shows
 * a toast or passes the untrimmed content, read through AtEditTextUtil, to callback. A text
 * watcher updates the counter label, and changeView swaps labels, hint and counter for types 1–3.
 * Tapping the overlay hides the keyboard and the widget and empties the input. Detaching from the
 * window drops the AtEditTextUtil's EditText reference.
 */
package com.brivatec.snowball.ui.zhome.widget

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.constraintlayout.widget.ConstraintLayout

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import kotlinx.android.synthetic.main.layout_input_edit_wiget.view.*

class InputEditWidget : ConstraintLayout {
    // Selects the length rule and counter limit; set it through changeView so the labels match.
    var type = 1
    var callback: InputEditWidgetback? = null
    var atEdit: AtEditTextUtil? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        atEdit?.clear()
    }


    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_input_edit_wiget, this)
        this.setBackgroundColor(Color.parseColor("#50000000"))
        atEdit = AtEditTextUtil()
        // In layout preview the listeners are skipped, but atEdit already exists.
        if (isInEditMode) {
            return
        }
        txtPublish.setOnClickListener {
            // Example: "  abc  " trims to 3 characters, so it passes here but would fail the 5–100
            // rule used by types 2 and 3.
            if (type == 1) {
                if (etInput.text.toString().trim().length > 8 || etInput.text.toString().trim().length == 0) {
                    context.niceToast("请输入1-8个字")
                } else {
                    atEdit?.run {
                        callback?.onCallback(getContent())
                    }
                }
            } else {
                // Type 3 also lands here, so it shares the 5–100 rule with type 2.
                if (etInput.text.toString().trim().length > 100 || etInput.text.toString().trim().length < 5) {
                    context.niceToast("请输入5-100个字")
                } else {
                    atEdit?.run {
                        callback?.onCallback(getContent())
                    }
                }

            }
        }
        // Swallow touches on the root view
        this.rootView.setOnTouchListener { v, event -> true }
        // closeInput hides the whole widget, the text is cleared, and returning true consumes the
        // touch.
        this.setOnTouchListener { v, event ->
            closeInput()
            etInput.setText("")
            true
        }

        // Runs after inflation so etInput exists, and before any publish click that calls
        // getContent.
        atEdit?.initEditText(etInput)

        etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {


                // The counter uses the untrimmed length, so "ab " shows 3/8 while validation
                // counts 2.
                if (type == 1) {
                    etInput.maxEms=8
                    tvHnit.setText(s?.length.toString() + "/8")
                } else {
                    etInput.maxEms=100
                    tvHnit.setText(s?.length.toString() + "/100")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })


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
        // Callers that only want the keyboard dismissed also lose the whole widget.
        visibility = View.GONE
    }


    interface InputEditWidgetback {
        fun onCallback(content: String)
    }

    // Values other than 1–3 change only type; labels, hint and counter stay as they were.
    fun changeView(type: Int) {
        this.type = type
        if (type == 1) {
            tvCount.setText("请输入0～8个字")
            etInput.setHint(R.string.inputname1)
            tvHnit.setText("0/8")
        } else if (type == 2) {
            tvCount.setText("请输入0～100个字")
            etInput.setHint(R.string.inputname2)
            tvHnit.setText("0/100")
        } else if (type == 3) {
            tvCount.setText("请输入0～100个字")
            etInput.setHint(R.string.inputname3)
            tvHnit.setText("0/100")
        }

    }


}
