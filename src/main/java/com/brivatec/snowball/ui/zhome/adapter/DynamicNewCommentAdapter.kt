/*
 * Shows a list of comments, one row per comment, with the author's avatar, name, age and sex
 * badge, verification mark, hobby label, text, like state and up to three child replies that can
 * be expanded. Taps on delete, like and unlike call the app's data repository and handle the
 * result in the row's callbacks. Deleting does not change the list. It posts a "refresh_commments"
 * event, and tapping the text posts the comment on "suncomment", so observers elsewhere react.
 * Likes change the comment object in place and update the row only if it still shows that comment.
 */
package com.brivatec.snowball.ui.zhome.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListCommentBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CommentResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity

/**
 * accountId is handed to every view holder and passed as the second argument to likeDyanmic.
 */
class DynamicNewCommentAdapter(val accountId: String) :
    BaseAdapter<CommentResult.CommentData, DynamicNewCommentAdapter.DynamicNewCommentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicNewCommentViewHolder {
        return DynamicNewCommentViewHolder(parent,accountId)
    }

    override fun onBindViewHolder(holder: DynamicNewCommentViewHolder, position: Int) {
        val data = mData[position]
        holder.onBindViewHolder(data,position)
    }

    override fun getItemCount(): Int = mData.size

    /**
     * With isRefresh the list is replaced, otherwise the page is appended. For example, 10 items
     * plus 5 gives 15, while a refresh with 5 leaves 5. notifyDataSetChanged redraws every row
     * either way.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<CommentResult.CommentData>) {
        if (isRefresh) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    class DynamicNewCommentViewHolder(parent: ViewGroup, val accountId:String) :
        BaseViewHolder<CommentResult.CommentData, ItemListCommentBinding>(
            parent,
            R.layout.item_list_comment
        ) {

        /**
         * This is the comment this holder shows now. Like and unlike callbacks compare it by
         * identity before touching views, because a recycled holder may already show another
         * comment. The model object is still updated in that case.
         */
        private var boundData: CommentResult.CommentData? = null

        override fun onBindViewHolder(obj: CommentResult.CommentData, position: Int) {
            super.onBindViewHolder(obj, position)
            boundData = obj

            //宽度充满，高度自适应
            val layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Set on every bind so the row fills the width and wraps its height, whatever parent
            // it was inflated against.
            mBinding.root.layoutParams=layoutParams

            obj.headImg?.let {
                mBinding.ivAvatar.loadAvatarRound(it, 20)
            }
            mBinding.ivAvatar.setOnClickListener {
                UserDetailActivity.start(mContext,obj.fromUid.toString())
            }

            //删除评论
            mBinding.tvDelete.setOnClickListener {
                // On code 200 nothing is removed here. The refresh event is left to observers to
                // reload the list. Other codes and failures only show a toast.
                SnowApp.getInstance().mDataRepository.deleteComment(
                    obj.replyId.toString(),
                    obj.fromUid.toString(),
                    obj.createTime.toString(),
                    1
                )
                    .subscribe(
                        { it ->
                            if (it.code == 200) {
                                LiveEventBus.get().with("refresh_commments").postValue(true)
                                niceToast(niceContext(), "删除成功")
                            } else {
                                niceToast(niceContext(), niceContext().getString(R.string.error_message))
                            }
                        },
                        {
                            niceToast(niceContext(), niceContext().getString(R.string.error_network))
                        }
                    )
            }

            // The delete button shows only for the logged-in user's own comments. With no user the
            // left side is null, which matches only a null fromUid.
            if (obj.fromUid == SnowApp.getInstance().mDataRepository.user?.accountId) {
                mBinding.tvDelete.visibility=View.VISIBLE
            }else{
                mBinding.tvDelete.visibility=View.GONE
            }

            mBinding.txtName.text = obj.nickName

            //年龄设置
            if (obj.age == null || obj.age == 0) {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
                mBinding.txtAge.text = "保密"
            } else {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(if (obj.sex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv, 0, 0, 0)
                mBinding.txtAge.setBackgroundResource(if (obj.sex == 1) R.drawable.shape_round_blue else R.drawable.shape_round_red)
                mBinding.txtAge.text = if (obj.age == 0) "保密" else obj.age.toString()
            }

            //是否认证
            mBinding.llVerify.visibility = if (obj?.verify == 2) {
                View.VISIBLE
            } else {
                View.GONE
            }

            //单板、双板
            mBinding.txtHobby.text = if (obj.hobby == 1) "单板" else "双板"

            // A null or empty text hides the view, so no blank line takes up space.
            if (obj.content.isNullOrEmpty()){
                mBinding.txtContent.visibility=View.GONE
            }else{
                mBinding.txtContent.visibility=View.VISIBLE
            }
            mBinding.txtContent.text = obj.content

            //点击评论，发送子评论事件
            mBinding.txtContent.setOnClickListener {
                // Posts the whole tapped comment object. No state in this adapter changes.
                LiveEventBus.get().with("suncomment").postValue(obj)
            }

            //点赞
            mBinding.ivLikeComment.setImageResource(if (obj.laudFlag == 0) R.mipmap.icon_like_un_small_new else R.mipmap.icon_like_small_new)
            // The count shows only when laudFlag is non-zero. With laudFlag 0 it stays hidden even
            // if laud is above 0.
            mBinding.txtLikeNum.visibility = if (obj.laudFlag == 0) View.GONE else View.VISIBLE
            mBinding.txtLikeNum.text = obj.laud.toString()
            // laudFlag is read at click time, so after a successful like the next tap goes to
            // unlike.
            mBinding.llLike.setOnClickListener {
                if (obj.laudFlag == 0) {
                    likeAction(accountId,obj, 1)
                } else {
                    unLikeAction(obj, 0)
                }
            }

            //最多显示3条评论，超过三条的话，只显示3条并展示"更多"来显示全部
            mBinding.llComment.visibility=View.GONE
            obj.childReply?.let { childReply ->
                if (childReply.isNotEmpty()) {
                    mBinding.llComment.visibility=View.VISIBLE
                    //子评论
                    val linearLayoutManager = LinearLayoutManager(mContext)
                    linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                    mBinding.rvCommentSun.layoutManager = linearLayoutManager
                    // A fresh child adapter is made on each bind, holding only this comment's
                    // replies.
                    val dynamicSunCommentAdapter = DynamicCommentSunAdapter()
                    mBinding.rvCommentSun.adapter = dynamicSunCommentAdapter

                    // With 5 replies, the first 3 show and the label reads 共5条评论 >. Tapping it
                    // shows all 5 and hides the label. With exactly 3, all show and there is no
                    // label.
                    if (childReply.size > 3) {
                        dynamicSunCommentAdapter.updateData(childReply.subList(0, 3))
                        mBinding.txtMore.visibility=View.VISIBLE
                        mBinding.txtMore.text = "共" + childReply.size + "条评论 >"
                        mBinding.txtMore.setOnClickListener {
                            dynamicSunCommentAdapter.updateData(childReply)
                            mBinding.txtMore.visibility=View.GONE
                        }
                    } else {
                        dynamicSunCommentAdapter.updateData(childReply)
                        mBinding.txtMore.visibility=View.GONE
                    }
                }else{
                    mBinding.llComment.visibility=View.GONE
                }
            }
        }

        //点赞动作
        private fun likeAction(accountId: String, data: CommentResult.CommentData, type: Int) {
            // Liking your own comment is refused with a toast before any request.
            val mUserId = SnowApp.getInstance().mDataRepository.user?.accountId
            //不能对自己的评论点赞
            if (mUserId == data.fromUid) {
                niceToast(niceContext(), "不能对自己的评论点赞")
                return
            }
            // Disabled until the response arrives so repeated taps can't send duplicate requests.
            // Both callbacks enable it again.
            mBinding.llLike.isEnabled = false
            SnowApp.getInstance().mDataRepository.likeDyanmic(data.replyId.toString(), accountId, type)
                .subscribe(
                    { result ->
                        if (result.code == 200) {
                            if (boundData === data) mBinding.ivLikeComment.setImageResource(R.mipmap.icon_like_small_new)
                            if (boundData === data) mBinding.txtLikeNum.visibility=View.VISIBLE
                            // The model changes even if the holder was rebound, so the row is
                            // right when it binds this comment again.
                            data.laudFlag = 1
                            // null becomes 1, 0 becomes 1 and n becomes n+1, for example 4 becomes
                            // 5.
                            data.laud = if (data.laud != null) {
                                //如果 laud 等于0，就设置为1
                                if (data.laud == 0) 1 else data.laud!! + 1
                            } else {
                                1
                            }
                            if (boundData === data) mBinding.txtLikeNum.text = data.laud.toString()
                            niceToast(niceContext(), "点赞成功")
                        } else {
                            niceToast(niceContext(), niceContext().getString(R.string.error_message))
                        }
                        // This enables this holder's view, even if it now shows another comment.
                        mBinding.llLike.isEnabled = true
                    },
                    { error ->
                        niceToast(niceContext(), niceContext().getString(R.string.error_network))
                        mBinding.llLike.isEnabled = true
                    }
                )
        }

        //取消点赞
        @SuppressLint("SetTextI18n")
        private fun unLikeAction(data: CommentResult.CommentData, type: Int) {
            // Unlike on your own comment returns without a toast, unlike the like path.
            val mUserId = SnowApp.getInstance().mDataRepository.user?.accountId
            //自己的评论点赞，不会出现取消点赞
            if (mUserId == data.fromUid) {
                return
            }
            mBinding.llLike.isEnabled = false
            // Unlike passes only the reply id and type, not the adapter's accountId.
            SnowApp.getInstance().mDataRepository.unLikeDynamic(data.replyId.toString(), type)
                .subscribe(
                    { result ->
                        if (result.code == 200) {
                            if (boundData === data) mBinding.ivLikeComment.setImageResource(R.mipmap.icon_like_un_small_new)
                            if (boundData === data) mBinding.txtLikeNum.visibility=View.GONE
                            // The count never goes below zero: null becomes 0, 0 stays 0 and n
                            // becomes n-1, for example 5 becomes 4.
                            data.laudFlag = 0
                            //取消点赞，总共的点赞数目需要减少
                            data.laud = if (data.laud != null) {
                                //如果 laud 等于0，就保持为0
                                if (data.laud == 0) 0 else data.laud!! - 1
                            } else {
                                0
                            }
                            if (boundData === data) mBinding.txtLikeNum.text = data.laud.toString()
                            niceToast(niceContext(), "取消点赞")
                        } else {
                            // A non-200 result shows the server's message and shows nothing if it
                            // is null. The like path shows a fixed string instead.
                            result.message?.let {
                                niceToast(niceContext(), it)
                            }
                        }
                        mBinding.llLike.isEnabled = true
                    },
                    {
                        // On a network error the like state and count stay as they were.
                        niceToast(niceContext(), niceContext().getString(R.string.error_network))
                        mBinding.llLike.isEnabled = true
                    }
                )
        }
    }
}
