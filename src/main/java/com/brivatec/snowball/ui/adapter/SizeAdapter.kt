/*
 * Lists plain strings in a RecyclerView, one text row per entry. The adapter passes the list size
 * to each holder when it creates it, so the holder can recognise the last position while binding.
 * Binding gives the first row a 15 dp top margin and the last row a 15 dp bottom margin.
 */
package com.brivatec.snowball.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemSizeCutBinding
import com.brivatec.snowball.extension.dpToPx

class SizeAdapter(val list:List<String>):RecyclerView.Adapter<SizeAdapter.SizeViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeViewHolder {
        return SizeViewHolder(parent,list.size)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SizeViewHolder, position: Int) {
        holder.onBaseBindViewHolder(list[position],position)
    }

    class SizeViewHolder(parent: ViewGroup,val size:Int): BaseViewHolder<String, ItemSizeCutBinding>(parent,R.layout.item_size_cut){

        override fun onBindViewHolder(obj: String, position: Int) {
            super.onBindViewHolder(obj, position)
            val param = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Position 0 is checked first, so with a single item only the top margin is set. New
            // params on each bind clear margins left on a recycled view.
            if(position==0){
                param.topMargin=dpToPx(mContext,15)
            }else if(position==size-1){
                param.bottomMargin=dpToPx(mContext,15)
            }
            mBinding.root.layoutParams=param
            mBinding.txtContent.text=obj
        }
    }
}
