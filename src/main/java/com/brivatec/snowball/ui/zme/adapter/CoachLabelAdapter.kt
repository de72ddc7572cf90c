/*
 * Lists coach labels as toggleable tags, each shown as "+" followed by its name. The picked labels
 * are kept only in arrList, a list of label names that the caller can read or preset. Each bind
 * restores a row's selected look from arrList, and each tap flips it. Replacing the items through
 * notifyData keeps arrList, so picks carry over by name.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCoachLabelBinding
import com.brivatec.snowball.net.data.CoachLabelResult.CoachLabelData
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class CoachLabelAdapter(var list: ArrayList<CoachLabelData>) :
    RecyclerView.Adapter<CoachLabelAdapter.TopViewHolder>() {


    private var clicklistener: OnItemClickListener? = null//接口对象
    private var pos = 0

    /**
     * Holds names, not positions, so a pick still matches after notifyData reorders or replaces
     * the items.
     */
    var arrList = arrayListOf<String>()
    fun notifyData(mList: ArrayList<CoachLabelData>) {
        this.list = mList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        return TopViewHolder(parent)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        holder.onBindViewHolder(list[position], position)
    }


    /**
     * 对外提高点击事件
     */
    fun setOnItemClickListener(clicklistener: OnItemClickListener) {
        this.clicklistener = clicklistener
    }

    interface OnItemClickListener {
        fun onItemClick(s: ArrayList<CoachLabelData>, position: Int)
    }

    inner class TopViewHolder(parent: ViewGroup) :
        BaseViewHolder<CoachLabelData, ItemCoachLabelBinding>(parent, R.layout.item_coach_label) {
        override fun onBindViewHolder(obj: CoachLabelData, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.tvLabel.text = "+" + obj.labelName
            // Recycled views keep their old selected state, so it must be reset from arrList on
            // every bind.
            mBinding.tvLabel.isSelected = arrList.contains(obj.labelName)
            mBinding.root.setOnClickListener {
                // The listener runs before the toggle below, so it still sees arrList as it was
                // before this tap.
                if (clicklistener != null && obj != null)
                    clicklistener?.onItemClick(list, position)
                // Selection state is shown on the view, restored from arrList on bind, and each tap
                // flips it. Tapping twice removes the name again, taking out only its first
                // occurrence.
                if (mBinding.tvLabel.isSelected) {
                    mBinding.tvLabel.isSelected = false
                    arrList.remove(obj.labelName)
                } else {
                    mBinding.tvLabel.isSelected = true
                    // A null labelName is not stored, so that row shows as picked only until it is
                    // rebound.
                    obj.labelName?.let { arrList.add(it) }
                }
            }
        }


    }
}
