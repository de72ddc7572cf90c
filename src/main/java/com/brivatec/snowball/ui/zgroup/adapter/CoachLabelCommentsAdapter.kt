/*
 * Shows coach comment labels as tappable chips in a RecyclerView and remembers which chips are
 * selected. The adapter owns the label list, which notifyData swaps out whole, and a set of
 * selected labels. Each TopViewHolder reads that set when it binds and writes to it when tapped. A
 * tap first hands the listener the full list and the row's position, then flips that chip's
 * selected state.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCoachLabelBinding
import com.brivatec.snowball.net.data.CoachCommentLabel
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class CoachLabelCommentsAdapter(var list: ArrayList<CoachCommentLabel.CoachLabel> = ArrayList()) :
    RecyclerView.Adapter<CoachLabelCommentsAdapter.TopViewHolder>() {

    /**
     * Keeps the passed list itself rather than a copy and redraws every row, while selectedLabels
     * is left as it was.
     */
    fun notifyData(mList: java.util.ArrayList<CoachCommentLabel.CoachLabel>) {
        list = mList
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        return TopViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        holder.onBindViewHolder(list[position], position)
    }

    /**
     * Membership goes by object identity, not equals, so labels from a list swapped in by
     * notifyData start unselected unless they are the very same instances.
     */
    private val selectedLabels: MutableSet<CoachCommentLabel.CoachLabel> =
        java.util.Collections.newSetFromMap(java.util.IdentityHashMap())

    private var clicklistener: OnItemClickListener? = null
    fun setOnItemClickListener(clicklistener: OnItemClickListener) {
        this.clicklistener = clicklistener
    }

    interface OnItemClickListener {
        fun onItemClick(
            s: ArrayList<CoachCommentLabel.CoachLabel>, position: Int
        )
    }

    inner class TopViewHolder(parent: ViewGroup) :
        BaseViewHolder<CoachCommentLabel.CoachLabel, ItemCoachLabelBinding>(
            parent, R.layout.item_coach_label
        ) {

        override fun onBindViewHolder(obj: CoachCommentLabel.CoachLabel, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.tvLabel.text = obj.name
            // Restores the state from the set on each bind, since a recycled chip still carries
            // the selection of the label it showed before.
            mBinding.tvLabel.isSelected = selectedLabels.contains(obj)
            mBinding.root.setOnClickListener {
                if (clicklistener != null && obj != null) {
                    clicklistener?.onItemClick(list, position)
                }
                // Selection is kept per label in the adapter, not in CoachLabel, and flips on every
                // tap even when no listener is set.
                mBinding.tvLabel.isSelected = !mBinding.tvLabel.isSelected
                if (mBinding.tvLabel.isSelected) selectedLabels.add(obj) else selectedLabels.remove(obj)
            }
        }
    }
}
