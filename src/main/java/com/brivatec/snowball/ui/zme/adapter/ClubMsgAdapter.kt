/*
 * Shows club notification rows in a RecyclerView from a list of ClubListData that the caller can
 * replace through notifyData. Each bound row fills the item_club_msg binding with the content
 * text, the updateTime formatted by toYMS, and a round head image. Taps and long presses go to
 * whichever listener the caller has set, along with the whole list and the row index.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemClubMsgBinding
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.toYMS
import com.brivatec.snowball.net.data.ClubMsgListResult.ClubListData
import com.brivatec.snowball.ui.adapter.BaseViewHolder

/**
 * 俱乐部通知 列表
 */
class ClubMsgAdapter(var list: List<ClubListData>) :
    RecyclerView.Adapter<ClubMsgAdapter.TopViewHolder>() {


    private var clicklistener: OnItemClickListener? = null//接口对象
    private var longClicklistener: OnLongItemClickListener? = null//接口对象
    /**
     * Swaps in the caller's list as is and redraws every row, and later binds and clicks read this
     * list.
     */
    fun notifyData(mList: List<ClubListData>) {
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


    /**
     * 对外提高长按事件
     */
    fun setOnLongItemClickListener(longClicklistener: OnLongItemClickListener) {
        this.longClicklistener = longClicklistener
    }


    interface OnItemClickListener {
        fun onItemClick(s: List<ClubListData>, position: Int)
    }


    /**
     * This is its own type, so a long press can go to a different handler than a tap, even though
     * both methods share a name.
     */
    interface OnLongItemClickListener {
        fun onItemClick(s: List<ClubListData>, position: Int)
    }

    inner class TopViewHolder(parent: ViewGroup) :
        BaseViewHolder<ClubListData, ItemClubMsgBinding>(parent, R.layout.item_club_msg) {
        override fun onBindViewHolder(obj: ClubListData, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.tvGroupName.text = obj.content
            mBinding.tvTime.text = mBinding.tvTime.toYMS(obj.updateTime)
            // The placeholder is set first, so a recycled row whose headImage is null does not
            // keep the previous row's picture.
            mBinding.iv.setImageResource(R.drawable.shape_round_dark_gray)
            obj.headImage?.let { mBinding.iv.loadRoundPic(it,30) }
            // The listener gets the adapter's list as it is at click time, together with the
            // position captured at this bind.
            mBinding.root.setOnClickListener {
                if (clicklistener != null && obj != null)
                    clicklistener?.onItemClick(list, position)
            }

            mBinding.root.setOnLongClickListener {
                if (longClicklistener != null && obj != null)
                    longClicklistener?.onItemClick(list, position)
                // Returning true consumes the long press, so a normal click is not also delivered
                // for it.
                true
            }
        }

    }
}
