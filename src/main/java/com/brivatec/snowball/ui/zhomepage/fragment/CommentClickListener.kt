package com.brivatec.snowball.ui.zhomepage.fragment

import android.view.View
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Any null view is skipped; with a null editText no delay is posted, so focusEditText never gets
 * focus.
 */
class CommentClickListener(private val constraintLayoutBottom: ConstraintLayout?,
                           private val editText: EditText?,
                           private val focusEditText: EditText?) : View.OnClickListener {

    override fun onClick(view: View) {
        constraintLayoutBottom?.visibility = View.VISIBLE
        editText?.postDelayed(Runnable {
            focusEditText?.isFocusable = true
            focusEditText?.requestFocus()
        },1000)
    }

}
