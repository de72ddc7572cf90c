package com.brivatec.snowball.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * One digit of the bargain countdown; smoothFlip turns it to the given number.
 */
class FlipLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val digit = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(digit, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows [value]; [isMinus] flips downwards instead of upwards. */
    fun smoothFlip(value: Int, isMinus: Boolean) {
        val text = value.toString()
        if (digit.text.toString() == text) return
        digit.rotationX = if (isMinus) 90f else -90f
        digit.text = text
        digit.animate().rotationX(0f).setDuration(300).start()
    }
}
