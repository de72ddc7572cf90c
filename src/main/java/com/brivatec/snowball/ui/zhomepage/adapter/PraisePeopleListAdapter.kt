/*
 * Lists the people who gave a like as rows with a round avatar and a nickname, drawn from an
 * ArrayList of VideoCommentsData held in list. Each position maps straight to list[position].
 * notifyData swaps in a new list and redraws every row.
 */
package com.brivatec.snowball.ui.zhomepage.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemPraisePeopleListBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.net.data.VideoCommentsReplyResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder

import java.util.ArrayList

class PraisePeopleListAdapter(var list: ArrayList<VideoCommentsReplyResult.VideoCommentsData>) :
    RecyclerView.Adapter<PraisePeopleListAdapter.TopViewHolder>() {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        return TopViewHolder(parent)
    }
    
    override fun getItemCount(): Int {
        return list.size
    }
    
    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        holder.onBindViewHolder(list[position], position)
    }
    
    
    inner class TopViewHolder(parent: ViewGroup) :
        BaseViewHolder<VideoCommentsReplyResult.VideoCommentsData, ItemPraisePeopleListBinding>(
            parent, R.layout.item_praise_people_list
        ) {
        override fun onBindViewHolder(obj: VideoCommentsReplyResult.VideoCommentsData, position: Int) {
            super.onBindViewHolder(obj, position)
            // The avatar is loaded only when headImg is non-null, while the nickname is set even
            // when it is null.
            obj.headImg?.let {
                mBinding.ivHead.loadAvatarRound(it, 18)
            }
            mBinding.ivName.text = obj.nickName
        }
    }
    
    fun notifyData(mList: ArrayList<VideoCommentsReplyResult.VideoCommentsData>) {
        // The caller's list object is kept rather than copied, so its later edits show only after
        // another notify call.
        this.list = mList
        notifyDataSetChanged()
    }
    
}
