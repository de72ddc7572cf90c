/*
 * Shows a video's author header in the first row and the video's paged comments in the rows below
 * it, and handles follow, like, reply and delete taps on them. Taps that change server state call
 * the data repository and subscribe to the reply. On a 200 code, the callback changes the bound
 * object in place and updates the views, so a later rebind of the same object shows the new flags
 * and counts. Replies, deletes and follow changes are announced on the LiveEventBus keys
 * "comments_second", "comments_delete" and "refresh_listvideo" for whatever observes them.
 */
package com.brivatec.snowball.ui.zhomepage.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.HeadVideoDetailBinding
import com.project.snowballs.snowballs.databinding.ItemVideoCommentsListBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.toTimeYMDHM
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.net.data.ListVideoDetailResult
import com.brivatec.snowball.net.data.VideoCommentsReplyResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity

/**
 * data feeds only the header row. For each row p from 1 up, the comment comes from getItem(p) on
 * the paged list.
 */
class VideoCommentsListAdapter(val data: ListVideoDetailResult.ListVideoDetailData) :
        PagedListAdapter<VideoCommentsReplyResult.VideoCommentsData, RecyclerView.ViewHolder>(DYNAMIC_COMPARATOR) {
    companion object {
        /**
         * Rows are matched by replyId, so each comment is its own item.
         */
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<VideoCommentsReplyResult.VideoCommentsData>() {
            override fun areItemsTheSame(oldItem: VideoCommentsReplyResult.VideoCommentsData, newItem: VideoCommentsReplyResult.VideoCommentsData): Boolean {
                return oldItem.replyId == newItem.replyId
            }

            // Only the fields listed here are compared, so a change only to name, avatar, age, sex
            // or hobby leaves an already bound row as it was.
            override fun areContentsTheSame(oldItem: VideoCommentsReplyResult.VideoCommentsData, newItem: VideoCommentsReplyResult.VideoCommentsData): Boolean {
                // A change to text, likes, reply count or time rebinds the row.
                return oldItem.fromUid == newItem.fromUid &&
                        oldItem.content == newItem.content &&
                        oldItem.laudCount == newItem.laudCount &&
                        oldItem.laudFlag == newItem.laudFlag &&
                        oldItem.childReplyCount == newItem.childReplyCount &&
                        oldItem.createTime == newItem.createTime
            }
        }
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
    }

    // View type 0 is the video detail header, everything else is a comment
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 comes only from getItemViewType for position 0, so exactly one header holder sits
        // at the top.
        return when (viewType) {
            0 -> VideoCommentsHeadViewHolder(parent)
            else -> VideoCommentsViewHolder(parent)
        }
    }

    /**
     * Any position other than 0 is type 1, whatever the list size.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }

    /**
     * The header binds the adapter's own data, not a paged item. A comment row binds only when
     * getItem returns non-null, so a placeholder row keeps whatever the recycled holder last
     * showed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            // The cast holds because position 0 always has view type 0, which creates a
            // VideoCommentsHeadViewHolder.
            val mHolder = (holder as VideoCommentsHeadViewHolder)
            mHolder.onBaseBindViewHolder(data, position)
        } else {
            // Calling getItem also lets the PagedList load data near this position.
            getItem(position)?.let {
                val mHolder = holder as VideoCommentsViewHolder
                mHolder.onBindViewHolder(it, position)
            }
        }
    }

    /**
     * Binds the video author's stats and title, and owns the follow toggle, whose state lives in
     * obj.focusFlag.
     */
    class VideoCommentsHeadViewHolder(parent: ViewGroup) : BaseViewHolder<ListVideoDetailResult.ListVideoDetailData, HeadVideoDetailBinding>(parent, R.layout.head_video_detail) {
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(obj: ListVideoDetailResult.ListVideoDetailData, position: Int) {
            super.onBindViewHolder(obj, position)

            // Layout params are replaced on every bind, so the header always spans the full width
            // and wraps its height.
            val mParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            mBinding.root.layoutParams = mParams

            obj.headImg?.let {
                mBinding.ivHead.loadAvatarRound(it, 18)
            }

            mBinding.tvName.text = obj.nickName
            mBinding.tvFscount.text = "${obj.fansCount}粉丝"
            mBinding.tvVideoCount.text = "${obj.videoCount}视频"

            // The follow button is hidden only when accountId is non-null and equals the logged-in
            // user's accountId. With no logged-in user the button stays visible.
            if (obj.accountId == null || obj.accountId != SnowApp.mInstance.mDataRepository.user?.accountId) {
                mBinding.tvFocusOn.visibility = View.VISIBLE
            } else {
                mBinding.tvFocusOn.visibility = View.GONE
            }

            // focusFlag 0 means the author is already followed
            if (obj.focusFlag == 0) {
                mBinding.tvFocusOn.setBackgroundResource(R.drawable.bg_background_gray)
                mBinding.tvFocusOn.text = "已关注"
                obj.focusFlag = 0
            } else {
                mBinding.tvFocusOn.setBackgroundResource(R.drawable.bg_pink_coner)
                mBinding.tvFocusOn.text = "+关注"
                // Any focusFlag other than 0 is written back as 1, so the click handler below sees
                // only 0 or 1.
                obj.focusFlag = 1
            }

            mBinding.tvPlay.text = "${obj.playCount}次观看 · ${obj.laudCount}点赞"
            // A missing createTime is formatted as 0L rather than skipped.
            mBinding.tvTime.text = "${toTimeYMDStr(mContext, obj.createTime ?: 0L)}发布"
            mBinding.tvInto.text = obj.title

            mBinding.ivHead.setOnClickListener {
                UserDetailActivity.start(mContext, obj.accountId.toString())
            }

            // The branch reads focusFlag at click time. Each success callback flips it, so
            // successive clicks alternate between unfollowing and following.
            mBinding.tvFocusOn.setOnClickListener {
                if (obj.focusFlag == 0) {
                    deleteFocusOn(obj)
                } else {
                    focusOn(obj)
                }
            }
        }

        /**
         * Sends followOrDelete with action 2, where focusOn sends 1. On code 200 it restores the
         * "+关注" look, lowers the fan count, sets focusFlag to 1 and posts the author's accountId.
         * Any other code shows the generic error toast, and a failed request shows the network
         * error toast.
         */
        fun deleteFocusOn(obj: ListVideoDetailResult.ListVideoDetailData) {
            SnowApp.instance.mDataRepository.followOrDelete(2, obj.accountId.toString())
                    .subscribe({
                        if (it.code == 200) {
                            mBinding.tvFocusOn.setBackgroundResource(R.drawable.bg_pink_coner)
                            mBinding.tvFocusOn.text = "+关注"
                            // fansCount is kept as a string. It goes down only while above zero,
                            // so "5" becomes "4" and "0" stays "0".
                            if (obj.fansCount?.toInt()!! > 0) {
                                obj.fansCount = (obj.fansCount?.toInt()!! - 1).toString()
                            }
                            obj.focusFlag = 1
                            mBinding.tvFscount.text = "${obj.fansCount}粉丝"
                            // The accountId goes out as a string on "refresh_listvideo" after both
                            // follow and unfollow.
                            LiveEventBus.get().with("refresh_listvideo").postValue("${obj.accountId}")
                        } else {
                            niceToast(niceContext(this), niceContext(this).getString(R.string.error_message))
                        }
                    }, {
                        niceToast(niceContext(this), niceContext(this).getString(R.string.error_network))
                    })
        }

        /**
         * This mirrors deleteFocusOn. On code 200 it switches to the followed look, raises the fan
         * count and sets focusFlag to 0.
         */
        fun focusOn(obj: ListVideoDetailResult.ListVideoDetailData) {
            SnowApp.instance.mDataRepository.followOrDelete(1, obj.accountId.toString())
                    .subscribe({
                        if (it.code == 200) {
                            mBinding.tvFocusOn.setBackgroundResource(R.drawable.bg_background_gray)
                            mBinding.tvFocusOn.text = "已关注"
                            // There is no upper bound here, so "5" becomes "6".
                            obj.fansCount = (obj.fansCount?.toInt()!! + 1).toString()
                            mBinding.tvFscount.text = "${obj.fansCount}粉丝"
                            obj.focusFlag = 0
                            LiveEventBus.get().with("refresh_listvideo").postValue("${obj.accountId}")
                        } else {
                            niceToast(niceContext(this), niceContext(this).getString(R.string.error_message))
                        }
                    }, {
                        niceToast(niceContext(this), niceContext(this).getString(R.string.error_network))
                    })
        }

    }

    /**
     * Binds one comment row, and handles its like toggle, reply and delete taps and the
     * commenter's profile link.
     */
    class VideoCommentsViewHolder(parent: ViewGroup) : BaseViewHolder<VideoCommentsReplyResult.VideoCommentsData, ItemVideoCommentsListBinding>(parent, R.layout.item_video_comments_list) {
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(obj: VideoCommentsReplyResult.VideoCommentsData, position: Int) {
            super.onBindViewHolder(obj, position)
            // The 10dp margins on top, left and right are converted to pixels again on every bind.
            val mParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            mParams.topMargin = dpToPx(niceContext(this), 10)
            mParams.leftMargin = dpToPx(niceContext(this), 10)
            mParams.rightMargin = dpToPx(niceContext(this), 10)
            mBinding.root.layoutParams = mParams

            obj.fromHeadImg?.let {
                mBinding.ivHead.loadAvatarRound(it, 18)
            }

            mBinding.ivName.text = obj.fromNickName
            mBinding.tvCommentsContent.text = obj.content

            // Only laudFlag 0 shows the unliked icon. Any other value shows the liked one.
            if (obj.laudFlag == 0) {
                mBinding.ivLike.setImageResource(R.mipmap.icon_like_un_small_new)
            }else{
                mBinding.ivLike.setImageResource(R.mipmap.icon_like_small_new)
            }

            mBinding.tvLikeCount.text = obj.laudCount.toString()

            // A count of 0 or less shows the bare label. A count of 3 shows "3回复".
            if (obj.childReplyCount!! <=0){
                mBinding.tvReplyCount.text = "回复"
            }else{
                mBinding.tvReplyCount.text = "${obj.childReplyCount}回复"
            }

            // When createTime is null the text is just "·". Otherwise it is the formatted time
            // followed by "·".
            mBinding.tvTime.text = "${obj.createTime?.let { toTimeYMDHM(mBinding.tvTime, it.toLong()) } ?: ""}·"

            // The row does not open replies itself. It posts the whole comment object for
            // observers of "comments_second".
            mBinding.tvReplyCount.setOnClickListener {
                LiveEventBus.get().with("comments_second").postValue(obj)
            }

            mBinding.ivHead.setOnClickListener {
                obj.fromUid?.let {
                    UserDetailActivity.start(mContext, it)
                }
            }

            // Only the author of a comment may delete it
            if (obj.fromUid?.trim() == SnowApp.mInstance.mDataRepository.user?.accountId?.trim()) {
                mBinding.tvdelete.visibility = View.VISIBLE
            } else {
                mBinding.tvdelete.visibility = View.GONE
            }
            // Deleting is also left to observers: the comment object is posted on
            // "comments_delete", and this adapter removes no row itself.
            mBinding.tvdelete.setOnClickListener {
                LiveEventBus.get().with("comments_delete").postValue(obj)
            }

            // hobby 1 gives "单板". Every other value, 0 included, gives "双板".
            mBinding.txtHobby.text = if (obj.hobby == 1) "单板" else "双板"
            // Age 0 clears the sex icon and always uses the blue background. A known age uses the
            // blue background and ic_nan for sex 1, and the red background and ic_nv for any other
            // sex.
            if (obj.age == 0) {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            } else {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(if (obj.sex == 1) {
                    R.mipmap.ic_nan
                } else {
                    R.mipmap.ic_nv
                }, 0, 0, 0)
                mBinding.txtAge.text = if (obj.age == 0) {
                    "保密"
                } else {
                    "${obj.age}"
                }
                mBinding.txtAge.setBackgroundResource(if (obj.sex == 1) {
                    R.drawable.shape_round_blue
                } else {
                    R.drawable.shape_round_red
                })
            }

            // The request is chosen from laudFlag at click time. Success changes obj in place, so
            // a rebind of the same object keeps the new icon and count. A non-200 reply toasts the
            // server message, and a failed request toasts the exception message.
            mBinding.ivLike.setOnClickListener {
                if (obj.laudFlag == 0) {
                    SnowApp.instance.mDataRepository.giveLikeComments(obj.replyId.toString())
                            .subscribe({
                                if (it.code == 200) {
                                    niceToast(mContext, "点赞成功")
                                    // For example, a laudCount of 4 becomes 5 and is shown at
                                    // once, without waiting for the paged list to refresh.
                                    obj.laudCount += 1
                                    obj.laudFlag = 1
                                    mBinding.tvLikeCount.text = obj.laudCount.toString()
                                    mBinding.ivLike.setImageResource(R.mipmap.icon_like_small_new)
                                } else {
                                    niceToast(mContext, it.message)
                                }
                            }, {
                                niceToast(mContext, it.message)
                            })
                } else {
                    SnowApp.instance.mDataRepository.cancelLikeComments(obj.replyId.toString())
                            .subscribe({
                                if (it.code == 200) {
                                    niceToast(mContext, "取消点赞成功")
                                    // The decrement is guarded so the count never drops below
                                    // zero: 1 becomes 0, and 0 stays 0.
                                    if (obj.laudCount > 0) {
                                        obj.laudCount -= 1
                                    }
                                    obj.laudFlag = 0
                                    mBinding.tvLikeCount.text = obj.laudCount.toString()
                                    mBinding.ivLike.setImageResource(R.mipmap.icon_like_un_small_new)
                                } else {
                                    niceToast(mContext, it.message)
                                }
                            }, {
                                niceToast(mContext, it.message)
                            })

                }
            }
        }
    }
}
