/*
 * Lists rule entries as rows of name and code text. notifyData replaces the whole list and redraws
 * every row.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemIntegarrulesItemBinding
import com.brivatec.snowball.net.data.RulseListResult.RulesList
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class IntegraRulesAdapter(var list: List<RulesList>) :
        RecyclerView.Adapter<IntegraRulesAdapter.TopViewHolder>() {

    /**
     * Swaps the reference and calls notifyDataSetChanged, so every row rebinds without diffing; an
     * empty list simply shows no rows.
     */
    fun notifyData(mList: List<RulesList>) {
        list = mList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        return TopViewHolder(parent)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        holder.onBindViewHolder(list[position], position)
    }

    inner class TopViewHolder(parent: ViewGroup) :
            BaseViewHolder<RulesList, ItemIntegarrulesItemBinding>(
                    parent, R.layout.item_integarrules_item
            ) {
        override fun onBindViewHolder(obj: RulesList, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.tvNameRule.text = obj.name
            // code goes straight into tvCount as the row's second text, with no formatting
            // applied.
            mBinding.tvCount.text = obj.code
        }

    }
}
