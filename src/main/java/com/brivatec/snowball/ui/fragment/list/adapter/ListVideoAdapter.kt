/*
 * Shows a list of video posts in a RecyclerView, with each row filled by the nested view holder
 * from one ListStyleVideo item. The adapter keeps the items in mData, which notify replaces or
 * extends, and hands the item at each position to the holder's bind method. The holder fills in
 * text, avatar, cover and player, and wires the taps: play-count reporting, follow or unfollow
 * requests through the data repository, and opening the detail or user screens. Most results leave
 * the row through LiveEventBus channels, while updateItem flips the follow state held in the items
 * so that the rows redraw.
 */
package com.brivatec.snowball.ui.fragment.list.adapter

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListStyleVideoBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zhomepage.activity.ListStyleVideoDetailActicity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.brivatec.snowball.utils.Util

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer

import io.reactivex.functions.Consumer

/**
 * 类说明：视听
 */

class ListVideoAdapter(
    val isSearch: Boolean? = false
) : BaseAdapter<ListStyleVideoData.ListStyleVideo,
        RecyclerView.ViewHolder>() {
    /**
     * When isRefresh is true the old items are dropped first, so a fresh page replaces the list;
     * when it is false the page is appended. The whole list is redrawn in both cases.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<ListStyleVideoData.ListStyleVideo>) {
        if (isRefresh) {
            mData?.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Every row uses the same holder and viewType is ignored; isSearch is passed on so that the
     * holder can choose which event channel its more button posts to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ListVideoViewHolder(parent, isSearch)
    }

    /**
     * Gives 0 while mData is null, so the list then shows no rows.
     */
    override fun getItemCount() = mData?.size ?: 0

    /**
     * The cast holds because onCreateViewHolder only ever creates ListVideoViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ListVideoViewHolder).onBindViewHolder(mData[position], position)
    }

    class ListVideoViewHolder(
        parent: ViewGroup,
        val isSearch: Boolean? = false
    ) : BaseViewHolder<ListStyleVideoData.ListStyleVideo,
        ItemListStyleVideoBinding>(parent, R.layout.item_list_style_video) {
        /**
         * 绘制Item的逻辑
         */
        override fun onBindViewHolder(obj: ListStyleVideoData.ListStyleVideo, position: Int) {
            super.onBindViewHolder(obj, position)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row is full width and as tall
            // as its content.
            val params = RecyclerView.LayoutParams(-1, -2)
            mBinding.root.layoutParams = params
            mBinding.tvTimeLength.background.alpha = 160  //设置背景透明度
            mBinding.tvPlays.background.alpha = 160  //设置背景透明度
            mBinding.tvTitle.text = obj.title
            mBinding.tvPlays.text = obj.playCount.toString() + "次播放"
            // The tag records which item this row shows now, so the asynchronous play-count reply
            // can check whether the row was recycled for another item.
            mBinding.tvPlays.tag = obj
            // time is in seconds and Util.secToTime formats it; a null time sets the text to null.
            mBinding.tvTimeLength.text = obj.time?.let { Util.secToTime(it) }
            val headImgUrl = obj.headImg
            if (headImgUrl != null) {
                mBinding.ivHead.loadAvatarRound(headImgUrl, 36)
            }

            mBinding.tvName.text = obj.nickName
            val replyCount = obj.replyCount.toString()
            val length = replyCount.length
            // Counts of more than five digits are shown in units of 万 by integer division, so
            // 123456 becomes 12万, while 99999 is shown in full.
            if (length > 5) {
                mBinding.tvComments.text = (obj.replyCount?.div(10000)).toString() + "万"
            } else {
                mBinding.tvComments.text = obj.replyCount.toString()
            }
            // This is a static flag on the player class, so setting it here affects every
            // JCVideoPlayer, not just this row.
            JCVideoPlayer.ACTION_BAR_EXIST = false
            mBinding.videoView.setUp(obj.url, 0, "")
            obj.coverUrl?.let { mBinding.videoView.thumbImageView.loadPic(it) }
            mBinding.videoView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    // The play count request is sent once per tap, only when the video has an id.
                    if (event?.action == MotionEvent.ACTION_UP) obj.videoId?.let {
                        SnowApp.instance.mDataRepository.addVideoCountPlay(it)
                            .subscribe(Consumer {
                                if (it.code == 200) {
                                    // Only the label shows the count plus one, while the row still shows this video.
                                    if (mBinding.tvPlays.tag === obj) mBinding.tvPlays.text =
                                        (obj.playCount?.plus(1)).toString() + "次播放"
                                } else {
                                    niceContext().niceToast(niceContext().getString(R.string.error_message))
                                }
                            }, Consumer {
                                niceContext().niceToast(niceContext().getString(R.string.error_network))
                            })
                    }
                    // Returning true consumes every touch event, so the view's own onTouchEvent
                    // handling is not reached.
                    return true
                }
            })

            // Ids are compared after trimming, and the follow button and its divider are hidden on
            // the user's own posts; two null ids also count as equal.
            if (obj.accountId?.trim() == SnowApp.mInstance.mDataRepository.user?.accountId?.trim()) {
                mBinding.tvFocus.visibility = View.GONE
                mBinding.view.visibility = View.GONE
            } else {
                mBinding.tvFocus.visibility = View.VISIBLE
                mBinding.view.visibility = View.VISIBLE
            }

            when (obj.videoFlag) {
                0 ->
                    mBinding.ivCertification.visibility = View.GONE
                else -> {
                    mBinding.ivCertification.visibility = View.VISIBLE
                }
            }

            // A null or false isSearch posts the item to "morevideoclick", and only true posts it
            // to "morevideoclick2"; the receivers of these channels decide what happens next.
            mBinding.ivMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (isSearch != true)
                        LiveEventBus.get().with("morevideoclick").postValue(obj)
                    else
                        LiveEventBus.get().with("morevideoclick2").postValue(obj)
                }
            })


            // Certification visibility is settled here by userAuthIcon alone, whatever videoFlag
            // set above: a non-empty icon URL is shown, and anything else hides the view.
            val userAuthIcon = obj.userAuthIcon
            if (userAuthIcon != null && userAuthIcon.isNotEmpty()) {
                mBinding.ivCertification.visibility = View.VISIBLE
                mBinding.ivCertification.loadPic(userAuthIcon)

            } else {
                mBinding.ivCertification.visibility = View.GONE
            }
            // focusFlag 0 means already followed, with a grey "已关注" label and a click that sends
            // followOrDelete with 2; any other value shows a "+关注" label and sends 1. The label
            // itself does not change on success; both branches post the account id to
            // "refresh_listvideo" and true to "refresh_user_info" instead.
            when (obj.focusFlag) {
                0 -> {
                    mBinding.tvFocus.setTextColor(mContext.resources.getColor(R.color.color_999999))
                    mBinding.tvFocus.text = "已关注"
                    mBinding.tvFocus.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // No request is sent when the item has no account id.
                            obj.accountId?.let { it1 ->
                                SnowApp.instance.mDataRepository.followOrDelete(2, it1).subscribe(
                                    Consumer {
                                        if (it.code == 200) {
                                            LiveEventBus.get().with("refresh_listvideo")
                                                .postValue(obj.accountId)
                                            LiveEventBus.get().with("refresh_user_info")
                                                .postValue(true)
                                        } else {
                                            // The receiver is qualified because plain this inside
                                            // the anonymous listener means the listener, not the
                                            // holder that niceContext extends.
                                            this@ListVideoViewHolder.niceContext().niceToast(this@ListVideoViewHolder.niceContext().getString(R.string.error_message))
                                        }
                                    },
                                    Consumer {
                                        this@ListVideoViewHolder.niceContext().niceToast(this@ListVideoViewHolder.niceContext().getString(R.string.error_network))
                                    }
                                )
                            }
                        }
                    })
                }
                else -> {
                    mBinding.tvFocus.setTextColor(mContext.resources.getColor(R.color.color_f19ec2))
                    mBinding.tvFocus.text = "+关注"
                    mBinding.tvFocus.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            obj.accountId?.let { it1 ->
                                SnowApp.instance.mDataRepository.followOrDelete(1, it1).subscribe(
                                    Consumer {
                                        if (it.code == 200) {
                                            LiveEventBus.get().with("refresh_listvideo")
                                                .postValue(obj.accountId)
                                            LiveEventBus.get().with("refresh_user_info")
                                                .postValue(true)
                                        } else {
                                            this@ListVideoViewHolder.niceContext().niceToast(this@ListVideoViewHolder.niceContext().getString(R.string.error_message))
                                        }
                                    },
                                    Consumer {
                                        this@ListVideoViewHolder.niceContext().niceToast(this@ListVideoViewHolder.niceContext().getString(R.string.error_network))
                                    }
                                )
                            }
                        }
                    })
                }
            }

            // A tap on the row opens the detail screen only when the item has a video id.
            mBinding.root.setOnClickListener {
                obj.videoId?.let { it1 ->
                    ListStyleVideoDetailActicity.startActivity(mContext, it1)
                }
            }

            mBinding.ivHead.setOnClickListener {
                // The account id is passed as a string, and false is passed along with it.
                UserDetailActivity.start(mContext, "" + obj.accountId, false)
            }
        }
    }

    /**
     * Flips focusFlag for every item by account uid, since one account can own many videos: 0
     * becomes 1 and any other value becomes 0. For example, two rows of account "a" with flag 0
     * both become 1 and redraw as "+关注" after notifyDataSetChanged rebinds every row.
     */
    fun updateItem(uid: String) {
        for (i in 0 until itemCount) {
            if (getItem(i)?.accountId == uid)
                getItem(i)?.focusFlag = if (getItem(i)?.focusFlag == 0) 1 else 0
        }
        notifyDataSetChanged()
    }
}
