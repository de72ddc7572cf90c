/*
 * Moves a header child and animates views inside a dependency, driven by how far the dependency
 * with id cl_bottom_sheet has moved inside a CoordinatorLayout. On each move, it finds and caches
 * the dependency's views on first use. It then reads the dependency's translationY (dy) and its
 * still-visible height (dyValue), and lifts the child by half of that height. Next it slides and
 * fades a text row left, moves a third text pair right and up, and fades a title and a GPS view.
 * Last, it toggles a one-time upward shift of all six texts. The dp-based thresholds come from the
 * constructor. The end limits are set only when txt is first found, because they depend on txt's
 * measured width. The cached views, translateXRank and isUpAction keep their values between
 * callbacks.
 */
package com.brivatec.snowball.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.project.snowballs.snowballs.R

class CustomBehavior : CoordinatorLayout.Behavior<View> {
    private var mContext: Context? = null
    /**
     * Starts as a quarter of the screen width in pixels, and initView later adds a quarter of
     * txt's measured width; it is the full leftward slide of the first text row and half the
     * rightward slide of txt3.
     */
    private var translateXRank = 0
    /**
     * 75 dp in pixels; the full upward travel of txt3 and txt3Bottom.
     */
    private var translateYRank = 0f
    private var px100 = 0.0
    var px200 = 0.0
    private var px145 = 0.0
    var px75 = 0.0
    /**
     * Both top limits equal px75, so text motion starts once the dependency has moved px75 down;
     * the bottom limits stay 0 until txt is first found in initView.
     */
    private var txtTopLimitY = 0f
    private var txt2TopLimitY = 0f
    private var txtBottomLimitY = 0f
    private var txt2BottomLimitY = 0f
    var txt0: TextView? = null
    var txt: TextView? = null
    var txt2: TextView? = null
    var txt3: TextView? = null
    var txtBottom0: TextView? = null
    var txtBottom: TextView? = null
    var txtBottom2: TextView? = null
    var txt3Bottom: TextView? = null
    var txtTitle: TextView? = null
    var txtGps: MyGpsView? = null
    var clBottom: ConstraintLayout? = null
    /**
     * True while the six texts carry the extra upward offset of px145 - px100, so that offset is
     * added or removed once per crossing of px100.
     */
    var isUpAction = false

    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        mContext = context
        // 获取屏幕的宽度
        translateXRank = context?.resources?.displayMetrics?.widthPixels!! / 4
        // The +0.5 stays in the Double values instead of being truncated; at density 3, px100 is
        // 300.5 and px145 is 435.5, a gap of 135 px.
        val density = context?.resources?.displayMetrics?.density!!
        translateYRank = (density * 75 + 0.5).toFloat()
        px100 = 100 * density + 0.5
        px200 = 200 * density + 0.5
        px145 = 145 * density + 0.5
        px75 = 75 * density + 0.5

