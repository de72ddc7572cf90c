/*
 * Shows a list of strings given once in the constructor, one per row inflated from
 * item_list_safe_text. The adapter forwards each position's string to its inner holder, which
 * writes it into the row's text view.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListSafeTextBinding
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class SafePlaneTextAdapter(val list: List<String>) : RecyclerView.Adapter<SafePlaneTextAdapter.SafePlaneTextViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SafePlaneTextViewHolder(parent)

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SafePlaneTextViewHolder, position: Int) {
         holder.onBindViewHolder(list[position],position)
    }

    inner class SafePlaneTextViewHolder(parent: ViewGroup) :
        BaseViewHolder<String, ItemListSafeTextBinding>(parent, R.layout.item_list_safe_text) {
        override fun onBindViewHolder(obj: String, position: Int) {
            super.onBindViewHolder(obj, position)
            // The text is set on every bind, so a recycled row never keeps the previous string.
            mBinding.txtContent.text = obj
        }
    }

}
