/*
 * Shows a dynamic's detail screen as one paged list: the first two positions use header layouts,
 * and every later position renders a comment with avatar, age and sex badge, verification mark,
 * like state and up to three nested replies. The adapter keeps the dynamic's detail data and hands
 * it to each comment holder at bind time, because liking a comment needs the dynamic's account id.
 * Like and unlike clicks call the app's data repository. The response then updates the bound
 * comment object in place and the row's views. Tapping a comment's text posts that comment on an
 * event channel.
 */
package com.brivatec.snowball.ui.zhome.adapter

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemHead2Binding
import com.project.snowballs.snowballs.databinding.ItemListCommentBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CommentResult
import com.brivatec.snowball.net.data.DynamicDetailResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import io.reactivex.functions.Consumer

/**
 * detailData is read on every bind of head and comment rows. Replacing it through setHeadData only
 * shows once rows are rebound, since nothing here requests a refresh.
 */
class DynamicCommentAdapter(var detailData: DynamicDetailResult.Data) :
    PagedListAdapter<CommentResult.CommentData, RecyclerView.ViewHolder>(DYNAMIC_COMPARATOR) {

    /**
     * The head type can only be changed inside the class. All three values must stay distinct so
     * that the when in onCreateViewHolder picks the right holder.
     */
    var MODEL_TYPE_HEAD = 0
        private set
    val MODEL_TYPE_COMMENT = 1
    val MODEL_TYPE_HEAD2 = 2

    /**
     * The count is exactly the paged list size with no extra rows, so the header types below are
     * assigned to positions 0 and 1 of the paged list itself.
     */
    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    fun setHeadData(data: DynamicDetailResult.Data){
        detailData = data;
    }

    /**
     * The type is chosen by position alone: position 0 gives the head type, 1 the second head, and
     * 5, for example, a comment row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> MODEL_TYPE_HEAD
            1 -> MODEL_TYPE_HEAD2
            else -> MODEL_TYPE_COMMENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MODEL_TYPE_HEAD -> DynamicHeadViewHolder(parent)
            MODEL_TYPE_HEAD2 -> DynamicHead2(parent)
            else -> DynamicDetailViewHolder(parent)
        }
    }

    /**
     * Each branch binds only when the paged item at that position is loaded; a null placeholder
     * leaves the holder as it was. The second head holder is matched by neither branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DynamicDetailViewHolder) {
            getItem(position)?.let {
                holder.bindViewHolder(detailData, it, position)
            }
        } else if (holder is DynamicHeadViewHolder) {
            getItem(position)?.let {
                holder.onBindViewHolder(detailData,position)
            }
        }
    }

    class DynamicHead2(parent: ViewGroup) :
        BaseViewHolder<Any, ItemHead2Binding>(
            parent,
            R.layout.item_head2
        ) {
        override fun onBindViewHolder(obj: Any, position: Int) {
            super.onBindViewHolder(obj, position)
            // Replaces the inflated root's layout params so the row spans the list's width and
            // wraps its height.
            val lp = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            mBinding.root!!.layoutParams = lp
        }
    }

    class DynamicHeadViewHolder(parent: ViewGroup) :
        BaseViewHolder<DynamicDetailResult.Data, ItemListCommentBinding>(
            parent,
            R.layout.item_dynamic_detail_head
        ) {
        override fun onBindViewHolder(obj: DynamicDetailResult.Data, position: Int) {
            super.onBindViewHolder(obj, position)
            val lp = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            mBinding.root!!.layoutParams = lp
        }
    }

    class DynamicDetailViewHolder(parent: ViewGroup) :
        BaseViewHolder<CommentResult.CommentData, ItemListCommentBinding>(
            parent,
            R.layout.item_list_comment
        ) {

        /**
         * This is set only through bindViewHolder. While it is null, tapping like on an unliked
         * comment does nothing.
         */
        var detailData: DynamicDetailResult.Data? = null

        fun bindViewHolder(
            data: DynamicDetailResult.Data,
            obj: CommentResult.CommentData,
            position: Int
        ) {
            // Stored before the views are filled because the like click listener set in
            // onBindViewHolder reads it when tapped.
            detailData = data
            onBindViewHolder(obj, position)
        }

        override fun onBindViewHolder(obj: CommentResult.CommentData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Same width and height rule as in the head holders.
            val lp = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            mBinding.root!!.layoutParams = lp

            // With no head image, no avatar is loaded for this bind.
            obj.headImg?.let {
                mBinding.ivAvatar.loadAvatarRound(it, 20)
            }

            mBinding.ivAvatar.setOnClickListener {
                UserDetailActivity.start(mContext, obj.fromUid.toString())
            }

            mBinding.txtName.text = obj.nickName

            // A null age also takes this branch, since null is not 0; the badge gets the sex icon
            // and colour, and the text falls back to the placeholder. Sex 1 picks the blue badge
            // with ic_nan, while null or any other value picks red with ic_nv. For example, age 23
            // and sex 1 give a blue badge reading 23.
            if (obj.age != 0) {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (obj.sex == null || obj.sex != 1)
                        R.mipmap.ic_nv
                    else R.mipmap.ic_nan, 0, 0, 0
                )
                mBinding.txtAge.setBackgroundResource(
                    if (obj.sex == null || obj.sex != 1)
                        R.drawable.shape_round_red
                    else
                        R.drawable.shape_round_blue
                )
                mBinding.txtAge.text =
                    if (obj.age != null && obj.age != 0) obj.age.toString() else "保密"
            } else {
                // Age 0 clears the icon and shows the placeholder on a blue badge, whatever the
                // sex.
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
                mBinding.txtAge.text = "保密"
            }

            // Only verify 2 shows the verification mark; null or any other value hides it.
            mBinding.llVerify.visibility = if (obj.verify == null || obj.verify != 2) View.GONE
            else View.VISIBLE

            // Hobby 1 shows one label; null or anything else shows the other.
            mBinding.txtHobby.text = if (obj.hobby == null || obj.hobby != 1) "双板" else "单板"
            mBinding.txtContent.text = obj.content
            // Hides the content line when the comment has no text.
            if (!mBinding.txtContent.text.isNullOrEmpty()) {
                mBinding.txtContent.visibility = View.VISIBLE
            } else {
                mBinding.txtContent.visibility = View.GONE
            }
            // The tapped comment object itself is posted on the "suncomment" channel of
            // LiveEventBus.
            mBinding.txtContent.setOnClickListener {
                LiveEventBus.get().with("suncomment").postValue(obj)
            }

            // A null flag or any non-zero value counts as liked, giving the filled icon and a
            // visible count. Only 0 means not liked.
            mBinding.ivLikeComment.setImageResource(
                if (obj.laudFlag == null || obj.laudFlag != 0)
                    R.mipmap.icon_like_small_new
                else
                    R.mipmap.icon_like_un_small_new
            )

            mBinding.txtLikeNum.visibility =
                if (obj.laudFlag == null || obj.laudFlag != 0) View.VISIBLE else View.GONE
            mBinding.txtLikeNum.text = obj.laud.toString()

            // The same flag rule decides the click: liked comments are unliked with type 0, others
            // liked with type 1. Both actions update obj in place, so the next tap sees the new
            // flag.
            mBinding.llLike.setOnClickListener {
                if (obj.laudFlag == null || obj.laudFlag != 0) {
                    unLikeAction(obj, 0)
                } else {
                    detailData?.let { d -> likeAction(d, obj, 1) }
                }
            }

            // Hidden first so that a recycled row whose comment has a null reply list does not
            // keep the previous comment's replies.
            mBinding.llComment.visibility = View.GONE
            obj.childReply?.let { childrens ->
                if (childrens.isNotEmpty()) {
                    mBinding.llComment.visibility = View.VISIBLE
                    // A new nested adapter and layout manager are created on every bind.
                    val commentSunAdapter =
                        DynamicCommentSunAdapter()
                    val layoutManager = LinearLayoutManager(mContext)
                    layoutManager.orientation = RecyclerView.VERTICAL
                    mBinding.rvCommentSun.layoutManager = layoutManager
                    mBinding.rvCommentSun.adapter = commentSunAdapter

                    // More than three replies show the first three plus a total line; for example,
                    // 5 replies show three and the text "共5条评论 >". Tapping that line loads all
                    // five and hides it.
                    if (childrens.size > 3) {
                        commentSunAdapter.updateData(childrens.subList(0, 3))
                        mBinding.txtMore.visibility = View.VISIBLE
                        mBinding.txtMore.text = "共" + childrens.size + "条评论 >"
                        mBinding.txtMore.setOnClickListener {
                            commentSunAdapter.updateData(childrens)
                            mBinding.txtMore.visibility = View.GONE
                        }
                    } else {
                        commentSunAdapter.updateData(childrens)
                        mBinding.txtMore.visibility = View.GONE
                    }
                } else {
                    mBinding.llComment.visibility = View.GONE
                }
            }
        }

        /**
         * 动态点赞
         */
        private fun likeAction(
            obj: DynamicDetailResult.Data,
            data: CommentResult.CommentData,
            type: Int
        ) {
            // Liking one's own comment is refused with a toast before any request. The check
            // compares the logged-in account id with the comment's author id.
            val user = SnowApp.instance.mDataRepository.getUser()
            if (user?.accountId == data.fromUid) {
                niceContext().niceToast("不能对自己的评论点赞")
                return;
            }
            // The like area stays disabled until the request finishes, so repeated taps cannot
            // send several like requests. Both the success and the error callback enable it again.
            mBinding.llLike.isEnabled = false
            // The request sends the comment's replyId and the dynamic's accountId. obj.accountId
            // must be non-null, or the !! throws before subscribing.
            SnowApp.instance.mDataRepository.likeDyanmic(
                data.replyId.toString(),
                obj.accountId!!, type
            )
                .subscribe(Consumer {
                    if (it.code == 200) {
                        mBinding.ivLikeComment.setImageResource(R.mipmap.icon_like_small_new)
                        mBinding.txtLikeNum.visibility = View.VISIBLE

                        // Only code 200 counts as success. The flag and count on the comment
                        // object are updated in place so a later rebind shows the same state. A
                        // missing or zero count becomes 1; otherwise it grows by one, so 4 becomes
                        // 5.
                        data.laudFlag = 1
                        if (data.laud != null && data.laud != 0) {
                            data.laud = data.laud!!.plus(1)
                        } else {
                            data.laud = 1
                        }
                        mBinding.txtLikeNum.text = data.laud.toString()
                        niceContext().niceToast("点赞成功")
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                    mBinding.llLike.isEnabled = true
                }, Consumer {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                    mBinding.llLike.isEnabled = true
                })
        }

        /**
         * 取消点赞
         */
        private fun unLikeAction(data: CommentResult.CommentData, type: Int) {
            val user = SnowApp.instance.mDataRepository.getUser()
            // Unliking one's own comment returns silently, without the toast likeAction shows.
            if (user?.accountId == data.fromUid) {
                return;
            }
            mBinding.llLike.isEnabled = false
            SnowApp.instance.mDataRepository.unLikeDynamic(data.replyId.toString(), type)
                .subscribe(Consumer {
                    if (it.code == 200) {
                        mBinding.ivLikeComment.setImageResource(R.mipmap.icon_like_un_small_new)
                        mBinding.txtLikeNum.visibility = View.GONE

                        // The count never goes below zero: 1 becomes 0, and a null or zero count
                        // stays 0. Any non-200 response shows the server's message if it has one.
                        data.laudFlag = 0
                        if (data.laud != null && data.laud != 0) {
                            data.laud = data.laud!!.minus(1)
                        } else {
                            data.laud = 0
                        }
                        mBinding.txtLikeNum.text = data.laud.toString()
                        niceContext().niceToast("取消点赞")
                    } else {
                        it.message?.let { msg -> niceContext().niceToast(msg) }
                    }
                    mBinding.llLike.isEnabled = true
                }, Consumer {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                    mBinding.llLike.isEnabled = true
                })
        }
    }


    companion object {
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<CommentResult.CommentData>() {

            // Identity is the comment's replyId, so each comment counts as its own item for
            // diffing.
            override fun areItemsTheSame(
                oldItem: CommentResult.CommentData,
                newItem: CommentResult.CommentData
            ): Boolean {
                return oldItem.replyId == newItem.replyId
            }

            // Contents are judged by createTime alone. A change only in like count or flag is
            // therefore not seen as a content change when a new list is diffed.
            override fun areContentsTheSame(
                oldItem: CommentResult.CommentData,
                newItem: CommentResult.CommentData
            ): Boolean {
                return oldItem.createTime == newItem.createTime
            }

        }
    }
}
