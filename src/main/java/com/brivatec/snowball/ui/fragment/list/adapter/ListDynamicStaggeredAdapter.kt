/*
 * Fills a staggered RecyclerView with post cards, one holder type for every row. The adapter
 * stores items in mData and either replaces them or appends to them through notify, then hands
 * each item to ListDynamicViewHoler for binding. The holder sizes the media area from the item's
 * own width and height for images, or from the screen width for video and no-media posts. It then
 * fills the avatar, text, like state and @ mentions, and wires clicks to detail screens. Like and
 * unlike clicks call the data repository and change the item's laudFlag and laudCount; boundObj
 * stops a recycled holder from redrawing another item with a late result.
 */
package com.brivatec.snowball.ui.fragment.list.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.LayoutListDyanmicStaggeredBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.net.data.DynamicDetailResult
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.brivatec.snowball.ui.zhome.activity.DynamicNewActivity
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer

/**
 * The list data lives in the inherited mData, which notify changes and the bind methods read by
 * position.
 */
class ListDynamicStaggeredAdapter : BaseAdapter<DynamicListResult.DynamicListData, RecyclerView.ViewHolder>() {


    /**
     * viewType is ignored, so every position gets the same holder class, which the cast in
     * onBindViewHolder depends on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ListDynamicViewHoler(parent)
    }

    override fun getItemCount(): Int {
        // The elvis fallback reports zero rows if mData is null.
        return mData?.size ?: 0
    }

    /**
     * A refresh replaces everything and redraws all rows; a load-more appends and inserts only the
     * new range. For example, 10 existing items plus 5 new ones gives notifyItemRangeInserted(10,
     * 5).
     */
    override fun notify(isRefresh: Boolean, data: java.util.ArrayList<DynamicListResult.DynamicListData>) {
        if (isRefresh) {
            mData.clear()
            mData.addAll(data)
            notifyDataSetChanged()
        } else {
            val start = mData.size
            mData.addAll(data)
            notifyItemRangeInserted(start, data.size)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holer = holder as ListDynamicViewHoler
        val o = mData[position]
        holer.onBindViewHolder(o, position)
    }

    class ListDynamicViewHoler(parent: ViewGroup) : BaseViewHolder<DynamicListResult.DynamicListData, LayoutListDyanmicStaggeredBinding>(parent, R.layout.layout_list_dyanmic_staggered) {

        /**
         * Holds the item this holder currently shows; the like callbacks compare it by identity
         * before touching views, because the holder may have been rebound while a request was
         * pending.
         */
        private var boundObj: DynamicListResult.DynamicListData? = null

        override fun onBindViewHolder(obj: DynamicListResult.DynamicListData, position: Int) {
            super.onBindViewHolder(obj, position)
            boundObj = obj
            // Margins are set again on every bind: 2.5dp on each side leaves a 5dp gap between
            // neighbouring cards.
            var param = mBinding.root.layoutParams as RecyclerView.LayoutParams
            param.leftMargin = mContext.dpToPx(2.5)
            param.rightMargin = mContext.dpToPx(2.5)
            param.topMargin = mContext.dpToPx(5)

            // When headImg is null the avatar load is skipped.
            obj.headImg?.run {
                mBinding.ivHead.loadAvatarRound(this, 11)
            }

            mBinding.ivHead.setNetClick {
                // publishType decides which detail screen the avatar opens, each keyed by
                // accountId; values other than 0, 1 and 2 do nothing.
                when (obj.publishType) {
                    0 -> {
                        // 用户
                        UserDetailActivity.start(mContext, "${obj.accountId}")
                    }
                    1 -> {
                        // 圈子
                        ClubDetailActivity.startActivityV2(mContext, "${obj.accountId}", "${obj.nickName}")
                    }
                    2 -> {
                        // 滑雪场
                        SnowDetailActivity.start(mContext, "${obj.accountId}")
                    }
                }
            }

            // A non-empty firstImg takes priority over any video, and the logo is shown as a
            // placeholder until loadPic replaces it.
            if (obj.firstImg.length > 0) {
                mBinding.jcVideo.visibility = View.GONE
                mBinding.ivImage.visibility = View.VISIBLE
                mBinding.ivImage.setImageResource(R.mipmap.icon_logo)

                val params = mBinding.flContent.layoutParams as ConstraintLayout.LayoutParams

                // The card keeps the item's precomputed width and height, so staggered rows can
                // differ in height.
                params.width = obj.width
                params.height = obj.height

                // isScale chooses cropping over stretching; loadPic also gets the original image
                // dimensions.
                mBinding.ivImage.scaleType = if (obj.isScale) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_XY
                mBinding.ivImage.loadPic(obj.firstImg, obj.oriWidth, obj.ortHeight)
            } else {

                // Video cards use a fixed 2:1 box. For example, a 1080px screen where 15dp is 45px
                // gives a width of (1080 - 45) / 2 = 517 and a height of 1035 / 4 = 258.
                if (obj.voiderUrl != null && obj.voiderUrl?.length ?: 0 > 0) {
                    mBinding.jcVideo.visibility = View.VISIBLE
                    mBinding.ivImage.visibility = View.GONE
                    val params = mBinding.flContent.layoutParams as ConstraintLayout.LayoutParams
                    params.width = ((screenWidth(mContext) - mContext.dpToPx(15)) / 2)
                    params.height = ((screenWidth(mContext) - mContext.dpToPx(15)) / 4)

                    obj.voiderPic?.run {
                        mBinding.jcVideo.loadPic(this)
                    }


                    // ACTION_BAR_EXIST is a static field on JCVideoPlayer, so setting it here
                    // affects every player, not only this one. It is set before setUp.
                    JCVideoPlayer.ACTION_BAR_EXIST = false
                    mBinding.jcVideo.setUp(obj.voiderUrl, 0, "")
                    // The thumbnail comes from videoImg, while voiderPic is loaded onto the player
                    // view itself.
                    obj.videoImg?.run {
                        mBinding.jcVideo.thumbImageView.loadPic(this)
                    }
                } else {
                    // Posts with neither image nor video get a square box, 517 by 517 in the
                    // example above, showing the launcher icon.
                    mBinding.jcVideo.visibility = View.GONE
                    mBinding.ivImage.visibility = View.VISIBLE
                    val params = mBinding.flContent.layoutParams as ConstraintLayout.LayoutParams
                    params.width = ((screenWidth(mContext) - mContext.dpToPx(15)) / 2)
                    params.height = ((screenWidth(mContext) - mContext.dpToPx(15)) / 2)
                    mBinding.ivImage.setImageResource(R.mipmap.ic_launcher)
                }
            }

            mBinding.root.setNetClick {
                DynamicNewActivity.start(mContext, "${obj.feedId}", "${obj.accountId}")
            }

            // Null or empty content hides the text view, so the card shrinks.
            mBinding.txtContent.visibility = if (obj.content.isNullOrEmpty()) View.GONE else View.VISIBLE
            mBinding.txtContent.text = obj.content
            mBinding.txtName.text = obj.nickName

            // Both branches set the same count and colour, pink when the count is above zero and
            // grey at zero; only the heart icon differs.
            if (obj.laudFlag == "1") {
                mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like_ok)
                mBinding.txtLike.text = "${obj.laudCount}"
                mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount > 0) "#F19EC2" else "#999999"))
            } else {
                mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like)
                mBinding.txtLike.text = "${obj.laudCount}"
                mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount > 0) "#F19EC2" else "#999999"))
            }

            mBinding.llLike.setNetClick {
                // Only "1" triggers an unlike. Any other value, including null, sends a like.
                if (obj.laudFlag != "1") {
                    likeAction(obj)
                } else {
                    unLikeAction(obj)
                }
            }

            // Only an empty list hides the mention row. A null list goes to the else branch, where
            // the row is shown and cleared but nothing is inserted.
            if (obj.aatePeo != null && obj.aatePeo?.size == 0) {
             mBinding.llAt.visibility = View.GONE
            } else {
                mBinding.llAt.visibility = View.VISIBLE
                // Clearing is needed because a recycled holder still holds the previous item's
                // mention views.
                mBinding.llAt.removeAllViews()
                obj.aatePeo?.run {
                    insertAtPeople(this)
                }
            }
        }

        private fun likeAction(obj: DynamicListResult.DynamicListData) {
            // The like row stays disabled until the request succeeds, fails or errors, which
            // blocks double taps; every callback path enables it again.
            mBinding.llLike.isEnabled = false
            SnowApp.getInstance().mDataRepository.likeDyanmic("${obj.feedId}", "${obj.accountId}", 0)
                    .subscribe({ t: StatusResult? ->
                        if (t?.code == 200) {
                            // The item's flag and count are updated even when the holder now shows
                            // something else, so a later bind reads the new state; views change
                            // only while boundObj is still this item.
                            if (boundObj === obj) mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like_ok)
                            obj.laudFlag = "1"
                            obj.laudCount += 1
                            if (boundObj === obj) mBinding.txtLike.text = "${obj.laudCount}"
                            if (boundObj === obj) mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount > 0) "#F19EC2" else "#999999"))
                            niceToast(niceContext(), "点赞成功")
                        } else {
                            niceToast(niceContext(), niceContext().getString(R.string.error_message))
                        }
                        mBinding.llLike.isEnabled = true
                    }, { t: Throwable? ->
                        niceToast(niceContext(), niceContext().getString(R.string.error_network))
                        mBinding.llLike.isEnabled = true
                    })
        }

        private fun unLikeAction(obj: DynamicListResult.DynamicListData) {
            mBinding.llLike.isEnabled = false
            // Unlike sends only feedId, while like also sends accountId.
            SnowApp.getInstance().mDataRepository.unLikeDynamic("${obj.feedId}", 0)
                    .subscribe({ t: StatusResult? ->
                        if (t?.code == 200) {
                            if (boundObj === obj) mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like)
                            obj.laudFlag = "0"
                            // The count is lowered by one locally rather than reloaded from the
                            // server, and is then redrawn with the same colour rule as the bind.
                            obj.laudCount -= 1
                            if (boundObj === obj) mBinding.txtLike.text = "${obj.laudCount}"
                            if (boundObj === obj) mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount > 0) "#F19EC2" else "#999999"))
                            niceToast(niceContext(), "取消点赞")
                        } else {
                            niceToast(niceContext(), niceContext().getString(R.string.error_message))
                        }
                        mBinding.llLike.isEnabled = true
                    }, { t: Throwable? ->
                        niceToast(niceContext(), niceContext().getString(R.string.error_network))
                        mBinding.llLike.isEnabled = true
                    })
        }

        private fun insertAtPeople(peoples: List<DynamicDetailResult.AtData>) {
            if (peoples.isNotEmpty()) {
                // At most two views are added: "@name" for the first mention, plus " ..." if there
                // are more. Three mentions give "@A" and " ...". Only the first view is clickable,
                // and only when its uid is non-null.
                val peopleView = LayoutInflater.from(mContext).inflate(R.layout.item_at_people, null) as TextView
                peopleView.text = ("@" + peoples[0].nickName)
                mBinding.llAt.addView(peopleView)
                peopleView.setNetClick {
                    peoples[0].uid?.let {
                        UserDetailActivity.start(mContext, it)
                    }
                }
                if (peoples.size > 1) {
                    val peopleMore = LayoutInflater.from(mContext).inflate(R.layout.item_at_people, null) as TextView
                    peopleMore.text = (" ...")
                    mBinding.llAt.addView(peopleMore)
                }
            }
        }

    }
}
