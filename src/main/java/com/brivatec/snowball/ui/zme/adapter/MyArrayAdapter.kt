/*
 * Feeds an android.widget list view from label objects. It reuses convertView when given and uses
 * the position as the item id.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.brivatec.snowball.net.data.VideoLabelResult

/** One text row per item of a picker list (label names). */
class MyArrayAdapter(private val context: Context?, private val data: List<VideoLabelResult.VideoLabelData>) : BaseAdapter() {
    override fun getCount(): Int = data.size

    /**
     * Returns the whole label object, while the row shows only its name.
     */
    override fun getItem(position: Int): Any = data[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Needs the constructor context or a parent; with both null, parent!! throws. Inflating
        // with attachToRoot false applies the parent's layout params without attaching the view.
        val view = convertView ?: LayoutInflater.from(context ?: parent!!.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = data[position].name
        return view
    }
}
