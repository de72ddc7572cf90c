package com.brivatec.snowball.ui.base.wnadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row that finds its views by id. */
class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun <T : View> getView(id: Int): T = itemView.findViewById(id)
}
