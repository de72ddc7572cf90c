/*
 * Pages video items into a RecyclerView, where each row shows the title, play count, duration,
 * author, comment count, follow state and an inline JCVideoPlayer. Items are diffed by videoId
 * alone, so the update methods change loaded items in place and then redraw every row. Each bind
 * wires the row's actions. Touching the player requests a play-count increment, and the follow
 * button calls followOrDelete and then broadcasts the account id on "refresh_listvideo". The more
 * button posts the item on one of two LiveEventBus channels, and a row tap opens the detail screen
 * and, for search results, records the current search keyword in MMKV.
 */
package com.brivatec.snowball.ui.zhomepage.adapter

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListStyleVideoBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zhomepage.activity.ListStyleVideoDetailActicity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.brivatec.snowball.utils.Util
import com.tencent.mmkv.MMKV
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer

/**
 * 列表式视频播放列表
 */
class ListStyleVideoAdapter(val fromFirst: Boolean, val fromSearch: Boolean? = false) :
    PagedListAdapter<ListStyleVideoData.ListStyleVideo, ListStyleVideoAdapter.ListStyleVideoViewHolder>(
        DYNAMIC_COMPARATOR
    ) {
    var boolean: Boolean = false
    companion object {
        /**
         * Both callbacks compare only videoId, so a changed focusFlag, replyCount or playCount
         * never counts as a content change; the update methods below therefore call
         * notifyDataSetChanged themselves after mutating items.
         */
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<ListStyleVideoData.ListStyleVideo>() {

            override fun areItemsTheSame(oldItem: ListStyleVideoData.ListStyleVideo, newItem: ListStyleVideoData.ListStyleVideo): Boolean {
                return oldItem.videoId == newItem.videoId
            }

            override fun areContentsTheSame(
                oldItem: ListStyleVideoData.ListStyleVideo,
                newItem: ListStyleVideoData.ListStyleVideo
            ): Boolean {
                return oldItem.videoId == newItem.videoId
            }
        }
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
    }

    /**
     * Hands the adapter's fromFirst and fromSearch flags to every holder, so which event channel
     * and search-history behaviour a row uses is fixed for the whole adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListStyleVideoViewHolder {
        return ListStyleVideoViewHolder(parent, fromFirst,fromSearch)
    }

    /**
     * getItem returns null for a position that is only a placeholder, and such a row is then left
     * with whatever it showed before.
     */
    override fun onBindViewHolder(holder: ListStyleVideoViewHolder, position: Int) {
        getItem(position)?.also {
            holder.onBindViewHolder(it, position)
        }
    }

    //修改关注状态
    fun updateItem(uid: String) {
        // Toggles every loaded item from that author, so all of one author's videos switch
        // together: 0 becomes 1, and 1 or null becomes 0. Unloaded positions return null and are
        // skipped.
        for (i in 0 until itemCount) {
            if (getItem(i)?.accountId == uid) {
                getItem(i)?.focusFlag = if (getItem(i)?.focusFlag == 0) 1 else 0
            }
        }
        notifyDataSetChanged()
    }

    //修改评论数
    fun updateItemComments(videoid: String) {
        // Adds one to replyCount on each loaded item with this videoId; a null count stays null.
        for (i in 0 until itemCount) {
            if (getItem(i)?.videoId == videoid) {
                getItem(i)?.replyCount = getItem(i)?.replyCount?.plus(1)
            }
        }
        notifyDataSetChanged()
    }

    //删评论修改数量
    fun updateItemCommentsJs(videoid: String) {
        // Subtracts one with no floor, so a count of 0 becomes -1.
        for (i in 0 until itemCount) {
            if (getItem(i)?.videoId == videoid) {
                getItem(i)?.replyCount = getItem(i)?.replyCount?.minus(1)
            }
        }
        notifyDataSetChanged()
    }

    class ListStyleVideoViewHolder(parent: ViewGroup, val fromFirst: Boolean, val fromSearch:Boolean? = false) :
        BaseViewHolder<ListStyleVideoData.ListStyleVideo, ItemListStyleVideoBinding>(
            parent, R.layout.item_list_style_video
        ) {
        /**
         * Runs on every rebind of a recycled holder, so every listener below is replaced each time
         * and captures the current obj.
         */
        override fun onBindViewHolder(obj: ListStyleVideoData.ListStyleVideo, position: Int) {
            super.onBindViewHolder(obj, position)
            val mLayoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            // Forces full width and content height on the row for every bind.
            mBinding.root.layoutParams = mLayoutParams
            mBinding.tvTimeLength.background.alpha = 160
            mBinding.tvPlays.background.alpha = 160
            mBinding.tvTitle.text = obj.title   //标题
            mBinding.tvPlays.text = "${obj.playCount}次播放" //播放次数
            // The tag records which item the row currently shows, so the play-count callback can
            // tell whether the row has since been rebound.
            mBinding.tvPlays.tag = obj
            // A null duration leaves the text null, which clears the view.
            mBinding.tvTimeLength.text = obj.time?.let { Util.secToTime(it) }    //时长
            obj.headImg?.run {
                mBinding.ivHead.loadAvatarRound(this, 36)
            }   //头像
            mBinding.tvName.text = obj.nickName //昵称

            // More than five characters means at least 100000 for a non-negative count, shown in
            // units of 万 by integer division: 123456 / 10000 gives "12万", while 99999 is shown as
            // is.
            if (obj.replyCount.toString().length > 5) {
                mBinding.tvComments.text = "${(obj.replyCount?.div(10000))}万"
            } else {
                mBinding.tvComments.text = "${obj.replyCount}"
            }

            //播放
            JCVideoPlayer.ACTION_BAR_EXIST = false
            // Re-initialises the player with this item's url on each bind, so a recycled row does
            // not keep the previous video.
            mBinding.videoView.setUp(obj.url, 0, "")
            obj.coverUrl?.run {
                mBinding.videoView.thumbImageView.loadPic(this)
            }
            // Returning true consumes every event; only the up event of a touch sends a
            // play-count request.
            mBinding.videoView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    // The request is sent only when the item has a videoId.
                    if (event?.action == MotionEvent.ACTION_UP) obj.videoId?.let {
                        SnowApp.getInstance().mDataRepository.addVideoCountPlay(it).subscribe({
                            if (it.code == 200) {
                                // playCount itself is not changed, so later successes still show
                                // the bound count plus one; a null count throws here. A row rebound
                                // to another video keeps that video's count.
                                if (mBinding.tvPlays.tag === obj) mBinding.tvPlays.text = "${obj.playCount!! + 1}次播放"
                            } else {
                                // A reply with any code other than 200 shows the generic error
                                // toast; a failed request shows the network error toast instead.
                                niceContext().niceToast(
                                    niceContext().getString(R.string.error_message)
                                )
                            }
                        }, {
                            niceContext().niceToast(
                                niceContext().getString(R.string.error_network)
                            )
                        })
                    }
                    return true
                }
            })


            // The String? equals extension treats two nulls as equal, so the follow button and
            // divider are also hidden when both the item's accountId and the logged-in user's
            // accountId are null. Whitespace around either id is ignored.
            if (obj.accountId?.trim().equals(
                    SnowApp.mInstance.mDataRepository.user
                        ?.accountId?.trim())
            ) {
                mBinding.tvFocus.visibility = View.GONE
                mBinding.view.visibility = View.GONE
            } else {
                mBinding.tvFocus.visibility = View.VISIBLE
                mBinding.view.visibility = View.VISIBLE
            }
            if (obj.videoFlag == null || obj.videoFlag != 0) {
                mBinding.ivCertification.visibility = View.VISIBLE
            } else {
                mBinding.ivCertification.visibility = View.GONE
            }

            // Posts the whole item, on "morevideoclick" when the adapter was created with
            // fromFirst and on "morevideoclick2" otherwise.
            mBinding.ivMore.setNetClick {
                if (fromFirst) {
                    LiveEventBus.get()
                        .with("morevideoclick")
                        .postValue(obj)
                } else {
                    LiveEventBus.get()
                        .with("morevideoclick2")
                        .postValue(obj)
                }


            }

            //认证
            if (obj.userAuthIcon?.isNotEmpty() == true) {
                mBinding.ivCertification.visibility = View.VISIBLE
                mBinding.ivCertification.loadPic(obj.userAuthIcon!!)
            } else {
                mBinding.ivCertification.visibility = View.GONE
            }

            //修改关注
            if (obj.focusFlag == null || obj.focusFlag != 0) {
                mBinding.tvFocus.setTextColor(mContext.resources.getColor(R.color.color_f19ec2))
                mBinding.tvFocus.text = "+关注"
                mBinding.tvFocus.setNetClick {
                    obj.accountId?.let {
                        SnowApp.getInstance().mDataRepository.followOrDelete(1, it).subscribe({
                            if (it.code == 200) {
                                LiveEventBus.get()
                                    .with("refresh_listvideo")
                                    .postValue(obj.accountId)
                            } else {
                                niceContext().niceToast(
                                    niceContext().getString(R.string.error_message)
                                )
                            }
                        }, {
                            niceContext().niceToast(
                                niceContext().getString(R.string.error_network)
                            )
                        })
                    }
                }
            } else {
                mBinding.tvFocus.setTextColor(mContext.resources.getColor(R.color.color_999999))
                mBinding.tvFocus.text = "已关注"
                // Same flow as the branch above, but with action 2 for an author whose focusFlag
                // is 0.
                mBinding.tvFocus.setNetClick {
                    obj.accountId?.let {
                        SnowApp.getInstance().mDataRepository.followOrDelete(2, it).subscribe({
                            if (it.code == 200) {
                                LiveEventBus.get()
                                    .with("refresh_listvideo")
                                    .postValue(obj.accountId)
                            } else {
                                niceContext().niceToast(
                                    niceContext().getString(R.string.error_message)
                                )
                            }
                        }, {
                            niceContext().niceToast(
                                niceContext().getString(R.string.error_network)
                            )
                        })
                    }
                }
            }


            //点击
            val root = mBinding.root
            // Opens the detail screen when the item has a videoId. For search results it then also
            // records SearchActivity.SEARCH_CONTENT in the search history.
            root.setNetClick {
                obj.videoId?.run {
                    ListStyleVideoDetailActicity.startActivity(mContext, this)
                }
                if (fromSearch == true) {
                    //用mmkv 保存视频搜索记录
                    var saveStr = MMKV.defaultMMKV().decodeString("sp_search_video", "")
                    // With no stored history, a one-element list is written; this path requires
                    // SEARCH_CONTENT to be non-null, because !! throws otherwise.
                    if (saveStr?.isNotBlank() != true) {
                        MMKV.defaultMMKV().encode("sp_search_video", SnowApp.getInstance().gson?.toJson(
                            arrayListOf(SearchActivity.SEARCH_CONTENT!!)  //保存搜索关键字
                        ))
                    }else{
                        // When gson is null the parse yields null, and that case is replaced by an
                        // empty list below.
                        var list = SnowApp.getInstance().gson?.fromJson<ArrayList<String>>(
                            saveStr,
                            object : TypeToken<ArrayList<String>>() {}.type
                        )
                        if (list.isNullOrEmpty()) list = ArrayList()
                        SearchActivity.SEARCH_CONTENT?.let {
                            // A keyword already present causes no write, so ["a"] with keyword "b"
                            // becomes ["a","b"], while keyword "a" leaves the stored value
                            // unchanged.
                            if (!list.contains(it)) {
                                list.add(it)
                                MMKV.defaultMMKV().encode(
                                    "sp_search_video",
                                    SnowApp.getInstance().gson?.toJson(list)
                                )
                            }
                        }
                    }
                }
            }
            // Opens the author's profile with accountId converted by toString, which turns a null
            // id into the text "null".
            mBinding.ivHead.setNetClick {
                UserDetailActivity.start(mContext,obj.accountId.toString(),false)
            }
        }
    }
}
