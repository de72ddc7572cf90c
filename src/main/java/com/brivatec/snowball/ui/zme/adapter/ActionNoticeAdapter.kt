/*
 * Displays a paged list of MatchData as cards in a RecyclerView and opens a screen chosen by
 * matchType when a card is tapped. PagedListAdapter diffs incoming pages with DYNAMIC_COMPARATOR
 * and reports emptiness to an optional listener whenever the list changes. Each non-null item goes
 * to the view holder, which rebuilds the layout params, cover, texts, state label and click
 * handler on every bind, so a recycled holder keeps nothing from its previous row.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemActionNoticeBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.activity.MatchActivity
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.IDataChangeListener
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryChallengeDetailActivity

class ActionNoticeAdapter : PagedListAdapter<MatchData, ActionNoticeAdapter.ActionNoticeViewHolder>(DYNAMIC_COMPARATOR) {

    companion object {
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<MatchData>() {
            // Item identity is decided by matchId. Content equality compares the fields the row shows.
            override fun areItemsTheSame(oldItem: MatchData, newItem: MatchData): Boolean =
                oldItem.matchId == newItem.matchId

            // A change in any one of these fields makes DiffUtil rebind the row in place, while a
            // change in any other field of MatchData leaves the old binding on screen.
            override fun areContentsTheSame(oldItem: MatchData, newItem: MatchData): Boolean =
                oldItem.matchId == newItem.matchId && oldItem.state == newItem.state &&
                    oldItem.matchName == newItem.matchName && oldItem.photoCover == newItem.photoCover &&
                    oldItem.startTime == newItem.startTime && oldItem.endTime == newItem.endTime &&
                    oldItem.matchType == newItem.matchType && oldItem.matchUrl == newItem.matchUrl
        }
    }

    /**
     * Optional and read on every list change, so while it is null, empty and non-empty states go
     * unreported.
     */
    var dataChangedListener: IDataChangeListener? = null
    override fun onCurrentListChanged(
        previousList: PagedList<MatchData>?,
        currentList: PagedList<MatchData>?
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // Reports empty when the current list has no items, with a null list counted as size 0.
        dataChangedListener?.hasDataEmpty((currentList?.size ?: 0) == 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionNoticeViewHolder =
        ActionNoticeViewHolder(parent)

    override fun onBindViewHolder(holder: ActionNoticeViewHolder, position: Int) {
        // getItem returns null for placeholder slots that are not loaded yet, and those rows are
        // left unbound until the real item arrives.
        getItem(position)?.let { holder.onBindViewHolder(it, position) }
    }

    class ActionNoticeViewHolder(parent: ViewGroup) :
        BaseViewHolder<MatchData, ItemActionNoticeBinding>(parent, R.layout.item_action_notice) {
        override fun onBindViewHolder(obj: MatchData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Fresh params on each bind give full width, wrapped height and 10dp top, left and
            // right margins, converted to pixels for the device density. With no bottom margin,
            // the gap between cards comes only from the top margins.
            var layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = niceContext().dpToPx(10)
            layoutParams.leftMargin = niceContext().dpToPx(10)
            layoutParams.rightMargin = niceContext().dpToPx(10)
            mBinding.root.layoutParams = layoutParams

            // When photoCover is null, the image view shows the layout's grey placeholder.
            mBinding.ivCover.setImageResource(R.drawable.shape_round_dark_gray)
            obj.photoCover?.let {
                mBinding.ivCover.loadRoundPic(it, 5)
            }
            mBinding.txtContent.text = obj.matchName
            // Both times are asserted non-null, so a row missing startTime or endTime throws
            // during binding. Otherwise the label is followed by the two dates, each formatted by
            // toTimeYMD and joined by a hyphen.
            mBinding.txtTime.text = "活动时间 ${toTimeYMD(mBinding.txtTime, obj.startTime!!)}-${toTimeYMD(mBinding.txtTime, obj.endTime!!)}"
            // Only state 1 selects the first label and the first color. Any other value, null
            // included, selects the second label and the second color.
            mBinding.txtState.text = if (obj.state == 1) "正在进行" else "已结束"
            mBinding.txtState.setTextColor(Color.parseColor(if (obj.state == 1) "#67ABE8" else "#999999"))
            // Types "1" to "5" open MatchActivity with the matchId. Types "6" and "7" open
            // TrajectoryChallengeDetailActivity with the name and id. Any other matchType, null
            // included, does nothing on tap.
            mBinding.root.setOnClickListener {
                if (obj.matchType == "1" || obj.matchType == "2" || obj.matchType == "3" || obj.matchType == "4" || obj.matchType == "5")
                    MatchActivity.startActivity(mContext, obj.matchId.toString())
                else if (obj.matchType == "6") {
                    // toString on a null matchName or matchId passes the text "null" instead of
                    // failing.
                    TrajectoryChallengeDetailActivity.start(mContext, obj.matchName.toString(), obj.matchId.toString())
                } else if (obj.matchType == "7") {
                    TrajectoryChallengeDetailActivity.start(mContext, obj.matchName.toString(), obj.matchId.toString())
                } else if (obj.matchType == "7") {
                    val url = StringBuilder()
                    url.append(obj.matchUrl)
                    if (obj.matchUrl.toString().contains("matchId")) {
                        url.append("&accountId=${SnowApp.getInstance().mDataRepository.user?.accountId}&nickName=${SnowApp.getInstance().mDataRepository.user?.nickName}")
                    }
                    WebActivity.start(mContext, url.toString(), "优惠活动")
                }
            }
        }
    }

}
