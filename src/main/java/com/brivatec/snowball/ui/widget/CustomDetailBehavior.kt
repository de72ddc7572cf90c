/*
 * Ties a child view to a ConstraintLayout dependency in a CoordinatorLayout. Whenever the
 * dependency moves, the child rises by half the dependency's visible height. A bottom bar and two
 * icons inside the dependency are shown at one exact height and hidden when it moves away. All
 * three views are found and cached on the first callback.
 */
package com.brivatec.snowball.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.project.snowballs.snowballs.R

/**
 * Shows the playback controls when the sheet's visible height equals px120.
 */
class CustomDetailBehavior : CoordinatorLayout.Behavior<View> {
    private var mContext: Context? = null
    private var px120 = 0.0
    private var clBottom: ConstraintLayout? = null
    private var ivControl: ImageView? = null
    private var ivRestart: ImageView? = null

    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        val density: Float = context?.resources?.displayMetrics?.density!!
        // This uses 120 dp, rounded to whole pixels. At density 3 it gives 360.
        px120 = (density * 120 + 0.5).toInt().toDouble()
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Any ConstraintLayout sibling counts as a dependency, not one specific id.
        return dependency is ConstraintLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val dy = dependency.translationY
        if (clBottom == null) {
            clBottom = dependency.findViewById<ConstraintLayout>(com.project.snowballs.snowballs.R.id.cl_bottom)
        }
        if (ivControl == null) {
            ivControl = dependency.findViewById<ImageView>(R.id.iv_control)
        }
        if (ivRestart == null) {
            ivRestart = dependency.findViewById<ImageView>(R.id.iv_restart)
        }

        // 获取dependency露出部分的高度
        val barHeight = dependency.measuredHeight - dy
        // child上移露出高度的一半
        child.translationY = -(barHeight / 2)
        // 当滑动到最底部的时候
        if (Math.round(barHeight) == px120.toInt()) {
            clBottom?.visibility = View.VISIBLE
            ivControl?.visibility = View.VISIBLE
            ivRestart?.visibility = View.VISIBLE

            // 进度条重置为0
            clBottom?.findViewById<SeekBar>(R.id.seek_bar)?.progress = 0
        } else if (clBottom != null && clBottom?.visibility == View.VISIBLE) {
            clBottom?.visibility = View.GONE
            ivControl?.visibility = View.INVISIBLE
            ivRestart?.visibility = View.INVISIBLE
        }
        return true
    }
}
