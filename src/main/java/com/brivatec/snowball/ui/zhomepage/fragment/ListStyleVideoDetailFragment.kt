/*
 * Shows one video's detail page: it reads the video id from the fragment arguments, asks the view
 * model for the detail and comment list, and lets the user comment, like, follow the owner, open
 * reply and liker popups, and share, report or delete the video. Actions go out through view model
 * calls. Their results come back on view model LiveData and on LiveEventBus channels, and most
 * handlers then reload the comment list and fetch the detail again. The reply and liker popups are
 * kept in fields so later result handlers can dismiss them. Global layout listeners watch for the
 * keyboard and swap the collapsed and expanded input bars.
 */
package com.brivatec.snowball.ui.zhomepage.fragment

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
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
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenHeight
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.toTimeYMDHM
import com.brivatec.snowball.net.data.ListVideoDetailResult
import com.brivatec.snowball.net.data.VideoCommentsReplyResult
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zhomepage.activity.ListStyleVideoDetailActicity
import com.brivatec.snowball.ui.zhomepage.adapter.CommentsSecondListAdapter
import com.brivatec.snowball.ui.zhomepage.adapter.PraisePeopleListAdapter
import com.brivatec.snowball.ui.zhomepage.adapter.VideoCommentsListAdapter
import com.brivatec.snowball.ui.zhomepage.viewmodel.ListStyleVideoDetailViewModel
import com.brivatec.snowball.utils.ShareUtils
import com.brivatec.snowball.utils.Util
import com.zyyoona7.popup.EasyPopup

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer

import kotlinx.android.synthetic.main.list_style_video_detail_fragment.*

class ListStyleVideoDetailFragment : Fragment() {



    // Each page keeps its own video, owner and flags, so a later detail page of another video
    // changes none of what this page's click handlers send.
    var laudFlag : Int = 0
    // Chooses what the follow button does: 0 sends deleteFocusOn and any other value sends
    // focusOn. laudFlag picks giveLike or cancelLike for the like button in the same way.
    var focusFlag= 0
    // Set from the VIDEOID argument. It stays empty when the argument is missing, and then
    // showSubreddit and every click handler are sent the empty id.
    var videoid: String = ""
    // Read by the follow button and posted on refresh_listvideo. None of these methods assign it,
    // so it holds whatever was set on this public property, or the empty default.
    var accountId: String = ""

