/*
 * Shows a RecyclerView list of dynamic posts, one card per DynamicListResult.DynamicListData, and
 * sends like and follow actions to SnowApp's data repository. The adapter holds the list in mData,
 * and notify either replaces it or appends to it, then lets ListDynamicViewHoler bind each item.
 * Binding fills the card's avatar, labels, media and click handlers. Network callbacks change the
 * item object itself, so a later rebind shows the new state. Each holder keeps its current item in
 * boundItem, and async results check it before touching views that may have been recycled for
 * another post.
 */
package com.brivatec.snowball.ui.fragment.list.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListDynamicNearBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.extension.toTimeNums
import com.brivatec.snowball.net.data.DynamicDetailResult
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.brivatec.snowball.ui.zhome.activity.DynamicNewActivity
import com.brivatec.snowball.ui.zhome.adapter.DynamicPhotoAdapter
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.jeremyliao.liveeventbus.LiveEventBus
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard

/**
 * hide is passed to every holder, where it only controls whether ivShare is shown; a null value
 * counts as false.
 */
class ListDynamicAdapter(val hide:Boolean? = false) : BaseAdapter<DynamicListResult.DynamicListData, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is only one view type, so viewType is ignored and every row gets the same holder.
        return ListDynamicAdapter.ListDynamicViewHoler(parent, hide ?: false)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * With isRefresh true the list is replaced and fully redrawn; otherwise the page is appended
     * and only the new range is announced, e.g. 20 existing items plus 10 new gives an insert at
     * position 20 with count 10.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<DynamicListResult.DynamicListData>) {
        if (isRefresh) {
            mData.clear()
            mData.addAll(data)
            notifyDataSetChanged()
        } else {
            // Read before addAll so that it is the first index of the new items.
            val lastPosition = mData.size
            mData.addAll(data)
            notifyItemRangeInserted(lastPosition, data.size)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast cannot fail because onCreateViewHolder only creates ListDynamicViewHoler.
        val holer = holder as ListDynamicAdapter.ListDynamicViewHoler
        val obj = mData[position]
        holer.onBindViewHolder(obj, position)
    }

    /**
     * Binds one post card; the like and follow handlers inside it mutate the bound item on
     * success.
     */
    class ListDynamicViewHoler(parent: ViewGroup,val hide:Boolean) : BaseViewHolder<DynamicListResult.DynamicListData, ItemListDynamicNearBinding>(parent, R.layout.item_list_dynamic_near) {
        /**
         * Item currently shown by this holder. Async callbacks compare it by reference with the
         * item they started on, to tell whether the holder still shows that item.
         */
        private var boundItem: DynamicListResult.DynamicListData? = null

        override fun onBindViewHolder(obj: DynamicListResult.DynamicListData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Set before any listener is attached, so callbacks started from this bind compare
            // against the right item.
            boundItem = obj
            // A like still pending for the item shown before may have left the button disabled.
            mBinding.ivLike.isEnabled = true
            // Layout params with 10dp top, left and right margins are rebuilt and replaced on
            // every bind.
            val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = dpToPx(niceContext(), 10)
            params.leftMargin = dpToPx(niceContext(), 10)
            params.rightMargin = dpToPx(niceContext(), 10)
            mBinding.root.layoutParams = params
            // The avatar is loaded with a round radius of 20 only when headImg is non-null.
            obj.headImg?.let { mBinding.ivAvatar.loadAvatarRound(it, 20) }
            mBinding.ivAvatar.setNetClick {
                // publishType picks the profile screen: 0 is a user, 1 a club (which also gets
                // nickName), 2 a SnowDetail page; any other value makes the tap do nothing.
                when (obj.publishType) {
                    0 -> UserDetailActivity.start(mContext, obj.accountId.toString())
                    1  -> ClubDetailActivity.startActivityV2(mContext, obj.accountId.toString(), obj.nickName.toString())
                    2 -> SnowDetailActivity.start(mContext, obj.accountId.toString())
                }
            }
            // Only focusFlag 0 counts as not followed; every other value shows the followed label,
            // and a tap calls the opposite action.
            when (obj.focusFlag) {
                0 -> {
                    mBinding.txtFollow.text = "+关注"
                    mBinding.txtFollow.setTextColor(Color.parseColor("#F19EC2"))
                    mBinding.txtFollow.setNetClick {
                        followFun(obj.accountId.toString())
                    }
                }
                else -> {
                    mBinding.txtFollow.text = "已关注"
                    mBinding.txtFollow.setTextColor(Color.parseColor("#999999"))
                    mBinding.txtFollow.setNetClick {
                        unFollowFun(obj.accountId.toString())
                    }
                }
            }
            mBinding.txtName.text = obj.nickName
            // INVISIBLE rather than GONE keeps the location row's space when there is no position.
            if (obj.position.isNullOrEmpty()) {
                mBinding.ivLocation.visibility = View.INVISIBLE
                mBinding.txtLocation.visibility = View.INVISIBLE
            } else {
                mBinding.ivLocation.visibility = View.VISIBLE
                mBinding.txtLocation.visibility = View.VISIBLE
            }
            val authIcon = obj.userAuthIcon
            if (!authIcon.isNullOrEmpty()) {
                mBinding.imageview.visibility = View.VISIBLE
                mBinding.imageview.loadPic(authIcon)
            } else {
                mBinding.imageview.visibility = View.GONE
            }
            mBinding.txtLocation.text = obj.position
            mBinding.txtContent.text = obj.content
            // Checks the TextView after assignment, so both null and empty content hide it.
            if (mBinding.txtContent.text.isNullOrEmpty()) {
                mBinding.txtContent.visibility = View.GONE
            } else {
                mBinding.txtContent.visibility = View.VISIBLE
            }
            // The verify badge appears only for verify == 2.
            if (obj.verify == 2) {
                mBinding.llVerify.visibility = View.VISIBLE
            } else {
                mBinding.llVerify.visibility = View.GONE
            }
            // Age 0 shows the fixed label with no icon and the blue background; otherwise the icon
            // and background are picked by sex, where 1 is one choice and any other value is the
            // other.
            if (obj.age==0) {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            }else{
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(if (obj.sex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv, 0, 0, 0)
                mBinding.txtAge.text = if (obj.age==0 || obj.age == null) "保密" else obj.age.toString()
                mBinding.txtAge.setBackgroundResource(if (obj.sex == 1) R.drawable.shape_round_blue else R.drawable.shape_round_red)
            }
            // hobby 1 selects the first label; every other value, null included, selects the
            // second.
            mBinding.txtHobby.text = if (obj.hobby == 1) "单板" else "双板"
            // A missing createTime is formatted as 0.
            mBinding.txtTime.text = toTimeNums(mBinding.txtTime, obj.createTime ?: 0)
            mBinding.txtLike.text = obj.laudCount.toString()
            mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount > 0) "#F19EC2" else "#999999"))
            mBinding.txtChat.text = obj.replyCount.toString()
            mBinding.txtChat.setTextColor(Color.parseColor(if (obj.replyCount > 0) "#67ACE8" else "#999999"))
            // Only laudFlag "1" shows the liked icon. On tap, only "1" sends an unlike and any other
            // value sends a like.
            mBinding.ivLike.setImageResource(if (obj.laudFlag == "1") R.mipmap.ic_dynamic_like_ok else R.mipmap.ic_dynamic_like)
            // Photos win over video: the video player is only set up when imgUrl is blank and
            // voiderUrl is non-empty.
            if (obj.imgUrl.isNullOrBlank()) {
                mBinding.rvPhoto.visibility = View.GONE
                if (obj.voiderUrl.isNullOrEmpty()) {
                    mBinding.jcVideo.visibility = View.GONE
                } else {
                    mBinding.jcVideo.visibility = View.VISIBLE
                    obj.voiderPic?.let { mBinding.jcVideo.loadPic(it) }
                    // ACTION_BAR_EXIST is a static flag on JCVideoPlayer, so this setting affects
                    // every player, not just this card.
                    JCVideoPlayer.ACTION_BAR_EXIST = false
                    mBinding.jcVideo.setUp(obj.voiderUrl, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "")
                    obj.videoImg?.let {
                        mBinding.jcVideo.thumbImageView.loadPic(it)
                    }
                }
            } else {
                mBinding.rvPhoto.visibility = View.VISIBLE
                mBinding.jcVideo.visibility = View.GONE
                initPhoto(obj)
            }
            mBinding.ivShare.setNetClick {
                // Publishes the whole item on the "moreclick" channel; whoever observes that key
                // handles the share menu.
                LiveEventBus.get().with("moreclick").postValue(obj)
            }

            // Tapping the card opens the post detail with feedId and accountId, and also passes
            // the avatar, name, content and content-container views.
            mBinding.root.setNetClick {
                DynamicNewActivity.start(mContext, obj.feedId.toString(), obj.accountId.toString(), mBinding.ivAvatar,
                        mBinding.txtName, mBinding.txtContent, mBinding.clContent)
            }

            // The content block opens the same detail screen as a tap on the card.
            mBinding.clContent.setNetClick {
                DynamicNewActivity.start(mContext, obj.feedId.toString(), obj.accountId.toString(), mBinding.ivAvatar,
                        mBinding.txtName, mBinding.txtContent, mBinding.clContent)
            }

            mBinding.ivLike.setNetClick {
                if (obj.laudFlag != "1") {
                    likeAction(obj)
                } else {
                    unLikeAction(obj)
                }
            }

            // Only an empty non-null list hides the @ row; for null, `?.size == 0` is false, so
            // the row is shown and cleared, and nothing is added.
            if (obj.aatePeo?.size == 0) {
                mBinding.llAt.visibility = View.GONE
            } else {
                mBinding.llAt.visibility = View.VISIBLE
                // The holder is recycled, so @ views from a previous item must be removed before
                // new ones are added.
                mBinding.llAt.removeAllViews()
                obj.aatePeo?.let {
                    insertAtPeople(it)
                }
            }
            // The post's accountId is compared with the logged-in user's accountId converted to
            // Int; own posts hide clFun and show clComment, and other posts do the reverse.
            if (obj.accountId==SnowApp.instance.mDataRepository.user?.accountId?.toInt())  {
                mBinding.ivShare.visibility=View.VISIBLE
                mBinding.clFun.visibility=View.INVISIBLE
                mBinding.clComment.visibility=View.VISIBLE
            } else {
                mBinding.ivShare.visibility=View.VISIBLE
                mBinding.clFun.visibility=View.VISIBLE
                mBinding.clComment.visibility=View.INVISIBLE
            }

            // This runs last, so hide alone decides ivShare's final visibility.
            if (hide) {
                mBinding.ivShare.visibility=View.INVISIBLE
            }else{
                mBinding.ivShare.visibility=View.VISIBLE
            }
        }

        /**
         * ivLike is disabled until the request finishes, so repeated taps cannot send duplicate
         * likes. It is re-enabled on success and error while the holder still shows the item, and
         * on every bind.
         */
        private fun likeAction(obj: DynamicListResult.DynamicListData) {
            mBinding.ivLike.isEnabled = false
            // On code 200 the item's flag and count are updated first, so a later rebind shows the
            // like even if this holder now shows another post.
            SnowApp.instance.mDataRepository.likeDyanmic(obj.feedId.toString(), obj.accountId.toString(), 0).subscribe({
                when (it.code) {
                    200 -> {
                        obj.laudFlag = "1"
                        obj.laudCount += 1
                        // Views are only touched if the holder still shows this exact item object.
                        if (boundItem === obj) {
                            mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like_ok)
                            mBinding.txtLike.text = obj.laudCount.toString()
                            mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount > 0) "#F19EC2" else "#999999"))
                        }
                        niceContext().niceToast("点赞成功")
                    }
                    else -> niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
                if (boundItem === obj) mBinding.ivLike.isEnabled = true
            }, {
                niceContext().niceToast(niceContext().getString(R.string.error_network))
                if (boundItem === obj) mBinding.ivLike.isEnabled = true
            })
        }

        /**
         * Mirror of likeAction: it disables the button, and on code 200 sets laudFlag to "0",
         * lowers laudCount by one, and updates views only while the item is still bound.
         */
        private fun unLikeAction(obj: DynamicListResult.DynamicListData) {
            mBinding.ivLike.isEnabled = false
            SnowApp.instance.mDataRepository.unLikeDynamic(obj.feedId.toString(), 0).subscribe({
                when (it.code) {
                    200 -> {
                        obj.laudFlag = "0"
                        obj.laudCount -= 1
                        if (boundItem === obj) {
                            mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like)
                            mBinding.txtLike.text = obj.laudCount.toString()
                            mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount > 0) "#F19EC2"  else "#999999"))
                        }
                        niceContext().niceToast("取消点赞")
                    }
                    else -> niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
                if (boundItem === obj) mBinding.ivLike.isEnabled = true
            }, {
                niceContext().niceToast(niceContext().getString(R.string.error_network))
                if (boundItem === obj) mBinding.ivLike.isEnabled = true
            })
        }

        /**
         * imgUrl is split on commas into one URL per cell. A single URL uses a 2-column grid and
         * two or more use 3 columns, e.g. "a,b" gives two cells in 3 columns.
         */
        private fun initPhoto(obj: DynamicListResult.DynamicListData) {
            obj.imgUrl?.let {
                val pics = it.split(",")
                val photoes: ArrayList<String> = arrayListOf()
                for (pic in pics) {
                    photoes.add(pic)
                }
                if (photoes.size > 1) {
                    mBinding.rvPhoto.layoutManager = GridLayoutManager(mContext, 3)
                } else {
                    mBinding.rvPhoto.layoutManager = GridLayoutManager(mContext, 2)
                }
                mBinding.rvPhoto.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext)
                        .color(ContextCompat.getColor(mContext, android.R.color.transparent))
                        .sizeResId(R.dimen.dp_0).build())
                // Turned off so the inner photo grid does not take scroll gestures from the outer
                // list.
                mBinding.rvPhoto.isNestedScrollingEnabled = false
                mBinding.rvPhoto.adapter = DynamicPhotoAdapter(photoes)
            }

        }

        /**
         * Adds one inflated TextView per @ person in list order; a tap opens that user's detail
         * only when uid is non-null.
         */
        private fun insertAtPeople(peoples: List<DynamicDetailResult.AtData>) {
            for (people in peoples) {
                val peopleView = LayoutInflater.from(mContext).inflate(R.layout.item_at_people, null) as TextView
                peopleView.text = "@" + people.nickName
                mBinding.llAt.addView(peopleView)
                peopleView.setNetClick {
                    people.uid?.let { it1 -> UserDetailActivity.start(mContext, it1) }
                }
            }

        }

        /**
         * boundItem is captured when the tap happens, so on code 200 focusFlag is set on that item
         * even if the holder has been rebound. The label and color switch, and the click is
         * rebound to unFollowFun; other codes and errors only show a toast.
         */
        fun followFun(uid: String) {
            val item = boundItem
            SnowApp.instance.mDataRepository.followOrDelete(1, uid).subscribe({
                when (it.code) {
                    200 -> {
                        item?.focusFlag = 1
                        mBinding.txtFollow.text = "已关注"
                        mBinding.txtFollow.setTextColor(Color.parseColor("#999999"))
                        mBinding.txtFollow.setNetClick {
                            unFollowFun(uid)
                        }
                    }
                    else -> niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
            }, {
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            })
        }

        /**
         * Mirror of followFun using followOrDelete with 2: on code 200 it sets focusFlag to 0,
         * restores the follow label, and rebinds the click to followFun.
         */
        fun unFollowFun(uid: String) {
            val item = boundItem
            SnowApp.instance.mDataRepository.followOrDelete(2, uid).subscribe({
                when (it.code) {
                    200 -> {
                        item?.focusFlag = 0
                        mBinding.txtFollow.text = "+关注"
                        mBinding.txtFollow.setTextColor(Color.parseColor("#F19EC2"))
                        mBinding.txtFollow.setNetClick {
                            followFun(uid)
                        }
                    }
                    else -> niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
            }, {
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            })

        }

    }
}
