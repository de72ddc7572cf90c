/*
 * Shows a list of dynamic message rows, each with the sender's avatar, nickname, time, text and
 * one picture. The adapter holds the list in a var that notifyData replaces wholesale. The inner
 * view holder reads that same list and the adapter's two optional listeners when a row is clicked
 * or long-clicked. A listener that was never set makes that gesture do nothing.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemDynamicMsgBinding
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.net.data.DynamicMsgResult.DynamicMsg
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class DynamicMsgAdapter(var list: List<DynamicMsg>) :
    RecyclerView.Adapter<DynamicMsgAdapter.TopViewHolder>() {

    /**
     * The holder is inner so its click handlers can reach the adapter's list and listener fields.
     * They read those fields at click time, so a listener set after binding still receives clicks.
     */
    inner class TopViewHolder(parent: ViewGroup) :
        BaseViewHolder<DynamicMsg, ItemDynamicMsgBinding>(parent, R.layout.item_dynamic_msg) {
        override fun onBindViewHolder(obj: DynamicMsg, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.tvGroupName.text = obj.nickName
            mBinding.tvTime.text = obj.time
            mBinding.tvDescribe.text = obj.content
            mBinding.iv.loadRoundPic(obj.headImage,30)
            // Only the first entry of a comma-separated picUrl is loaded, so "a.jpg,b.jpg" shows
            // "a.jpg". A null or empty picUrl clears ivImage.
            mBinding.ivImage.setImageDrawable(null)
            obj.picUrl?.takeIf { picUrl->picUrl.isNotEmpty() }?.run {
                val photoes=ArrayList<String>()
                for (pic in this.split(",")) {
                    photoes.add(pic)
                }
                mBinding.ivImage.loadPic( photoes[0])
            }
            mBinding.root.setOnClickListener {
                clicklistener?.onItemClick(list, position)
            }
            // Returning true marks the long press as consumed, so an ordinary click does not also
            // fire after it.
            mBinding.root.setOnLongClickListener {
                longClicklistener?.onItemClick(list, position)
                true
            }
        }
    }

    /**
     * Replaces the whole list and redraws every row without an item-level diff, so changing even
     * one entry rebinds all visible rows.
     */
    fun notifyData(mList: List<DynamicMsg>) {
        list = mList;
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TopViewHolder(parent)

    override fun getItemCount() = list.size


    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        holder.onBindViewHolder(list[position], position)
    }


    interface OnItemClickListener {
        //可根据自己的要求，返回不同参数
        fun onItemClick(s: List<DynamicMsg>, position: Int)

    }

    private var clicklistener: OnItemClickListener? = null

    interface OnLongItemClickListener {
        fun onItemClick(s: List<DynamicMsg>, position: Int)
    }

    private var longClicklistener: OnLongItemClickListener? = null

    fun setOnItemClickListener(clicklistener: OnItemClickListener) {
        this.clicklistener = clicklistener!!
    }

    fun setOnLongItemClickListener(longClicklistener: OnLongItemClickListener) {
        this.longClicklistener = longClicklistener
    }
}
