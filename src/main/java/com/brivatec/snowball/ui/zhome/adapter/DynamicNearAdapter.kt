/*
 * Shows a paged feed of posts in a RecyclerView: a row whose feedId is 0 gets an ad-video card,
 * and every other row gets a full post card. The post card binds author, follow state, tags,
 * likes, replies and either photos or a video. Tapping like or follow calls the repository on
 * SnowApp.instance. On success the callback writes the new state back into the data object itself,
 * so a later bind of that object shows it. The holder keeps the bound object in mItem, and the
 * like callbacks redraw the row only while the holder still shows the object they changed.
 * DYNAMIC_COMPARATOR tells the paging diff which rows are the same post and whether they changed.
 */
package com.brivatec.snowball.ui.zhome.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemDynamicAdVideoBinding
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
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer

/**
 * View types come from each item's feedId, and items are diffed with DYNAMIC_COMPARATOR from the
 * companion object.
 */
class DynamicNearAdapter : PagedListAdapter<DynamicListResult.DynamicListData, RecyclerView.ViewHolder>(DYNAMIC_COMPARATOR) {
    /**
     * getItemViewType returns one of these two values, and onCreateViewHolder only checks for
     * TYPE_NORMAL.
     */
    val TYPE_NORMAL: Int = 0 //判断类型是普通条目
    val TYPE_AD_VIDEO: Int = 1 //判断类型是广告视频条目

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_NORMAL creates an ad holder, not only TYPE_AD_VIDEO.
        return if (viewType == TYPE_NORMAL)//正常条目
            DynamicNearViewHolder(parent)
        else //广告视频
            DynamicNearAdViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is worked out again from the same position, so each cast matches the
        // holder type that onCreateViewHolder made for it. When getItem returns null the holder is
        // not rebound and keeps whatever it showed before.
        if (getItemViewType(position) == TYPE_NORMAL) {
            val businessesItem = getItem(position)
            if (businessesItem != null)
                (holder as DynamicNearViewHolder).onBindViewHolder(businessesItem, position)
        } else {
            val businessesItem = getItem(position)
            if (businessesItem != null)
                (holder as DynamicNearAdViewHolder).onBindViewHolder(businessesItem, position)
        }
    }

    /**
     * Decides the row type from the item in currentList. For example, feedId 0 gives TYPE_AD_VIDEO
     * (1) and feedId 57 gives TYPE_NORMAL (0).
     */
    override fun getItemViewType(position: Int): Int {
        val peek = currentList
        return if (peek != null) {
            val homeRecommend = peek[position]
            // A null item makes homeRecommend?.feedId null, which is not equal to 0, so that row
            // is treated as a normal post.
            if (homeRecommend?.feedId == 0) {
                TYPE_AD_VIDEO
            } else {
                TYPE_NORMAL
            }
        } else {
            // With no list submitted yet, the base RecyclerView adapter returns 0, which is the
            // same value as TYPE_NORMAL.
            super.getItemViewType(position)
        }
    }

    /**
     * Binds one post card. Its click handlers capture the bound item, and the async like and
     * follow callbacks update both that item and this card.
     */
    class DynamicNearViewHolder(parent: ViewGroup) :
        BaseViewHolder<DynamicListResult.DynamicListData, ItemListDynamicNearBinding>(parent, R.layout.item_list_dynamic_near) {
        /**
         * Holds the item last bound to this holder. likeAction and unLikeAction compare it by
         * identity so that a reply arriving after the holder was recycled does not redraw another
         * post.
         */
        private var mItem: DynamicListResult.DynamicListData? = null

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(obj: DynamicListResult.DynamicListData, position: Int) {
            super.onBindViewHolder(obj, position)
            mItem = obj
            // New layout params are set on every bind: match-parent width, wrap-content height,
            // and a 10dp margin on the top, left and right.
            val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            params.run {
                topMargin = niceContext().dpToPx(10)
                leftMargin = niceContext().dpToPx(10)
                rightMargin = niceContext().dpToPx(10)
            }
            mBinding.root.layoutParams = params
            // The avatar is cleared when headImg is null so a recycled card does not keep the
            // previous author's picture.
            obj.headImg?.let { mBinding.ivAvatar.loadAvatarRound(it, 20) } ?: mBinding.ivAvatar.setImageDrawable(null)
            //定义一个前: 0: 个人身份 1: 俱乐部  2: 滑雪场
            mBinding.ivAvatar.setOnClickListener {
                // publishType picks the detail screen for accountId: 0 opens a user, 1 opens a
                // club (nickName is passed too), 2 opens a ski resort. Any other value makes the
                // tap do nothing.
                when (obj.publishType) {
                    0 -> {
                        UserDetailActivity.start(mContext, obj.accountId.toString())
                    }
                    1 -> {
                        ClubDetailActivity.startActivityV2(mContext, obj.accountId.toString(), obj.nickName.toString())
                    }
                    2 -> {
                        SnowDetailActivity.start(mContext, obj.accountId.toString())
                    }
                    else -> {

                    }
                }
            }
            //是否已关注 0:未关注 1:已关注
            if (obj.focusFlag == 0) {
                // The listener is set again on every bind because recycled holders would otherwise
                // keep the previous post's follow action. Any focusFlag other than 0 is shown as
                // followed.
                mBinding.txtFollow.text = "+关注"
                mBinding.txtFollow.setTextColor(Color.parseColor("#F19EC2"))
                mBinding.txtFollow.setOnClickListener {
                    followFun(obj.accountId.toString())
                }
            } else {
                mBinding.txtFollow.text = "已关注"
                mBinding.txtFollow.setTextColor(Color.parseColor("#999999"))
                mBinding.txtFollow.setOnClickListener {
                    unFollowFun(obj.accountId.toString())
                }
            }
            mBinding.txtName.text = obj.nickName
            // 位置
            if (!obj.position.isNullOrEmpty()) {
                // INVISIBLE, not GONE, keeps the location's space in the layout when there is no
                // position.
                mBinding.ivLocation.visibility = View.VISIBLE
                mBinding.txtLocation.visibility = View.VISIBLE
            } else {
                mBinding.ivLocation.visibility = View.INVISIBLE
                mBinding.txtLocation.visibility = View.INVISIBLE
            }
            //认证图标
            val userAuthIcon = obj.userAuthIcon
            // When userAuthIcon is empty the view is set to GONE, so a recycled card does not show
            // a stale badge.
            if (!userAuthIcon.isNullOrEmpty() ) {
                mBinding.imageview.visibility = View.VISIBLE
                mBinding.imageview.loadPic(userAuthIcon)
            }else{
                mBinding.imageview.visibility = View.GONE
            }
            mBinding.txtLocation.text = obj.position
            mBinding.txtContent.text = obj.content
            //显示内容
            if (mBinding.txtContent.text.isNullOrEmpty()) {
                mBinding.txtContent.visibility = View.GONE
            } else {
                mBinding.txtContent.visibility = View.VISIBLE
            }
            //显示认证
            if (obj.verify == 2) {
                mBinding.llVerify.visibility = View.VISIBLE
            } else {
                mBinding.llVerify.visibility = View.GONE
            }
            //性别年龄 age--->0:保密 男----蓝色 女---粉色
            if (obj.age == null || obj.age == 0) {
                // When age is null or 0 the card shows the "secret" label with no gender icon,
                // always on the blue background whatever sex is.
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            } else {
                //1:男 其他:女
                val drawableid = if (obj.sex == 1) {
                    R.mipmap.ic_nan
                } else {
                    R.mipmap.ic_nv
                }
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableid, 0, 0, 0)
                mBinding.txtAge.text = run { if (obj.age == 0) "保密" else obj.age.toString() }
                //背景色
                val drawablecolor = if (obj.sex == 1) {
                    R.drawable.shape_round_blue
                } else {
                    R.drawable.shape_round_red
                }
                mBinding.txtAge.setBackgroundResource(drawablecolor)
            }
            //滑雪习惯  hobby 1=单板 其他双板
            mBinding.txtHobby.text = run { if (obj.hobby == 1) "单板" else "双板" }
            //时间
            mBinding.txtTime.text = mBinding.txtTime.toTimeNums(obj.createTime ?: 0L)
            //点赞数量
            mBinding.txtLike.text = obj.laudCount.toString()
            //改变颜色
            mBinding.txtLike.setTextColor(Color.parseColor(run { if (obj.laudCount <= 0) "#999999" else "#F19EC2" }))
            // The reply count has its own color, which changes when the count goes above 0, the
            // same way the like count's does.
            mBinding.txtChat.text = obj.replyCount.toString()
            mBinding.txtChat.setTextColor(Color.parseColor(run { if (obj.replyCount <= 0) "#999999" else "#67ACE8" }))
            //如果点赞
            val resLikeId = if (obj.laudFlag == "1") {
                R.mipmap.ic_dynamic_like_ok
            } else {
                R.mipmap.ic_dynamic_like
            }
            mBinding.ivLike.setImageResource(resLikeId)
            // When imgUrl is blank the photo grid is hidden; then the content area shows only if
            // voiderUrl is present, and it holds the video. When both are absent, clContent is
            // GONE.
            when {
                obj.imgUrl.isNullOrBlank() -> {
                    mBinding.clContent.visibility = View.GONE
                    mBinding.rvPhoto.visibility = View.GONE
                    if (obj.voiderUrl.isNullOrEmpty()) {
                        mBinding.jcVideo.visibility = View.GONE
                    } else {
                        mBinding.clContent.visibility = View.VISIBLE
                        mBinding.jcVideo.visibility = View.VISIBLE
                        //视频图片
                        obj.voiderPic?.let { mBinding.jcVideo.loadPic(it) }
                        // This sets a static flag on the video player library before setUp, so it
                        // applies to every player, not only this one.
                        JCVideoPlayer.ACTION_BAR_EXIST = false
                        // The player is set up with the video URL, 0 and an empty title; voiderPic
                        // and videoImg are then loaded onto the player view and its thumbnail when
                        // they are present.
                        mBinding.jcVideo.setUp(obj.voiderUrl, 0, "")
                        //视频缩略图
                        obj.videoImg?.let {
                            mBinding.jcVideo.thumbImageView.loadPic(it)
                        }
                    }
                }
                else -> {
                    mBinding.clContent.visibility = View.VISIBLE
                    mBinding.rvPhoto.visibility = View.VISIBLE
                    // Photos and video do not show together: a non-blank imgUrl hides the video
                    // even when voiderUrl is set.
                    mBinding.jcVideo.visibility = View.GONE
                    initPhoto(obj)
                }
            }
            mBinding.ivShare.setOnClickListener {
                // The whole item is posted on the "moreclick" LiveEventBus channel, and whatever
                // observes that key gets the data object.
                LiveEventBus.get().with("moreclick").postValue(obj)
            }
            mBinding.root.setOnClickListener {
                // The card and the content area both open the same detail screen, passing the
                // avatar and name views along with feedId and accountId.
                DynamicNewActivity.start(mContext, obj.feedId.toString(), obj.accountId.toString(), mBinding.ivAvatar, mBinding.txtName)
            }
            mBinding.clContent.setOnClickListener {
                DynamicNewActivity.start(mContext, obj.feedId.toString(), obj.accountId.toString(), mBinding.ivAvatar, mBinding.txtName)

            }
            mBinding.ivLike.setOnClickListener {
                // Anything other than "1", including null, counts as not liked here and sends a
                // like. The icon above shows liked only for "1".
                if (obj.laudFlag != "1") {
                    likeAction(obj)
                } else {
                    unLikeAction(obj)
                }
            }
            // Only an empty list hides the row. A null aatePeo takes the else branch and shows an
            // empty row. removeAllViews comes before inserting so recycled cards do not pile up
            // earlier tags.
            if (obj.aatePeo?.size == 0) {
                mBinding.llAt.visibility = View.GONE
            } else {
                mBinding.llAt.visibility = View.VISIBLE
                mBinding.llAt.removeAllViews()
                obj.aatePeo?.let { insertAtPeople(it) }
            }
            // The current user's accountId is converted with toInt before it is compared. For your
            // own post, clFun is hidden and clComment is shown; for other posts it is the other
            // way round. ivShare stays visible in both cases.
            if (obj.accountId == SnowApp.instance.mDataRepository.getUser()?.accountId?.toInt()) {
                mBinding.ivShare.visibility = View.VISIBLE
                mBinding.clFun.visibility = View.INVISIBLE
                mBinding.clComment.visibility = View.VISIBLE

            } else {
                mBinding.ivShare.visibility = View.VISIBLE
                mBinding.clFun.visibility = View.VISIBLE
                mBinding.clComment.visibility = View.INVISIBLE
            }
        }

        @SuppressLint("SetTextI18n")
        private fun likeAction(obj: DynamicListResult.DynamicListData) {
            // The button is disabled while the request runs so repeated taps cannot send several
            // likes. It is enabled again on success, on a non-200 code and on a network error.
            mBinding.ivLike.isEnabled = false
            SnowApp.instance.mDataRepository.likeDyanmic(obj.feedId.toString(), obj.accountId.toString(), 0)
                .subscribe({
                    if (it.code == 200) {
                        // The data object is changed in place, so later binds of this object show
                        // the new state. For example, laudCount 4 becomes 5 and laudFlag becomes
                        // "1".
                        obj.laudFlag = "1"
                        obj.laudCount += 1
                        // The holder may have been recycled to another post by the time the reply
                        // arrives, so the icon and count are redrawn only when it still shows obj.
                        if (mItem === obj) {
                            mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like_ok)
                            mBinding.txtLike.text = obj.laudCount.toString()
                            mBinding.txtLike.setTextColor(Color.parseColor(run { if (obj.laudCount <= 0) "#999999" else "#F19EC2" }))
                        }
                        niceContext().niceToast("点赞成功")
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                    mBinding.ivLike.isEnabled = true
                }, {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                    mBinding.ivLike.isEnabled = true
                })
        }

        @SuppressLint("SetTextI18n")
        private fun unLikeAction(obj: DynamicListResult.DynamicListData) {
            mBinding.ivLike.isEnabled = false
            // Unliking sends only feedId and 0, while liking also sends accountId.
            SnowApp.instance.mDataRepository.unLikeDynamic(obj.feedId.toString(), 0)
                .subscribe({
                    if (it.code == 200) {
                        obj.laudFlag = "0"
                        // This mirrors likeAction: laudFlag becomes "0" and, for example,
                        // laudCount 5 becomes 4; the view is redrawn only while the holder still
                        // shows obj.
                        obj.laudCount -= 1
                        if (mItem === obj) {
                            mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like)
                            mBinding.txtLike.text = obj.laudCount.toString()
                            mBinding.txtLike.setTextColor(Color.parseColor(run { if (obj.laudCount <= 0) "#999999" else "#F19EC2" }))
                        }
                        niceContext().niceToast("取消点赞")
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                    mBinding.ivLike.isEnabled = true
                }, {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                    mBinding.ivLike.isEnabled = true
                })
        }

        /**
         * Builds the photo grid from the comma-separated imgUrl. For example, "a.jpg,b.jpg" gives
         * two paths and a 3-column grid, while a single path gives a 2-column grid.
         */
        private fun initPhoto(obj: DynamicListResult.DynamicListData) {
            obj.imgUrl?.let {
                val photoes = ArrayList<String>()
                it.split(",").forEach { filepath -> photoes.add(filepath) }
                //多于一张图片时三列,否则两列
                if (photoes.size > 1) {
                    mBinding.rvPhoto.layoutManager = GridLayoutManager(mContext, 3)
                } else {
                    mBinding.rvPhoto.layoutManager = GridLayoutManager(mContext, 2)
                }
                // The divider is transparent and sized by the dp_0 resource.
                mBinding.rvPhoto.addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(mContext)
                        .color(ContextCompat.getColor(mContext, android.R.color.transparent))
                        .sizeResId(R.dimen.dp_0)
                        .build())
                // Nested scrolling is turned off so the photo grid does not scroll on its own
                // inside the feed list.
                mBinding.rvPhoto.isNestedScrollingEnabled = false
                mBinding.rvPhoto.adapter = DynamicPhotoAdapter(photoes)
            }
        }

        private fun insertAtPeople(peoples: List<DynamicDetailResult.AtData>) {
            for (people in peoples) {
                // Each tagged person gets their own inflated TextView, with no parent, showing "@"
                // before the nickName. A person with a null uid gets a tag that does nothing when
                // tapped.
                val peopleView = LayoutInflater.from(mContext).inflate(R.layout.item_at_people, null) as TextView
                peopleView.text = "@" + people.nickName
                mBinding.llAt.addView(peopleView)
                peopleView.setOnClickListener {
                    people.uid?.let { it1 -> UserDetailActivity.start(mContext, it1) }
                }
            }
        }

        /**
         * The item is read from mItem when the call starts, so focusFlag is set on the post that
         * was tapped. Type 1 asks followOrDelete to follow and type 2, in unFollowFun, asks it to
         * unfollow.
         */
        fun followFun(uid: String) {
            val item = mItem
            // Unlike the like handlers, the follow text is not disabled while the request runs,
            // and the view is updated without checking mItem.
            SnowApp.instance.mDataRepository.followOrDelete(1, uid)
                .subscribe({
                    // On success the item's focusFlag records the follow and the listener is
                    // swapped so the next tap unfollows. The same happens in reverse in unFollowFun.
                    if (it.code == 200) {
                        item?.focusFlag = 1
                        mBinding.txtFollow.text = "已关注"
                        mBinding.txtFollow.setTextColor(Color.parseColor("#999999"))
                        //取消关注
                        mBinding.txtFollow.setOnClickListener {
                            unFollowFun(uid)
                        }
                    } else {
                        // On a non-200 code or a network error, only a toast is shown: focusFlag,
                        // the label and the listener stay unchanged, so the user can tap again.
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                }, {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                })
        }

        fun unFollowFun(uid: String) {
            val item = mItem
            // Type 2 is the unfollow request. On success, focusFlag goes back to 0 and the tap
            // action is switched back to followFun.
            SnowApp.instance.mDataRepository.followOrDelete(2, uid)
                .subscribe({
                    if (it.code == 200) {
                        item?.focusFlag = 0
                        mBinding.txtFollow.text = "+关注"
                        mBinding.txtFollow.setTextColor(Color.parseColor("#F19EC2"))
                        //添加关注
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

    /**
     * The ad card holder binds only what the base holder binds. It is typed as Any, so any item
     * can be passed to it.
     */
    class DynamicNearAdViewHolder(parent: ViewGroup) :
        BaseViewHolder<Any, ItemDynamicAdVideoBinding>(parent, R.layout.item_dynamic_ad_video) {

        override fun onBindViewHolder(obj: Any, position: Int) {
            super.onBindViewHolder(obj, position)

        }
    }

    //创建一个对比器
    companion object {
        /**
         * Shared by every adapter instance and passed to the PagedListAdapter constructor.
         */
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<DynamicListResult.DynamicListData>() {

            override fun areItemsTheSame(oldItem: DynamicListResult.DynamicListData, newItem: DynamicListResult.DynamicListData): Boolean {
                // Two rows are the same post only when both feedIds are non-zero and equal. For
                // example, 12 and 12 match, but 0 and 0 never do, so ad rows are always treated as
                // removed and inserted again.
                return if (oldItem?.feedId != 0 && newItem?.feedId != 0) oldItem.feedId == newItem.feedId else false
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: DynamicListResult.DynamicListData,
                                            newItem: DynamicListResult.DynamicListData): Boolean {
                // Rows count as equal only when the items themselves are equal, so changes to
                // other fields trigger a rebind from the diff.
                return oldItem == newItem
            }
        }
    }
}
