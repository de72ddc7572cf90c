/*
 * Inflates one layout per row, and subclasses fill each row in convert. Click and long-click
 * handlers are attached once in onCreateViewHolder. They look up the row's item at the moment of
 * the event and pass it to the listener.
 */
package com.brivatec.snowball.ui.base.wnadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Rows of one layout, filled by [convert]; taps go to the item click listener. */
abstract class UniversalAdapter<T>(
    private val context: Context,
    private val data: List<T>?,
    private val layoutId: Int
) : RecyclerView.Adapter<ViewHolder>() {

    private var listener: OnItemClickListener<T>? = null

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        this.listener = listener
    }

    abstract fun convert(viewHolder: ViewHolder, bean: T?)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
        holder.itemView.setOnClickListener {
            // The position is read at tap time, so it follows later changes to the list. It can be
            // NO_POSITION (-1), and getOrNull then passes null data.
            val position = holder.adapterPosition
            listener?.onItemClick(parent, it, data?.getOrNull(position), position)
        }
        holder.itemView.setOnLongClickListener {
            val position = holder.adapterPosition
            // Without a listener, a long press returns false and is not consumed.
            listener?.onItemLongClick(parent, it, data?.getOrNull(position), position) ?: false
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        convert(holder, data?.getOrNull(position))
    }

    /**
     * A null list shows zero rows.
     */
    override fun getItemCount(): Int = data?.size ?: 0
}
