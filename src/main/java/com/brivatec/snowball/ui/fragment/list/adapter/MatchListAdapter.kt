/*
 * Fills a RecyclerView with match records, one item_list_match row each, following the same notify
 * and bind flow as the people list. Each bind sets the row's cover, title, type tag, deadline,
 * price, place, state badge and tap action from one MatchData. A tap opens MatchActivity for that
 * match.
 */
package com.brivatec.snowball.ui.fragment.list.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListMatchBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.activity.MatchActivity
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter

class MatchListAdapter : BaseAdapter<MatchData, MatchListAdapter.MatchListViewHolder>() {
    /**
     * isRefresh true replaces the rows and false appends after them. notifyDataSetChanged then
     * redraws the whole list.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<MatchData>) {
        if (isRefresh) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchListViewHolder {
        return MatchListViewHolder(parent);
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MatchListViewHolder, position: Int) {
        holder.onBaseBindViewHolder(mData[position], position)
    }

    /**
     * Declared inner, so each holder keeps a reference to its adapter instance.
     */
    inner class MatchListViewHolder(parent: ViewGroup) :
        BaseViewHolder<MatchData, ItemListMatchBinding>(
            parent,
            R.layout.item_list_match,
        ) {
        override fun onBindViewHolder(obj: MatchData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Each row gets a 10 dp top margin, turned into pixels by dpToPx, to space the rows
            // apart. The params are rebuilt on every bind.
            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = dpToPx(mContext, 10)
            }
            mBinding.root.layoutParams = layoutParams
            // With a cover URL the image loads with a round argument of 10. Without one the
            // drawable is cleared, so a recycled row does not show another match's cover.
            obj.photoCover?.let {
                mBinding.ivCover.loadRoundPic(it,10)
            } ?: mBinding.ivCover.setImageDrawable(null)
            mBinding.txtTitle.text = obj.matchName
            // Only codes "1" to "8" set a tag; other values clear txtTag's text.
            when (obj.matchType) {
                "1" -> mBinding.txtTag.text = "#个人赛"
                "2" -> mBinding.txtTag.text = "#全国赛"
                "3" -> mBinding.txtTag.text = "#俱乐部赛"
                "4" -> mBinding.txtTag.text = "#雪场赛"
                "5" -> mBinding.txtTag.text = "#雪团儿赛"
                "6" -> mBinding.txtTag.text = "#挑战赛"
                "7" -> mBinding.txtTag.text = "#精彩活动"
                "8" -> mBinding.txtTag.text = "#优惠活动"
                else -> mBinding.txtTag.text = ""
            }
            // Without an end time the deadline line is cleared.
            obj.endTime?.let {
                mBinding.txtDealing.text = "截止时间：" + mBinding.txtDealing.toTimeYMD(it)
            } ?: run { mBinding.txtDealing.text = "" }
            // The cost is appended after "¥" without formatting; for example, 199 gives "¥199".
            mBinding.txtPrice.text = "¥" + obj.matchCost
            mBinding.txtLocation.text = obj.place
            // An empty or null place hides both the text and the pin with INVISIBLE, which keeps
            // their space in the layout.
            if (obj.place.isNullOrEmpty()) {
                mBinding.txtLocation.visibility = View.INVISIBLE
                mBinding.ivLocation.visibility = View.INVISIBLE
            } else {
                mBinding.txtLocation.visibility = View.VISIBLE
                mBinding.ivLocation.visibility = View.VISIBLE
            }
            // state 1 uses ic_group_tag_2 with "进行中". State 2 and every other value use
            // ic_group_tag_1, with "已结束" for 2 and "已关闭" otherwise.
            when (obj.state) {
                1 -> {
                    mBinding.ivOk.setImageResource(R.mipmap.ic_group_tag_2)
                    mBinding.txtOk.text = "进行中"
                }
                2 -> {
                    mBinding.ivOk.setImageResource(R.mipmap.ic_group_tag_1)
                    mBinding.txtOk.text = "已结束"
                }
                else ->{
                    mBinding.ivOk.setImageResource(R.mipmap.ic_group_tag_1)
                    mBinding.txtOk.text = "已关闭"
                }
            }
            // The listener is always set, but a tap starts MatchActivity with matchId only when
            // matchUrl is non-null. Otherwise the tap does nothing.
            mBinding.root.setOnClickListener {
                if (obj.matchUrl != null) {
                    MatchActivity.startActivity(mContext, obj.matchId.toString());
                }
            }
        }
    }
}
