/*
 * Shows one video's detail page: its comment list, a like button, a sliding panel for a single
 * comment and its replies, a popup of the people who liked it, and share and report popups.
 * onActivityCreated gets the ViewModel, registers every observer, then requests the detail and the
 * comment listing for the videoId argument. Each detail result stores accountId and the like flag
 * and builds a new comment adapter. User actions call the ViewModel, and its result LiveData
 * usually refresh the listing and request the detail again. LiveEventBus channels carry events
 * from the adapters, such as opening a comment or deleting one, back into this fragment.
 */
package com.brivatec.snowball.ui.zhomepage.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenHeight
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.toTimeYMDHM
import com.brivatec.snowball.net.data.ListVideoDetailResult
import com.brivatec.snowball.net.data.VideoCommentsReplyResult
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zhomepage.activity.ListStyleVideoDetailActicity
import com.brivatec.snowball.ui.zhomepage.adapter.CommentsSecondListAdapter
import com.brivatec.snowball.ui.zhomepage.adapter.PraisePeopleListAdapter
import com.brivatec.snowball.ui.zhomepage.adapter.VideoCommentsListAdapter
import com.brivatec.snowball.ui.zhomepage.viewmodel.ListStyleVideoDetailViewModel
import com.brivatec.snowball.utils.ShareUtils
import com.zyyoona7.popup.EasyPopup
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import kotlinx.android.synthetic.main.list_style_video_detail_fragment2.*

class ListStyleVideoDetailFragment2 : Fragment() {
    // Assigned in onActivityCreated before any init method runs; reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var viewModel : ListStyleVideoDetailViewModel
    // Replaced with a new popup on each ShowPraisePop call; it is null when no context was
    // available at that call.
    private var mShowPraisePop: EasyPopup? = null
    private var actionVideo: ListVideoDetailResult.ListVideoDetailData?=null
    // Owner of the loaded video, or "" when the detail has none; it is the value posted on
    // "refresh_listvideo".
    var accountId: String = ""
    // Per-instance copy of the like flag, set on each detail load. The ivLike click decides
    // between liking and cancelling by this value, not by the shared laudFlag.
    private var mLaudFlag: Int = 0
    // This page's own video, so a later detail page of another video changes neither what this
    // page comments on nor which comments it lists.
    var videoid: String = ""

    companion object {
        /**
         * Argument key; newInstance writes the same text as a literal, so the two must stay equal.
         */
        const val VIDEOID = "videoId"
        /**
         * These two live in the companion, so every instance of this fragment shares them. They
         * hold whatever the instance that last loaded a detail wrote.
         */
        var laudFlag: Int = 0
        /**
         * Stays -1 until a deleteData emission sets it to 0 or a foucuData emission sets it to 1.
         */
        var focusFlag: Int = -1
        /**
         * Builds the fragment with the id in its arguments, which survive recreation;
         * onActivityCreated and most callbacks read the id back from there.
         */
        fun newInstance(videoId: String): ListStyleVideoDetailFragment2 {
            val fragment = ListStyleVideoDetailFragment2()
            val bundle = Bundle()
            bundle.putString("videoId", videoId)
            fragment.arguments = bundle
            return fragment
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The synthetic view properties used below resolve against this inflated layout, so they
        // work only after this returns.
        return inflater.inflate(R.layout.list_style_video_detail_fragment2, container, false)

    }

    // The ViewModel is assigned first because initData, initViewModel and initBus all observe its
    // LiveData. Observers are registered before the detail request is sent.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel =
            ViewModelProviders.of(this).get(ListStyleVideoDetailViewModel::class.java)
        // Assumes the host context is an Activity and closes the whole screen.
        ivBack.setOnClickListener{
            (context as Activity).finish()
        }

        initData()
        initViewModel()
        initBus()
        initListener()

        // With no videoId argument, no detail is requested and videoid stays "".
        arguments?.getString(VIDEOID)?.let {
            videoid = it
            viewModel.getVideoDetail(it)
        }
        // Starts the listing of this video's comments, as ListStyleVideoDetailFragment does.
        viewModel.showSubreddit(videoid)

    }