        txtTopLimitY = px75.toFloat()
        txt2TopLimitY = px75.toFloat()

    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Only the view with id cl_bottom_sheet triggers onDependentViewChanged for this child.
        return dependency.id == com.project.snowballs.snowballs.R.id.cl_bottom_sheet
    }

    /**
     * 在onDependentViewChanged()中按需获取dependency里的子View。
     */
    private fun initView(dependency: View) {
        if (txt0 == null) {
            txt0 = dependency.findViewById<TextView>(com.project.snowballs.snowballs.R.id.txt11)
        }

        if (txtBottom0 == null) {
            txtBottom0 =  dependency.findViewById<TextView>(R.id.txtBottom11)
        }

        if (txt == null) {
            txt = dependency.findViewById<TextView>(com.project.snowballs.snowballs.R.id.txt12)
            // 水平位移量加上txt宽度的1/4
            translateXRank += (txt?.measuredWidth?:0) / 4
            // 计算文字位移结束时的dy
            txtBottomLimitY = txtTopLimitY + translateXRank.toFloat()
            // At density 3 and 1080 px width: px75 is 225.5, and translateXRank is 270 plus 50 for
            // a 200 px wide txt, giving 320; so txtBottomLimitY is 545.5 and txt2BottomLimitY is
            // 865.5. While txt is not found, this block runs on every call but adds 0.
            txt2BottomLimitY = txt2TopLimitY + 2 * translateXRank.toFloat()
        }
        if (txt2 == null) {
            txt2 = dependency.findViewById<TextView>(com.project.snowballs.snowballs.R.id.txt13)
        }
        if (txt3 == null) {
            txt3 = dependency.findViewById<TextView>(com.project.snowballs.snowballs.R.id.txt21)
        }


        if (txtBottom == null) {
            txtBottom = dependency.findViewById<TextView>(R.id.txtBottom12)
        }
        if (txtBottom2 == null) {
            txtBottom2 =  dependency.findViewById<TextView>(R.id.txtBottom13)
        }
        if (txt3Bottom == null) {
            txt3Bottom =  dependency.findViewById<TextView>(R.id.txtBottom21)
        }


        if (txtTitle == null) {
            txtTitle = dependency.findViewById<TextView>(com.project.snowballs.snowballs.R.id.txtTitle)
        }
        if (txtGps == null) {
            txtGps = dependency.findViewById<MyGpsView>(com.project.snowballs.snowballs.R.id.txtGps)
        }
        if (clBottom == null) {
            clBottom = dependency.findViewById<ConstraintLayout>(com.project.snowballs.snowballs.R.id.cl_bottom)
        }
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        initView(dependency)
        // 获取当前位移值
        val dy = dependency.translationY
        // dy is how far the dependency has moved down, and dyValue is the part of its measured
        // height still left; the child rises by half of dyValue.
        val dyValue = dependency.measuredHeight - dy
        child.translationY = -(dyValue / 2)
        // clBottom跟随滑动的位置上移
        if (dy <= px75) {
            // Beyond px75, clBottom stays at -px75.
            clBottom?.translationY = -dy
        } else {
            clBottom?.translationY = -px75.toFloat()
        }

        // 未超过上限时文字保持原位
        if (dy <= txtTopLimitY) {
            txt0?.alpha = 1f
            txtBottom0?.alpha = 1f
            txt?.translationX = 0f
            txt2?.translationX = 0f

            txtBottom?.translationX = 0f
            txtBottom2?.translationX = 0f
        }
        // 超过下限时文字完全移走
        else if (dy >= txtBottomLimitY) {
            txt0?.alpha = 0f
            txtBottom0?.alpha = 0f
            // 向左平移translateXRank
            txt?.translationX = (-translateXRank).toFloat()
            txt2?.translationX = (-translateXRank).toFloat()

            txtBottom?.translationX = (-translateXRank).toFloat()
            txtBottom2?.translationX = (-translateXRank).toFloat()

        } else {
            // Between the limits, alpha falls linearly from 1 to 0 and the shift equals dy past
            // px75; the span is translateXRank, so both reach the end-branch values without a
            // jump. With the numbers above, dy 385.5 gives alpha 0.5 and translationX -160.
            txt0?.alpha = ((txtBottomLimitY - dy).toDouble() / (txtBottomLimitY - txtTopLimitY)).toFloat()
            txtBottom0?.alpha = ((txtBottomLimitY - dy).toDouble() / (txtBottomLimitY - txtTopLimitY)).toFloat()
            txt?.translationX = -(dy-txtTopLimitY)
            txt2?.translationX = -(dy-txtTopLimitY)

            txtBottom?.translationX = -(dy-txtTopLimitY)
            txtBottom2?.translationX = -(dy-txtTopLimitY)
        }

        // 处理第3个文本的位移
        if (dy <= txt2TopLimitY) {
            txt3?.translationX = 0f
            txt3Bottom?.translationX = 0f

            txt3?.translationY = 0f
            txt3Bottom?.translationY = 0f
            // 全部完成了右移与上移
        } else if (dy >= txt2BottomLimitY) {
            txt3?.translationX = 2 * translateXRank.toFloat()
            txt3Bottom?.translationX = 2 * translateXRank.toFloat()

            txt3?.translationY = -translateYRank
            txt3Bottom?.translationY = -translateYRank
        } else {
            // txt3 uses twice the span, so translationX reaches 2 * translateXRank and
            // translationY reaches -translateYRank at txt2BottomLimitY.
            txt3?.translationX = dy - txt2TopLimitY
            txt3Bottom?.translationX = dy - txt2TopLimitY

            txt3?.translationY = -((dy - txt2TopLimitY) / (txt2BottomLimitY - txt2TopLimitY) * translateYRank)
            txt3Bottom?.translationY = -((dy - txt2TopLimitY) / (txt2BottomLimitY - txt2TopLimitY) * translateYRank)
        }

        // 控制当前时速文本显示
        if (dyValue.toDouble() in px100..px145) {
            // The range is closed: a visible height of px100 gives alpha 0 and px145 gives 1.
            // Outside it, with dy above px200, the title and GPS view keep their last alpha.
            val percent = (dyValue - px100) / (px145 - px100)
            txtTitle?.alpha = percent.toFloat()
            txtGps?.alpha = percent.toFloat()
        }
        // This runs after the fade, so whenever dy is at most px200, full opacity overrides the
        // fade.
        if (dy <= px200) {
            txtTitle?.alpha = 1f
            txtGps?.alpha = 1f
        }

        // ---控制文本向上位移 开始
        if (dyValue <= px100.toFloat() && !isUpAction) {
            isUpAction = true
            // The shift is relative to the current translationY; for txt3 and txt3Bottom it adds
            // to the value already set earlier in this same call.
            txt?.translationY = txt?.translationY!! - (px145-px100).toFloat()
            txt2?.translationY = txt2?.translationY!! - (px145-px100).toFloat()
            txt3?.translationY = txt3?.translationY!! - (px145-px100).toFloat()

            txtBottom?.translationY = txtBottom?.translationY!! - (px145-px100).toFloat()
            txtBottom2?.translationY = txtBottom2?.translationY!! - (px145-px100).toFloat()
            txt3Bottom?.translationY = txt3Bottom?.translationY!! - (px145-px100).toFloat()
        } else if (dyValue > px100.toFloat() && isUpAction) {
            // Exactly reverses the shift applied when dyValue fell to px100.
            isUpAction = false
            // 恢复原位置
            txt?.translationY = txt?.translationY!! + (px145-px100).toFloat()
            txt2?.translationY = txt2?.translationY!! + (px145-px100).toFloat()
            txt3?.translationY = txt3?.translationY!! + (px145-px100).toFloat()

            txtBottom?.translationY = txtBottom?.translationY!! + (px145-px100).toFloat()
            txtBottom2?.translationY = txtBottom2?.translationY!! + (px145-px100).toFloat()
            txt3Bottom?.translationY = txt3Bottom?.translationY!! + (px145-px100).toFloat()
        }
        // ---控制文本向上位移 结束
        return true
    }
}
