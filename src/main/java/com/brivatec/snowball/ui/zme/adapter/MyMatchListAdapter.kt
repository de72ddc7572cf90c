/*
 * Shows the user's matches as a paged list whose pages arrive through PagedListAdapter. The
 * DiffUtil comparator decides which rows to rebind. Each row is built as a
 * MatchListAdapter.MatchViewHolder with null as its second argument, and that holder's own bind
 * method fills it. The nested MatchViewHolder binds the item_list_match layout itself: row
 * margins, cover, title, tag, deadline, price, place, a state badge, and a click that opens
 * MatchActivity.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListMatchBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.activity.MatchActivity
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zmatch.adapter.MatchListAdapter

/**
 * Items are paged; rows are matched by matchId and their contents are compared as whole items.
 */
class MyMatchListAdapter : PagedListAdapter<MatchData, MatchListAdapter.MatchViewHolder>(DYNAMIC_COMPARATOR) {
    companion object {
        /**
         * The comparator lives in the companion object, so one instance serves every adapter of
         * this type.
         */
        val DYNAMIC_COMPARATOR: DiffUtil.ItemCallback<MatchData> = object : DiffUtil.ItemCallback<MatchData>() {
            // Equal matchIds mark the same row, so a reloaded page updates that row in place
            // instead of removing and re-inserting it.
            override fun areItemsTheSame(oldItem: MatchData, newItem: MatchData): Boolean =
                    oldItem.matchId == newItem.matchId

            // Whole items are compared, so a match whose state, name or price changes is rebound
            // even when createTime stays the same.
            override fun areContentsTheSame(oldItem: MatchData, newItem: MatchData): Boolean =
                    oldItem == newItem

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchListAdapter.MatchViewHolder {
        // Creates a holder from MatchListAdapter with null as its second argument, so the binding
        // logic for rows shown here lives in that class.
        return MatchListAdapter.MatchViewHolder(parent, null)
    }

    override fun onBindViewHolder(holder: MatchListAdapter.MatchViewHolder, position: Int) {
        // getItem returns null for a placeholder whose page has not loaded, and such a row is left
        // unbound until its data arrives.
        getItem(position)?.let {
            holder.onBindViewHolder(it, position)
        }
    }


    class MatchViewHolder(parent: ViewGroup) : BaseViewHolder<MatchData, ItemListMatchBinding>(parent, R.layout.item_list_match) {

        override fun onBindViewHolder(obj: MatchData, position: Int) {
            super.onBindViewHolder(obj, position)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Each bind builds fresh params, giving a
            // full-width row with 10dp left, top and right margins and no bottom margin.
            val params = RecyclerView.LayoutParams(-1, -2)
            params.leftMargin = dpToPx(this.niceContext(), 10)
            params.topMargin = dpToPx(this.niceContext(), 10)
            params.rightMargin = dpToPx(this.niceContext(), 10)
            mBinding.root.layoutParams = params
            // When photoCover or endTime is null, that view is cleared, so a recycled row
            // does not keep the earlier cover or deadline.
            obj.photoCover?.let {
                mBinding.ivCover.loadRoundPic(it, 10)
            } ?: mBinding.ivCover.setImageDrawable(null)
            mBinding.txtTitle.text = obj.matchName
            // The tag gets a "#" prefix, for example matchType "Run" shows "#Run".
            mBinding.txtTag.text = "#" + obj.matchType
            obj.endTime?.let {
                // endTime is formatted by toTimeYMD and shown after a deadline label.
                mBinding.txtDealing.text = "截止时间：${mBinding.txtDealing.toTimeYMD(it)}"
            } ?: run { mBinding.txtDealing.text = "" }
            // The cost follows a yuan sign, for example matchCost 50 shows "¥50".
            mBinding.txtPrice.text = "¥${obj.matchCost}"
            mBinding.txtLocation.text = obj.place
            // Only state 1 gets the running badge; every other value, including unknown codes,
            // gets the ended badge.
            when (obj.state) {
                1 -> {
                    mBinding.ivOk.setImageResource(R.mipmap.ic_group_tag_2)
                    mBinding.txtOk.text = "进行中"

                }
                else -> {
                    mBinding.ivOk.setImageResource(R.mipmap.ic_group_tag_1)
                    mBinding.txtOk.text = "已结束"
                }

            }
            // A new listener is set on each bind and captures the current obj, so a recycled row
            // opens its current match.
            mBinding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    // matchUrl only gates the click, while MatchActivity receives matchId as a
                    // string.
                    if (obj.matchUrl != null) {
                        MatchActivity.startActivity(niceContext(), obj.matchId.toString())
                    }

                }


            })
        }

    }
}
