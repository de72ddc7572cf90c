package com.brivatec.snowball.ui.prepage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Guide overlay: a dim layer with a clear circle or rectangle over the feature being shown.
 * Positions are window coordinates ([x, y] for a circle centre, [left, top, right, bottom] for a
 * rectangle).
 */
class ActiveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#99000000") }
    private var center: IntArray? = null
    private var radius = 0
    private var rect: IntArray? = null

    fun setCircleCenter(center: IntArray?, radius: Int) {
        this.center = center
        this.radius = radius
        invalidate()
    }

    fun setRectLocation(location: IntArray?) {
        rect = location
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val hole = Path()
        center?.let { hole.addCircle(it[0].toFloat(), it[1].toFloat(), radius.toFloat(), Path.Direction.CW) }
        rect?.takeIf { it.size >= 4 }?.let {
            hole.addRect(RectF(it[0].toFloat(), it[1].toFloat(), it[2].toFloat(), it[3].toFloat()), Path.Direction.CW)
        }
        val dim = Path().apply {
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            op(hole, Path.Op.DIFFERENCE)
        }
        canvas.drawPath(dim, paint)
    }
}
