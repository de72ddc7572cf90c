/*
 * Draws a fixed-size GPS signal indicator: the text "GPS" followed by four bars of rising height,
 * coloured by a level. updateLevel stores the level and invalidates, so onDraw repaints with the
 * new colours.
 */
package com.brivatec.snowball.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import com.brivatec.snowball.extension.dpToPx

class MyGpsView : View {
    private val paintText = Paint()
    private val paintGray = Paint()
    private val paintBlue = Paint()
    private var mLevel = 0;

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paintText.isAntiAlias = true
        paintText.textSize = dpToPx(context, 14).toFloat()
        paintText.color = Color.parseColor("#666666")
        paintText.typeface = Typeface.createFromAsset(context.assets, "fonts/regular.ttf")

        paintGray.isAntiAlias = true
        paintGray.color = Color.parseColor("#CCCCCC")

        paintBlue.isAntiAlias = true
        paintBlue.color = Color.parseColor("#6ECF7B")


        if (isInEditMode) {

        }

    }

    /**
     * Ignores the parent's specs and always reports 40 x 14 dp, the area that the coordinates in
     * onDraw are laid out for.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val withMeasureSpec = MeasureSpec.makeMeasureSpec(
            dpToPx(context, 40),
            MeasureSpec.EXACTLY
        )
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(
            dpToPx(context, 14),
            MeasureSpec.EXACTLY
        )
        setMeasuredDimension(withMeasureSpec, heightMeasureSpec)
    }

    fun updateLevel(level: Int) {
        mLevel = level
        this.invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The text baseline sits at 14 dp, the bottom edge, starting at x 0.
        canvas?.drawText("GPS", 0f, dpToPx(context, 14).toFloat(), paintText)
        // Bars are 2 dp wide with 1 dp gaps, spanning x 29 to 40 dp, all ending at 14 dp and
        // topping at 10, 7, 3 and 0 dp from shortest to tallest. Level n lights the n shortest
        // bars: level 2 paints the bars at 29 and 32 dp with paintBlue and the two taller ones
        // with paintGray. Levels above 4 light all four bars, and 0 or below lights none.
        canvas?.drawRect(
            dpToPx(context, 38).toFloat(), 0f, dpToPx(context, 40).toFloat(),
            dpToPx(context, 14).toFloat(), if (mLevel >= 4) paintBlue else paintGray
        )
        canvas?.drawRect(
            dpToPx(context, 35).toFloat(), dpToPx(context, 3).toFloat(), dpToPx(context, 37).toFloat(),
            dpToPx(context, 14).toFloat(), if (mLevel >= 3) paintBlue else paintGray
        )
        canvas?.drawRect(
            dpToPx(context, 32).toFloat(), dpToPx(context, 7).toFloat(), dpToPx(context, 34).toFloat(),
            dpToPx(context, 14).toFloat(), if (mLevel >= 2) paintBlue else paintGray
        )
        canvas?.drawRect(
            dpToPx(context, 29).toFloat(), dpToPx(context, 10).toFloat(), dpToPx(context, 31).toFloat(),
            dpToPx(context, 14).toFloat(), if (mLevel >= 1) paintBlue else paintGray
        )

    }
}
