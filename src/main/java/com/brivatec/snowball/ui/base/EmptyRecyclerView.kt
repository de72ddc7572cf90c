/*
 * Lays a WrapRecyclerView over a centered placeholder picture with a caption, shown for the empty
 * and error states and hidden otherwise. The children are built only by the attribute constructor.
 * Tapping the picture calls the refresh listener, if one is set.
 */
package com.brivatec.snowball.ui.base

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.paging.EmptyState

/**
 * A frame holding a WrapRecyclerView above a hidden, centered placeholder image and its word.
 */
class EmptyRecyclerView : FrameLayout {

    lateinit var wrapRecyclerView: WrapRecyclerView

    lateinit var defaulImg: ImageView

    private var listener : IEmptyListener?= null
    fun setEmptyListener(mListener: IEmptyListener){
        listener = mListener
    }
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // In the layout editor, it returns before building any children.
        if (isInEditMode) return
        val a = context.obtainStyledAttributes(attrs, R.styleable.EmptyRecyclerView)
        // empty_margin_top defaults to 0 pixels and moves the centered placeholder down by that
        // amount.
        val topMargin = a.getDimensionPixelSize(R.styleable.EmptyRecyclerView_empty_margin_top, 0)
        a.recycle()

        // the placeholder picture carries its word, shown and hidden with it
        val word = TextView(context).apply { text = "暂无数据"; setTextColor(0xFF999999.toInt()) }
        // Overriding setVisibility keeps the caption in step with the picture, so callers only
        // toggle defaulImg.
        defaulImg = object : ImageView(context) {
            override fun setVisibility(visibility: Int) { super.setVisibility(visibility); word.visibility = visibility }
        }
        defaulImg.setImageResource(R.mipmap.ic_default_center)
        defaulImg.setOnClickListener {
            listener?.onRefresh()
        }
        val imgParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        imgParams.gravity = Gravity.CENTER
        imgParams.topMargin = topMargin
        addView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL
            addView(defaulImg); addView(word) }, imgParams)
        defaulImg.visibility = View.GONE

        // Added last, the list is drawn on top of the placeholder, which shows only where the list
        // draws nothing.
        wrapRecyclerView = WrapRecyclerView(context)
        addView(wrapRecyclerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    interface IEmptyListener{
        fun onRefresh()
    }

    /**
     * EMPTY and ERROR show the same picture. Any other state hides the picture together with its
     * caption.
     */
    fun showDefaultImg(value: EmptyState ) {
        if (EmptyState.EMPTY == value) {
            defaulImg.visibility = VISIBLE
            defaulImg.setImageResource(R.mipmap.ic_default_center)
        } else if (EmptyState.ERROR == value) {
            defaulImg.visibility = VISIBLE
            defaulImg.setImageResource(R.mipmap.ic_default_center)
        } else {
            defaulImg.visibility = GONE
        }
    }

}
