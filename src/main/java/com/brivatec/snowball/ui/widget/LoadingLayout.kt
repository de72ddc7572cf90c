/*
 * Keeps the state views as extra children beside the content, builds them lazily and tracks them
 * in states. It switches between them by visibility only: show makes one state view visible and
 * hides the rest, or shows every untracked child when showing content. Setters store their value
 * and also apply it to a view already built, so they can be called before or after the matching
 * show.
 */
package com.brivatec.snowball.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.project.snowballs.snowballs.R

/**
 * Wraps a content view and switches between it and a loading, empty or error view.
 * The content is the child given in the layout; the other views are built on first use,
 * from a layout set with setLoading/setEmpty or else a plain default.
 */
class LoadingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Receives the empty or error view once it exists, so buttons inside it can be wired.
     */
    fun interface OnInflateListener {
        fun onInflate(it: View)
    }

    /**
     * 0 means no custom layout, so build falls back to the plain view.
     */
    private var loadingLayoutId = 0
    private var emptyLayoutId = 0
    private var loadingView: View? = null
    private var emptyView: View? = null
    private var errorView: View? = null
    private var emptyText: String? = null
    private var emptyImage = 0
    private var errorText: String? = null
    private var emptyInflateListener: OnInflateListener? = null
    private var errorInflateListener: OnInflateListener? = null
    private val states = ArrayList<View>()

    /**
     * Discards a built loading view so the next showLoading inflates the new layout.
     */
    fun setLoading(layoutId: Int): LoadingLayout {
        loadingLayoutId = layoutId
        loadingView?.let { removeView(it) }
        loadingView = null
        return this
    }

    fun setEmpty(layoutId: Int): LoadingLayout {
        emptyLayoutId = layoutId
        emptyView?.let { removeView(it) }
        emptyView = null
        return this
    }

    fun setEmptyText(text: String): LoadingLayout {
        emptyText = text
        emptyView?.findViewById<TextView>(R.id.empty_text)?.text = text
        return this
    }

    fun setEmptyImage(resId: Int): LoadingLayout {
        emptyImage = resId
        emptyView?.findViewById<ImageView>(R.id.empty_image)?.setImageResource(resId)
        return this
    }

    fun setErrorText(text: String): LoadingLayout {
        errorText = text
        errorView?.findViewById<TextView>(R.id.error_text)?.text = text
        return this
    }

    /**
     * Runs at once if the empty view already exists, so a listener set after showEmpty still
     * receives it.
     */
    fun setOnEmptyInflateListener(listener: OnInflateListener): LoadingLayout {
        emptyInflateListener = listener
        emptyView?.let { listener.onInflate(it) }
        return this
    }

    fun setOnErrorInflateListener(listener: OnInflateListener): LoadingLayout {
        errorInflateListener = listener
        errorView?.let { listener.onInflate(it) }
        return this
    }

    fun showLoading() {
        show(loadingView ?: build(loadingLayoutId) { plain(null, 0, true) }.also { loadingView = it })
    }

    fun showEmpty() {
        // Built on the first call only; a custom layout gets the stored text and image applied
        // through the empty_text and empty_image ids, if it has them.
        show(emptyView ?: build(emptyLayoutId) { plain(emptyText ?: "暂无数据", emptyImage, false) }.also {
            emptyView = it
            emptyText?.let { t -> it.findViewById<TextView>(R.id.empty_text)?.text = t }
            if (emptyImage != 0) it.findViewById<ImageView>(R.id.empty_image)?.setImageResource(emptyImage)
            emptyInflateListener?.onInflate(it)
        })
    }

    fun showError() {
        // The error view is always the plain one; its TextView is renamed to error_text so
        // setErrorText can find it later.
        show(errorView ?: build(0) { plain(errorText ?: "加载失败", 0, false) }.also {
            it.findViewById<TextView>(R.id.empty_text)?.id = R.id.error_text
            errorView = it
            errorInflateListener?.onInflate(it)
        })
    }

    fun showContent() {
        show(null)
    }

    /** Ends the loading state and shows the content. */
    fun stopLoadingAnim() {
        // Acts only when loading is the visible state, so an empty or error view stays up.
        if (loadingView?.visibility == View.VISIBLE) showContent()
    }

    /**
     * Inflated without attaching so addView adds it exactly once; added last, it sits above the
     * content.
     */
    private fun build(layoutId: Int, default: () -> View): View {
        val view = if (layoutId != 0) LayoutInflater.from(context).inflate(layoutId, this, false) else default()
        addView(view)
        states.add(view)
        return view
    }

    private fun plain(text: String?, image: Int, progress: Boolean): View {
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER
        // Clickable, so taps on the state view are consumed there.
        box.isClickable = true
        box.setBackgroundColor(0xFFFFFFFF.toInt())
        if (progress) box.addView(ProgressBar(context))
        val img = ImageView(context)
        img.id = R.id.empty_image
        if (image != 0) img.setImageResource(image)
        box.addView(img)
        if (text != null) {
            val tv = TextView(context)
            tv.id = R.id.empty_text
            tv.text = text
            tv.setTextColor(0xFF999999.toInt())
            box.addView(tv)
        }
        box.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        return box
    }

    /**
     * Example: after showEmpty the empty view is VISIBLE while the content, loading and error
     * views are GONE; showContent reverses this.
     */
    private fun show(state: View?) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (states.contains(child)) {
                child.visibility = if (child == state) View.VISIBLE else View.GONE
            } else {
                child.visibility = if (state == null) View.VISIBLE else View.GONE
            }
        }
    }
}