    companion object {
        /**
         * The bundle key is read back whenever the page needs its video id, including after each
         * action result.
         */
        const val VIDEOID = "videoId"
        /**
         * The id goes through the arguments bundle rather than a field, so it is kept when the
         * system recreates the fragment.
         */
        fun newInstance(videoId: String): ListStyleVideoDetailFragment {
            val fragment = ListStyleVideoDetailFragment()
            val bundle = Bundle()
            bundle.putString(VIDEOID, videoId)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Both popups are held in fields so that the commentsPeople and replyComments handlers can
    // dismiss the reply popup. Each showComments or ShowPraisePop call replaces the stored popup
    // with a new one.
    private var  mShowCommentPop: EasyPopup? = null
    private var  mShowPraisePop: EasyPopup? = null
    // Holds the last video passed to showSharePopVideo.
    private var actionVideo: ListVideoDetailResult.ListVideoDetailData?=null
    // Assigned in onActivityCreated. Every observer, click handler and popup button uses it, so
    // none of them may run before that.
    lateinit var viewModel: ListStyleVideoDetailViewModel

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.list_style_video_detail_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so each detail page
        // gets its own instance and keeps it across configuration changes.
        viewModel = ViewModelProviders.of(this).get(ListStyleVideoDetailViewModel::class.java)
        // With no argument nothing is fetched here, and videoid keeps its previous value.
        arguments?.getString(VIDEOID)?.let {
            videoid = it
            viewModel.getVideoDetail(it)
        }
        // view is non-null here because onCreateView returned the inflated layout before this
        // callback runs.
        view!!.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
        // viewModel must exist before these init calls because they register observers on it. The
        // click listeners are attached last.
        initViewModel()
        initAdapter()
        initBus()
        viewModel.showSubreddit(videoid)
        initListener()
    }

    private fun initBus() {
        // Any state other than FULL shows the no-comments image inside the list's placeholder.
        viewModel.emtpryState.observe(this, Observer {
            if (it == EmptyState.FULL) {
                recycle_comments.defaulImg.visibility = View.GONE
            } else {
                recycle_comments.defaulImg.setImageResource(R.mipmap.icon_no_comments)
                recycle_comments.defaulImg.visibility = View.VISIBLE
            }
        })
        // Runs after a top-level comment is posted. It reloads the list, puts back the collapsed
        // input bar, hides the keyboard, clears the input, fetches the detail again and posts the
        // video id on videoid_count for other screens.
        viewModel.commentsOn.observe(this, Observer {
            viewModel.refresh()
            cl_bottom_more.visibility = View.VISIBLE
            cl_bottom.visibility = View.GONE
            Util.hiddenKeyBoard(context, txt_input)
            txt_input.setText("")
            arguments?.getString(VIDEOID)?.let {
                videoid = it
                viewModel.getVideoDetail(it)
            }
            LiveEventBus.get().with("videoid_count").postValue(videoid)
        })
        // The like icon changes at once, and the detail is fetched again so the rest of the page
        // matches the server.
        viewModel.giveLike.observe(this,Observer{
            arguments?.getString(VIDEOID)?.let {viewModel.getVideoDetail(it)  }
            ivLike.setImageResource(R.mipmap.ic_like_small)

        })

        viewModel.cancelLike.observe(this,Observer{
            arguments?.getString(VIDEOID)?.let { viewModel.getVideoDetail(it)  }
            ivLike.setImageResource(R.mipmap.ic_like_un_small)

        })
        // LiveEventBus channels are shared by key across the app, so any post to refresh_commments
        // reloads this page's list while this fragment's lifecycle is active.
        LiveEventBus.get().with("refresh_commments").observe(this, Observer {
            viewModel.refresh()
        })
        LiveEventBus.get().with("comments_second").observe(this, Observer {

            // Only a VideoCommentsData payload opens the reply popup, and payloads of any other
            // type are ignored.
            if (it is VideoCommentsReplyResult.VideoCommentsData) {
                showComments(it)
            }

        })


        // Deleting the video from the share popup leads here and closes the hosting activity.
        viewModel.liveDeleteData.observe(this, Observer {
            (context as Activity).finish()
        })
        // After a reply or a reply action succeeds, the comment list is reloaded and the reply
        // popup is closed.
        viewModel.commentsPeople.observe(this, Observer {
            viewModel.refresh()
            mShowCommentPop?.dismiss()
        })
        viewModel.praiseList.observe(this, Observer {
            // Each emission builds and shows a new liker popup from the result.
            ShowPraisePop(it)
        })
        viewModel.liveLaheiDataVideo.observe(this, Observer {
            context?.let { it1 -> it1.niceToast("拉黑成功") }
        })
        // The payload must be a VideoCommentsData. The comment is named to the view model by its
        // createTime as a string.
        LiveEventBus.get().with("comments_delete").observe(this, Observer {
            val data = it as VideoCommentsReplyResult.VideoCommentsData
            viewModel.commentsDelete(data.createTime.toString())

        })
        // After a comment is deleted the list and detail are reloaded, and the id is posted on
        // videoid_countjs, a different channel from the one used when a comment is added.
        viewModel.deleteComments.observe(this, Observer {
            viewModel.refresh()
            arguments?.getString(VIDEOID)?.let {
                videoid = it
                viewModel.getVideoDetail(it)
            }
            LiveEventBus.get().with("videoid_countjs").postValue(videoid)

        })
        // The payload must be a VideoCommentsReplyData, and it is likewise named by its
        // createTime.
        LiveEventBus.get().with("reply_delete").observe(this, Observer {
            val data = it as VideoCommentsReplyResult.VideoCommentsData.VideoCommentsReplyData
            viewModel.replyDelete(data.createTime.toString())

        })
        viewModel.replyComments.observe(this, Observer {
            mShowCommentPop?.dismiss()
            viewModel.refresh()
            arguments?.getString(VIDEOID)?.let {
                videoid = it
                viewModel.getVideoDetail(it)
            }
        })
    }

    private fun initAdapter() {
        // The adapter gets a fresh ListVideoDetailData, so each page starts with its own empty
        // header data.
        val adapter = VideoCommentsListAdapter(ListVideoDetailResult.ListVideoDetailData())
        // The adapter starts from an empty ListVideoDetailData. Rows come from the posts LiveData
        // through AdapterSubmitObserver.
        recycle_comments.wrapRecyclerView?.layoutManager = LinearLayoutManager(context)
        recycle_comments.wrapRecyclerView?.adapter = adapter
       // Pull-to-refresh on the empty list reloads the comments through the view model.
       recycle_comments.setEmptyListener(object : EmptyRecyclerView.IEmptyListener {
            override fun onRefresh() {
                viewModel.refresh()

            }
        })
        viewModel.posts.observe(this, AdapterSubmitObserver(adapter))
    }

    // Handles the follow and unfollow results. Each updates the button's look and text, fetches
    // the detail again and posts accountId on refresh_listvideo so list screens can update.
    fun initViewModel(){
        viewModel.deleteData.observe(this,Observer{
            tvFocusOn.setBackgroundResource(R.drawable.bg_pink_coner)
            tvFocusOn.text = "+关注"
            arguments?.getString(VIDEOID)?.let {
                viewModel.getVideoDetail(it)
            }
            LiveEventBus.get().with("refresh_listvideo").postValue(accountId)
        })


        viewModel.foucuData.observe(this,Observer {
            tvFocusOn.setBackgroundResource(R.drawable.bg_background_gray)
            tvFocusOn.text = "已关注"
            arguments?.getString(VIDEOID)?.let { viewModel.getVideoDetail(it) }

            LiveEventBus.get().with("refresh_listvideo").postValue(accountId)
        })


    }

    // Sets a vertical layout on the recommended-video list and binds videodetail to a
    // VideoDetailObserver for this fragment. It uses viewModel, so it may only run after
    // onActivityCreated has assigned it.
    fun initData(){
        //设置RecycleView滚动
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recycleRecommendVideo.setLayoutManager(layoutManager)
       viewModel.videodetail.observe(this, VideoDetailObserver(
               this
        ))

    }

    fun initListener(){
        // The placeholder input field gets its own listener object built on this fragment.
        txt_input_false.setOnClickListener(InputClickListener(this))
        txtSend.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Only an empty string is rejected, so text made of spaces is still sent as a
                // comment.
                if(!TextUtils.isEmpty(txt_input.text.toString())){
                    viewModel.toCommentsOn(videoid,txt_input.text.toString())
                }else{
                    context?.let { it.niceToast("请输入评论内容") }
                }
            }

        })
        tvFocusOn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
                if(focusFlag == 0){
                    viewModel.deleteFocusOn(accountId)

                }else{
                    viewModel.focusOn(accountId)
                }
            }
        })

        // The like click only sends a request. The icon changes later, in the giveLike and
        // cancelLike observers.
        ivLike.setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
                if(laudFlag == 0){
                    viewModel.giveLike(videoid)
                }else{
                    viewModel.cancelLike(videoid)

                }

            }
        })

        ivComments.setOnClickListener(ScrollClickListener(this))
        // Expanding shows reljj and swaps ivOpen for ivPark. ivOpen becomes INVISIBLE, so it keeps
        // its space, while ivPark becomes GONE when collapsed.
        ivOpen.setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
               reljj.visibility = View.VISIBLE
                ivOpen.visibility = View.INVISIBLE
                ivPark.visibility = View.VISIBLE
            }
        })

        ivPark.setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
                reljj.visibility = View.GONE
                ivOpen.visibility = View.VISIBLE
                ivPark.visibility = View.GONE
            }

        })
        // This runs on every layout pass. It treats the page as having a keyboard up when the root
        // view reaches more than 50 dp below the visible frame. Example: root height 2340 with
        // visible bottom 1500 gives 840, which shows cl_bottom and hides cl_bottom_more.
        txt_input.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {

                //获取屏幕的高度
                val r =  Rect()
                (context as Activity).getWindow().getDecorView().getWindowVisibleDisplayFrame(r)
                val screenHeight = (context as Activity).getWindow().getDecorView().getRootView().getHeight()
                //虚拟按键的高度
                val bottomActionBarHeight = screenHeight - r.bottom
                // The 50 is in dp, converted to pixels for the current display.
                val isKeyboardShowing = bottomActionBarHeight > dpToPx(50f)
                if (isKeyboardShowing) {
                    cl_bottom_more.visibility = View.GONE
                    cl_bottom.visibility = View.VISIBLE
                } else {
                    cl_bottom_more.visibility = View.VISIBLE
                    cl_bottom.visibility = View.GONE
                }

            }
        })
    }

    // Example: 50 dp on a display with density 3.0 gives 150 px, the threshold both keyboard
    // listeners compare against.
    fun dpToPx(valueInDp: Float): Float {
        val metrics = context?.resources?.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics)
    }


    // Builds a new reply popup for one top-level comment. It fills the header from the comment,
    // wires both send buttons to toCommentsOnPeople with the comment's replyId, lists the child
    // replies and shows the popup over rootview. It adds its own keyboard listener, which swaps
    // the popup's two bottom bars.
    private fun showComments(it: VideoCommentsReplyResult.VideoCommentsData) {
        // Height is screen height minus 430 px and width is the full screen width. Example: a 2340
        // px screen gives a 1910 px popup. With no context the popup is null, and every later ?.
        // call, including showing it, does nothing.
        mShowCommentPop = context?.let { screenHeight(it) -430}?.let { height ->
            EasyPopup.create().setContentView(context, R.layout.pop_show_secondary_comment)
                .setFocusAndOutsideEnable(true)
                .setHeight(height)
                .setWidth(context?.let { screenWidth(it) }!!)
                .setBackgroundDimEnable(false)
                .setOnRealWHAlreadyListener(CommentsPopRealWhListener)
                .apply()
        }
        mShowCommentPop?.findViewById<ImageView>(R.id.ivBack)?.setOnClickListener{
            mShowCommentPop?.dismiss()
        }
        // With a null headImg the avatar keeps its layout default.
        var headImage =it?.headImg
        if (headImage!=null){
            mShowCommentPop?.findViewById<ImageView>(R.id.ivHead)?.loadAvatarRound(headImage,18)

        }
        val cl_bottom = mShowCommentPop?.findViewById<ConstraintLayout>(R.id.cl_bottom)
        val cl_bottom2 = mShowCommentPop?.findViewById<ConstraintLayout>(R.id.cl_bottom2)
        val parent = mShowCommentPop?.findViewById<ConstraintLayout>(R.id.parent)
        mShowCommentPop?.findViewById<TextView>(R.id.ivName)?.let{ view ->
            view.text = it.fromNickName
        }
        mShowCommentPop?.findViewById<TextView>(R.id.tvCommentsContent)?.let { view ->
            view.text = it.content
        }
        mShowCommentPop?.findViewById<TextView>(R.id.tvZanCount)?.let { view ->
            view.text = "${it.laudCount}赞过"
        }
        // Tapping the like count calls the one-argument toCommentsOnPeople with only the replyId.
        // The send buttons use the two-argument form with text.
        mShowCommentPop?.findViewById<TextView>(R.id.tvZanCount)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                viewModel.toCommentsOnPeople(it.replyId.toString())
            }
        })
        mShowCommentPop?.findViewById<TextView>(R.id.tvLikeCount)?.let { view ->
            view.text = it.laudCount.toString()
        }
        // There are two inputs, one in each bottom bar. Each send button reads only its own input,
        // so the text in the hidden bar is not sent.
        val txt_input = mShowCommentPop?.findViewById<EditText>(R.id.txt_input_second)
        val txt_input1 = mShowCommentPop?.findViewById<EditText>(R.id.txt_input_second2)

        // The hint names the comment's author so the user can see who is being answered.
        txt_input?.hint = "回复${it.fromNickName}"+":"
        mShowCommentPop?.findViewById<TextView>(R.id.txtSend_second)?.apply {
            setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                // The text is compared with "" only, so whitespace-only replies are sent.
                if(txt_input?.text.toString().equals("")){
                    this@ListStyleVideoDetailFragment.context?.let { it.niceToast("请输入评论内容") }
                }else{
                    viewModel.toCommentsOnPeople(it.replyId.toString(),txt_input?.text.toString())
                }

                }

            })
        }
        mShowCommentPop?.findViewById<TextView>(R.id.txtSend_second2)?.apply {
            setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    if(txt_input1?.text.toString().equals("")){
                        this@ListStyleVideoDetailFragment.context?.let { it.niceToast("请输入评论内容") }
                    }else{
                        viewModel.toCommentsOnPeople(it.replyId.toString(),txt_input1?.text.toString())
                    }

                }

            })
        }
        // laudFlag 0 shows the unliked icon, and any other value shows the liked icon.
        if (it.laudFlag==0){
            mShowCommentPop?.findViewById<ImageView>(R.id.ivZan)?.setImageResource(R.mipmap.ic_like_un_small)
        }else{
            mShowCommentPop?.findViewById<ImageView>(R.id.ivZan)?.setImageResource(R.mipmap.ic_like_small)

        }
        // With no childReply list the adapter is null, and the reply list is left without an
        // adapter.
        val adapter1 = it?.childReply?.let {
            CommentsSecondListAdapter(it)
        }
        mShowCommentPop?.findViewById<RecyclerView>(R.id.recycle_reply)?.layoutManager = LinearLayoutManager(context)
        mShowCommentPop?.findViewById<RecyclerView>(R.id.recycle_reply)?.adapter = adapter1
        // When createTime is null, the time view's text is set to null.
        mShowCommentPop?.findViewById<TextView>(R.id.tvTime)?.text = it?.createTime?.let {
            mShowCommentPop?.findViewById<TextView>(R.id.tvTime)?.toTimeYMDHM(it)
        }

        mShowCommentPop?.showAtAnchorView(view!!.findViewById<ConstraintLayout>(R.id.rootview), 4,
                0, 0, 0)

        // The click listener gets both the expanded bar and both inputs, so tapping the first
        // input can move to the second bar.
        txt_input?.setOnClickListener(CommentClickListener(cl_bottom2, txt_input,txt_input1 ))

        // The keyboard test matches the page's listener: more than 50 dp between the root view's
        // height and the visible frame's bottom counts as the keyboard being up. It toggles
        // cl_bottom and cl_bottom2 inside this popup instead of the page's bars.
        txt_input?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {

                        //获取屏幕的高度
                        val r = Rect()
                        (context as Activity).window.decorView.getWindowVisibleDisplayFrame(r)
                        val screenHeight: Int = (context as Activity).window.decorView.rootView.height
                        //虚拟按键的高度
                        val bottomActionBarHeight: Int = screenHeight - r.bottom
                        val isKeyboardShowing = bottomActionBarHeight > dpToPx(50f)
                        if (isKeyboardShowing) {
                            cl_bottom?.visibility = View.GONE
                            cl_bottom2?.visibility = View.VISIBLE
                        } else {
                            cl_bottom?.visibility = View.VISIBLE
                            cl_bottom2?.visibility = View.GONE
                        }
                    }
                })
    }

    // Builds a new liker popup with the same sizing as the reply popup and lists the entries of
    // the result's data.
    private fun ShowPraisePop(it: VideoCommentsReplyResult) {
        mShowPraisePop = context?.let {screenHeight(it) -430}?.let { height ->
            EasyPopup.create().setContentView(context, R.layout.pop_show_zan_people)
                .setFocusAndOutsideEnable(true)
                .setHeight(height)
                .setWidth(context?.let { screenWidth(it) }!!)
                .setBackgroundDimEnable(false)
                .setOnRealWHAlreadyListener(PraisePopRealWhListener)
                .apply()
        }
        mShowPraisePop?.findViewById<ImageView>(R.id.ivBack)?.setOnClickListener{
            mShowPraisePop?.dismiss()
        }
        val adapter = PraisePeopleListAdapter(it.data)
        mShowPraisePop?.findViewById<RecyclerView>(R.id.recycle_praise)?.layoutManager = LinearLayoutManager(context)
        mShowPraisePop?.findViewById<RecyclerView>(R.id.recycle_praise)?.adapter = adapter
        mShowPraisePop?.showAtAnchorView(view!!.findViewById<ConstraintLayout>(R.id.rootview), 4,
                0, 0, 0)

    }

    /**
     * 展示分享popupwindow
     */
     fun showSharePopVideo(data: ListVideoDetailResult.ListVideoDetailData) {
        // Records the video the share popup was opened for.
        actionVideo = data
        var mSharePop =  EasyPopup.create().setContentView(context,R.layout.pop_share)

                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)//设置背景暗淡效果
                .setWidth(screenWidth(this))//设置宽度
                .setDimValue(0.5f)//设置背景暗淡透明值
                .setOnRealWHAlreadyListener(SharePopRealWhListener)
                .apply()
        // The owner check compares the video's accountId as a string with the logged-in user's id.
        // With no user the check is false, and the report layout is used.
        if (data.accountId.toString()== SnowApp.instance.mDataRepository.user?.accountId){
            // For the owner, delete is shown and report is hidden. For others, report is shown and
            // delete is GONE. The block row is INVISIBLE in both cases.
            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE

        }else{
            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.VISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE

        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mSharePop.dismiss()
                // With a null accountId the block request is not sent, but the popup is still
                // dismissed.
                data.accountId?.let {
                    viewModel.postLaHei(it)
                }
            }
        })
        mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mSharePop.dismiss()
                showJubaoPopVideo(data)
            }
        })
        mSharePop.findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mSharePop.dismiss()
                viewModel.dynamicDelete(data.videoId.toString())
            }
        })

        // All five share buttons build the same link from videoId and accountId, with the same
        // title and text. They differ only in the last platform argument passed to
        // ShareUtils.shareWeb.
        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mSharePop.dismiss()
                ShareUtils.shareWeb(this@ListStyleVideoDetailFragment.activity, "http://share.app.example/dynamic.html?feedId="+data.videoId+"&creator="+data.accountId,
                    getString(R.string.share_title_dynamic,data.nickName),"上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                    "", "weixin_circle")
            }
        })
        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {

                mSharePop.dismiss()
                ShareUtils.shareWeb(this@ListStyleVideoDetailFragment.activity, "http://share.app.example/dynamic.html?feedId="+data.videoId+"&creator="+data.accountId,
                    getString(R.string.share_title_dynamic,data.nickName),"上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                    "", "weixin")
            }
        })
        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mSharePop.dismiss()
                ShareUtils.shareWeb(this@ListStyleVideoDetailFragment.activity, "http://share.app.example/dynamic.html?feedId="+data.videoId+"&creator="+data.accountId,
                    getString(R.string.share_title_dynamic,data.nickName),"上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                    "", "qq")
            }
        })
        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mSharePop.dismiss()
                ShareUtils.shareWeb(this@ListStyleVideoDetailFragment.activity, "http://share.app.example/dynamic.html?feedId="+data.videoId+"&creator="+data.accountId,
                    getString(R.string.share_title_dynamic,data.nickName),"上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                    "", "qzon")
            }
        })
        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mSharePop.dismiss()
                ShareUtils.shareWeb(this@ListStyleVideoDetailFragment.activity, "http://share.app.example/dynamic.html?feedId="+data.videoId+"&creator="+data.accountId,
                    getString(R.string.share_title_dynamic,data.nickName),"上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                    "", "sina")
            }
        })


        // The cast requires the hosting activity to be ListStyleVideoDetailActicity, because the
        // popup is anchored to its container view.
        mSharePop.showAtAnchorView((context as ListStyleVideoDetailActicity).findViewById<ConstraintLayout>(R.id.container), 4,
            0, 0, 0)



    }

    private fun showJubaoPopVideo(data: ListVideoDetailResult.ListVideoDetailData) {
        // The report popup is given the full screen width and height.
        var mJubaoPop=  EasyPopup.create().setContentView(context, R.layout.pop_jubao, screenWidth(this), screenHeight(this))

                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)//设置背景暗淡效果
                .setDimValue(0.5f)//设置背景暗淡透明值
                .setOnRealWHAlreadyListener(JubaoPopRealWhListener)
                .apply()
        // Cancel only dismisses the popup and sends no report.
        mJubaoPop.findViewById<TextView>(R.id.btn_cancel).setOnClickListener(JubaoDismissListener(mJubaoPop))
        // Each of the five items sends the owner id, a fixed category text and the video id, then
        // dismisses the popup. The items differ only in the category text.
        mJubaoPop.findViewById<TextView>(R.id.txtItem1).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                viewModel.postJubao(data.accountId.toString(),"其他违规",data.videoId.toString())
                mJubaoPop.dismiss()
            }
        })
        mJubaoPop.findViewById<TextView>(R.id.txtItem2).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                viewModel.postJubao(data.accountId.toString(),"人身骚扰",data.videoId.toString())
                mJubaoPop.dismiss()
            }
        })
        mJubaoPop.findViewById<TextView>(R.id.txtItem3).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                viewModel.postJubao(data.accountId.toString(),"广告骚扰",data.videoId.toString())

                mJubaoPop.dismiss()
            }
        })
        mJubaoPop.findViewById<TextView>(R.id.txtItem4).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                viewModel.postJubao(data.accountId.toString(),"色情骚扰",data.videoId.toString())
                mJubaoPop.dismiss()
            }
        })
        mJubaoPop.findViewById<TextView>(R.id.txtItem5).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                viewModel.postJubao(data.accountId.toString(),"政治敏感",data.videoId.toString())

                mJubaoPop.dismiss()
            }
        })
        mJubaoPop.showAtAnchorView((context as ListStyleVideoDetailActicity).findViewById<ConstraintLayout>(R.id.container), 4,
                0, 0, 0)
    }

    override fun onPause() {
        super.onPause()
        // releaseAllVideos is a static call on the player library, so leaving this page releases
        // every player, not only the ones on this page.
        JCVideoPlayer.releaseAllVideos();
    }
}
