/*
 * Draws a plain string as fixed-size rows of characters. Past four rows, it collapses the text to
 * four rows and draws a tappable toggle label. setText stores the string and takes a cell size
 * from one glyph, while onSizeChanged supplies the usable width; whichever of the two runs last
 * with both known computes the characters per row. onMeasure splits the text into rows and picks
 * the height from the open state, then onDraw paints the rows and the label and records the
 * label's hit box in touchRect. onTouchEvent flips the state through setOpen, which requests a new
 * measure.
 */
package com.brivatec.snowball.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.brivatec.snowball.extension.dpToPx

class ExpandView : android.view.View {
    private var contentOrg: String = ""
    private val textSize = 14
    private var isOpen: Boolean = false
    private val paint = Paint()
    private val paintText = Paint()
    private val paintOpen = Paint()
    /**
     * Width and height of one character cell, both set from the measured width of one glyph, so
     * rows are spaced by that width rather than by font metrics.
     */
    private var widthOne = 0f
    private var heightOne = 0f
    private var numsOfLine = 0
    private val textList = ArrayList<String>()
    /**
     * True only when the text runs past four rows, so a toggle label is drawn and touches are
     * hit-tested.
     */
    private var isDrawLastStr = false
    private val touchRect = Rect()
    private var widthSpec = 0
    private var numsOfOneLine = 0
    /**
     * One dp, subtracted from each row's baseline so the text sits slightly above the cell bottom.
     */
    private var yOffset = 0

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        paintText.isAntiAlias = true
        paintText.textAlign = Paint.Align.LEFT
        paintText.color = Color.parseColor("#333333")
        paintText.textSize = dpToPx(context, textSize).toFloat()

        paintOpen.isAntiAlias = true
        paintOpen.textAlign = Paint.Align.LEFT
        paintOpen.color = Color.parseColor("#67ABE8")
        paintOpen.textSize = dpToPx(context, textSize).toFloat()
        yOffset = dpToPx(context, 1)
    }

    constructor(context: Context): this(context, null) {
    }

    fun setText(str: String) {
        contentOrg = str

        paint.textAlign = Paint.Align.LEFT
        paint.isAntiAlias = true
        paint.textSize = dpToPx(context, textSize).toFloat()
        widthOne = paint.measureText("国")
        heightOne = paint.measureText("国")
        // Layout may already have run before setText; if not, onSizeChanged fills numsOfOneLine
        // once the width is known.
        if(widthSpec > 0) {
            numsOfOneLine = (widthSpec / widthOne).toInt()
        }
    }

    fun setOpen(open: Boolean) {
        this.isOpen = open
        requestLayout()
    }

    fun refresh() {
        requestLayout()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Usable width excludes horizontal padding, since rows are drawn across this width.
        widthSpec = w - paddingRight - paddingLeft
        if(numsOfOneLine == 0) {
            numsOfOneLine = (widthSpec / widthOne).toInt()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Until width, text and row capacity are all known, the size chosen by super.onMeasure
        // stands.
        if(widthSpec == 0 || contentOrg.isEmpty() || numsOfOneLine == 0) {
            return
        }

        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Ceiling division: for example, 23 characters at 10 per row gives 2 full rows plus 1, so
        // 3 rows.
        val residue = if(contentOrg.length % numsOfOneLine == 0) {
            0
        } else 1
        numsOfLine = contentOrg.length / numsOfOneLine + residue

        textList.clear()
        // textList is rebuilt on every measure, so trimming below never accumulates. The last row
        // takes the remainder, characters 20 to 22 in the example above.
        for (index in 0 until numsOfLine) {
            if (index == numsOfLine - 1) {
                val str = contentOrg.substring(numsOfOneLine * index, contentOrg.length)
                textList.add(str)
            } else {
                val str = contentOrg.substring(index * numsOfOneLine, index * numsOfOneLine + numsOfOneLine)
                textList.add(str)
            }
        }

        if (numsOfLine <= 4) {
            isDrawLastStr = false
            setMeasuredDimension(width, (numsOfLine * heightOne).toInt())
        } else {
            if(isOpen){
                isDrawLastStr = true
                setMeasuredDimension(width, (numsOfLine * heightOne).toInt())
            }else{
                isDrawLastStr = true
                // When collapsed, the fourth row loses six characters to leave room for the expand
                // label drawn after it. Rows five onward stay in textList but lie below the
                // four-row height.
                textList[3] = textList[3].substring(0, textList[3].length - 6)
                setMeasuredDimension(width, (4 * heightOne).toInt())
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        for (i in 0 until textList.size) {
            // Row i has its baseline at i+1 cell heights, lifted by yOffset.
            canvas?.drawText(textList[i], 0f, (i * heightOne + heightOne) - yOffset, paintText)
        }
        if (isDrawLastStr) {
            if(isOpen){
                // Open: the label follows the end of the last row, and touchRect is set to that
                // label's box within the last row's band.
                canvas?.drawText("收起", paintText.measureText(textList[textList.size - 1]), (textList.size * heightOne) - yOffset, paintOpen)
                touchRect.top = ((textList.size - 1) * heightOne).toInt()
                touchRect.bottom = (textList.size * heightOne).toInt()
                touchRect.left = paintText.measureText(textList[textList.size - 1]).toInt()
                touchRect.right = (touchRect.left + paintText.measureText("收起")).toInt()
            }else{
                // Collapsed: the label follows the trimmed fourth row, and the hit box covers it
                // within the fourth band.
                canvas?.drawText("...展开", paintText.measureText(textList[3]), (4 * heightOne) - yOffset, paintOpen)
                touchRect.top = (3 * heightOne).toInt()
                touchRect.bottom = (4 * heightOne).toInt()
                touchRect.left = paintText.measureText(textList[3]).toInt()
                touchRect.right = (touchRect.left + paintText.measureText("...展开")).toInt()
            }
        }else{
            // No label is drawn, so an empty rect makes every hit test fail.
            touchRect.setEmpty()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(isDrawLastStr) {
            // A point inside the label box flips the open state, and setOpen re-measures to the
            // new height.
            if (touchRect.contains(event?.x!!.toInt(), event.y.toInt())) {
                setOpen(!isOpen)
            }
        }
        return super.onTouchEvent(event)
    }



    /**
     * Returns the height for the current state from textList and the cell height, matching
     * onMeasure's choice without measuring again.
     */
    fun getCurHeight(): Int {
        if (isOpen) {
            return (textList.size * heightOne).toInt()
        } else {
            if (isDrawLastStr) {
                return (4 * heightOne).toInt()
            } else {
                return (textList.size * heightOne).toInt()
            }
        }
    }

}
