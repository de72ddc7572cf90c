/*
 * Shows a list of picture-history entries, where each row has a time label and a nested
 * three-column grid of that entry's images, drawn by PhotoSimilarAdapter. notifyData swaps in a
 * new list and redraws every row. Each bind builds a fresh layout manager and inner adapter for
 * the nested RecyclerView.
 */
package com.brivatec.snowball.ui.zsearch.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemPhotoSeatchHistoryLabelBinding
import com.brivatec.snowball.net.data.PictureHistoryListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zgroup.adapter.PhotoSimilarAdapter

class PhotoHistorySearchAdapter(var mList: ArrayList<PictureHistoryListResult.PictureHistoryList> = arrayListOf()):RecyclerView.Adapter<PhotoHistorySearchAdapter.TopViewHolder>(){
    var arrList = arrayListOf<String>()
    /**
     * The caller's list is kept by reference, not copied, so changes the caller makes to it later
     * are seen by getItemCount and the next bind.
     */
    fun notifyData( mList: ArrayList<PictureHistoryListResult.PictureHistoryList>){
        this.mList=mList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        return TopViewHolder(parent)
    }

    override fun getItemCount(): Int=mList.size

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        holder.onBindViewHolder(mList[position],position)
    }

    inner class TopViewHolder(parent: ViewGroup): BaseViewHolder<PictureHistoryListResult.PictureHistoryList, ItemPhotoSeatchHistoryLabelBinding>(parent, R.layout.item_photo_seatch_history_label) {
        override fun onBindViewHolder(obj: PictureHistoryListResult.PictureHistoryList, position: Int) {
            super.onBindViewHolder(obj, position)
            // This is set on every bind, so a recycled row always gets a vertical grid with three
            // items per line.
            mBinding.recyclePhoto.layoutManager=
                GridLayoutManager(mContext,3,GridLayoutManager.VERTICAL,false)
            // A new inner adapter is built from the row's url value on each bind, so a recycled
            // row never shows images from an earlier entry.
            val adapter=PhotoSimilarAdapter(obj.url, 2)
            mBinding.recyclePhoto.adapter=adapter
            mBinding.tvTime.text=obj.time
        }

    }
}
