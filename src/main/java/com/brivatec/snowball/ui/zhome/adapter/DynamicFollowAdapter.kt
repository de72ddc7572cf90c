/*
 * Shows a paged list of feed posts as cards and lets the user like, unlike, follow and unfollow
 * each post's author from the card. The adapter hands each loaded item to its view holder. The
 * holder fills every view from the item's fields and wires clicks to detail screens, an event bus
 * post and repository requests. Request callbacks write the new like or follow state back into the
 * same item object and then repaint the views, so a later rebind of that object shows the change.
 * Each time the paged list is replaced, the optional listener learns whether it is empty.
 */
package com.brivatec.snowball.ui.zhome.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListDynamicFollowBinding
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
import com.brivatec.snowball.ui.base.IDataChangeListener
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.brivatec.snowball.ui.zhome.activity.DynamicNewActivity
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer

/**
 * When a new PagedList is submitted, rows are matched and rebound through DYNAMIC_COMPARATOR.
 */
class DynamicFollowAdapter :
    PagedListAdapter<DynamicListResult.DynamicListData, DynamicFollowAdapter.DynamicFollowViewHolder>(
        DYNAMIC_COMPARATOR
    ) {

    /**
     * Set by the owner to hear whether the list is empty; while it is null, the empty check is
     * skipped.
     */
    var dataChangeListener: IDataChangeListener? = null

    /**
     * Every row uses one layout, so viewType is ignored and each holder inflates
     * item_list_dynamic_follow itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicFollowViewHolder {
        return DynamicFollowViewHolder(parent)
    }

    /**
     * getItem returns null for a placeholder that paging has not loaded yet, and such a row is not
     * bound here.
     */
    override fun onBindViewHolder(holder: DynamicFollowViewHolder, position: Int) {
        getItem(position)?.let {
            holder.onBindViewHolder(it, position)
        }
    }

    override fun onCurrentListChanged(
        previousList: PagedList<DynamicListResult.DynamicListData>?,
        currentList: PagedList<DynamicListResult.DynamicListData>?
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // Reports empty when the current list has no items, with a null list counting as zero.
        dataChangeListener?.hasDataEmpty(
            (currentList?.size ?: 0) == 0
        )
    }

    companion object {
        /**
         * Shared by every adapter instance. feedId identifies a post, so a post keeps its row
         * across lists, while areContentsTheSame decides whether that row is rebound.
         */
        val DYNAMIC_COMPARATOR =
            object : DiffUtil.ItemCallback<DynamicListResult.DynamicListData>() {
                override fun areItemsTheSame(
                    oldItem: DynamicListResult.DynamicListData,
                    newItem: DynamicListResult.DynamicListData
                ): Boolean = oldItem.feedId == newItem.feedId

                // The content text, like and reply counts, like flag and follow flag are compared,
                // so an item whose pictures alone changed is not rebound by the diff.
                override fun areContentsTheSame(
                    oldItem: DynamicListResult.DynamicListData,
                    newItem: DynamicListResult.DynamicListData
                ): Boolean = oldItem.content == newItem.content
                        && oldItem.laudCount == newItem.laudCount
                        && oldItem.laudFlag == newItem.laudFlag
                        && oldItem.replyCount == newItem.replyCount
                        && oldItem.focusFlag == newItem.focusFlag
            }
    }

    /**
     * mBinding and mContext used below are not declared here and come from BaseViewHolder, built
     * from the given layout.
     */
    class DynamicFollowViewHolder(parent: ViewGroup) :
        BaseViewHolder<DynamicListResult.DynamicListData, ItemListDynamicFollowBinding>(
            parent,
            R.layout.item_list_dynamic_follow
        ) {
        /**
         * The item last bound to this holder. Like callbacks compare against it because the holder
         * may be recycled to another post before the response arrives.
         */
        private var mItem: DynamicListResult.DynamicListData? = null

        /**
         * Every view is set on each bind, in both branches of each check, because a recycled
         * holder still carries the previous post's state.
         */
        override fun onBindViewHolder(obj: DynamicListResult.DynamicListData, position: Int) {
            super.onBindViewHolder(obj, position)
            mItem = obj
            // Margins are set in code on each bind: 10 dp on top, left and right and none at the
            // bottom, so stacked cards are 10 dp apart.
            val boxParam = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            boxParam.topMargin = niceContext().dpToPx(10)
            boxParam.leftMargin = niceContext().dpToPx(10)
            boxParam.rightMargin = niceContext().dpToPx(10)
            mBinding.root.layoutParams = boxParam
            // Cleared first so that a post without headImg does not keep the previous post's
            // avatar.
            mBinding.ivAvatar.setImageDrawable(null)
            obj.headImg?.let {
                mBinding.ivAvatar.loadAvatarRound(it, 20)
            }
            // publishType picks the profile screen to open; any value other than 0, 1 or 2 makes
            // the tap do nothing.
            mBinding.ivAvatar.setOnClickListener {
                when (obj.publishType) {
                    0 -> {
                        //个人
                        UserDetailActivity.start(mContext, obj.accountId.toString())
                    }
                    1 -> {
                        //群聊
                        ClubDetailActivity.startActivityV2(mContext, obj.accountId.toString(),obj.nickName.toString())
                    }
                    2 -> {
                        //雪场
                        SnowDetailActivity.start(mContext, obj.accountId.toString())
                    }
                }
            }
            mBinding.txtName.text = obj.nickName
            // INVISIBLE rather than GONE keeps the location row's space, so the views around it do
            // not move between posts with and without a position.
            if (obj.position.isNullOrEmpty()) {
                mBinding.ivLocation.visibility = View.INVISIBLE
                mBinding.txtLocation.visibility = View.INVISIBLE
            } else {
                mBinding.ivLocation.visibility = View.VISIBLE
                mBinding.txtLocation.visibility = View.VISIBLE
            }
            // A null icon becomes an empty string, so the icon view is hidden for both null and
            // empty values.
            val userAuthIcon = obj.userAuthIcon ?: ""
            if (userAuthIcon.isNotEmpty() && userAuthIcon.isNotEmpty()) {
                mBinding.imageview.visibility = View.VISIBLE
                mBinding.imageview.loadPic(userAuthIcon)
            } else {
                mBinding.imageview.visibility = View.GONE
            }
            // Only focusFlag 0 counts as not followed; any other value shows "已关注", and a tap then
            // unfollows.
            if (obj.focusFlag == 0) {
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
            mBinding.txtLocation.text = obj.position
            mBinding.txtContent.text = obj.content
            // Visibility is read from the text after it is set, so null and empty content both
            // hide the view.
            if (mBinding.txtContent.text.isNullOrEmpty()) {
                mBinding.txtContent.visibility = View.GONE
            } else {
                mBinding.txtContent.visibility = View.VISIBLE
            }
            // Only verify 2 shows the badge; every other value hides it.
            mBinding.llVerify.visibility = if (obj.verify==2) View.VISIBLE else View.GONE
            // An age of 0 or null shows "保密" on a blue background with no icon. Otherwise sex 1
            // gets ic_nan on blue, and any other value gets ic_nv on red.
            if (obj.age != null && obj.age != 0) {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(if (obj.sex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv, 0, 0, 0)
                mBinding.txtAge.text = if (obj.age != 0) obj.age.toString() else "保密"
                mBinding.txtAge.setBackgroundResource(if (obj.sex == 1) R.drawable.shape_round_blue else R.drawable.shape_round_red)
            } else {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            }
            // Any hobby value other than 1 shows "双板".
            mBinding.txtHobby.text = if(obj.hobby==1) "单板" else "双板"
            // A null createTime is passed on as 0.
            mBinding.txtTime.text = mBinding.txtTime.toTimeNums(obj.createTime?:0L)
            mBinding.ivLike.setImageResource(if (obj.laudFlag == "1") R.mipmap.ic_dynamic_like_ok else R.mipmap.ic_dynamic_like)
            // Counts are shown as they are. Above 0 they get the first color, and 0 or less gets
            // "#999999".
            mBinding.txtLike.text = obj.laudCount.toString()
            mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount > 0) "#F19EC2" else "#999999"))
            mBinding.txtChat.text = obj.replyCount.toString()
            mBinding.txtChat.setTextColor(Color.parseColor(if (obj.replyCount > 0) "#67ACE8" else "#999999"))
            // Pictures take priority over video: a non-blank imgUrl hides the player even when
            // voiderUrl is set. With neither, the whole content area is gone. imgUrl is tested for
            // blank but voiderUrl only for empty.
            if (obj.imgUrl.isNullOrBlank()) {
                mBinding.clContent.visibility = View.GONE
                mBinding.rvPhoto.visibility = View.GONE
                if (obj.voiderUrl.isNullOrEmpty()) {
                    mBinding.jcVideo.visibility = View.GONE
                } else {
                    mBinding.jcVideo.visibility = View.VISIBLE
                    mBinding.clContent.visibility = View.VISIBLE
                    obj.voiderPic?.let {
                        mBinding.jcVideo.loadPic(it)
                    }
                    // ACTION_BAR_EXIST is a static field of the player class, so setting it here
                    // affects every player, not only this card's.
                    JCVideoPlayer.ACTION_BAR_EXIST = false
                    mBinding.jcVideo.setUp(obj.voiderUrl, 0, "")
                    obj.videoImg?.let {
                        mBinding.jcVideo.thumbImageView.loadPic(it)
                    }
                }

            } else {
                mBinding.clContent.visibility = View.VISIBLE
                mBinding.rvPhoto.visibility = View.VISIBLE
                mBinding.jcVideo.visibility = View.GONE
                initPhoto(obj)
            }
            // The card and its content area both open the detail screen with the post and author
            // ids, passing the avatar and name views along.
            mBinding.root.setOnClickListener {
                //去详情
                DynamicNewActivity.start(mContext, obj.feedId.toString(),obj.accountId.toString(),mBinding.ivAvatar,mBinding.txtName)
            }

            mBinding.clContent.setOnClickListener {
                //去详情
                DynamicNewActivity.start(mContext, obj.feedId.toString(),obj.accountId.toString(),mBinding.ivAvatar,mBinding.txtName)
            }

            // The share icon posts the whole item on the "moreclick" channel of the event bus, for
            // whatever observes that channel.
            mBinding.ivShare.setOnClickListener {
                LiveEventBus.get().with("moreclick").postValue(obj)
            }

            mBinding.ivLike.setOnClickListener {
                // A like is sent for any laudFlag other than "1", null included, as the icon above
                // shows liked only for "1"; "1" sends an unlike.
                if (obj.laudFlag != "1") {
                    likeAction(obj)
                } else {
                    unLikeAction(obj)
                }
            }

            // Cleared on every bind because insertAtPeople only adds views, so mentions from a
            // recycled post would otherwise stay.
            mBinding.llAt.removeAllViews()
            obj.aatePeo?.let {
                insertAtPeople(it)
            }

            // Compares the author id with the logged-in user's id parsed to Int. With no user, the
            // right side is null and the post counts as someone else's. The user's own post hides
            // clFun and shows clComment; any other post does the reverse.
            if(obj.accountId == SnowApp.instance.mDataRepository.getUser()?.accountId?.toInt()){
                mBinding.ivShare.visibility = View.VISIBLE
                mBinding.clFun.visibility =  View.INVISIBLE
                mBinding.clComment.visibility =   View.VISIBLE
            }else{
                mBinding.ivShare.visibility = View.VISIBLE
                mBinding.clFun.visibility =  View.VISIBLE
                mBinding.clComment.visibility =  View.INVISIBLE
            }


        }

        /**
         * Disables the like icon until the response or error arrives, so a second tap cannot send
         * another request meanwhile. On code 200 the item is marked "1" and its count goes up by
         * one, for example 4 becomes 5. Any other code or an error shows a toast and leaves the
         * item unchanged.
         */
        private fun likeAction(obj: DynamicListResult.DynamicListData) {
            mBinding.ivLike.isEnabled = false
            SnowApp.instance.mDataRepository.likeDyanmic(obj.feedId.toString(), obj.accountId.toString(),0)
                .subscribe({
                    if (it.code == 200) {
                        //点赞成功
                        obj.laudFlag = "1"
                        obj.laudCount = obj.laudCount + 1
                        // Identity check: the repaint is skipped when the holder was rebound to
                        // another post while the request was pending, though the item itself is
                        // still updated.
                        if (mItem === obj) {
                            mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like_ok)
                            mBinding.txtLike.text = obj.laudCount.toString()
                            mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount > 0) "#F19EC2" else "#999999"))
                        }
                        niceContext().niceToast("点赞成功")
                    } else {
                        //点赞失败
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                    mBinding.ivLike.isEnabled = true
                }, {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                    mBinding.ivLike.isEnabled = true
                })
        }

        /**
         * Mirrors likeAction. On code 200 the flag becomes "0" and the count drops by one, with
         * the same identity check before repainting.
         */
        private fun unLikeAction(obj: DynamicListResult.DynamicListData) {
            mBinding.ivLike.isEnabled = false
            SnowApp.instance.mDataRepository.unLikeDynamic(obj.feedId.toString(),0)
                .subscribe({
                    if (it.code == 200) {
                        //取消点赞成功
                        obj.laudFlag = "0"
                        obj.laudCount = obj.laudCount - 1
                        if (mItem === obj) {
                            mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like)
                            mBinding.txtLike.text = obj.laudCount.toString()
                            mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount > 0) "#F19EC2" else "#999999"))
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
         * The views change and the item's focusFlag records the follow, so a rebind of this item
         * shows the followed state.
         */
        fun followFun(uid:String) {
            // The item is captured before the request, so focusFlag is written to the post that
            // was tapped even if mItem changes meanwhile. followFun sends 1 and unFollowFun sends
            // 2 to the same repository call.
            val item = mItem
            SnowApp.instance.mDataRepository.followOrDelete(1, uid)
                .subscribe({
                    if (it.code == 200) {
                        item?.focusFlag = 1
                        //关注成功
                        mBinding.txtFollow.text = "已关注"
                        mBinding.txtFollow.setTextColor(Color.parseColor("#999999"))
                        // The listener is swapped so that the next tap on the same view unfollows
                        // without waiting for a rebind.
                        mBinding.txtFollow.setOnClickListener {
                            unFollowFun(uid)
                        }
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                }, {   // error handling
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                })
        }

        /**
         * Mirrors followFun: on success focusFlag becomes 0, the text returns to "+关注" and the
         * next tap follows again. A failure leaves the text, color and listener as they were.
         */
        fun unFollowFun(uid: String) {
            val item = mItem
            SnowApp.instance.mDataRepository.followOrDelete(2, uid)
                .subscribe({
                    if (it.code == 200) {
                        item?.focusFlag = 0
                        //取消关注
                        mBinding.txtFollow.text = "+关注"
                        mBinding.txtFollow.setTextColor(Color.parseColor("#F19EC2"))
                        mBinding.txtFollow.setOnClickListener {
                            followFun(uid)
                        }
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                }, {   // error handling
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                })
        }

        /**
         * imgUrl is a comma-separated list. For example "a,b" gives two pictures in a 3-column
         * grid, while a single URL gives a 2-column grid.
         */
        private fun initPhoto(obj: DynamicListResult.DynamicListData) {
            obj.imgUrl?.let {
                val photoes = ArrayList<String>()
                // split keeps empty parts, so a trailing comma adds an empty entry that counts
                // toward the grid choice.
                it.split(",").forEach { pic ->
                    photoes.add(pic)
                }
                if (photoes.size > 1) {
                    mBinding.rvPhoto.layoutManager = GridLayoutManager(mContext, 3)
                } else {
                    mBinding.rvPhoto.layoutManager = GridLayoutManager(mContext, 2)
                }
                // The divider is transparent and takes its size from dp_0.
                mBinding.rvPhoto.addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(mContext)
                        .color(ContextCompat.getColor(mContext, android.R.color.transparent))
                        .sizeResId(R.dimen.dp_0)
                        .build()
                )
                // Nested scrolling is turned off so that drags over the photo grid scroll the
                // outer list.
                mBinding.rvPhoto.isNestedScrollingEnabled = false
                // A fresh DynamicPhotoAdapter is built on each bind from this post's picture list.
                mBinding.rvPhoto.adapter = DynamicPhotoAdapter(photoes)
            }
        }

        /**
         * Each mention gets its own item_at_people view showing "@" and the nickname. Tapping it
         * opens that user's profile, and a mention without a uid does nothing when tapped.
         */
        private fun insertAtPeople(peoples: List<DynamicDetailResult.AtData>) {
            for (people in peoples) {
                // With a null parent, the layout attributes on the inflated root are dropped, and
                // addView then gives the view default params.
                val peopleView = LayoutInflater.from(mContext).inflate(R.layout.item_at_people, null)
                peopleView.findViewById<TextView>(R.id.txtAt).text = "@" + people.nickName
                mBinding.llAt.addView(peopleView)
                peopleView.findViewById<TextView>(R.id.txtAt).setOnClickListener {
                    people.uid?.let { it1 ->
                        UserDetailActivity.start(mContext, it1)
                    }
                }
            }
        }
    }

}
