/*
 * Shows a list of integers as single-text rows and forwards each tapped integer to a
 * GroupItemAdapter.IClickListener. The value 0 gets a fixed label, and every other value is
 * written into a numbered label.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemGroupItemBinding
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class GroupItemAdatper2(
    private val list: MutableList<Int>,
    val listener: GroupItemAdapter.IClickListener
) :
    RecyclerView.Adapter<GroupItemAdatper2.GroupItemViewHolder>() {


    /**
     * Exposes the backing mutable list itself, so callers can edit it but must notify the adapter
     * afterwards.
     */
    fun getList() = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupItemViewHolder {
        return GroupItemViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GroupItemViewHolder, position: Int) {
        val obj = list.get(position)
        holder.onBaseBindViewHolder(obj, position)
    }


    inner class GroupItemViewHolder(parent: ViewGroup) :
        BaseViewHolder<Int, ItemGroupItemBinding>(parent, R.layout.item_group_item) {
        override fun onBindViewHolder(obj: Int, position: Int) {
            super.onBindViewHolder(obj, position)

            // Same full-width, content-height override as GroupItemAdapter, so the rows fill the
            // list.
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            mBinding.root.layoutParams = params
            // Example: items [0, 3] render as 全部 and 第3趟.
            if (obj == 0) {
                mBinding.txtItem1.text = "全部"
            } else {
                mBinding.txtItem1.text = "第${obj}趟"
            }


            mBinding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The raw Int is passed on as Any, so the caller receives 0 for the
                    // fixed-label row rather than its text.
                    listener.click(obj)
                }

            })
        }


    }


}
