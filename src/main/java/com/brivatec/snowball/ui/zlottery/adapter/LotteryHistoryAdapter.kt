/*
 * Binds paged LotteryHistoryData items to cards in the win-history list. Rows whose item has not
 * loaded yet are skipped. Loaded rows fill the cover, texts and prices, and a strike-through is
 * applied to the second price. Tapping a card opens the history detail for its raffleId. Tapping
 * the avatar opens the winner's profile by winnerUid, but only when a headImage exists. The diff
 * callback treats two items with the same winningCode as the same, unchanged entry.
 */
package com.brivatec.snowball.ui.zlottery.adapter

import android.graphics.Paint
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListLotteryHistoryBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.toTimeYMDHM
import com.brivatec.snowball.net.data.LotteryHistoryResult.LotteryHistoryData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zlottery.activity.LotteryHistoryDetailActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity

/**
* File LotteryHistoryAdapter
* Using 中奖历史记录
*/
class LotteryHistoryAdapter : PagedListAdapter<LotteryHistoryData, LotteryHistoryAdapter.LotteryHistoryViewHolder>(DYNAMIC_COMPARATOR) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LotteryHistoryViewHolder(parent)
    override fun onBindViewHolder(holder: LotteryHistoryViewHolder, position: Int) {
        // getItem returns null for positions not yet loaded, and those holders are left unbound.
        getItem(position)?.let { holder.onBindViewHolder(it, position) }
    }

    class LotteryHistoryViewHolder(parent: ViewGroup) : BaseViewHolder<LotteryHistoryData, ItemListLotteryHistoryBinding>(parent, R.layout.item_list_lottery_history) {
        override fun onBindViewHolder(obj: LotteryHistoryData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Fresh layout params are set on each bind, with 10dp side margins and a top margin
            // only on the first row: position 0 gets 10dp, every other row gets 0, so the gap
            // appears above the list only.
            val layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin = niceContext().dpToPx(10)
            layoutParams.topMargin = niceContext().dpToPx(if (position == 0) 10 else 0)
            layoutParams.rightMargin = niceContext().dpToPx(10)
            mBinding.root.layoutParams = layoutParams
            val awardUrl = obj.awardUrl
            // When there is no URL the image is cleared, so a recycled holder does not keep the
            // previous row's cover.
            if (awardUrl != null) mBinding.ivCover.loadRoundPic(awardUrl, 10) else mBinding.ivCover.setImageDrawable(null)
            mBinding.txtName.text = obj.awardBrand
            mBinding.txtDes.text = obj.awardName
            // If startTime is null the field shows an empty string instead of a formatted time.
            mBinding.txtTime.text = obj.startTime?.let { "${mBinding.txtTime.toTimeYMDHM(it)}" } ?: ""
            mBinding.txtNum.text = "中奖号码：" + "${obj.winningCode}"
            mBinding.txtPrice.text = "${obj.luckyDrawPrice}"
            mBinding.txtPrice2.text = "${obj.prizesPrice}"
            // The flag is OR'ed into the paint flags, so binding the same view again leaves the
            // strike-through set without toggling it.
            mBinding.txtPrice2.paint.flags = mBinding.txtPrice2.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // The avatar is reset to the placeholder with no click handler on every bind, because
            // recycled views would otherwise keep the last row's image and listener.
            mBinding.ivAvatar.setImageResource(R.drawable.shape_round_dark_gray)
            mBinding.ivAvatar.setOnClickListener(null)
            mBinding.ivAvatar.isClickable = false
            // The avatar loads and becomes clickable only when headImage is non-null.
            obj.headImage?.let { mBinding.ivAvatar.loadAvatarRound(it, 20)
                mBinding.ivAvatar.setOnClickListener {
                    UserDetailActivity.start(mContext, obj.winnerUid.toString())
                }
            }
            mBinding.txtSize.text = obj.size
            mBinding.txtColor.text = obj.colour
            mBinding.root.setOnClickListener{
                LotteryHistoryDetailActivity.start(mContext, obj.raffleId.toString())
            }
        }
    }

    companion object {
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<LotteryHistoryData>() {
            // Both callbacks compare only winningCode, so a changed item with the same code causes
            // no rebind.
            override fun areItemsTheSame(oldItem: LotteryHistoryData, newItem: LotteryHistoryData)
                    = oldItem.winningCode == newItem.winningCode

            override fun areContentsTheSame(oldItem: LotteryHistoryData, newItem: LotteryHistoryData)
                    = oldItem.winningCode == newItem.winningCode
        }
    }

}
