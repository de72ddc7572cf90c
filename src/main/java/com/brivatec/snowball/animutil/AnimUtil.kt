/*
 * Starts view animations through static helpers, each building independent animators on one view
 * that share a duration and start delay and begin at once, with nothing grouping them. The
 * entrance helpers slide the view from rest to an offset while fading it in, and the hide helpers
 * run from the offset back to rest while fading out. A listener, when given, goes only on the
 * translation animator, so its callbacks follow that animator alone. A separate helper animates
 * the layout width instead of a view property.
 */
package com.brivatec.snowball.animutil

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

class AnimUtil {
    companion object {
        fun animFun(
            view: View,
            targetValue: Float,
            time: Int,
            delay: Int,
            listener: Animator.AnimatorListener? = null
        ) {
            // Translation runs from 0 to targetValue, so a value of -100 moves the view 100 pixels
            // up; the overshoot interpolator carries it briefly past that point before it settles.
            val anima = ObjectAnimator.ofFloat(view, "translationY", 0f, targetValue)
            anima.duration = time.toLong()
            anima.interpolator = OvershootInterpolator()
            if (listener != null) {
                anima.addListener(listener)
            }
            anima.startDelay = delay.toLong()
            anima.start()

            // The fade uses the same duration and delay as the slide, so both finish together even
            // though only the slide reports to the listener.
            val anim1 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            anim1.duration = time.toLong()
            anim1.interpolator = LinearInterpolator()
            anim1.startDelay = delay.toLong()
            anim1.start()
        }

        fun animLeftRightFun(view: View, targetValue: Float, time: Int, delay: Int) {
            val anima = ObjectAnimator.ofFloat(view, "translationX", 0f, targetValue)
            anima.duration = time.toLong()
            anima.interpolator = OvershootInterpolator()
            anima.addUpdateListener {

            }
            anima.startDelay=delay.toLong()
            anima.start()

            val anim1 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            anim1.duration = time.toLong()
            anim1.interpolator = LinearInterpolator()
            anim1.startDelay=delay.toLong()
            anim1.start()
        }

        fun hideFun(
            view: View,
            targetValue: Float,
            time: Int,
            delay: Int? = 0,
            listener: Animator.AnimatorListener? = null
        ) {
            // The range is reversed: the view starts at targetValue and returns to 0, so calling
            // animFun and then this with the same value shows the view and then hides it.
            val anima = ObjectAnimator.ofFloat(view, "translationY", targetValue, 0f)
            anima.duration = time.toLong()
            anima.interpolator = AccelerateInterpolator()
            if (listener != null) {
                anima.addListener(listener)
            }
            // delay defaults to 0, but an explicit null makes the non-null assertion throw
            // NullPointerException before either animator starts.
            anima.startDelay=delay!!.toLong()
            anima.start()

            val anim1 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
            anim1.duration = time.toLong()
            anim1.interpolator = LinearInterpolator()
            anim1.startDelay = delay!!.toLong()
            anim1.start()
        }

        fun hideLeftRightFun(view: View, targetValue: Float, time: Int, delay: Int? = 0) {
            val anima = ObjectAnimator.ofFloat(view, "translationX", targetValue, 0f)
            anima.duration = time.toLong()
            anima.interpolator = AccelerateInterpolator()
            anima.addUpdateListener {

            }
            anima.startDelay=delay!!.toLong()
            anima.start()

            val anim1 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
            anim1.duration = time.toLong()
            anim1.interpolator = LinearInterpolator()
            anim1.startDelay = delay!!.toLong()
            anim1.start()
        }

        fun expandFun(
            view: View,
            startValue: Float,
            targetValue: Float,
            time: Int,
            listener: Animator.AnimatorListener
        ) {
            // Each animated value becomes the layout width rather than a transform, so every frame
            // requests a new layout of the view.
            val anim = ValueAnimator.ofFloat(startValue, targetValue)
            anim.duration = time.toLong()
            anim.interpolator = LinearInterpolator()
            anim.addUpdateListener {
                val lp = view.layoutParams
                // The value is truncated, not rounded: 120.7 becomes a width of 120 pixels.
                lp.width = (it.animatedValue.toString().toDouble()).toInt()
                view.layoutParams = lp
            }
            anim.addListener(listener)
            anim.start()
        }

        fun alphaFun(
            view: View,
            targetValue: Float,
            delay: Int,
            listener: Animator.AnimatorListener
        ) {
            // Unlike the other helpers, the duration is fixed at 300 milliseconds, and a slight
            // horizontal grow from 90 to 100 percent runs with the slide and fade.
            val anima = ObjectAnimator.ofFloat(view, "translationY", 0f, targetValue)
            anima.duration = 300
            anima.interpolator = AccelerateDecelerateInterpolator()
            anima.addListener(listener)
            anima.startDelay = delay.toLong()
            anima.start()

            val anim1 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            anim1.duration = 300
            anim1.interpolator = LinearInterpolator()
            anim1.startDelay = delay.toLong()
            anim1.start()

            val anim2 = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1f)
            anim2.duration = 300
            anim2.interpolator = AccelerateDecelerateInterpolator()
            anim2.startDelay=delay.toLong()
            anim2.start()
        }
    }
}