    // Every observer is bound to this fragment's lifecycle, so none is called after the fragment
    // is destroyed.
    private fun initBus() {
        viewModel.emtpryState.observe(this, Observer {
            // FULL hides the placeholder image; any other state shows the no-comments image.
            if (it == EmptyState.FULL)  recycle_comments.defaulImg.visibility = View.GONE
            else {
                recycle_comments.defaulImg.setImageResource(R.mipmap.icon_no_comments)
                recycle_comments.defaulImg.visibility = View.VISIBLE
            }

        })
        //评论回调
        viewModel.commentsOn.observe(this, Observer {
            // After a top-level comment is posted, the listing is refreshed and the detail is
            // reloaded so its counts and flags follow.
            viewModel.refresh()
            arguments?.getString(VIDEOID)?.let {
                videoid = it
                viewModel.getVideoDetail(it)
            }
            // This posts this page's videoid, which was just refreshed from the argument when one
            // exists.
            LiveEventBus.get().with("videoid_count").postValue(videoid)
        })
        // Sets the liked icon at once; the reloaded detail then updates mLaudFlag, so the next tap
        // cancels the like.
        viewModel.giveLike.observe(this, Observer {
            arguments?.getString(VIDEOID)?.let {
                viewModel.getVideoDetail(it)
            }
            ivLike.setImageResource(R.mipmap.icon_like_small_new_big)
        })
        // Mirror of giveLike: the icon flips to unliked, and the reload resets mLaudFlag to the
        // server's value.
        viewModel.cancelLike.observe(this, Observer {
            arguments?.getString(VIDEOID)?.let {
                viewModel.getVideoDetail(it)
            }
            ivLike.setImageResource(R.mipmap.icon_like_un_small_new_big)
        })
        LiveEventBus.get().with("refresh_commments").observe(this, Observer {
            //刷新评论
            viewModel.refresh()
        })
        // Payloads of any other type are ignored.
        LiveEventBus.get().with("comments_second").observe(this, Observer {
            //二级评论
            if (it is VideoCommentsReplyResult.VideoCommentsData) showComments(it)
        })

        // Deleting the video leaves nothing to show, so the host activity is finished.
        viewModel.liveDeleteData.observe(this, Observer {
            //删除动态事件
            (context as Activity).finish()
        })
        //回复评论回调
        viewModel.commentsPeople.observe(this, Observer {
            // A reply sent from the panel refreshes the listing and slides the panel away.
            viewModel.refresh()
            commentAnimOut()
        })
        //点进点赞弹窗
        viewModel.praiseList.observe(this, Observer {
            ShowPraisePop(it)
        })
        //拉黑回调
        viewModel.liveLaheiDataVideo.observe(this, Observer {
            context?.niceToast("拉黑成功")
        })
        //删除评论
        LiveEventBus.get().with("comments_delete").observe(this, Observer {
            // The cast is unchecked, so anything posted on this channel must be a
            // VideoCommentsData.
            val data = it as VideoCommentsReplyResult.VideoCommentsData
            // The comment's createTime, as text, is what the ViewModel receives to name the
            // comment to delete.
            viewModel.commentsDelete(data.createTime.toString())
        })
        // After a deletion both the listing and the detail are reloaded, so counts shown from the
        // detail stay in step.
        viewModel.deleteComments.observe(this, Observer {
            viewModel.refresh()
            arguments?.getString(VIDEOID)?.let {
                viewModel.getVideoDetail(it)
            }
        })

        LiveEventBus.get().with("reply_delete").observe(this, Observer {
            // As with "comments_delete", the payload must be a reply object, and its createTime
            // names the reply.
            val data = it as VideoCommentsReplyResult.VideoCommentsData.VideoCommentsReplyData
            viewModel.replyDelete(data.createTime.toString())
        })
        //回复
        viewModel.replyComments.observe(this, Observer {
            // The panel slides out only when it is showing, so a reply made from elsewhere does
            // not start a hide animation on a hidden view.
            if (secondComment.visibility == View.VISIBLE)  commentAnimOut()
            viewModel.refresh()
            arguments?.getString(VIDEOID)?.let {
                videoid = it
                viewModel.getVideoDetail(it)
            }

        })

    }

