/*
 * Draws a horizontal bargain progress bar. It has a grey track, a red fill proportional to
 * currentValue over maxValue, a circle and price label at the start and at each level, and a red
 * callout with white 已砍 text above the current position. setLevel supplies the data, raises
 * maxValue to the largest level price and invalidates; onDraw then maps every amount to an x
 * coordinate with one shared formula. The size is fixed at screen width minus 32dp by 71dp,
 * whatever the parent asks.
 */
package com.brivatec.snowball.ui.cut

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.CutData

class CutProgressView : View {
    constructor(context: Context?) : this(context, null)
    /**
     * The property initializers below run before this body, so the paints already exist here.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.paintGray.setAntiAlias(true)
        this.paintGray.setColor(Color.parseColor("#CCCCCC"))
        this.paintGray.setTextSize(context?.dpToPx(8)?.toFloat()!!)
        this.paintRed.setAntiAlias(true)
        this.paintRed.setColor(Color.parseColor("#FF6666"))
        this.paintRed.setTextSize(context?.dpToPx(8)?.toFloat()!!)
        this.paintRedBig.setAntiAlias(true)
        this.paintRedBig.setColor(Color.parseColor("#FFFFFF"))
        this.paintRedBig.setTextSize(context?.dpToPx(12)?.toFloat()!!)
    }

    /**
     * Only ever raised by setLevel and never lowered, so it keeps the largest price seen across
     * all calls.
     */
    var maxValue :Double= 0.0
    var currentValue:Double=0.0
    val paintRedBig = Paint()
    val paintGray=Paint()
    val paintRed = Paint()
    /**
     * Circle radius in pixels, also used as the inset at both ends of the track so that the end
     * circles stay inside the view.
     */
    val radioCircle= context.dpToPx(5)
    val heightProgress= context.dpToPx(3)
    val heightView= context.dpToPx(71)
    val widthView= context.screenWidth() - context.dpToPx(32)
    var mLevels = emptyList<CutData.BargainConfig>()

    /**
     * Example: levels priced 10, 20 and 50 with maxValue still 0 leave maxValue at 50; a null
     * bargainPrice counts as 0.
     */
    fun setLevel(current: Double, levels: List<CutData.BargainConfig>) {
        currentValue=current
        mLevels = levels
        levels?.let {
            it.forEach {
                if ((it.bargainPrice?:0.0) > maxValue){
                    maxValue=(it.bargainPrice?:0.0)
                }
            }
        }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthView,heightView)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawRect(radioCircle.toFloat(),(heightView/2-heightProgress/2).toFloat(),(widthView-radioCircle).toFloat(),(heightView/2+heightProgress/2).toFloat(),paintGray)
        val percent=currentValue.toFloat()/maxValue
        // Example: currentValue 25 and maxValue 50 give percent 0.5, so the fill covers half of
        // the usable width, widthView minus two radii.
        val progress=percent*(widthView-radioCircle*2)
        canvas?.drawRect(radioCircle.toFloat(),(heightView/2-heightProgress/2).toFloat(),(radioCircle+progress).toFloat(),(heightView/2+heightProgress/2).toFloat(),paintRed)
        canvas?.drawCircle(radioCircle.toFloat(),(heightView/2).toFloat(),radioCircle.toFloat(),if(currentValue>0) paintRed else paintGray)
        val txt0Width=paintGray.measureText("¥0")
        canvas?.drawText("¥0",(radioCircle.toFloat()-txt0Width/2),(heightView/2+heightProgress/2).toFloat()+ context.dpToPx(16),if(currentValue>0) paintRed else paintGray)
        mLevels.forEach {
            val price = it.bargainPrice ?: 0.0
            // Same mapping as the fill: price 20, maxValue 50, a usable width of 300px and a
            // radius of 10px put x at 0.4 × 300 + 10 = 130.
            val x =(price/maxValue)*(widthView-radioCircle*2)+radioCircle
            // The circle turns red once currentValue reaches the price, while the label below
            // turns red only once the price is strictly exceeded.
            canvas?.drawCircle(x.toFloat(),(heightView/2).toFloat(),radioCircle.toFloat(),if(currentValue>=price) paintRed else paintGray)
            val txtWidth=paintGray.measureText("¥"+it.bargainPrice)
            canvas?.drawText("¥"+it.bargainPrice,(x-txtWidth/2).toFloat(),(heightView/2+heightProgress/2).toFloat()+context.dpToPx(16),if(currentValue>price) paintRed else paintGray)
        }
        val currentX=(currentValue.toFloat()/maxValue)*(widthView-radioCircle*2)+radioCircle
        val txtValue="已砍¥"+currentValue
        val txtValueWidth=paintRedBig.measureText(txtValue)
        // Up to half of maxValue the callout grows right from currentX, and beyond that it grows
        // left, so the text stays on the side with more room.
        if(currentValue<=maxValue/2) {

            // Outline: a box from 29dp to 11dp above the centre line, with a 3dp-wide notch near
            // currentX pointing down to 8dp above centre.
            val path = Path()
            path.moveTo((currentX - radioCircle).toFloat(), (heightView / 2 - context.dpToPx(29)).toFloat())
            path.lineTo((currentX + txtValueWidth + radioCircle).toFloat(), (heightView / 2 - context.dpToPx(29)).toFloat())
            path.lineTo((currentX + txtValueWidth + radioCircle).toFloat(), (heightView / 2 - context.dpToPx(11)).toFloat())
            path.lineTo((currentX - (radioCircle / 2 - context.dpToPx(1.5))).toFloat(), (heightView / 2 - context.dpToPx(11)).toFloat())
            path.lineTo((currentX - (radioCircle / 2).toFloat()).toFloat(), (heightView / 2 - context.dpToPx(8)).toFloat())
            path.lineTo((currentX - (radioCircle / 2 + context.dpToPx(1.5))).toFloat(), (heightView / 2 - context.dpToPx(11)).toFloat())
            path.lineTo((currentX - radioCircle).toFloat(), (heightView / 2 - context.dpToPx(11)).toFloat())
            canvas?.drawPath(path, paintRed)
            // A baseline 14dp above centre puts the white text inside the red box, starting at
            // currentX.
            canvas?.drawText(txtValue, currentX.toFloat(), (heightView / 2 - context.dpToPx(14)).toFloat(), paintRedBig)
        }else{

            val path = Path()
            path.moveTo((currentX + radioCircle).toFloat(), (heightView / 2 - context.dpToPx(29)).toFloat())
            path.lineTo((currentX - txtValueWidth - radioCircle).toFloat(), (heightView / 2 - context.dpToPx(29)).toFloat())
            path.lineTo((currentX - txtValueWidth - radioCircle).toFloat(), (heightView / 2 - context.dpToPx(11)).toFloat())
            path.lineTo((radioCircle/2-context.dpToPx(1.5) + currentX).toFloat(), (heightView / 2 - context.dpToPx(11)).toFloat())
            path.lineTo((radioCircle/2 + currentX).toFloat(), (heightView / 2 - context.dpToPx(8)).toFloat())
            path.lineTo((radioCircle/2+context.dpToPx(1.5) + currentX).toFloat(), (heightView / 2 - context.dpToPx(11)).toFloat())
            path.lineTo((radioCircle + currentX).toFloat(), (heightView / 2 - context.dpToPx(11)).toFloat())
            canvas?.drawPath(path, paintRed)
            // Here the text ends at currentX, mirroring the box that grows left.
            canvas?.drawText(txtValue, (currentX - txtValueWidth).toFloat(), (heightView / 2 - context.dpToPx(14)).toFloat(), paintRedBig)
        }
    }
}
