/*
 * An overlay that slides a loading indicator sideways on repeat, shows an optional message, and
 * blocks touches while visible. It inflates its own layout at construction and starts hidden.
 * startLoadingAnim shows it and runs one lazily built ValueAnimator; stopLoadingAnim cancels that
 * animator and hides the overlay. Detaching from the window also stops it, so the infinite
 * animation does not outlive the view.
 */
package com.brivatec.snowball.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.project.snowballs.snowballs.R

class LayoutProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var loadingAnim: View? = null

    override fun onDetachedFromWindow() {
        stopLoadingAnim()
        super.onDetachedFromWindow()
    }

    /**
     * Also works before any start, because the running check tolerates a null animator.
     */
    fun stopLoadingAnim() {
        findViewById<TextView>(R.id.txtMessage).visibility = View.GONE
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
        visibility = View.GONE
    }

    /**
     * Built on the first start and reused, so its listeners are attached only once.
     */
    private var animator: ValueAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_layout_progress, this)
        loadingAnim = findViewById(R.id.loading_img)
        // swallow all touches while the loading overlay is shown
        setOnTouchListener { v, event ->
            true
        }
        visibility = View.GONE
        if (isInEditMode) {
        }
    }

    fun startLoadingAnim(message: String? = "") {
        // A null message leaves the text hidden, while the default empty string shows an empty
        // text view.
        findViewById<TextView>(R.id.txtMessage).visibility = View.GONE
        message?.let {
            findViewById<TextView>(R.id.txtMessage).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtMessage).text = message
        }
        visibility = View.VISIBLE

        // Pixel sizes from dp with a +0.5 rounding bias. At density 2, width is 100.5 and padding
        // is 60.5, so each pass travels 261.5 px.
        val width = 50 * context.resources.displayMetrics.density + 0.5f
        val padding = 30 * context.resources.displayMetrics.density + 0.5f
        if (null == animator) {
            // Moves from 0 to two widths plus padding in 800 ms, restarting without end.
            animator = ValueAnimator.ofFloat(0f, 2 * width + padding).setDuration(800)
            animator?.repeatMode = ValueAnimator.RESTART
            animator?.interpolator = AccelerateDecelerateInterpolator()
            animator?.repeatCount = ValueAnimator.INFINITE
            animator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val current = animation.animatedValue as Float
                    loadingAnim?.translationX = current
                }
            })
            animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    // Repeat and cancel both park the indicator at minus the full travel; after a
                    // repeat, the next update moves it back into the 0-upward range.
                    loadingAnim?.translationX = -(width * 2 + padding)
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                    loadingAnim?.translationX = -(width * 2 + padding)
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }
        animator?.start()
    }
}
