/*
 * Binds one video detail result into the fragment's layout. It stores account, like and follow
 * state on the fragment and reports the play through the view model. It then sets up the player
 * and cover, and fills in the author, counts, publish time, reply count, recommendations and share
 * action. Every view is looked up by id on each emission, so the result must be non-null and the
 * fragment's view must exist.
 */
package com.brivatec.snowball.ui.zhomepage.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.net.data.ListVideoDetailResult
import com.brivatec.snowball.ui.zhomepage.adapter.RecommendVideoListAdapter

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard

class VideoDetailObserver(private val fragment: ListStyleVideoDetailFragment) : Observer<ListVideoDetailResult> {
    override fun onChanged(videoDetail: ListVideoDetailResult?) {
        // Kept on this observer's own fragment, so other detail pages keep their own owner.
        fragment.accountId = videoDetail!!.data.accountId.toString()
        // Only a non-null videoId reaches the view model's playCount, once per emission.
        videoDetail.data.videoId?.let {
            fragment.viewModel.playCount(it)
        }
        videoDetail.data.coverUrl?.let {
            fragment.view!!.findViewById<JCVideoPlayerStandard>(R.id.videoView).loadPic(it)
        }
        JCVideoPlayer.ACTION_BAR_EXIST = false  //去掉JC的标题栏
        // The player gets the url after the action-bar flag is cleared, and the cover goes to its
        // thumbnail only after setUp.
        fragment.view!!.findViewById<JCVideoPlayerStandard>(R.id.videoView).setUp(videoDetail.data.url, 0, "")
        videoDetail.data.coverUrl?.let {
            fragment.view!!.findViewById<JCVideoPlayerStandard>(R.id.videoView).thumbImageView.loadPic(it)
        }

        fragment.view!!.findViewById<TextView>(R.id.tvTitle).text = videoDetail.data.title

        // A null headImg leaves whatever avatar the view already shows.
        videoDetail.data.headImg?.let {
            fragment.view!!.findViewById<ImageView>(R.id.ivHead).loadAvatarRound(it, 18)
        }

        fragment.view!!.findViewById<TextView>(R.id.tvName).text = videoDetail.data.nickName
        // Each count is shown as the number followed by a fixed suffix; for example, fansCount 12
        // gives "12粉丝".
        fragment.view!!.findViewById<TextView>(R.id.tvFscount).text = videoDetail.data.fansCount.toString() + "粉丝"
        fragment.view!!.findViewById<TextView>(R.id.tvVideoCount).text = videoDetail.data.videoCount.toString() + "视频"

        // Only laudFlag exactly 0 stores 0 and picks ic_like_un_small; null or any other value
        // stores 1 with ic_like_small.
        if (videoDetail.data.laudFlag!=null&&videoDetail.data.laudFlag==0){
            fragment.laudFlag = 0
            fragment.view!!.findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.ic_like_un_small)
        }else{
            fragment.laudFlag = 1
            fragment.view!!.findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.ic_like_small)
        }

        // The follow button is hidden when the video's accountId equals the accountId of the user
        // held in SnowApp's data repository.
        if (videoDetail.data.accountId.equals(
                SnowApp.mInstance
                    .mDataRepository.user?.accountId
            )
        ) {
            fragment.view!!.findViewById<TextView>(R.id.tvFocusOn).visibility = View.GONE
        } else {
            fragment.view!!.findViewById<TextView>(R.id.tvFocusOn).visibility = View.VISIBLE
        }

        // This follows the same rule as laudFlag: only 0 selects the gray background with "已关注"
        // and stores 0, and anything else, null included, stores 1.
        if (videoDetail.data.focusFlag!=null&&videoDetail.data.focusFlag==0){
            fragment.view!!.findViewById<TextView>(R.id.tvFocusOn).setBackgroundResource(R.drawable.bg_background_gray)
            fragment.view!!.findViewById<TextView>(R.id.tvFocusOn).text = "已关注"
            fragment.focusFlag = 0
        }else{
            fragment.view!!.findViewById<TextView>(R.id.tvFocusOn).setBackgroundResource(R.drawable.bg_pink_coner)
            fragment.view!!.findViewById<TextView>(R.id.tvFocusOn).text = "+关注"
            fragment.focusFlag = 1
        }

        fragment.view!!.findViewById<TextView>(R.id.tvPlay).text = videoDetail.data.playCount.toString() + "次观看 · " + videoDetail.data.laudCount.toString() + "点赞"
        // A null createTime leaves only the suffix, so the text reads "发布".
        fragment.view!!.findViewById<TextView>(R.id.tvTime).text =
            (if (videoDetail.data.createTime != null) fragment.view!!.findViewById<TextView>(R.id.tvTime).toTimeYMDStr(videoDetail.data.createTime!!) else "") + "发布"

        fragment.view!!.findViewById<TextView>(R.id.tvInto).setText(videoDetail.data.title)

        // Only an explicit 0 hides the reply count.
        if (videoDetail.data.replyCount!=null&&videoDetail.data.replyCount==0){
            fragment.view!!.findViewById<TextView>(R.id.tvReplycount).visibility = View.GONE
        }else{
            fragment.view!!.findViewById<TextView>(R.id.tvReplycount).visibility = View.VISIBLE
            fragment.view!!.findViewById<TextView>(R.id.tvReplycount).text = videoDetail.data.replyCount.toString()
        }


        // Each emission builds a new adapter over keyVideo and replaces the list's adapter with
        // it.
        var adapter = RecommendVideoListAdapter(videoDetail.data.keyVideo)
        fragment.view!!.findViewById<RecyclerView>(R.id.recycleRecommendVideo).adapter = adapter

        //分享
        fragment.view!!.findViewById<ImageView>(R.id.ivShare).setOnClickListener( View.OnClickListener {
            // The listener captures this emission's data and is replaced on the next one, so
            // sharing uses the latest detail.
            fragment.showSharePopVideo(videoDetail.data)
        })
    }
}
