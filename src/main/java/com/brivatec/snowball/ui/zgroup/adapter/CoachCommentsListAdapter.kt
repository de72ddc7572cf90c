/*
 * Shows a paged list of coach comments, binding each item's avatar, name, level, date, star grade,
 * text, reply count and like count into an item layout. The PagedListAdapter passes only loaded
 * items to the view holder, which also sets up two click paths. Tapping the like icon calls the
 * repository's coachFabulous with the item's feedId; on code 200 it flips the item's laudFlag,
 * swaps the icon and posts true on the "refresh_commments" bus channel. Tapping the row opens the
 * detail screen for that feedId, and DYNAMIC_COMPARATOR lets the paging diff match rows across
 * loads.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCoachCommentsListBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.net.data.CoachCommentScreenResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zgroup.activity.CoachCommentsScreenDetailActivity

import io.reactivex.functions.Consumer

class CoachCommentsListAdapter :
    PagedListAdapter<CoachCommentScreenResult.CoachCommentScreenData.CoachCommentScreen, CoachCommentsListAdapter.CoachCommentsViewHolder>(
        DYNAMIC_COMPARATOR
    ) {

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CoachCommentsViewHolder(parent)

    override fun onBindViewHolder(holder: CoachCommentsViewHolder, position: Int) {
        // getItem returns null for placeholder positions that are not loaded yet; those positions
        // are skipped, so the holder is not rebound for them.
        getItem(position)?.let { holder.onBindViewHolder(it, position) }
    }
    @SuppressLint("CheckResult")
    class CoachCommentsViewHolder(parent: ViewGroup) :
        BaseViewHolder<CoachCommentScreenResult.CoachCommentScreenData.CoachCommentScreen, ItemCoachCommentsListBinding>(
            parent,
            R.layout.item_coach_comments_list
        ) {

        override fun onBindViewHolder(
            obj: CoachCommentScreenResult.CoachCommentScreenData.CoachCommentScreen,
            position: Int
        ) {
            super.onBindViewHolder(obj, position)
            // When headImage is null, no image is loaded and the image view is not reset.
            obj.headImage?.let { mBinding.ivHead.loadAvatarRound(it, 20) }
            mBinding.tvName.text = obj.userName
            mBinding.tvLevel.text = "Lv.${obj.level}"
            // A null createTime sets the text to null, which blanks the view; otherwise toTimeYMD
            // formats it.
            mBinding.tvtime.text =
                obj.createTime?.let { mBinding.tvtime.toTimeYMD(it)
                }
            // setStartWH runs on every bind before the score is applied; a null grade skips
            // setScore.
            mBinding.star.setStartWH(16, 5)
            obj.grade?.let { mBinding.star.setScore(it) }
            mBinding.tvContent.text = obj.content
            mBinding.tvReplycount.text = "${obj.coachFeedRepliesCount}"
            mBinding.tvDZCount.text = "${obj.laudCount}"

            // laudFlag must be non-null here and in the click handler, because !! throws
            // otherwise. True shows ic_like_un_small and false shows ic_like_small, and the click
            // handler keeps this mapping after it flips the flag.
            if (obj.laudFlag!!) {
                mBinding.ivLike.setImageResource(R.mipmap.ic_like_un_small)
            }else{
                mBinding.ivLike.setImageResource(R.mipmap.ic_like_small)
            }
            // Both branches hit the same toggle endpoint; only the feedback differs
            mBinding.ivLike.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // The flag is read when the click happens, not at bind time, so a second tap
                    // sees the value flipped by the first successful call.
                    if (obj.laudFlag!!) {
                        SnowApp.getInstance().mDataRepository.coachFabulous("${obj.feedId}").subscribe(Consumer {
                            if (it.code == 200) {
                                mContext.niceToast("点赞成功")
                                // Changing the bound object in place keeps the icon correct if
                                // this same object is rebound; the bus event lets observers of
                                // that channel reload.
                                obj.laudFlag = false
                                LiveEventBus.get().with("refresh_commments").postValue(true)
                                mBinding.ivLike.setImageResource(R.mipmap.ic_like_small)
                            } else {
                                // Any code other than 200 leaves the flag and the icon unchanged
                                // and shows the server's message.
                                mContext.niceToast(it.message)
                            }
                        }, Consumer {

                        })
                    }else{
                        SnowApp.getInstance().mDataRepository.coachFabulous("${obj.feedId}").subscribe(Consumer {
                            if (it.code == 200) {
                                mContext.niceToast("取消点赞成功")
                                obj.laudFlag = true
                                LiveEventBus.get().with("refresh_commments").postValue(true)
                                mBinding.ivLike.setImageResource(R.mipmap.ic_like_un_small)
                            } else {
                                mContext.niceToast(it.message)
                            }
                        }, Consumer {

                        })
                    }
                }
            })
            // A tap anywhere on the row opens the detail screen, with feedId passed as a string.
            mBinding.root.setOnClickListener {

                CoachCommentsScreenDetailActivity.startActivity(mContext,"${obj.feedId}")
            }
        }
    }

    companion object {
        /**
         * Identity compares feedId; content compares the whole item, so a refreshed row with new
         * counts or like state is rebound through the diff.
         */
        val DYNAMIC_COMPARATOR =
            object : DiffUtil.ItemCallback<CoachCommentScreenResult.CoachCommentScreenData.CoachCommentScreen>() {
                override fun areItemsTheSame(
                    oldItem: CoachCommentScreenResult.CoachCommentScreenData.CoachCommentScreen,
                    newItem: CoachCommentScreenResult.CoachCommentScreenData.CoachCommentScreen
                ): Boolean = oldItem.feedId == newItem.feedId

                override fun areContentsTheSame(
                    oldItem: CoachCommentScreenResult.CoachCommentScreenData.CoachCommentScreen,
                    newItem: CoachCommentScreenResult.CoachCommentScreenData.CoachCommentScreen
                ): Boolean = oldItem == newItem
            }
    }
}
