/*
 * Lets the user drag a ConstraintLayout up and down by its own translationY; on release it
 * animates to one of three stops, chosen from fling speed and position. onTouchEvent records the
 * finger's screen Y on down and moves and clamps the panel on each move. On up it calls expand or
 * shrink with a target and a level. Both of those set currentState as the animation starts and
 * report the level to endListener when it ends. openFun lets outside code move a panel resting at
 * the top down to the center stop.
 */
package com.brivatec.snowball.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration

import androidx.constraintlayout.widget.ConstraintLayout

import kotlin.math.abs

/**
 * Vertical drag panel that moves itself by translationY and rests at one of three stops: 0
 * (LEVEL_TOP), px70 (LEVEL_CENTER) or measuredHeight - px100 (LEVEL_BOTTOM).
 */
class MyConstraintLayout : ConstraintLayout {
    private var mLastY = 0f
    /**
     * Stop offsets in pixels, kept as Doubles and derived from dp by density; at density 2, px100
     * is 200.5 and px70 is 140.5.
     */
    val px100 = run {
        val scale: Float = resources.displayMetrics.density
        100 * scale + 0.5
    }
    val px70 = run {
        val scale: Float = resources.displayMetrics.density
        70 * scale + 0.5
    }
    /**
     * Obtained once and fed every event this view's onTouchEvent receives; its velocity is read
     * only on ACTION_UP.
     */
    private val mVelocityTracker = VelocityTracker.obtain()
    private var mMaxinumVelocity: Int

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val configuration = ViewConfiguration.get(context)
        mMaxinumVelocity = configuration.scaledMaximumFlingVelocity
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        // rawY is in screen coordinates, so moving the view by translationY does not shift the
        // reference the deltas are measured from.
        val y = event.rawY
        mVelocityTracker.addMovement(event)
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                val dy = y - mLastY
                // Clamps translationY to [0, measuredHeight - px100]. With a height of 1000 and
                // px100 of 300.5, the panel stops at 699.5.
                if (translationY + dy < 0) translationY = 0f
                else if (translationY + dy > measuredHeight - px100)
                    translationY = (measuredHeight - px100).toFloat()
                else translationY += dy
                mLastY = y
            }
            MotionEvent.ACTION_DOWN -> {
                mLastY = y
                // Consuming the down event makes this view the target of the rest of the gesture;
                // later move and up events are handled above and then also passed to
                // super.onTouchEvent.
                return true
            }
            MotionEvent.ACTION_UP -> {
                mVelocityTracker.apply {
                    computeCurrentVelocity(1000, mMaxinumVelocity.toFloat())
                    val yVelocity = yVelocity;
                    if (abs(yVelocity) > 50f) {//大于50像素快速滑动
                        // A fling moves at most one stop: down from above px70 goes to center,
                        // otherwise to bottom; up from above px70 goes to top, otherwise to
                        // center. With px70 140.5, a down fling at 100 ends at center and one at
                        // 200 at bottom.
                        if (yVelocity > 0) {//向下
                            if (translationY < px70) {
                                shrink(px70.toFloat(),LEVEL_CENTER)
                            } else {
                                shrink(measuredHeight.toFloat() - px100.toFloat(),LEVEL_BOTTOM)
                            }
                        } else {//向上
                            if (translationY < px70)
                                expand(0f,LEVEL_TOP)
                            else
                                expand(px70.toFloat(),LEVEL_CENTER)
                        }
                    } else {
                        // Slow release snaps by position: above px70 it splits at px70 / 2, below
                        // it at the midpoint between px70 and measuredHeight. With height 1000 and
                        // px70 140.5, 60 goes to top, 100 to center, 500 to center (limit 570.25)
                        // and 600 to bottom.
                        if (translationY <= px70) {
                            if (translationY > px70 / 2) {
                                shrink(px70.toFloat(),LEVEL_CENTER)
                            } else {
                                expand(0f,LEVEL_TOP)
                            }
                        } else {
                            if (translationY > px70 + ((measuredHeight - px70) / 2))
                                shrink(measuredHeight.toFloat() - px100.toFloat(),LEVEL_BOTTOM)
                            else
                                expand(px70.toFloat(),LEVEL_CENTER)

                        }
                    }
                }

            }
        }
        return super.onTouchEvent(event)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Reports LEVEL_TOP once children are inflated, matching the initial currentState; only a
        // listener set before inflation finishes receives it.
        endListener?.onEnd(LEVEL_TOP)
    }

    /**
     * Animates translationY from its current value to toNum over 500 ms, setting currentState
     * first so it names the destination while the motion runs; the end callback passes this call's
     * state.
     */
    private fun expand(toNum: Float, state: Int) {
        currentState = state
        val objectAnimator =
            ObjectAnimator.ofFloat(this, "translationY", translationY, toNum)
        objectAnimator.duration = 500
        objectAnimator.addUpdateListener { animation ->
            val currentValue = animation.animatedValue as Float
            translationY = currentValue
        }
        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationEnd(p0: Animator?) {
                endListener?.onEnd(state)
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }

        })
        objectAnimator.start()

    }

    /**
     * Acts only while currentState is LEVEL_TOP and the panel sits above px70, then animates down
     * to the center stop.
     */
    fun openFun(){
        if (currentState != LEVEL_TOP) return
        if(translationY<px70){
            shrink(px70.toFloat(),LEVEL_CENTER)
        }
    }

    var currentState: Int = LEVEL_TOP
    /**
     * Behaves like expand and is also public; the caller chooses both the target offset and the
     * level to report.
     */
    fun shrink(toNum: Float, state: Int) {
        currentState = state
        val objectAnimator = ObjectAnimator.ofFloat(
            this, "translationY",
            translationY, toNum
        )
        objectAnimator.duration = 500
        objectAnimator.addUpdateListener { animation ->
            val currentValue = animation.animatedValue as Float
            translationY = currentValue
        }

        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationEnd(p0: Animator?) {
                endListener?.onEnd(state)
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }

        })
        objectAnimator.start()
    }

    /**
     * Told the level of each finished expand or shrink animation; when null, nothing is notified.
     */
    var endListener: IEndAnimListener? = null
    interface IEndAnimListener {
        fun onEnd(isLevel: Int)
    }

    companion object {
        /**
         * Level codes stored in currentState and passed to IEndAnimListener.onEnd.
         */
        const val LEVEL_TOP = 0
        const val LEVEL_CENTER = 1
        const val LEVEL_BOTTOM = 2
    }


}
