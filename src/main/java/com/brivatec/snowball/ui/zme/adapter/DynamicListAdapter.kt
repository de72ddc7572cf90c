/*
 * Shows a paged feed of posts in a RecyclerView, with each row showing the author, a follow
 * button, text, an age and sex badge, like and reply counts, and either a photo grid or a video
 * player. The PagedListAdapter passes each non-null item to DynamicListViewHolder, which sets
 * every view on every bind because recycled rows keep the previous post's state. Like and follow
 * taps call the data repository and subscribe to the result. On success they change the bound
 * item, so a later rebind matches, and they update the views. mItem is the state that ties these
 * async callbacks to the post currently shown, and other taps open detail activities or post the
 * item to an event bus channel.
 */
package com.brivatec.snowball.ui.zme.adapter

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
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.brivatec.snowball.ui.zhome.activity.DynamicNewActivity
import com.brivatec.snowball.ui.zhome.adapter.DynamicPhotoAdapter
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer

class DynamicListAdapter : PagedListAdapter<DynamicListResult.DynamicListData,
    DynamicListAdapter.DynamicListViewHolder>(DYNAMIC_COMPARATOR) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicListViewHolder {
        return DynamicListViewHolder(parent)
    }

    override fun onBindViewHolder(holder: DynamicListViewHolder, position: Int) {
        // getItem returns null for placeholder positions when the PagedList uses placeholders;
        // such rows are skipped here and keep whatever the recycled holder last showed.
        val item = getItem(position)
        if (item != null) {
            holder.onBindViewHolder(item, position)
        }
    }


    companion object {
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<DynamicListResult.DynamicListData>() {
            // Row identity is feedId alone, so a reloaded page holding the same posts keeps the
            // same rows.
            override fun areItemsTheSame(oldData: DynamicListResult.DynamicListData, newData: DynamicListResult.DynamicListData): Boolean =
                oldData.feedId == newData.feedId

            // Only content is compared, so a post whose like count, follow flag or other fields
            // changed but whose text is the same is not rebound by the diff.
            override fun areContentsTheSame(oldData: DynamicListResult.DynamicListData, newData: DynamicListResult.DynamicListData): Boolean =
                oldData.content == newData.content
        }
    }


    class DynamicListViewHolder(parent: ViewGroup) : BaseViewHolder<DynamicListResult.DynamicListData, ItemListDynamicNearBinding>(parent, R.layout.item_list_dynamic_near) {
        /**
         * The item this holder last bound, updated on every bind; like callbacks compare against
         * it to decide whether the views still belong to their post.
         */
        private var mItem: DynamicListResult.DynamicListData? = null

        override fun onBindViewHolder(obj: DynamicListResult.DynamicListData, position: Int) {
            super.onBindViewHolder(obj, position)
            mItem = obj

            // New params on each bind: full width, wrap height and 10dp top, left and right
            // margins with no bottom margin, so the gap between rows comes from each row's top
            // margin.
            var layout = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            layout.topMargin = niceContext().dpToPx(10)
            layout.leftMargin = niceContext().dpToPx(10)
            layout.rightMargin = niceContext().dpToPx(10)
            mBinding.root.layoutParams = layout


            // The avatar is cleared first so a recycled row never shows the previous author's
            // picture while loading or when headImg is null.
            mBinding.ivAvatar.setImageDrawable(null)
            obj.headImg?.let {
                mBinding.ivAvatar.loadAvatarRound(it, 20)
            }



            mBinding.ivAvatar.setOnClickListener {
                // publishType picks the target: 0 opens user detail, 1 opens club detail and also
                // passes the nickname, 2 opens snow detail, and any other value makes the tap do
                // nothing.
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
                }
            }


            var follow_color = "#F19EC2"
            var unfollow_color = "#999999"
            // Only 0 counts as not followed; any other focusFlag value gets the followed text,
            // grey colour and a listener that unfollows.
            if (obj.focusFlag == 0) {
                mBinding.txtFollow.text = "+关注"
                mBinding.txtFollow.setTextColor(Color.parseColor(follow_color))
                mBinding.txtFollow.setOnClickListener {
                    val uid = obj.accountId.toString()
                    followFun(uid)
                }
            } else {
                mBinding.txtFollow.text = "已关注"
                mBinding.txtFollow.setTextColor(Color.parseColor(unfollow_color))
                mBinding.txtFollow.setOnClickListener {
                    val uid = obj.accountId.toString()
                    unFollowFun(uid)
                }
            }

            mBinding.txtName.text = obj.nickName
            if (obj.position.isNullOrEmpty()) {
                // INVISIBLE rather than GONE keeps the location row's space, so the layout does
                // not shift between posts with and without a position.
                mBinding.ivLocation.visibility = View.INVISIBLE
                mBinding.txtLocation.visibility = View.INVISIBLE
            } else {
                mBinding.ivLocation.visibility = View.VISIBLE
                mBinding.txtLocation.visibility = View.VISIBLE
            }
            mBinding.txtLocation.text = obj.position


            mBinding.txtContent.text = obj.content
            // The TextView's text is checked after assignment, so both null and empty content hide
            // the view.
            if (mBinding.txtContent.text.isNullOrEmpty()) {
                mBinding.txtContent.visibility = View.GONE
            } else {
                mBinding.txtContent.visibility = View.VISIBLE
            }


            // The publishType block further down sets this visibility again and hides it for types
            // 1 and 2 whatever verify holds.
            mBinding.llVerify.visibility = if (obj.verify == 2) View.VISIBLE else View.GONE

            // An age of 0 or null shows the text without a sex icon and always uses the blue
            // background.
            if (obj.age == null || obj.age == 0) {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            } else {
                // Example: age 25 with sex 1 shows "25" with ic_nan on a blue background; age 25
                // with any other sex, null included, shows ic_nv on red.
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (obj.sex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv,
                    0, 0, 0
                )
                mBinding.txtAge.text = if (obj.age == 0) "保密" else obj.age.toString()
                mBinding.txtAge.setBackgroundResource(if (obj.sex == 1) R.drawable.shape_round_blue else R.drawable.shape_round_red)
            }


            // Any hobby value other than 1, including null, takes the second label.
            mBinding.txtHobby.text = if (obj.hobby == 1) "单板" else "双板"
            // A null createTime is passed as 0L.
            mBinding.txtTime.text = mBinding.txtTime.toTimeNums(obj.createTime ?: 0L)

            // Any laudFlag other than "1" shows the unliked icon, while the tap handler below
            // tests for "0", so a flag that is neither sends an unlike request.
            mBinding.ivLike.setImageResource(if (obj.laudFlag == "1") R.mipmap.ic_dynamic_like_ok else R.mipmap.ic_dynamic_like)
            mBinding.txtLike.text = obj.laudCount.toString()

            // The like count is coloured only when above zero, and the reply count likewise with
            // its own colour.
            mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount > 0) follow_color else unfollow_color))
            mBinding.txtChat.text = obj.replyCount.toString()
            mBinding.txtChat.setTextColor(Color.parseColor(if (obj.replyCount > 0) "#67ACE8" else unfollow_color))

            // Media choice: a non-blank imgUrl shows the grid and hides the video; a blank imgUrl
            // with a voiderUrl shows clContent with the video; with neither, clContent is hidden.
            if (obj.imgUrl.isNullOrBlank()) {
                mBinding.clContent.visibility = View.GONE
                mBinding.rvPhoto.visibility = View.GONE
                if (obj.voiderUrl.isNullOrEmpty()) {
                    mBinding.jcVideo.visibility = View.GONE
                } else {
                    mBinding.clContent.visibility = View.VISIBLE
                    mBinding.jcVideo.visibility = View.VISIBLE
                    obj.voiderPic?.let {
                        mBinding.jcVideo.loadPic(it)
                    }
                    // ACTION_BAR_EXIST is a static field of JCVideoPlayer, so setting it here
                    // affects every player instance.
                    JCVideoPlayer.ACTION_BAR_EXIST = false
                    mBinding.jcVideo.setUp(
                        obj.voiderUrl,
                        0, ""
                    )
                    // voiderPic is loaded onto the player view and videoImg onto its thumbnail,
                    // and either may be absent.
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

            mBinding.ivShare.setOnClickListener {
                // The whole item is posted on the "usermoreclick" channel, and observers of that
                // key handle the action.
                LiveEventBus.get()
                    .with("usermoreclick")
                    .postValue(obj)
            }
            mBinding.root.setOnClickListener {
                // Tapping the row or the content area opens the same detail screen, passing the
                // avatar and name views along with the ids.
                DynamicNewActivity.start(
                    mContext,
                    obj.feedId.toString(),
                    obj.accountId.toString(),
                    mBinding.ivAvatar,
                    mBinding.txtName
                )
            }


            mBinding.clContent.setOnClickListener {
                DynamicNewActivity.start(
                    mContext,
                    obj.feedId.toString(),
                    obj.accountId.toString(),
                    mBinding.ivAvatar,
                    mBinding.txtName
                )
            }


            mBinding.ivLike.setOnClickListener {
                // The handler reads obj.laudFlag at tap time, and that flag is changed by the like
                // calls, so repeated taps alternate like and unlike without a rebind.
                if (obj.laudFlag == "0") {
                    likeAction(obj)
                } else {
                    unLikeAction(obj)
                }
            }



            // The mention container is reused across posts, so it is emptied before adding;
            // without this, mentions from earlier posts would pile up.
            mBinding.llAt.removeAllViews()
            obj.aatePeo?.let { insertAtPeople(it) }


            // The current user's accountId is parsed to Int for the comparison; with no user the
            // right side is null, so the post counts as someone else's whenever its accountId is
            // non-null.
            if (obj.accountId == SnowApp.instance.mDataRepository.getUser()?.accountId?.toInt()) {
                mBinding.ivShare.visibility = View.VISIBLE
                mBinding.ivLike.visibility = View.GONE
            }else{
                mBinding.ivShare.visibility = View.VISIBLE
                mBinding.ivLike.visibility = View.VISIBLE
            }

            // Posts of type 1 or 2 hide the personal badges, overriding the llVerify visibility
            // set earlier.
            if (obj.publishType == 2 || obj.publishType == 1) {
                mBinding.llVerify.visibility = View.GONE
                mBinding.txtAge.visibility = View.GONE
                mBinding.txtHobby.visibility = View.GONE
                mBinding.ivCiecle.visibility = View.GONE
            } else {
                mBinding.llVerify.visibility = if (obj.verify == 2) View.VISIBLE else View.GONE
                mBinding.txtAge.visibility = View.VISIBLE
                mBinding.txtHobby.visibility = View.VISIBLE
                mBinding.ivCiecle.visibility = View.VISIBLE
            }

            // On the user's own posts clFun is made INVISIBLE and clComment VISIBLE, and the
            // reverse on others' posts; INVISIBLE keeps the space of the hidden one.
            if (obj.accountId == SnowApp.instance.mDataRepository.getUser()?.accountId?.toInt()) {
                mBinding.ivShare.visibility = View.VISIBLE
                mBinding.clFun.visibility = View.INVISIBLE
                mBinding.clComment.visibility = View.VISIBLE
            }else{
                mBinding.ivShare.visibility = View.VISIBLE
                mBinding.clFun.visibility = View.VISIBLE
                mBinding.clComment.visibility = View.INVISIBLE
            }

        }

        private fun likeAction(obj: DynamicListResult.DynamicListData) {
            // The button stays disabled until a response arrives, blocking repeat taps from
            // sending duplicate requests; both the success and the error callback re-enable it.
            mBinding.ivLike.isEnabled = false
            SnowApp.instance.mDataRepository.likeDyanmic(obj.feedId.toString(), obj.accountId.toString(), 0)
                .subscribe({ it ->
                    if (it.code == 200) {
                        obj.laudFlag = "1"
                        ++obj.laudCount
                        // The holder may have been rebound to another post before the response
                        // arrives; the model is still updated, so rebinding this post later shows
                        // the like, but the current views are left alone.
                        if (mItem === obj) {
                            mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like_ok)
                            mBinding.txtLike.text = obj.laudCount.toString()
                            mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount > 0) "#F19EC2" else "#999999"))
                        }
                        // A non-200 response shows the server's message only if it has one.
                        niceToast(niceContext(), "点赞成功")
                    } else {
                        it.message?.let {
                            niceToast(niceContext(), it)
                        }

                    }
                    mBinding.ivLike.isEnabled = true
                }, {
                    mBinding.ivLike.isEnabled = true
                    it.message?.let {
                        niceToast(niceContext(), it)
                    }
                })
        }

        private fun unLikeAction(obj: DynamicListResult.DynamicListData) {
            mBinding.ivLike.isEnabled = false
            SnowApp.instance.mDataRepository.unLikeDynamic(obj.feedId.toString(), 0)
                .subscribe({ it ->
                    if (it.code == 200) {
                        obj.laudFlag = "0"
                        // Example: a count of 1 becomes 0, so the text reads "0" and switches to
                        // the grey colour.
                        --obj.laudCount
                        if (mItem === obj) {
                            mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like)
                            mBinding.txtLike.text = obj.laudCount.toString()
                            mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount > 0) "#F19EC2" else "#999999"))
                        }
                        niceToast(niceContext(), "取消点赞")
                    } else {
                        it.message?.let {
                            niceToast(niceContext(), it)
                        }

                    }
                    mBinding.ivLike.isEnabled = true
                }, {
                    mBinding.ivLike.isEnabled = true
                    it.message?.let {
                        niceToast(niceContext(), it)
                    }
                })
        }

        /**
         * Example: "a.jpg,b.jpg" splits into two entries and gets 3 columns, while one URL gets 2
         * columns; empty segments such as after a trailing comma are kept as entries.
         */
        private fun initPhoto(obj: DynamicListResult.DynamicListData) {
            obj.imgUrl?.let {
                val photoes = mutableListOf<String>()
                it.split(",").forEach { pic ->
                    photoes.add(pic)
                }
                if (photoes.size > 1) {
                    mBinding.rvPhoto.layoutManager = GridLayoutManager(mContext, 3)
                } else {
                    mBinding.rvPhoto.layoutManager = GridLayoutManager(mContext, 2)
                }

                // A transparent divider of dp_0 size is added to the grid.
                mBinding.rvPhoto.addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(mContext)
                        .color(ContextCompat.getColor(mContext, android.R.color.transparent))
                        .sizeResId(R.dimen.dp_0)
                        .build()
                )
                // Nested scrolling is off so the inner grid does not scroll on its own inside the
                // outer feed list.
                mBinding.rvPhoto.isNestedScrollingEnabled = false
                mBinding.rvPhoto.adapter = DynamicPhotoAdapter(photoes)
            }
        }

        private fun insertAtPeople(peoples: List<DynamicDetailResult.AtData>) {
            for (people in peoples) {
                // Inflating with a null root drops the layout params of the item XML's root, so
                // llAt gives each mention view default params.
                val peopleView = LayoutInflater.from(mContext).inflate(R.layout.item_at_people, null)
                val view = peopleView.findViewById<TextView>(R.id.txtAt)
                view.text = "@" + people.nickName
                mBinding.llAt.addView(peopleView)
                peopleView.findViewById<TextView>(R.id.txtAt)
                    .setOnClickListener {
                        // A mention with a null uid is shown but does nothing when tapped.
                        people.uid?.also { id ->
                            UserDetailActivity.start(mContext, id)
                        }
                    }
            }
        }


        /**
         * On code 200, text, colour and listener switch to the followed state, so the next tap
         * unfollows without a rebind, and the item's focusFlag records the follow, so a rebind
         * shows it too.
         */
        fun followFun(uid: String?) {
            // mItem is captured at tap time, so success marks the post that was tapped even if the
            // holder has since been rebound; the views are updated whatever they show by then.
            val item = mItem
            // Action 1 is passed for follow here and 2 for unfollow in unFollowFun.
            SnowApp.instance.mDataRepository.followOrDelete(1, uid.toString())
                .subscribe({ response: StatusResult ->
                    if (response.code == 200) {
                        item?.focusFlag = 1
                        mBinding.txtFollow.text = "已关注"
                        mBinding.txtFollow.setTextColor(Color.parseColor("#999999"))
                        mBinding.txtFollow.setOnClickListener {
                            unFollowFun(uid)
                        }
                    } else {
                        // A non-200 code shows a generic error string and a thrown error shows a
                        // network error string; unlike the like actions, the server's message is
                        // not shown.
                        niceToast(niceContext(), niceContext().getString(R.string.error_message))
                    }
                }, {
                    niceToast(niceContext(), niceContext().getString(R.string.error_network))
                })
        }

        /**
         * Mirror of followFun: on code 200 it sets focusFlag to 0 and restores the follow text,
         * colour and a listener that follows again.
         */
        fun unFollowFun(uid: String?) {
            val item = mItem
            SnowApp.instance.mDataRepository.followOrDelete(2, uid.toString())
                .subscribe({ response: StatusResult ->
                    if (response.code == 200) {
                        item?.focusFlag = 0
                        mBinding.txtFollow.text = "+关注"
                        mBinding.txtFollow.setTextColor(Color.parseColor("#F19EC2"))
                        mBinding.txtFollow.setOnClickListener {
                            followFun(uid)
                        }
                    } else {
                        niceToast(niceContext(), niceContext().getString(R.string.error_message))
                    }
                }, {
                    niceToast(niceContext(), niceContext().getString(R.string.error_network))
                })
        }

    }

}
