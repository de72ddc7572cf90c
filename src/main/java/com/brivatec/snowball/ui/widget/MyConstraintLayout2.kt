/*
 * Moves a ConstraintLayout panel by its own translationY between a top stop at 0 and a bottom stop
 * at measuredHeight - px120, keeping no level and no listener. onInterceptTouchEvent uses the
 * finger's travel since down, the scroll view's offset and the panel's own offset to decide
 * whether to take a gesture from its children. onTouchEvent then moves and clamps the panel. On
 * release, it animates to one stop chosen by fling direction or by position.
 */
package com.brivatec.snowball.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.hys.utils.R

import kotlin.math.abs

/**
 * Two-stop drag panel: top at 0, bottom at measuredHeight - px120. It decides which drags to take
 * from its children.
 */
class MyConstraintLayout2 : ConstraintLayout {
    private var mLastY = 0f
    private var mPreLastY = 0f
    private val px120 = run {
        val scale: Float = resources.displayMetrics.density
        120 * scale + 0.5
    }
    private val mVelocityTracker = VelocityTracker.obtain()
    private var mMaxinumVelocity: Int
    /**
     * Looked up by R.id.scrollView in onFinishInflate once children exist; if no such child exists
     * it stays null, and the downward-intercept branch then never fires.
     */
    private var scrollView: NestedScrollView? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val configuration = ViewConfiguration.get(context)
        mMaxinumVelocity = configuration.scaledMaximumFlingVelocity
        scrollView = findViewById(R.id.scrollView)

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        scrollView = findViewById(R.id.scrollView)
    }


    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val y = event.rawY
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                // mPreLastY is set only on ACTION_DOWN, so dy is the total travel of the gesture
                // so far, not the step since the last move.
                val dy = y - mPreLastY
                // Downward travel is taken when the scroll view's translationY is 0. Upward travel
                // while the panel is already at the top is left to children. Other moves get the
                // default decision from super.
                if (dy > 0f && scrollView?.translationY == 0f){
                    return true
                }
                else if (dy < 0f && translationY == 0f){
                    return false
                }

            }
            MotionEvent.ACTION_DOWN -> {
                mPreLastY = y
            }

        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val y = event.rawY
        mVelocityTracker.addMovement(event)
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                val dy = y - mLastY
                // Same clamp as the drag itself: translationY stays within [0, measuredHeight -
                // px120].
                if (translationY + dy < 0) translationY = 0f
                else if (translationY + dy > measuredHeight - px120)
                    translationY = (measuredHeight - px120).toFloat()
                else translationY += dy
                mLastY = y
            }
            MotionEvent.ACTION_DOWN -> {
                mLastY = y
                return true
            }
            MotionEvent.ACTION_UP -> {
                mVelocityTracker.apply {
                    // Pixels per second, capped at the platform maximum fling velocity.
                    computeCurrentVelocity(1000, mMaxinumVelocity.toFloat())
                    val yVelocity = yVelocity;
                    // Above 100 px/s the direction alone decides; slower releases compare
                    // translationY with measuredHeight / 2. With height 1000, a slow release at
                    // 600 ends at the bottom whichever way it moves, and one at 400 ends at the
                    // top. A velocity of exactly 0 takes the upward branch.
                    if (abs(yVelocity) > 100f) {
                        if (yVelocity > 0) {//向下
                            shrink()
                        } else {//向上
                            expand()
                        }
                    } else {
                        if (yVelocity > 0) {//向下
                            if (translationY > measuredHeight / 2) {
                                shrink()
                            } else {
                                expand()
                            }
                        } else {//向上
                            if (translationY < measuredHeight / 2) {
                                expand()
                            } else {
                                shrink()
                            }
                        }
                    }
                }

            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Both animations run 500 ms from the current offset, and nothing records which stop was
     * chosen.
     */
    private fun expand() {
        val objectAnimator =
            ObjectAnimator.ofFloat(this, "translationY", this.translationY, 0f)
        objectAnimator.duration = 500
        objectAnimator.addUpdateListener { animation ->
            val currentValue = animation.animatedValue as Float
            translationY = currentValue
        }
        objectAnimator.start()
    }

    /**
     * Targets the bottom stop; at density 2 and height 1000, px120 is 240.5 and the target is
     * 759.5.
     */
    private fun shrink() {
        val objectAnimator = ObjectAnimator.ofFloat(
            this, "translationY",
            translationY, measuredHeight.toFloat() - px120.toFloat()
        )
        objectAnimator.duration = 500
        objectAnimator.addUpdateListener { animation ->
            val currentValue = animation.animatedValue as Float
            translationY = currentValue
        }
        objectAnimator.start()
    }
}
