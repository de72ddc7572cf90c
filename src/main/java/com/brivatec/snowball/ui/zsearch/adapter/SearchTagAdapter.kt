/*
 * Shows hot search words as tappable tags. refreshData replaces the contents and redraws all of
 * them. Tapping a tag publishes its word on the "clickHot" LiveEventBus channel for whichever
 * observer listens there.
 */
package com.brivatec.snowball.ui.zsearch.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemSearchTagBinding
import com.brivatec.snowball.net.data.HotResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class SearchTagAdapter:RecyclerView.Adapter<SearchTagAdapter.SearchTagViewHolder>(){
    private val list= arrayListOf<HotResult.HotData>()
    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not affect what is shown.
     */
    fun refreshData(mList:List<HotResult.HotData>){
        list.clear()
        list.addAll(mList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchTagViewHolder {
        return SearchTagViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SearchTagViewHolder, position: Int) {
        // Only the word's name reaches the holder. The rest of the HotData item is not bound.
        holder.onBindViewHolder(list[position].hotwordsName,position)
    }

    class SearchTagViewHolder(parent: ViewGroup):BaseViewHolder<String,ItemSearchTagBinding>(parent, R.layout.item_search_tag){
        override fun onBindViewHolder(obj: String, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.txtContent.text=obj
            mBinding.root.setOnClickListener {
                // The tapped word itself is the event payload, so observers receive a plain
                // String.
                LiveEventBus.get().with("clickHot").postValue(obj)
            }

        }

    }
}
