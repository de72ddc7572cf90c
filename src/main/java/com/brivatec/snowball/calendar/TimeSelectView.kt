/*
 * Draws a vertical picker of strings as five text rows 24dp apart: the selected item in the middle
 * at 72dp, with two neighbours above and two below, wrapping around the ends of the list.
 * `setData` must supply at least five items and a current value before the view is useful. Each
 * accepted drag step in `onTouchEvent` converts the finger's travel into a row count in
 * `resetCurrentIndex`, moves `currentIndex` with wrap-around, notifies `timeListener` and redraws.
 */
package com.brivatec.snowball.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View

import com.brivatec.snowball.extension.dpToPx

import java.util.Calendar
import kotlin.math.abs

class TimeSelectView : View {
    /**
     * `setData` appends to this list rather than replacing its contents.
     */
    private val array = ArrayList<String>()
    private val paintSelect = Paint()
    private val paintUnSelect = Paint()

    /**
     * Index of the middle row; the wrap arithmetic keeps it within `0` to `array.size - 1`.
     */
    private var currentIndex: Int = 0
    /**
     * Added to the baseline of every drawn row.
     */
    private var dy = 0f
    var timeListener: ISelectTime? = null
    val rectCenter = RectF()
    /**
     * Y of the last accepted move, so small moves add up until they pass `touchSlop`.
     */
    private var lastY = 0f
    private var mScrollOffsetY = 0f
    val mVelocityTracker: VelocityTracker = VelocityTracker.obtain()
    var measureWidth = 0
    var measureHeight = 0
    /**
     * System maximum fling velocity, used to cap the velocity computed on `ACTION_UP`.
     */
    var mMaxnumVelocity = 0
    /**
     * Minimum travel in pixels before a move step is accepted.
     */
    private var touchSlop = 0
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        paintSelect.isAntiAlias = true
        paintSelect.textSize = context.dpToPx(15).toFloat()
        paintSelect.color = Color.parseColor("#333333")
        paintUnSelect.isAntiAlias = true
        paintUnSelect.textSize = context.dpToPx(15).toFloat()
        paintUnSelect.color = Color.parseColor("#999999")
        // Before the first measure these read 0; `onSizeChanged` refreshes them.
        measureWidth = measuredWidth
        measureHeight = measuredHeight
        val configuration = android.view.ViewConfiguration.get(context)
        mMaxnumVelocity = configuration.scaledMaximumFlingVelocity
        touchSlop = android.view.ViewConfiguration.get(context).scaledPagingTouchSlop
    }


    fun setData(mArray: Array<String>, current: String) {
        // Two rows are drawn on each side of the selection, so with five or more items all five
        // visible rows are distinct.
        if (mArray.size < 5) {
            throw RuntimeException("min limit is 5")
        }
        for (i in mArray.indices) {
            // If several entries equal `current` the last one wins; if none does, `currentIndex`
            // keeps its previous value.
            if (mArray[i] == current) {
                currentIndex = i
            }
            array.add(mArray[i])
        }
        requestLayout()

    }

    /**
     * The view's size is fixed at 60dp wide by 120dp tall, matching the last row's baseline at
     * 120dp.
     */
    val widthSize = context.dpToPx(60)
    val heightSize = context.dpToPx(60 * 2)


    /**
     * The parent's measure specs are ignored.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(
                widthSize, MeasureSpec.AT_MOST
            ), MeasureSpec.makeMeasureSpec(
                heightSize, MeasureSpec.AT_MOST
            )
        )
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        measureWidth = measuredWidth
        measureHeight = measuredHeight
    }

    /**
     * The selected row is drawn first, then the four neighbours.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawSelect(canvas)
        drawUnSelect(canvas)
    }

    /**
     * Example with 10 items: at index 0 the rows above are items 8 and 9, and at index 9 the rows
     * below are items 0 and 1.
     */
    private fun drawUnSelect(canvas: Canvas?) {
        if (currentIndex - 2 < 0) {
            canvas?.drawText(
                array[this.array.size - 2 + currentIndex],
                context.dpToPx(8).toFloat(),
                context.dpToPx(12 * 2) + dy,
                paintUnSelect
            )
        } else {
            canvas?.drawText(
                array[currentIndex - 2],
                context.dpToPx(8).toFloat(),
                context.dpToPx(12 * 2) + dy,
                paintUnSelect
            )
        }
        if (currentIndex - 1 < 0) {
            canvas?.drawText(
                array[this.array.size - 1 + currentIndex],
                context.dpToPx(8).toFloat(),
                context.dpToPx(12 * 4) + dy,
                paintUnSelect
            )
        } else {
            canvas?.drawText(
                array[currentIndex - 1],
                context.dpToPx(8).toFloat(),
                context.dpToPx(12 * 4) + dy,
                paintUnSelect
            )
        }
        if (currentIndex + 1 >= this.array.size) {
            canvas?.drawText(
                array[0],
                context.dpToPx(8).toFloat(),
                context.dpToPx(12 * 8) + dy,
                paintUnSelect
            )
        } else {
            canvas?.drawText(
                array[currentIndex + 1],
                context.dpToPx(8).toFloat(),
                context.dpToPx(12 * 8) + dy,
                paintUnSelect
            )
        }
        if (currentIndex + 2 >= this.array.size) {
            canvas?.drawText(
                array[currentIndex + 2 - this.array.size],
                context.dpToPx(8).toFloat(),
                context.dpToPx(12 * 10) + dy,
                paintUnSelect
            )
        } else {
            canvas?.drawText(
                array[currentIndex + 2],
                context.dpToPx(8).toFloat(),
                context.dpToPx(12 * 10) + dy,
                paintUnSelect
            )
        }
    }

    private fun drawSelect(canvas: Canvas?) {
        // This guard skips the middle row when the index is out of range, for example before
        // `setData` has added any items.
        if (currentIndex < array.size) {
            canvas?.drawText(
                array[currentIndex],
                context.dpToPx(8).toFloat(),
                context.dpToPx(12 * 6) + dy,
                paintSelect
            )
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val eventY: Float = event.y
        mVelocityTracker.addMovement(event)
        when (event.action) {
            // Returning true on down is what makes the framework deliver the later move and up
            // events to this view.
            MotionEvent.ACTION_DOWN -> {
                mVelocityTracker.clear()
                mScrollOffsetY = 0f
                lastY = eventY
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // `sub` is positive when the finger moves down, which in `resetCurrentIndex`
                // selects earlier items.
                val sub = eventY - lastY
                if (abs(sub) > touchSlop) {
                    // Travel is scaled to a tenth. mScrollOffsetY holds only the travel of this step.
                    mScrollOffsetY = sub / 10f
                    // The listener is notified on every accepted step, not only when the finger
                    // lifts.
                    resetCurrentIndex(true)
                    lastY = eventY
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP -> {
                // Units of 1000 give the velocity in pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxnumVelocity.toFloat())
                val mYV = mVelocityTracker.yVelocity
                if (abs(mYV) > 100) {
                }
            }
        }
        return super.onTouchEvent(event)
    }

    // Moves the index by the number of 24dp rows scrolled, wrapping around the list
    private fun resetCurrentIndex(select: Boolean) {
        // Example: mScrollOffsetY 50px with 24dp = 48px gives count 1 and remainder 2. A remainder of
        // half a pixel or more adds a row, so cs is 2.
        val count = (abs(mScrollOffsetY) / context.dpToPx(24)).toInt()
        var yushu = abs(mScrollOffsetY) % context.dpToPx(24)

        var cs = count
        if (yushu >= 0.5) {
            cs += 1
        }
        // Kotlin's `%` keeps the dividend's sign, so `size` is added before the final `%`. Example
        // with size 10, index 1 and cs 3: `-2 % 10` is -2, plus 10 gives 8, so the index becomes
        // 8.
        if (mScrollOffsetY > 0) {
            if (currentIndex - cs < 0) {
                currentIndex = ((currentIndex - cs) % this.array.size + this.array.size) % this.array.size
            } else {
                currentIndex -= cs
            }

        } else {
            if (currentIndex + cs >= this.array.size) {
                // Example with size 10, index 8 and cs 3: `11 % 10` gives index 1.
                currentIndex = (currentIndex + cs) % this.array.size
            } else {
                currentIndex += cs
            }

        }

        if (select) {
            timeListener?.onSelect(currentIndex)
        }

    }

    /**
     * Receives an index into the list given to `setData`.
     */
    interface ISelectTime {
        fun onSelect(index: Int)
    }

    interface ISelectCalendar {
        fun onSelect(time: Calendar)
    }
}