    // This runs on every videodetail emission. Each run builds a new adapter and moves this
    // fragment's posts observer to it.
    internal  fun initAdapter(data: ListVideoDetailResult.ListVideoDetailData){
        val adapter = VideoCommentsListAdapter(data)
        // A new layout manager is attached on every call, replacing the previous one.
        recycle_comments.wrapRecyclerView.layoutManager = LinearLayoutManager(context)
        recycle_comments.wrapRecyclerView.adapter = adapter
        // Pulling to refresh on the empty view re-runs the same listing refresh as the callbacks
        // above.
        recycle_comments.setEmptyListener (object : EmptyRecyclerView.IEmptyListener{
            override fun onRefresh() {
                viewModel.refresh()
            }
        })
        // Removes every posts observer owned by this fragment, so the old adapter stops receiving
        // pages. Without it each detail reload would add another observer and feed stale adapters.
        viewModel.posts.removeObservers(this)
        viewModel.posts.observe(this, Observer(adapter::submitList));
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initListener() {
        // Any touch on the root hides an open comment panel. Returning false lets the touch
        // continue to the views below.
        rootview.setOnTouchListener { view, motionEvent ->
            if (secondComment.visibility == View.VISIBLE) commentAnimOut()
            false
        }
        txt_input_false.setOnClickListener {
            showOneCommentPop()
        }
        ivLike.setOnClickListener {
            // This fragment's laudFlag 0 means not liked yet, so the click likes its own video. Any
            // other value cancels the like.
            val likeId = arguments?.getString(VIDEOID) ?: videoid
            if (mLaudFlag == 0)
                viewModel.giveLike(likeId)
            else {
                viewModel.cancelLike(likeId)
            }
        }

    }

    // 初始化ViewModel
    fun initViewModel() {
        // Reloads the detail, asks video lists elsewhere to refresh for this owner, and records 0
        // in the shared focusFlag.
        viewModel.deleteData.observe(this, Observer {
            arguments?.getString(VIDEOID)?.let {
                viewModel.getVideoDetail(it)
            }
            LiveEventBus.get().with("refresh_listvideo").postValue(accountId)


            focusFlag = 0
        })
        // Same steps as deleteData, but records 1.
        viewModel.foucuData.observe(this, Observer {
            arguments?.getString(VIDEOID)?.let {
                viewModel.getVideoDetail(it)
            }
            LiveEventBus.get().with("refresh_listvideo").postValue(accountId)
            focusFlag = 1
        })

    }

    // 初始化数据
    fun initData() {
        // Emissions with no data are skipped and leave the previous state in place.
        viewModel.videodetail.observe(this, Observer<ListVideoDetailResult> { data ->
            data?.data?.let {
                accountId = it.accountId ?: ""
                // A missing flag counts as 0, so the next ivLike tap sends a like.
                laudFlag = it.laudFlag ?: 0
                mLaudFlag = laudFlag
                // The comment list is rebuilt on every detail load, including the reloads the
                // callbacks above trigger.
                initAdapter(it)
                if (it.laudFlag == 0)  ivLike.setImageResource(R.mipmap.icon_like_un_small_new_big)
                else ivLike.setImageResource(R.mipmap.icon_like_small_new_big)
            }
        })
    }

    // Converts with the current display density; for example, 10dp at density 3.0 gives 30px.
    fun dpToPx(valueInDp: Float): Float {
        val metrics = context?.resources?.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics)
    }

    // Returns false when the press was used to close something, and true when the caller may go on
    // with the normal back action. Only one layer closes per press: the input box first, then the
    // comment panel.
    fun onBackPressed():Boolean{
        if(input.visibility == View.VISIBLE){
            input.closeInput()
            return false
        }
        if(secondComment.visibility ==View.VISIBLE){
            commentAnimOut()
            return false
        }
        return true
    }



    // The send button's listener is replaced on every call, so after this a send posts a top-level
    // comment on videoid.
    private fun showOneCommentPop() {

        input.setContentHint("请输入评论内容")
        input.setContentText("")
        input.visibility = View.VISIBLE
        input.setFocusInput()
        input.getSendBtn().setOnClickListener {
            var comments: String = input.getContentText()
            // Text that is empty or only whitespace is rejected with a toast, and the input stays
            // open.
            if (!comments.isBlank()) {
                viewModel.toCommentsOn(videoid, comments.toString())
                input.closeInput()
            } else {
                niceContext().niceToast("请输入评论内容")
            }
        }
    }
    //二级回复评论
    private fun showTwoCommentPop(data: VideoCommentsReplyResult.VideoCommentsData) {

        input.setContentHint("回复 " + data.fromNickName)
        input.setContentText("")
        input.visibility = View.VISIBLE
        input.setFocusInput()
        input.getSendBtn().setOnClickListener {
            var comments: String = input.getContentText()

            if (!comments.isBlank()) {
                // The reply targets the comment's replyId, not the video.
                viewModel.toCommentsOnPeople(data.replyId.toString(), comments)
                input.closeInput()
            } else {
                niceContext().niceToast("请输入评论内容")
            }
        }

    }
    //点击评论动画
    private fun commentAnimIn(data: VideoCommentsReplyResult.VideoCommentsData) {
        // The panel is made visible and filled before its animation starts, so it slides in with
        // content already in place.
        secondComment.visibility = View.VISIBLE
        showCommentContent(data)
        val animIn = AnimationUtils.loadAnimation(context, R.anim.menu_bottombar_in)

        animIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
        secondComment.startAnimation(animIn)
    }

