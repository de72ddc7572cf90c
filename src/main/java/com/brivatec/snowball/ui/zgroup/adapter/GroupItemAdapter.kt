/*
 * Renders a fixed list of mixed-type values as single-text rows and reports taps back to the
 * caller. The holder checks each item's runtime type and takes one display value from it. It then
 * passes the untouched object to IClickListener.click, so the caller decides by type what a tap
 * means.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemGroupItemBinding
import com.brivatec.snowball.coachnet.HolidayConfigResult
import com.brivatec.snowball.net.data.GroupSetResult
import com.brivatec.snowball.net.data.SafeListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder

/**
 * The list is taken as given at construction; nothing here replaces it, so the owner must notify
 * after changing it.
 */
open class GroupItemAdapter(val list: List<Any>, val listener: IClickListener) :
    RecyclerView.Adapter<GroupItemAdapter.GroupItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupItemViewHolder {
        return GroupItemViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GroupItemViewHolder, position: Int) {
        val obj = list.get(position)
        // Goes through the base holder's onBaseBindViewHolder, not onBindViewHolder directly as
        // the avatar adapters do.
        holder.onBaseBindViewHolder(obj, position)
    }


    inner class GroupItemViewHolder(parent: ViewGroup) :
        BaseViewHolder<Any, ItemGroupItemBinding>(parent, R.layout.item_group_item) {
        override fun onBindViewHolder(obj: Any, position: Int) {
            super.onBindViewHolder(obj, position)

            // Forces each row to the RecyclerView's full width and to its content's height,
            // whatever the inflated layout set.
            var params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            mBinding.root.layoutParams = params
            // The first matching type wins. An item of any other type leaves txtItem1 with the
            // text the view already held, e.g. from a recycled row.
            if (obj is GroupSetResult.SetStringData) {
                mBinding.txtItem1.text = obj.name
            } else if (obj is GroupSetResult.SetDoubleData) {
                mBinding.txtItem1.text = obj.count.toString()
            } else if (obj is SafeListResult.SafeData) {
                mBinding.txtItem1.text = obj.insurance_name.toString()
            } else if (obj is Int) {
                mBinding.txtItem1.text = obj.toString()
            } else if (obj is String) {
                mBinding.txtItem1.text = obj.toString()
            } else if (obj is HolidayConfigResult.HolidayConfigData) {
                mBinding.txtItem1.text = obj.name.toString()
            }

            mBinding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener.click(obj)
                }

            })
        }
    }

    interface IClickListener {
        fun click(obj: Any)
    }
}
