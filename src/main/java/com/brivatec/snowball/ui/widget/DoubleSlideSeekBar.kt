package com.brivatec.snowball.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Range bar with two thumbs over 10..80 (the age filter); the thumb nearer the touch follows it
 * and the listener gets the new range.
 */
class DoubleSlideSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface onRangeListener {
        fun onRange(low: Float, big: Float)
    }

    private val min = 10f
    private val max = 80f
    private var low = min
    private var big = max
    private var listener: onRangeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#67ABE8"); strokeWidth = 6f }

    fun setOnRangeListener(listener: onRangeListener) {
        this.listener = listener
    }

    fun reset() {
        low = min
        big = max
        invalidate()
    }

    private fun valueAt(x: Float): Float {
        val w = (width - paddingLeft - paddingRight).coerceAtLeast(1)
        return (min + (x - paddingLeft) / w * (max - min)).coerceIn(min, max)
    }

    private fun xOf(value: Float) = paddingLeft + (value - min) / (max - min) * (width - paddingLeft - paddingRight)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val v = valueAt(event.x)
        if (Math.abs(v - low) <= Math.abs(v - big)) low = v.coerceAtMost(big) else big = v.coerceAtLeast(low)
        listener?.onRange(low, big)
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        canvas.drawLine(xOf(low), y, xOf(big), y, paint)
        canvas.drawCircle(xOf(low), y, 16f, paint)
        canvas.drawCircle(xOf(big), y, 16f, paint)
    }
}
