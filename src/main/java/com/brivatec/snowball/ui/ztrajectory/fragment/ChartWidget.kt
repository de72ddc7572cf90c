/*
 * Draws two overlaid line charts on one shared grid: a speed series scaled against left-hand
 * labels and a height series scaled against right-hand labels, each as a translucent filled area
 * under a solid outline, plus a dashed vertical marker topped by an icon. Callers set axis ranges
 * with setSpeedLevelData and setHightLevelData, the two series with setData, a per-position array
 * with setOriData, and move the marker with setProgress. onDraw shows placeholder text until both
 * series are non-empty. Once they are, drawCurrentState reads oriData, so setOriData must be
 * called before non-empty series are drawn. The view's size comes from the screen width at
 * construction, not from the layout.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.drawable.toBitmap

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx

/**
 * The size is fixed in init: width is the screen width minus 32dp, and height keeps a 343:160
 * ratio.
 */
class ChartWidget constructor(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * The speed axis range maps mSpeedMin to the bottom grid line and mSpeedMax to the top one;
     * the height range works the same way for the right axis.
     */
    private var mSpeedMax = 0.0
    private var mSpeedMin = 0.0
    private var mHightMax = 0
    private var mHightMin = 0
    /**
     * Holds one entry per marker position; the entry at currentIndex picks the marker icon, and
     * its size sets the marker's horizontal scale.
     */
    private var oriData:ArrayList<Int>? = null

    fun setSpeedLevelData(speedMin:Double,speedMax:Double){
        mSpeedMax = speedMax
        mSpeedMin = speedMin
    }

    fun setHightLevelData(hightMin: Int, hightMax: Int){
        mHightMax = hightMax
        mHightMin = hightMin
    }

    private val mSpeedTextPaint = TextPaint()
    private val mSpeedLinePaint = Paint()
    private val mHightTextPaint = TextPaint()
    private val mHightLinePaint = Paint()
    private val mSpeedAlphaPaint = Paint()
    private val mHightAlphaPaint = Paint()
    private val mXPaint = Paint()
    private val mXuXianRedPaint = Paint()

    /**
     * Starts at 1, so once data is present the marker sits at the second position until
     * setProgress changes it.
     */
    private var currentIndex = 1

    val mSpeedData = java.util.ArrayList<Double>()
    val mHightData = java.util.ArrayList<Int>()

    /**
     * This placeholder text is drawn centred, in the grid paint, while either series is empty.
     */
    val textDetail = "加载数据中"

    private var mWidth: Int = 0

    private var mHeight: Int = 0

    /**
     * This is the vertical gap between the six horizontal grid lines; five gaps span the plot,
     * which sits 15dp above the bottom edge.
     */
    private var mStepValue: Int = 0

    var bitmap: Bitmap? = null
    var bitmap2: Bitmap? = null

    init {
        setLayerType(LAYER_TYPE_SOFTWARE,null)
        initPaint()
        mWidth = context!!.resources.displayMetrics.widthPixels - context.dpToPx(32)
        // Example: a 1000px width gives 1000 / 343 * 160 = 466.47, truncated to 466px; if
        // dpToPx(60) returns 180, the step is (466 - 180) / 5 = 57px.
        mHeight = (mWidth.toFloat() / 343 * 160).toInt()
        mStepValue = (mHeight - context.dpToPx(60)) / 5
        // The lift icon is scaled to a 24dp square, the same size as the avatar.
        bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.mipmap.ic_lanche), context.dpToPx(24), context.dpToPx(24), false)
        // The avatar loads asynchronously, centre-cropped, with 12dp corners on a 24dp image.
        // Until it arrives, bitmap2 is null and markers for entries other than 1 are not drawn.
        GlideApp.with(this).load(SnowApp.instance.mDataRepository.getUser()?.headImage).override(context.dpToPx(24),context.dpToPx(24))
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .apply(RequestOptions().transforms(CenterCrop(),
                RoundedCorners(context.dpToPx(12))
            )).into(object :SimpleTarget<Drawable>(){
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    bitmap2 = Bitmap.createScaledBitmap(resource.toBitmap(), context.dpToPx(24), context.dpToPx(24), false)
                    // The redraw lets a marker that was skipped earlier appear now.
                    invalidate()
                }
            })
    }

    private fun initPaint() {

        mXuXianRedPaint.isAntiAlias = true
        mXuXianRedPaint.color = Color.parseColor("#FF0000")
        mXuXianRedPaint.style = Paint.Style.STROKE
        mXuXianRedPaint.strokeWidth = context.dpToPx(1).toFloat()
        // The dash pattern is 4px drawn then 4px gap, in pixels rather than dp.
        mXuXianRedPaint.pathEffect = DashPathEffect(floatArrayOf(4F,4F),0F);

        mSpeedLinePaint.isAntiAlias = true
        mSpeedLinePaint.color = Color.parseColor("#FF9F00")
        mSpeedLinePaint.strokeWidth = context.dpToPx(1).toFloat()
        mSpeedLinePaint.style = Paint.Style.STROKE

        mSpeedAlphaPaint.isAntiAlias = true
        // The 0x33 alpha prefix gives the fill the outline's colour at about 20% opacity.
        mSpeedAlphaPaint.color = Color.parseColor("#33FF9F00")
        mSpeedAlphaPaint.style = Paint.Style.FILL


        mHightAlphaPaint.isAntiAlias = true
        mHightAlphaPaint.color = Color.parseColor("#3367ABE8")
        mHightAlphaPaint.style = Paint.Style.FILL

        mHightLinePaint.isAntiAlias = true
        mHightLinePaint.color = Color.parseColor("#67ABE8")
        mHightLinePaint.strokeWidth = context.dpToPx(1).toFloat()
        mHightLinePaint.style = Paint.Style.STROKE

        mXPaint.isAntiAlias = true
        mXPaint.color = Color.parseColor("#000000")
        // 255 * 0.2 = 51, so grid lines and placeholder text are black at about 20% opacity.
        mXPaint.alpha = (255f * 0.2f).toInt()
        mXPaint.strokeWidth = context.dpToPx(1).toFloat()

        mSpeedTextPaint.isAntiAlias = true
        mSpeedTextPaint.textSize = context.dpToPx(10).toFloat()
        mSpeedTextPaint.color = Color.parseColor("#FF9F00")

        mHightTextPaint.isAntiAlias = true
        mHightTextPaint.textSize = context.dpToPx(10).toFloat()
        mHightTextPaint.color = Color.parseColor("#67ABE8")
    }

    constructor(context: Context?) : this(context, null)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Both measure specs are ignored, so the parent's constraints never change the size.
        setMeasuredDimension(mWidth, mHeight)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if(mSpeedData.isEmpty() || mHightData.isEmpty()){
            val rect = Rect()
            mXPaint.getTextBounds(textDetail, 0, textDetail.length, rect)
            // drawText takes a baseline y, so the placeholder is only roughly centred vertically.
            canvas?.drawText(textDetail,(mWidth / 2 - rect.width() / 2).toFloat(),(mHeight / 2 - rect.height() / 2).toFloat(),mXPaint)
            return
        }

        // Grid and labels are drawn first and the fills after, so the fills tint the grid. Height
        // is drawn after speed, so its area covers the speed area.
        drawLines(canvas)
        drawSpeedTexts(canvas)
        drawHightTexts(canvas)

        drawSpeed(canvas)
        drawHight(canvas)
        drawCurrentState(canvas)
    }

    private fun drawHight(canvas: Canvas?) {
        val pathAll = Path()
        pathAll.moveTo(context.dpToPx(35).toFloat(), (mHeight - context.dpToPx(15)).toFloat())

        val path = Path()
        mHightData.forEachIndexed { index, item ->
            var finalX = (mWidth - context.dpToPx(70)) * ((index + 1) / mHightData.size.toDouble()) + context.dpToPx(35)
            // A range of zero or less is treated as 1. Example: min 1000, max 2000 and item 1500
            // give 0.5, so the point sits 2.5 steps above the baseline. Values above max rise past
            // the top grid line.
            var finalY = mHeight.toDouble() - ((item - mHightMin).toDouble() / (mHightMax - mHightMin).coerceAtLeast(1)) * (mStepValue * 5) - context.dpToPx(15)

            // Values below the minimum are clamped onto the baseline.
            if(finalY > mHeight - context.dpToPx(15)){
                finalY = (mHeight - context.dpToPx(15)).toDouble()
            }
            if(index == 0){
                path.moveTo(finalX.toFloat(), finalY.toFloat())
            }else{
                path.lineTo(finalX.toFloat(), finalY.toFloat())
            }
            // The outline begins at the first point, while the fill path began at the left end of
            // the baseline, so the fill reaches down to the axis.
            pathAll.lineTo(finalX.toFloat(), finalY.toFloat())
        }

        // The fill is closed back along the baseline to its start.
        pathAll.lineTo((mWidth - context.dpToPx(35)).toFloat(), (mHeight - context.dpToPx(15)).toFloat())
        pathAll.lineTo(context.dpToPx(35).toFloat(), (mHeight - context.dpToPx(15)).toFloat())

        canvas?.drawPath(pathAll, mHightAlphaPaint)
        canvas?.drawPath(path, mHightLinePaint)
    }

    private fun drawSpeed(canvas: Canvas?) {
        val pathAll = Path()
        pathAll.moveTo(context.dpToPx(35).toFloat(), (mHeight - context.dpToPx(15)).toFloat())
        val path = Path()
        mSpeedData.forEachIndexed { index, item ->

            var finalX = (mWidth - context.dpToPx(70)) * ((index + 1) / mSpeedData.size.toDouble()) + context.dpToPx(35)
            // Here too a zero or negative range is treated as 1.0. The arithmetic is all in
            // Double, so fractional speeds keep their position.
            var finalY = mHeight.toDouble() - ((item - mSpeedMin) / ((mSpeedMax - mSpeedMin).takeIf { it > 0 } ?: 1.0)) * (mStepValue * 5) - context.dpToPx(15)

            if(finalY > mHeight - context.dpToPx(15)){
                finalY = (mHeight - context.dpToPx(15)).toDouble()
            }
            if(index == 0){
                path.moveTo(finalX.toFloat(), finalY.toFloat())
            }else{
                path.lineTo(finalX.toFloat(), finalY.toFloat())
            }
            pathAll.lineTo(finalX.toFloat(), finalY.toFloat())
        }

        pathAll.lineTo((mWidth - context.dpToPx(35)).toFloat(), (mHeight - context.dpToPx(15)).toFloat())
        pathAll.lineTo(context.dpToPx(35).toFloat(), (mHeight - context.dpToPx(15)).toFloat())

        canvas?.drawPath(pathAll, mSpeedAlphaPaint)
        canvas?.drawPath(path, mSpeedLinePaint)
    }

    private fun drawHightTexts(canvas: Canvas?) {
        for (i in 0..5) {
            val heightItem = mHeight - context.dpToPx(15) - mStepValue * i
            // The labels run evenly from min to max in five steps. Example: min 0 and max 12 give
            // 0, 2, 5, 7, 10, 12 after rounding.
            val currentText = Math.round(mHightMin + (mHightMax - mHightMin) * i / 5.0).toInt()
            val rect = Rect()
            // Adding a quarter of the text height to the baseline roughly centres the label on its
            // grid line. Height labels start at 25dp from the right edge, inside the 35dp plot
            // margin.
            mHightTextPaint.getTextBounds(currentText.toString(), 0, currentText.toString().length, rect)
            //绘制右侧文字
            canvas?.drawText(
                currentText.toString(),
                (mWidth - context.dpToPx(25)).toFloat(),
                (heightItem + rect.height() / 4).toFloat(),
                mHightTextPaint
            )
        }
    }

    private fun drawSpeedTexts(canvas: Canvas?) {

        for (i in 0..5) {
            val heightItem = mHeight - context.dpToPx(15) - mStepValue * i
            // mSpeedMin is a Double, so dividing by 5 here is floating-point division before
            // rounding.
            val currentText = Math.round(mSpeedMin + (mSpeedMax - mSpeedMin) * i / 5).toInt()

            val rect = Rect()
            mSpeedTextPaint.getTextBounds(currentText.toString(), 0, currentText.toString().length, rect)

            //绘制左侧侧文字
            canvas?.drawText(
                currentText.toString(),
                context.dpToPx(10).toFloat(),
                (heightItem + rect.height() / 4).toFloat(),
                mSpeedTextPaint
            )
        }
    }

    private fun drawLines(canvas: Canvas?) {
        for (i in 0..5) {
            val heightItem = mHeight - context.dpToPx(15)- mStepValue * i
            //绘制横向网格线
            canvas?.drawLine(
                context.dpToPx(35).toFloat(),
                heightItem.toFloat(),
                (mWidth - context.dpToPx(35)).toFloat(),
                heightItem.toFloat(),
                mXPaint
            )
        }
    }

    /**
     * The values are copied into this view's own lists, so later changes to the arguments do not
     * affect the chart until setData is called again.
     */
    fun setData(speedData: ArrayList<Double>, heightData: ArrayList<Int>){
        mSpeedData.clear()
        mSpeedData.addAll(speedData)
        mHightData.clear()
        mHightData.addAll(heightData)
        invalidate()
    }

    fun setOriData(allData: ArrayList<Int>){
        // The list is stored by reference and no redraw is requested; the marker updates on the
        // next invalidate.
        oriData = allData
    }

    private fun drawCurrentState(canvas: Canvas?) {
        // Any index outside oriData, including the negatives setProgress can store, draws no
        // marker.
        if(currentIndex < 0 || currentIndex >= oriData!!.size){
            return
        }
        // The marker uses index / size, while series points use (i + 1) / n. Example: with 100
        // entries, index 50 lands at exactly half the plot width.
        var finalX = (mWidth - context.dpToPx(70)) * (currentIndex / oriData!!.size.toDouble()) + context.dpToPx(35)

        // Entries equal to 1 get the lift icon, all others the user's avatar
        if(oriData!![currentIndex] == 1){
            if(bitmap != null){
                // The dashed line runs from 10dp down to the baseline, and the 24dp icon is
                // centred on it by shifting left 12dp.
                canvas?.drawLine(finalX.toFloat(), context.dpToPx(10).toFloat(), finalX.toFloat(), (mHeight - context.dpToPx(15)).toFloat(),mXuXianRedPaint)
                canvas?.drawBitmap(bitmap!!, (finalX - context.dpToPx(12)).toFloat(), context.dpToPx(10).toFloat(),null)
            }
        }else{
            if(bitmap2 != null){
                canvas?.drawLine(finalX.toFloat(), context.dpToPx(10).toFloat(), finalX.toFloat(), (mHeight - context.dpToPx(15)).toFloat(),mXuXianRedPaint)
                canvas?.drawBitmap(bitmap2!!, (finalX - context.dpToPx(12)).toFloat(), context.dpToPx(10).toFloat(),null)
            }
        }
    }

    fun setProgress(progress: Double):Int{
        // Example: 200 entries and progress 0.3 give index 60. Progress 1.0 gives 200, which is
        // not stored, so the marker stays where it was.
        val index = (oriData!!.size * progress).toInt()
        if(index < oriData!!.size){
            currentIndex = (oriData!!.size * progress).toInt()
            invalidate()
        }
        // The computed index is returned even when it was not applied.
        return index

    }

}