    private fun showCommentContent(data: VideoCommentsReplyResult.VideoCommentsData) {
        // Both the top area and the back button hide the panel.
        secondComment.findViewById<View>(R.id.top).setOnClickListener {
            commentAnimOut()
        }
        secondComment.findViewById<View>(R.id.back2).setOnClickListener {
            commentAnimOut()
        }

        data?.fromHeadImg?.let {
            secondComment.findViewById<View>(R.id.ivHead2).loadAvatarRound(it, 18)
        }
        secondComment.findViewById<TextView>(R.id.ivName).setText(data!!.fromNickName)
        secondComment.findViewById<TextView>(R.id.tvCommentsContent).setText(data.content)
        secondComment.findViewById<TextView>(R.id.tvZanCount).setText("${data.laudCount}人赞过")
        secondComment.findViewById<TextView>(R.id.tv).setText("${data.childReplyCount}条回复")
        secondComment.findViewById<TextView>(R.id.tvZanCount)
            .setOnClickListener { }
        secondComment.findViewById<TextView>(R.id.tvLikeCount).setText("${data.laudCount}")
        //点击弹出评论
        secondComment.findViewById<View>(R.id.txt_input_second)?.setOnClickListener {
            showTwoCommentPop(data)
        }

        //是否点赞过
        if (data.laudFlag == 0) secondComment.findViewById<ImageView>(R.id.ivLike2)
            .setImageResource(R.mipmap.icon_like_un_small_new)
        else secondComment.findViewById<ImageView>(R.id.ivLike2)
            .setImageResource(R.mipmap.icon_like_small_new)

        // Chooses text, gender icon and background: age 0 shows "保密" with no icon and the blue
        // shape. Otherwise sex 1 gets ic_nan on blue, and any other sex gets ic_nv on red; age 25
        // with sex 2 shows "25" with ic_nv on red.
        secondComment.findViewById<TextView>(R.id.txtAge).let {
            var drawable1: Int = 0
            var background: Int? = null
            background = if (data.age == 0) {
                it.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                it.text = "保密"
                R.drawable.shape_round_blue
            } else {
                drawable1 = if (data.sex == 1) R.mipmap.ic_nan
                else R.mipmap.ic_nv
                it.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable1, 0, 0, 0)
                it.text = if (data.age == 0) "保密" else data.age.toString()
                if (data.sex == 1) R.drawable.shape_round_blue
                else R.drawable.shape_round_red
            }
            it.setBackgroundResource(background)
        }
        secondComment.findViewById<TextView>(R.id.txtDouble)?.let {
            // A hobby of 1 shows "单板"; null or any other value shows "双板".
            it.text = if (data.hobby == null || data.hobby != 1) "双板" else "单板"
        }

        // With no child replies the adapter is null, which clears the reply list left from a
        // previous comment.
        var adapter1 = data.childReply?.let { CommentsSecondListAdapter(it) }

