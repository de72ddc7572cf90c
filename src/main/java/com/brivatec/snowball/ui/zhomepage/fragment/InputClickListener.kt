/*
 * Opens the comment input bar. A click shows the soft keyboard for txt_input, hides cl_bottom_more
 * and shows cl_bottom. After a 1000 ms delay, it makes txt_input focusable and requests focus.
 */
package com.brivatec.snowball.ui.zhomepage.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.utils.Util

class InputClickListener(private val fragment: ListStyleVideoDetailFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        Util.showSoftInput(fragment.view!!.findViewById<EditText>(R.id.txt_input),fragment.context)
        fragment.view!!.findViewById<ConstraintLayout>(R.id.cl_bottom_more).visibility = View.GONE
        fragment.view!!.findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = View.VISIBLE
        // The fragment's view must exist when the click arrives. The delayed runnable re-reads it
        // with safe calls, so a view destroyed during the delay is skipped.
        fragment.view!!.findViewById<TextView>(R.id.txt_input_false).postDelayed(Runnable {
            fragment.view?.findViewById<EditText>(R.id.txt_input)?.isFocusable = true
            fragment.view?.findViewById<EditText>(R.id.txt_input)?.requestFocus()
        },1000)
    }
}
