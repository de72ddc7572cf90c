package com.brivatec.snowball.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat
import com.project.snowballs.snowballs.R

/**
 * Range bar with two thumbs over 10..80 (the age filter); the thumb nearer the touch's start follows
 * it up to the other thumb, and the listener gets the new range. Each thumb shows its age above it,
 * rounded as the filter rounds it; a thumb's room is kept at both ends so the thumbs stay inside the bar.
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
    private var dragLow: Boolean? = true
    private var downX = 0f
    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#67ABE8"); strokeWidth = 6f }
    // the ages left out, lighter than the picked span
    private val track = Paint(paint).apply { color = ContextCompat.getColor(context, R.color.color_e3e3e3) }
    private val radius = 8 * resources.displayMetrics.density
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333"); textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }
    // half an age's width and a gap: two ages closer than twice this are pushed apart
    private val half = text.measureText("80") / 2 + radius / 4
    // a thumb's room at each end, wide enough for an age pushed out beside the other
    private val room = Math.max(radius, 2 * half)

    fun setOnRangeListener(listener: onRangeListener) {
        this.listener = listener
    }

    fun reset() {
        low = min
        big = max
        invalidate()
    }

    private fun valueAt(x: Float): Float {
        val w = (width - paddingLeft - paddingRight - 2 * room).coerceAtLeast(1f)
        return (min + (x - paddingLeft - room) / w * (max - min)).coerceIn(min, max)
    }

    private fun shown(value: Float) = String.format("%.0f", value)

    private fun xOf(value: Float) = paddingLeft + room + (value - min) / (max - min) * (width - paddingLeft - paddingRight - 2 * room)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val v = valueAt(event.x)
        // the thumb nearer the touch's start keeps the whole drag; a touch on the two thumbs showing one age waits, moving
        // nothing, until the drag goes past the touch slop, then picks: rightwards the high one, leftwards the low one
        if (event.action == MotionEvent.ACTION_DOWN) {
            downX = event.x
            dragLow = if (shown(low) == shown(big) && Math.abs(event.x - xOf(low)) <= radius) null else v < (low + big) / 2 || v <= low
        }
        if (dragLow == null && Math.abs(event.x - downX) > slop) dragLow = event.x < downX
        if (dragLow == true) low = v.coerceAtMost(big) else if (dragLow == false) big = v.coerceAtLeast(low)
        listener?.onRange(low, big)
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val y = height * 2 / 3f
        canvas.drawLine(xOf(min), y, xOf(max), y, track)
        canvas.drawLine(xOf(low), y, xOf(big), y, paint)
        canvas.drawCircle(xOf(low), y, radius, paint)
        canvas.drawCircle(xOf(big), y, radius, paint)
        val mid = (xOf(low) + xOf(big)) / 2
        val ty = y - radius - radius / 2
        canvas.drawText(shown(low), Math.min(xOf(low), mid - half), ty, text)
        canvas.drawText(shown(big), Math.max(xOf(big), mid + half), ty, text)
    }
}