        secondComment.findViewById<RecyclerView>(R.id.recycle_reply).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter1
        }
        // A missing createTime sets the text to null, which leaves the field empty.
        secondComment.findViewById<TextView>(R.id.tvTime2).text =
            data.createTime?.let { secondComment.findViewById<TextView>(R.id.tvTime2).toTimeYMDHM(it) }

    }


    // Visibility becomes GONE only when the animation ends, so checks made during the slide still
    // see VISIBLE, and a second call restarts the animation.
    private fun commentAnimOut() {

        val animIn = AnimationUtils.loadAnimation(context, R.anim.menu_bottombar_out)
        animIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                secondComment.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        secondComment.startAnimation(animIn)
    }


    private fun showComments(data: VideoCommentsReplyResult.VideoCommentsData){
        commentAnimIn(data)

    }

    private fun ShowPraisePop(data: VideoCommentsReplyResult){
        // Height is the screen height minus 430px; for example, a 1920px screen gives a 1490px
        // popup. With no context the height is null and no popup is created.
        val height = context?.let { it.screenHeight() - 430 }
        mShowPraisePop = height?.let {
            EasyPopup.create()
                .setContentView(context,R.layout.pop_show_zan_people)
                .setFocusAndOutsideEnable(true)
                .setHeight(it)
                .setWidth(context?.screenWidth()!!)
                .setBackgroundDimEnable(false)
                .apply()
        }

        // Every later step uses safe calls, so a null popup makes them do nothing.
        mShowPraisePop?.findViewById<ImageView>(R.id.back2)?.setOnClickListener {
            mShowPraisePop?.dismiss()
        }
        //设置头像昵称Adapter

        var adapter = PraisePeopleListAdapter(data.data)
        mShowPraisePop?.findViewById<RecyclerView>(R.id.recycle_praise)?.let {
            it.layoutManager = LinearLayoutManager(context)
        }
        mShowPraisePop?.findViewById<RecyclerView>(R.id.recycle_praise)?.let {
            it.adapter = adapter
        }

        mShowPraisePop?.showAtAnchorView(rootview,4,0,0,0)
    }



    // Builds a bottom share sheet for the given video and stores it in actionVideo.
    internal fun showSharePopVideo(data: ListVideoDetailResult.ListVideoDetailData) {
        actionVideo = data
        // 底部分享 视频

        val mSharePop = EasyPopup.create()
            .setContentView(context, R.layout.pop_share)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth())
            .setDimValue(0.5f)
            .apply()
        when {
            // The menu depends on whether the signed-in user owns the video. With no signed-in
            // user the comparison is against null and fails, so the non-owner branch is taken.
            data.accountId.toString() == SnowApp.getInstance().mDataRepository.user?.accountId -> {
                // For the owner, ll_lahei and ll_jubao are hidden but keep their space, and
                // ll_delete is shown.
                mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
                mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.INVISIBLE
                mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE
            }
            else -> {
                // For anyone else, ll_lahei is also hidden, ll_jubao is shown and ll_delete is
                // removed from the layout.
                mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
                mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.VISIBLE
                mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
            }
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).setOnClickListener {
            // 拉黑
            mSharePop?.dismiss()
            // Nothing is sent when the video has no accountId.
            data?.accountId?.let { viewModel.postLaHei(it) }
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).setOnClickListener {
            // 举报
            mSharePop?.dismiss()
            // The share sheet closes before the report sheet opens.
            showJubaoPopVideo(data)
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
            // 删除
            mSharePop?.dismiss()
            // Success comes back through liveDeleteData, which finishes the activity.
            viewModel.dynamicDelete(data.videoId.toString())
        }
        // 朋友圈
        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setOnClickListener {
            mSharePop?.dismiss()
            ShareUtils.shareWeb(
                activity,
                "http://app.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "weixin_circle"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
            mSharePop?.dismiss()
            ShareUtils.shareWeb(
                activity,
                "http://app.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "weixin"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            mSharePop?.dismiss()
            ShareUtils.shareWeb(
                activity,
                "http://app.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "qq"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setOnClickListener {
            mSharePop?.dismiss()
            ShareUtils.shareWeb(
                activity,
                "http://app.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "qzon"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener {
            mSharePop?.dismiss()
            ShareUtils.shareWeb(
                activity,
                "http://app.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "sina"
            )
        }
        // Anchors on the host's container view, so the host must be a ListStyleVideoDetailActicity
        // or the cast throws.
        mSharePop.showAtAnchorView(
            (context as ListStyleVideoDetailActicity).findViewById<ConstraintLayout>(R.id.container),
            4,
            0,
            0,
            0
        )
    }

    override fun onPause() {
        super.onPause()
        // Leaving the page stops and releases every player of that library, not only the ones on
        // this page.
        JCVideoPlayer.releaseAllVideos()
    }



    // Full-screen report sheet. Each item sends the owner's accountId, a fixed reason text and the
    // videoId, then closes; cancel only closes.
    private fun showJubaoPopVideo(data: ListVideoDetailResult.ListVideoDetailData){

        val mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_jubao, screenWidth(), screenHeight())
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem1).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(),"其他违规",data.videoId.toString())
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem2).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(),"人身骚扰",data.videoId.toString())
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem3).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(),"广告骚扰",data.videoId.toString())
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem4).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(),"色情骚扰",data.videoId.toString())
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem5).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(),"政治敏感",data.videoId.toString())
            mJubaoPop.dismiss()
        }
        //显示弹窗
        mJubaoPop.showAtAnchorView(
            (context as ListStyleVideoDetailActicity).findViewById<ConstraintLayout>(R.id.container),
            4, 0, 0, 0)
    }
}
