/*
 * Lets the user drag this layout up and down by changing its own translationY, between 0
 * (expanded) and its height less 100dp (collapsed, with a strip still showing). onTouchEvent
 * follows the finger on each move and, on release, picks expand or shrink from the fling velocity
 * or, for a slow release, from the panel's position. Both animations run for 500ms and then report
 * to endListener, true for expanded and false for collapsed.
 */
package com.brivatec.snowball.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration

import androidx.constraintlayout.widget.ConstraintLayout

import kotlin.math.abs

class SosConstraintLayout : ConstraintLayout {
    /**
     * 100dp in pixels plus 0.5; for example density 3 gives 300.5.
     */
    private val px100: Double = (100f * resources.displayMetrics.density).toDouble() + 0.5
    private var mLastY: Float = 0f

    //=============================测量手指滑动的速率===========
    //用于获取手指在内容界面滑动的速度
    private val mVelocityTracker = VelocityTracker.obtain()
    /**
     * Assigned only in the two-argument constructor; the one-argument constructor delegates to it,
     * so every instance sets it.
     */
    private var mMaxinumVelocity: Int

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val conf: ViewConfiguration = ViewConfiguration.get(context)
        //允许的最大的滑动速度
        mMaxinumVelocity = conf.scaledMaximumFlingVelocity
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        // rawY is in screen coordinates, so moving the view with translationY does not shift the
        // finger position used for dy, as event.y would.
        val y = event.rawY
        //追踪手指滑动的速率
        mVelocityTracker.addMovement(event)
        when (action) {
            MotionEvent.ACTION_UP -> {
                //获取手指在内容界面滑动的速度
                val velocityTracker = mVelocityTracker
                //计算当前的速度，1000意味着每秒多少像素
                velocityTracker.computeCurrentVelocity(1000, mMaxinumVelocity.toFloat())
                //获取y方向的速度
                val mYVelocity = velocityTracker.yVelocity
                // A release faster than 100 px/s decides by direction alone: positive velocity
                // (finger moving down) collapses, negative expands.
                if (abs(mYVelocity) > 100) {//快速滑动
                    //如果手指向下移动
                    if (mYVelocity > 0) {
                        shrink()
                    } else {
                        //如果手指是向上移动
                        expand()
                    }
                } else {
                    //如果手指向下移动,并超过一半
                    if (mYVelocity > 0) {
                        if (translationY > measuredHeight / 2)
                            shrink() else expand()
                    } else {
                        //如果手指是向上移动,并超过一半
                        if (translationY < measuredHeight / 2)
                            expand()
                        else shrink()
                    }
                }
            }
            MotionEvent.ACTION_DOWN -> {
                mLastY = y
                // Returning true claims the gesture so that MOVE and UP events keep arriving here.
                return true
            }

            // Keeps translationY between 0 (fully expanded) and measuredHeight - px100 (collapsed,
            // with px100 pixels still showing). For example, height 800px at density 2 gives px100 =
            // 200.5, so the limit is 599.5.
            MotionEvent.ACTION_MOVE -> {
                val dy = y - mLastY
                if ((translationY + dy) < 0)
                    translationY = 0f
                else if ((translationY + dy) > measuredHeight - px100) {
                    translationY = (measuredHeight - px100).toFloat()
                } else {
                    translationY += dy
                }
                // Stored even after clamping, so the next dy is measured from this event while the
                // panel rests at a limit.
                mLastY = y
            }
        }

        return super.onTouchEvent(event)
    }

    //展开
    private fun expand() {
        with(ObjectAnimator.ofFloat(this, "translationY", translationY, 0f)) {
            duration = 500
            addUpdateListener {
                val currentValue = it.animatedValue as Float
                translationY = currentValue
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    endListener?.onEnd(true)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            start()
        }
    }

    //收缩
    private fun shrink() {
        // Targets the same lower bound that the ACTION_MOVE clamp uses.
        with(
            ObjectAnimator.ofFloat(
                this,
                "translationY",
                translationY,
                measuredHeight.toFloat() - px100.toFloat()
            )
        ) {
            duration = 500
            addUpdateListener {
                val currentValue = it.animatedValue as Float
                translationY = currentValue
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    endListener?.onEnd(false)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            start()
        }

    }

    var endListener: IEndAnimListener? = null

    interface IEndAnimListener {
        fun onEnd(isTop: Boolean)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Reports the expanded state, matching translationY's initial 0, to a listener that has
        // already been set by this point.
        endListener?.onEnd(true)

    }
}
