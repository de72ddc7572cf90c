/*
 * Shows a list of feed posts as cards: the adapter passes each item of mList with its position to
 * a nested view holder, which fills in the avatar, follow state, profile tags, counters, the photo
 * grid or video, and @-mentions, and wires taps to detail screens and to like and follow
 * repository calls. The holder keeps the item it last bound in mItem, so that responses to its
 * requests can tell whether it still shows that item. Successful requests change the item object
 * in place (laudFlag, laudCount, focusFlag), so a later rebind of the same object shows the new
 * state. The companion holds a DiffUtil callback keyed on feedId and content.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListDynamicNearBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.toTimeNums
import com.brivatec.snowball.net.data.DynamicDetailResult
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.brivatec.snowball.ui.zhome.activity.DynamicNewActivity
import com.brivatec.snowball.ui.zhome.adapter.DynamicPhotoAdapter
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer

/**
 * Items are read from mList by position on every call, so assigning a new list changes what
 * getItemCount and onBindViewHolder see from then on.
 */
class DynamicListClubAdapter(
    var mList: List<DynamicListResult.DynamicListData> = emptyList()
) : RecyclerView.Adapter<DynamicListClubAdapter.DynamicListViewHolder>() {


    /**
     * viewType is ignored; every row uses the same holder and layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicListViewHolder {
        return DynamicListViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * All binding happens in the holder, which also records obj as its current item.
     */
    override fun onBindViewHolder(holder: DynamicListViewHolder, position: Int) {
        holder.onBindViewHolder(mList[position], position)
    }

    companion object {
        /**
         * Two entries are the same item when their feedId matches, and have the same contents when
         * only their content text matches, so entries that differ only in like count, follow flag
         * or media are reported as unchanged.
         */
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<DynamicListResult.DynamicListData>() {
            override fun areContentsTheSame(
                oldItem: DynamicListResult.DynamicListData,
                newItem: DynamicListResult.DynamicListData
            ): Boolean = oldItem.content == newItem.content

            override fun areItemsTheSame(
                oldItem: DynamicListResult.DynamicListData,
                newItem: DynamicListResult.DynamicListData
            ): Boolean = oldItem.feedId == newItem.feedId
        }
    }

    /**
     * Inflates item_list_dynamic_near through BaseViewHolder; mBinding and mContext used below are
     * inherited, not declared here.
     */
    class DynamicListViewHolder(parent: ViewGroup) :
        BaseViewHolder<DynamicListResult.DynamicListData, ItemListDynamicNearBinding>(
            parent, R.layout.item_list_dynamic_near
        ) {
        /**
         * Item from the most recent bind; the like callbacks compare against it by identity (===),
         * not equality.
         */
        private var mItem: DynamicListResult.DynamicListData? = null

        override fun onBindViewHolder(obj: DynamicListResult.DynamicListData, position: Int) {
            super.onBindViewHolder(obj, position)
            mItem = obj
            //设置间距
            val params = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The layout params are rebuilt on every bind, giving each card 10dp of top, left and
            // right margin and no bottom margin.
            params.topMargin = niceContext().dpToPx(10)
            params.leftMargin = niceContext().dpToPx(10)
            params.rightMargin = niceContext().dpToPx(10)
            mBinding.root.layoutParams = params
            //加载头像
            obj.headImg?.also { mBinding.ivAvatar.loadAvatarRound(it, 20) } ?: mBinding.ivAvatar.setImageDrawable(null)
            // publishType picks the profile screen: 0 opens the user, 1 the club (with its
            // nickname), 2 the SnowDetail screen; any other value makes the tap do nothing.
            mBinding.ivAvatar.setOnClickListener {
                when(obj.publishType){
                    0 -> {UserDetailActivity.start(mContext, "${obj.accountId}")}
                    1 -> {ClubDetailActivity.startActivityV2(
                        mContext,
                        "${obj.accountId}",
                        "${obj.nickName}")}
                    2 -> {SnowDetailActivity.start(mContext,"${obj.accountId}")}

                }

            }
            // Only focusFlag 0 counts as not followed; any other value shows "已关注" and makes the
            // tap unfollow.
            if (obj.focusFlag == 0) {
                mBinding.txtFollow.text = "+关注"
                mBinding.txtFollow.setTextColor(Color.parseColor("#F19EC2"))
                mBinding.txtFollow.setOnClickListener {
                    followFun("${obj.accountId}")
                }
            } else {
                mBinding.txtFollow.text = "已关注"
                mBinding.txtFollow.setTextColor(Color.parseColor("#999999"))
                mBinding.txtFollow.setOnClickListener {
                    unFollowFun("${obj.accountId}")
                }
            }
            mBinding.txtName.text = obj.nickName
            //获取地址
            if (obj.position.isNullOrEmpty()) {
                // INVISIBLE rather than GONE, so the location row keeps its space and the card
                // height does not change with it.
                mBinding.ivLocation.visibility = View.INVISIBLE
                mBinding.txtLocation.visibility = View.INVISIBLE
            } else {
                mBinding.ivLocation.visibility = View.VISIBLE
                mBinding.txtLocation.visibility = View.VISIBLE
            }
            mBinding.txtLocation.text = obj.position
            mBinding.txtContent.text = obj.content
            // The check reads the TextView after assignment, so a null or empty content both hide
            // the text.
            if (mBinding.txtContent.text.isNullOrEmpty()) {
                mBinding.txtContent.visibility = View.GONE
            } else {
                mBinding.txtContent.visibility = View.VISIBLE
            }
            // The verified badge appears only for verify == 2.
            mBinding.llVerify.visibility = if (obj.verify == 2) View.VISIBLE else View.GONE

            // A nonzero age shows the gender icon and colour (sex 1 gives ic_nan and blue, any
            // other value ic_nv and red); age 0 hides the icon and shows "保密" on blue whatever the
            // sex.
            if (obj.age != 0) {
                //加载性别icon
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (obj.sex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv, 0, 0, 0
                )
                //加载年龄
                mBinding.txtAge.text = if (obj.age == 0) "保密" else "${obj.age}"
                //加载背景色
                mBinding.txtAge.setBackgroundResource(if (obj.sex == 1) R.drawable.shape_round_blue else R.drawable.shape_round_red)
            } else {
                //清除性别icon
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                //加载年龄
                mBinding.txtAge.text = "保密"
                //加载背景色
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            }
            //加载单双板
            mBinding.txtHobby.text = if (obj.hobby == 1) "单板" else "双板"
            //加载时间
            mBinding.txtTime.text = mBinding.txtTime.toTimeNums(obj.createTime ?: 0L)
            //加载点赞icon
            mBinding.ivLike.setImageResource(if (obj.laudFlag == "1") R.mipmap.ic_dynamic_like_ok else R.mipmap.ic_dynamic_like)
            //加载点赞数
            mBinding.txtLike.text = "${obj.laudCount}"
            //加载点赞数颜色
            mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount <= 0) "#999999" else "#F19EC2"))
            //加载评论数
            mBinding.txtChat.text = "${obj.replyCount}"
            //加载评论数颜色
            mBinding.txtChat.setTextColor(Color.parseColor(if (obj.replyCount <= 0) "#999999" else "#67ACE8"))
            //加载图片
            if (obj.imgUrl.isNullOrBlank()) {
                // With no image URLs the photo grid is hidden, and the content area comes back
                // only when a video URL exists.
                mBinding.clContent.visibility = View.GONE
                mBinding.rvPhoto.visibility = View.GONE
                if (obj.voiderUrl.isNullOrEmpty()) {
                    mBinding.jcVideo.visibility = View.GONE
                } else {
                    mBinding.clContent.visibility = View.VISIBLE
                    mBinding.jcVideo.visibility = View.VISIBLE
                    //赋值视频路径
                    obj.voiderPic?.also { mBinding.jcVideo.loadPic(it) }
                    // This flag is set on the player class, not on this view, so it applies to
                    // every JCVideoPlayer in the process.
                    JCVideoPlayer.ACTION_BAR_EXIST = false;
                    mBinding.jcVideo.setUp(obj.voiderUrl, 0, "");
                    //赋值视频封面
                    obj.videoImg?.also {
                        mBinding.jcVideo.thumbImageView.loadPic(it)
                    }
                }
            }else{
                // Images win over video: when imgUrl is present the video player is hidden even if
                // voiderUrl is set.
                mBinding.clContent.visibility = View.VISIBLE
                mBinding.rvPhoto.visibility = View.VISIBLE
                mBinding.jcVideo.visibility = View.GONE
                initPhoto(obj)
            }
            //加载分享
            mBinding.ivShare.setOnClickListener {
                // The whole item is posted on the "usermoreclick" channel; whatever observes that
                // channel handles the share or more-actions.
                LiveEventBus.get().with("usermoreclick").postValue(obj)
            }
            //点击进入详情
            mBinding.root.setOnClickListener {
                // Tapping the card and tapping the media area both open the same detail screen,
                // passing the avatar and name views along with the ids.
                DynamicNewActivity.start(
                    mContext,
                    "${obj.feedId}",
                    "${obj.accountId}",
                    mBinding.ivAvatar,
                    mBinding.txtName
                )
            }
            // clContent consumes its own clicks, so it needs its own listener to reach the detail
            // screen.
            mBinding.clContent.setOnClickListener {
                DynamicNewActivity.start(
                    mContext,
                    "${obj.feedId}",
                    "${obj.accountId}",
                    mBinding.ivAvatar,
                    mBinding.txtName
                )
            }
            mBinding.ivLike.setOnClickListener {
                // Any value other than "1", null included, sends a like, as the icon at bind time
                // is "liked" only for "1".
                if (obj.laudFlag != "1") {
                    likeAction(obj)
                } else {
                    unLikeAction(obj)
                }
            }
            // Holders are recycled, so the mention views from the previous item must be removed
            // before this item's mentions are added.
            mBinding.llAt.removeAllViews()
            obj.aatePeo?.also {
                insertAtPeople(it)
            }
            //加载显示隐藏布局
            if (obj.accountId == SnowApp.getInstance().mDataRepository.getUser()?.accountId?.toInt()) {
                // When the post's accountId matches the logged-in user's accountId the clFun area
                // is hidden (keeping its space) and clComment is shown; otherwise the reverse, and
                // ivShare is visible in both cases; with no user the comparison is false.
                mBinding.ivShare.visibility = View.VISIBLE
                mBinding.clFun.visibility = View.INVISIBLE
                mBinding.clComment.visibility = View.VISIBLE
            } else {
                mBinding.ivShare.visibility = View.VISIBLE
                mBinding.clFun.visibility = View.VISIBLE
                mBinding.clComment.visibility = View.INVISIBLE
            }

        }

        /**
         * 点赞事件
         */
        @SuppressLint("CheckResult")
        private fun likeAction(obj: DynamicListResult.DynamicListData) {
            // The like icon is disabled until the request finishes, so repeated taps cannot send
            // overlapping requests; both the success and error paths re-enable it.
            mBinding.ivLike.isEnabled = false
            SnowApp.getInstance().mDataRepository.likeDyanmic(
                obj.feedId.toString(),
                obj.accountId.toString(), 0
            )
                .subscribe({
                    if (it.code == 200) {
                        // The bound object is changed in place, so the like stays if this item is
                        // bound again without a new list.
                        obj.laudFlag = "1"
                        obj.laudCount += 1
                        // The holder may have been rebound to another item while the request ran;
                        // then only the data is updated and the views, which now show another
                        // post, are left alone.
                        if (mItem === obj) {
                            mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like_ok)
                            mBinding.txtLike.text = "${obj.laudCount}"
                            mBinding.txtLike.setTextColor(
                                Color.parseColor(
                                    if (obj.laudCount > 0) {
                                        "#F19EC2"
                                    } else {
                                        "#999999"
                                    }
                                )
                            )
                        }
                        // The toast is shown whether or not this holder still displays the liked
                        // item.
                        niceContext().niceToast("点赞成功")
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                    // Re-enables the icon on the current binding whether the server answered 200
                    // or not.
                    mBinding.ivLike.isEnabled = true
                }, {
                    mBinding.ivLike.isEnabled = true
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                })
        }

        /**
         * 取消点赞
         */
        @SuppressLint("CheckResult")
        private fun unLikeAction(obj: DynamicListResult.DynamicListData) {
            mBinding.ivLike.isEnabled = false
            SnowApp.getInstance().mDataRepository.unLikeDynamic(
                obj.feedId.toString(), 0
            )
                .subscribe({
                    if (it.code == 200) {
                        obj.laudFlag = "0"
                        // The count is decremented without a floor; from 1 it drops to 0, and the
                        // colour check below then turns it grey (#999999).
                        obj.laudCount -= 1
                        if (mItem === obj) {
                            mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like)
                            mBinding.txtLike.text = "${obj.laudCount}"
                            mBinding.txtLike.setTextColor(
                                Color.parseColor(
                                    if (obj.laudCount > 0) {
                                        "#F19EC2"
                                    } else {
                                        "#999999"
                                    }
                                )
                            )
                        }
                        // Shown only when the server answers 200; other codes show the generic
                        // error message instead.
                        niceContext().niceToast("取消点赞")
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                    mBinding.ivLike.isEnabled = true
                }, {
                    mBinding.ivLike.isEnabled = true
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                })
        }


        /**
         * imgUrl is split on ";", so "a;b;c" gives three URLs and a 3-column grid, while a single
         * URL gives 2 columns; empty pieces are kept, so "a;" yields two entries and also 3
         * columns.
         */
        private fun initPhoto(obj: DynamicListResult.DynamicListData) {
            //初始化照片墙
            obj.imgUrl?.also { imgs ->
                val photoes = mutableListOf<String>()
                imgs.split(";").forEach {
                    photoes.add(it)
                }
                if (photoes.size > 1) {
                    mBinding.rvPhoto.layoutManager = GridLayoutManager(mContext, 3)
                } else {
                    mBinding.rvPhoto.layoutManager = GridLayoutManager(mContext, 2)
                }
                mBinding.rvPhoto.addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(mContext)
                        .color(ContextCompat.getColor(mContext, android.R.color.transparent))
                        .sizeResId(R.dimen.dp_0)
                        .build()
                )
                // With nested scrolling off, the photo grid does not scroll by itself inside the
                // outer list.
                mBinding.rvPhoto.isNestedScrollingEnabled = false
                mBinding.rvPhoto.adapter = DynamicPhotoAdapter(photoes)
            }
        }

        /**
         * 显示at的人
         */
        private fun insertAtPeople(peoples: List<DynamicDetailResult.AtData>) {
            // Each mention view is inflated with a null parent, so attributes starting with
            // layout_ on the root of item_at_people are not applied and addView supplies default
            // params.
            peoples.forEach { people ->
                val peopleView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_at_people, null)
                peopleView.findViewById<TextView>(R.id.txtAt).text = "@${people.nickName}"
                mBinding.llAt.addView(peopleView)
                peopleView.findViewById<TextView>(R.id.txtAt).setOnClickListener {
                    // A mention without uid is shown but does nothing when tapped.
                    people.uid?.also { id ->
                        UserDetailActivity.start(mContext, id)
                    }
                }
            }
        }

        @SuppressLint("CheckResult")
        fun followFun(uid: String) {
            // The item is captured at call time, so the flag change lands on the post that was
            // tapped even if the holder is rebound before the response arrives.
            val item = mItem
            // followOrDelete gets 1 here and 2 in unFollowFun; a non-200 code leaves both the flag
            // and the button unchanged.
            SnowApp.getInstance().mDataRepository.followOrDelete(1, uid)
                .subscribe({
                    if (it.code == 200) {
                        item?.focusFlag = 1
                        mBinding.txtFollow.text = "已关注"
                        mBinding.txtFollow.setTextColor(Color.parseColor("#999999"))
                        // Swaps the listener so the next tap does the opposite, and the item's
                        // focusFlag records the follow.
                        mBinding.txtFollow.setOnClickListener {
                            unFollowFun(uid)
                        }
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                }, {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                })
        }

        /**
         * Mirror of followFun: on success it resets focusFlag to 0, restores the "+关注" label and
         * colour, and points the next tap back at followFun.
         */
        @SuppressLint("CheckResult")
        fun unFollowFun(uid: String) {
            val item = mItem
            // Same repository call as following, with mode 2; a network error only shows a toast
            // and leaves the button as it was.
            SnowApp.getInstance().mDataRepository.followOrDelete(2, uid)
                .subscribe({
                    if (it.code == 200) {
                        item?.focusFlag = 0
                        mBinding.txtFollow.text = "+关注"
                        mBinding.txtFollow.setTextColor(Color.parseColor("#F19EC2"))
                        // Swaps the listener back so the next tap follows again, and the item's
                        // focusFlag records the unfollow.
                        mBinding.txtFollow.setOnClickListener {
                            followFun(uid)
                        }
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                }, {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                })
        }

    }
}
