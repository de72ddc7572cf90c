/*
 * Shows a list of strings, one simple_list_item_1 row each, and lets setData swap in a whole new
 * list.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * One text row per season of the site-photo season popup.
 */
class SnowSeasonListAdapter(val context: Context?, var list: ArrayList<String>) : BaseAdapter() {
    /**
     * The reference is replaced, not copied, so later edits to data appear at the next redraw.
     * notifyDataSetChanged makes the widget ask for the count and the rows again.
     */
    fun setData(data: ArrayList<String>) {
        list = data
        notifyDataSetChanged()
    }

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): Any = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = list[position]
        return view
    }
}
