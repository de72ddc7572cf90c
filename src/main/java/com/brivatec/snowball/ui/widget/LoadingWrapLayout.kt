/*
 * A full-size overlay holding one centred spinner; the two methods only toggle its visibility, so
 * touches are blocked only while it is shown.
 */
package com.brivatec.snowball.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Loading overlay of a screen: hidden until startLoadingAnim, swallows touches while shown.
 */
class LoadingWrapLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Returning true consumes every touch, so views beneath cannot be tapped.
        setOnTouchListener { _, _ -> true }
        visibility = View.GONE
    }

    fun startLoadingAnim() {
        visibility = View.VISIBLE
    }

    fun stopLoadingAnim() {
        visibility = View.GONE
    }
}
