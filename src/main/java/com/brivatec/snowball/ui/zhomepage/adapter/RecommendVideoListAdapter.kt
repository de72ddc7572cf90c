/*
 * Shows at most three recommended videos, each with a rounded cover, a formatted duration, title,
 * nickname and play count. Rows come from list by position, and notifyData replaces the list and
 * redraws all rows. A click listener can be stored through setOnItemClickListener.
 */
package com.brivatec.snowball.ui.zhomepage.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemRecommendedVideoListBinding
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.utils.Util

import java.util.ArrayList

class RecommendVideoListAdapter(var list: ArrayList<ListStyleVideoData.ListStyleVideo>) : RecyclerView.Adapter<RecommendVideoListAdapter.TopViewHolder>() {
    
    fun notifyData(mList: ArrayList<ListStyleVideoData.ListStyleVideo>) {
        // The list object is held as given rather than copied, and every row is redrawn.
        this.list = mList
        notifyDataSetChanged()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        return TopViewHolder(parent)
    }
    
    override fun getItemCount(): Int {
        // The row count is capped at three: a list of 5 yields 3 rows, 2 yields 2, and an empty
        // list yields 0. Items past index 2 are therefore never bound.
        return if (list.size >= 3) {
            3
        } else {
            list.size
        }
        
    }
    
    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        holder.onBindViewHolder(list[position], position)
    }
    
    
    inner class TopViewHolder(parent: ViewGroup) :
        BaseViewHolder<ListStyleVideoData.ListStyleVideo, ItemRecommendedVideoListBinding>(
            parent, R.layout.item_recommended_video_list
        ) {
        override fun onBindViewHolder(obj: ListStyleVideoData.ListStyleVideo, position: Int) {
            super.onBindViewHolder(obj, position)
            
            // The cover image is loaded only when coverUrl is non-null.
            obj.coverUrl?.let {
                mBinding.ivCover.loadRoundPic(it, 5)
            }
            
            // A non-null time is converted to Int seconds and formatted by Util.secToTime, while a
            // null time sets the text to null.
            mBinding.tvTimeLength.text = obj.time?.let { Util.secToTime(it.toInt()) }
            
            mBinding.tvTitle.text = obj.title
            
            mBinding.tvNickName.text = obj.nickName
            
            mBinding.tvPlayCount.text = obj.playCount.toString() + "次观看"
            
        }
    }
    
    private var clicklistener: OnItemClickListener? = null//接收点击事件传过来的接口设置的监听器
    fun setOnItemClickListener(clicklistener: OnItemClickListener) {
        this.clicklistener = clicklistener
    }
    
    //条目Item的点击事件接口
    interface OnItemClickListener {
        /**
         * The callback receives a whole list and a position rather than a single item.
         */
        fun onItemClick(
            //点击事件传过来的data
            s: ArrayList<ListStyleVideoData.ListStyleVideo>, position: Int
        ): Unit?
    }
}
