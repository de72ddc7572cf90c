/*
 * Shows the sign-in list of dynamic posts in a RecyclerView, one card per item, built by the
 * nested view holder. The adapter keeps its items in mData, which notify either replaces or
 * extends. onBindViewHolder passes each item and its position to the holder. The holder lays out
 * the card (avatar, image or video tile, text, like state, @-mentioned users) and wires taps to
 * detail screens. Like and unlike requests go through the app's data repository, and on success
 * they change the bound item's laudFlag and laudCount, so a later rebind from mData shows the new
 * state.
 */
package com.brivatec.snowball.ui.zsign.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemSignDataBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.DynamicDetailResult
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.brivatec.snowball.ui.zhome.activity.DynamicNewActivity
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import io.reactivex.functions.Consumer

/**
 * 签到的雪友动态列表
 */
class SignSnowListAdapter : BaseAdapter<DynamicListResult.DynamicListData, RecyclerView.ViewHolder>() {

    /**
     * A refresh replaces the whole list and redraws every row. Otherwise the page is appended and
     * only the new range is announced. For example, with 10 items and a page of 5, positions 10 to
     * 14 are inserted.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<DynamicListResult.DynamicListData>) {
        if (isRefresh) {
            mData.clear()
            mData.addAll(data)
            notifyDataSetChanged()
        } else {
            // start must be read before addAll, because it is the index where the first appended
            // item lands.
            val start = mData.size
            mData.addAll(data)
            notifyItemRangeInserted(start, data.size)
        }
    }

    /**
     * There is only one view type, so viewType is ignored and every row gets the same holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SignSnowListViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates SignSnowListViewHolder.
        val viewHolder = holder as SignSnowListViewHolder
        viewHolder.onBindViewHolder(mData[position],position)
    }

    class SignSnowListViewHolder(parent: ViewGroup) : BaseViewHolder<DynamicListResult.DynamicListData, ItemSignDataBinding>(parent, R.layout.item_sign_data) {
        /**
         * Binds one DynamicListData into the item_sign_data layout. mBinding and mContext come
         * from BaseViewHolder.
         */
        override fun onBindViewHolder(obj: DynamicListResult.DynamicListData, position: Int) {
            super.onBindViewHolder(obj, position)

            (mBinding.root.layoutParams as RecyclerView.LayoutParams).apply {
                // The margins are set again on every bind: 2.5 dp on each side and 5 dp on top.
                leftMargin = mContext.dpToPx(2.5)
                topMargin = mContext.dpToPx(5)
                rightMargin = mContext.dpToPx(2.5)
            }
            // The avatar is loaded only when headImg is non-null, and the value 11 is passed to
            // loadAvatarRound as it stands.
            obj.headImg?.let { mBinding.ivHead.loadAvatarRound(it,11) }

            mBinding.ivHead.setOnClickListener {

                // publishType chooses the screen the avatar opens: 0 opens a user, 1 opens a club
                // and also passes the nick name, 2 opens a snow detail page. Any other value makes
                // the tap do nothing.
                when{
                    obj.publishType==0->{
                        UserDetailActivity.start(mContext,obj.accountId.toString())
                    }
                    obj.publishType==1->{
                        ClubDetailActivity.startActivityV2(
                            mContext,
                            obj.accountId.toString(),
                            obj.nickName.toString()
                        )
                    }
                    obj.publishType==2->{
                        SnowDetailActivity.start(mContext,obj.accountId.toString())
                    }
                }
            }

            //默认不显示图片和视频
            mBinding.txtImage.visibility = View.GONE
            // Holders are recycled, so all media views are hidden first, and each branch below
            // shows only what its item needs.
            mBinding.ivImage.visibility = View.GONE
            mBinding.jcVideo.visibility = View.GONE

            // There are three layouts: the first image at the item's own size, else a video tile,
            // else a square placeholder.
            if (obj.firstImg.isNotEmpty()) {
                //加载图片
                mBinding.ivImage.setImageResource(R.mipmap.icon_logo)
                (mBinding.flContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The frame takes the item's width and height, while loadPic receives oriWidth
                    // and ortHeight separately.
                    width = obj.width
                    height = obj.height
                }
                // isScale chooses between cropping to fill the frame and stretching to it.
                mBinding.ivImage.scaleType = if (obj.isScale) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_XY
                mBinding.ivImage.loadPic(obj.firstImg,obj.oriWidth,obj.ortHeight)
                mBinding.ivImage.visibility = View.VISIBLE

            } else {
                // A null voiderUrl makes this test false, so it goes to the placeholder branch
                // just like an empty one.
                if (obj.voiderUrl?.isNotEmpty() == true) {
                    //显示视频宫格，加载封面图
                    (mBinding.flContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // The tile is half of the screen width minus 15 dp, and its height is half
                        // of that width. For example, on a 1080 px screen at 3x density:
                        // (1080-45)/2 = 517 wide and (1080-45)/4 = 258 high.
                        width = (screenWidth(mContext) - mContext.dpToPx(15))/2
                        height =(screenWidth(mContext) - mContext.dpToPx(15))/4
                    }

                    mBinding.jcVideo.visibility = View.VISIBLE
                    obj.voiderPic?.let { mBinding.jcVideo.loadPic(it) }
                    //设置视频地址
                    JCVideoPlayer.ACTION_BAR_EXIST = false
                    // setUp receives the video address, 0 and an empty title.
                    mBinding.jcVideo.setUp(obj.voiderUrl, 0, "")

                    obj.videoImg?.let {
                        mBinding.jcVideo.thumbImageView.loadPic(it)
                    }
                } else {
                    //只显示图片
                    (mBinding.flContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // A square tile of the same half width, which shows the launcher icon.
                        width = (screenWidth(mContext) - mContext.dpToPx(15))/2
                        height = (screenWidth(mContext) - mContext.dpToPx(15))/2
                    }
                    mBinding.ivImage.visibility = View.VISIBLE
                    mBinding.ivImage.setImageResource(R.mipmap.ic_launcher)
                }
            }

            mBinding.root.setOnClickListener {
                // A tap on the card opens the post and passes along the avatar and name views.
                DynamicNewActivity.start(mContext,obj.feedId.toString(),obj.accountId.toString(),mBinding.ivHead,mBinding.txtName)
            }


            //动态文本内容
            mBinding.txtContent.text = obj.content
            // The content view is hidden when the text is null or empty.
            mBinding.txtContent.visibility =
                if (obj.content.isNullOrEmpty()) View.GONE else View.VISIBLE
            //用户名
            mBinding.txtName.text = obj.nickName

            //动态点赞情况
            if (obj.laudFlag == "1") {
                //已点赞
                mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like_ok)
                mBinding.txtLike.text = obj.laudCount.toString()
                // The count is grey when it is zero or below and pink otherwise. The other branch
                // sets the same text and colour, and only the icon differs.
                mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount<=0)"#999999" else "#F19EC2"))
            } else {
                //未点赞
                mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like)
                mBinding.txtLike.text = obj.laudCount.toString()
                mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount<=0)"#999999" else "#F19EC2"))
            }

            mBinding.llLike.setOnClickListener {
                // The direction of the tap is read from laudFlag at tap time, and the success
                // callbacks below update that flag.
                if (obj.laudFlag == "0") {
                    //未点过赞
                    likeAction(obj)
                } else {
                    //点过赞（取消点赞）
                    unLikeAction(obj)
                }
            }
            // An empty list hides the mention row.
            if (obj.aatePeo?.size == 0) {
                mBinding.llAt.visibility = View.GONE
            } else {
                mBinding.llAt.visibility = View.VISIBLE
                // Old mention views are removed first so that a recycled row does not keep the
                // names of the previous item.
                mBinding.llAt.removeAllViews()
                obj.aatePeo?.let {
                    insertAtPeople(it)
                }
            }
        }

        /**
         * 对动态进行点赞操作
         */
        private fun likeAction(obj: DynamicListResult.DynamicListData) {
            // llLike stays disabled until the request answers; both the success and error
            // callbacks re-enable it.
            mBinding.llLike.isEnabled = false
            // The first Consumer handles the response and the second handles a failed request.
            // Each path ends by re-enabling llLike.
            SnowApp.getInstance()
                .mDataRepository.likeDyanmic(obj.feedId.toString(), obj.accountId.toString(),0)
                .subscribe(Consumer {
                    // Only code 200 counts as success. The item is changed in place, so a later
                    // rebind shows the like.
                    if (it.code == 200) {
                        //点赞成功
                        mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like_ok)
                        obj.laudFlag = "1"
                        // For example, 0 becomes 1, which turns the count pink.
                        obj.laudCount++
                        mBinding.txtLike.text = obj.laudCount.toString()
                        mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount>0)"#F19EC2" else "#999999"))
                        niceContext().niceToast("点赞成功")
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                    mBinding.llLike.isEnabled = true
                },
                    Consumer {
                        niceContext().niceToast(niceContext().getString(R.string.error_network))
                        mBinding.llLike.isEnabled = true
                    })
        }


        /**
         * 对动态取消点赞
         */
        private fun unLikeAction(obj: DynamicListResult.DynamicListData) {
            // The button stays disabled until the response or the error arrives, the same as in
            // likeAction.
            mBinding.llLike.isEnabled = false
            SnowApp.getInstance().mDataRepository
                .unLikeDynamic(obj.feedId.toString(),0)
                .subscribe(Consumer {
                    // On success the icon, flag and count go back to the unliked state.
                    if (it.code == 200) {
                        mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like)
                        obj.laudFlag = "0"
                        // For example, 1 becomes 0, which turns the count grey.
                        obj.laudCount--
                        mBinding.txtLike.text = obj.laudCount.toString()
                        mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount>0)"#F19EC2" else "#999999"))
                        niceContext().niceToast("取消点赞")
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                    mBinding.llLike.isEnabled = true
                },
                    Consumer {
                        niceContext().niceToast(niceContext().getString(R.string.error_network))
                        mBinding.llLike.isEnabled = true
                    })
        }

        private fun insertAtPeople(peoples: List<DynamicDetailResult.AtData>) {
            for (people in peoples) {
                // Each mention is inflated without a parent and then added to llAt in list order.
                val peopleView = LayoutInflater.from(mContext).inflate(R.layout.item_at_people, null) as TextView
                peopleView.text = "@${people.nickName}"

                mBinding.llAt.addView(peopleView)
                peopleView.setOnClickListener {
                    // The tap opens the user's page only when uid is non-null.
                    people.uid?.let { it1 -> UserDetailActivity.start(mContext, it1) }
                }
            }
        }




    }

}
