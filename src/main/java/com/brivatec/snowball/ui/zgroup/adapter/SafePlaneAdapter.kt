/*
 * Binds a read-only list of SafeData items, given once in the constructor, into rows inflated from
 * item_list_safe. The row count follows that list and nothing here replaces it.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListSafeBinding
import com.brivatec.snowball.net.data.SafeListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class SafePlaneAdapter( val list:List<SafeListResult.SafeData>) : RecyclerView.Adapter<SafePlaneAdapter.SafePlaneViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SafePlaneViewHolder(parent)

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SafePlaneViewHolder, position: Int) {
        holder.onBindViewHolder(list[position],position)
    }

    inner class SafePlaneViewHolder(parent: ViewGroup) :
        BaseViewHolder<SafeListResult.SafeData, ItemListSafeBinding>(parent, R.layout.item_list_safe) {
        /**
         * Only the base holder's bind runs, so no field of the item is written into the row here.
         */
        override fun onBindViewHolder(obj: SafeListResult.SafeData, position: Int) {
            super.onBindViewHolder(obj, position)

        }
    }

}
