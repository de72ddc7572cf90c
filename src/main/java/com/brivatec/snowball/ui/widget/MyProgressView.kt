/*
 * Draws a progress ring, an arc of radius 38 dp centred in the view that starts at the top and
 * sweeps clockwise in proportion to progressValue out of 100. updateProgress stores the value and
 * invalidates to trigger a redraw.
 */
package com.brivatec.snowball.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.brivatec.snowball.extension.dpToPx

class MyProgressView : View {
    private var progressValue: Int = 0
    private val maxProgressValue: Double = 100.0
    private val paint = Paint()
    private val rect = RectF()

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        paint.color = Color.parseColor("#AACCEA")
        paint.isAntiAlias = true
        // Falls back to a 100 px stroke when no context is given.
        paint.strokeWidth = if (context != null) dpToPx(context, 4).toFloat() else 100f

        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND

    }

    fun updateProgress(progress: Int) {
        progressValue = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        // Sweep in degrees: progress 25 gives 90, and 100 gives a full circle.
        val progress: Float = ((progressValue / maxProgressValue) * 360).toFloat()

        rect.left = (width / 2 - dpToPx(context, 38)).toFloat()
        rect.right = (width / 2 + dpToPx(context, 38)).toFloat()
        rect.top = (height / 2 - dpToPx(context, 38)).toFloat()
        rect.bottom = (height / 2 + dpToPx(context, 38)).toFloat()
        canvas?.drawArc(rect, -90f, progress, false, paint)
        super.onDraw(canvas)
    }

}
