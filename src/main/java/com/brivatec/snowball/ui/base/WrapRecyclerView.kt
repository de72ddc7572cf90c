/*
 * Wraps any adapter set on this RecyclerView in HeaderAdapter, which puts the header views before
 * the inner rows. The wrapper reports headers.size plus the inner count, gives header rows
 * negative view types and shifts each inner position by the header count. Change events from the
 * inner adapter are forwarded with the same shift.
 */
package com.brivatec.snowball.ui.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that shows the views given to addHeaderView above the rows of its adapter.
 */
class WrapRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Headers appear in the order they were added.
     */
    private val headers = ArrayList<View>()
    private var wrapped: HeaderAdapter? = null

    fun addHeaderView(view: View) {
        headers.add(view)
        // Before setAdapter, wrapped is null and nothing is notified. The headers then show once
        // an adapter is set.
        wrapped?.notifyDataSetChanged()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        @Suppress("UNCHECKED_CAST")
        wrapped = adapter?.let { HeaderAdapter(it as Adapter<ViewHolder>) }
        super.setAdapter(wrapped)
    }

    private inner class HeaderAdapter(val inner: Adapter<ViewHolder>) : Adapter<ViewHolder>() {
        init {
            // Inner changes are forwarded with positions shifted past the headers. For example,
            // with 2 headers an insert at inner position 0 is reported at position 2. A move
            // triggers a full refresh.
            inner.registerAdapterDataObserver(object : AdapterDataObserver() {
                override fun onChanged() = notifyDataSetChanged()
                override fun onItemRangeChanged(start: Int, count: Int) = notifyItemRangeChanged(start + headers.size, count)
                override fun onItemRangeInserted(start: Int, count: Int) = notifyItemRangeInserted(start + headers.size, count)
                override fun onItemRangeRemoved(start: Int, count: Int) = notifyItemRangeRemoved(start + headers.size, count)
                override fun onItemRangeMoved(from: Int, to: Int, count: Int) = notifyDataSetChanged()
            })
        }

        override fun getItemCount() = headers.size + inner.itemCount

        // Header view types are negative (-1 - index), below any type the inner adapter uses.
        override fun getItemViewType(position: Int) =
            if (position < headers.size) -1 - position else inner.getItemViewType(position - headers.size)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Type -1 maps to header 0 and -2 to header 1. The bounds check sends any other
            // negative type to the inner adapter.
            if (viewType < 0 && -1 - viewType < headers.size) {
                val header = headers[-1 - viewType]
                (header.parent as? ViewGroup)?.removeView(header)
                return object : ViewHolder(header) {}
            }
            return inner.onCreateViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Header rows need no binding. Inner rows get their position minus the header count.
            if (position >= headers.size) inner.onBindViewHolder(holder, position - headers.size)
        }
    }
}
