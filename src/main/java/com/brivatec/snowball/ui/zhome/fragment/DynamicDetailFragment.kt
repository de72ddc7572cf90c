/*
 * Shows the detail screen for one feed post. It loads the post from the feed id and creator held
 * in the arguments. When the view model publishes the post, it fills the title, the follow button
 * and the comment list. The detailData field holds the latest post and is changed in place by
 * follow and comment events, so later clicks read the current follow flag and reply count. One
 * input panel sends all comments; its send button is rebound each time the panel opens, so it
 * targets either the post or the comment that was tapped.
 */
package com.brivatec.snowball.ui.zhome.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.hideSoft
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.CommentResult
import com.brivatec.snowball.net.data.DynamicDetailResult
import com.brivatec.snowball.net.data.RefreshFollowData
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zhome.activity.DynamicDetailActivity
import com.brivatec.snowball.ui.zhome.adapter.DynamicCommentAdapter
import com.brivatec.snowball.ui.zhome.viewmodel.DynamicDetailViewModel
import com.brivatec.snowball.utils.ShareUtils
import com.zyyoona7.popup.EasyPopup

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer

import kotlinx.android.synthetic.main.dynamic_detail_fragment.*

class DynamicDetailFragment : BaseFragment() {
    // Set in onActivityCreated, so only code that runs after that step may use it.
    private lateinit var viewModel: DynamicDetailViewModel
    // Null until the first head data arrives in initAdapter. Follow, unfollow and new-comment
    // events then edit this same object.
    private var detailData: DynamicDetailResult.Data? = null

    // Created only in initAdapter. Each head-data emission replaces it with a new adapter built
    // around that head.
    private lateinit var adapter: DynamicCommentAdapter

    companion object {
        const val FEEDID = "feedid"
        const val CREATOR = "creator"

        /**
         * Both values go into the fragment arguments, because initHead reads them back with !! and
         * throws if either key is missing.
         */
        fun newInstance(feedId: String, creator: String): DynamicDetailFragment {
            val fragment = DynamicDetailFragment()
            val bundle = Bundle().apply {
                putString(FEEDID, feedId)
                putString(CREATOR, creator)
            }
            fragment.arguments = bundle
            return fragment

        }
    }

    // Returns no loading view to BaseFragment.
    override fun initLoading(): View? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dynamic_detail_fragment, container, false)
    }



    // Returns false when the press was used to close a visible input panel, and true when the
    // fragment did nothing with it.
    fun onBackPressed(): Boolean {
        if (input.visibility == View.VISIBLE) {
            input.closeInput()
            return false
        }
        return true

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment, so its LiveData and calls belong to this
        // screen only.
        viewModel = ViewModelProviders.of(this).get(DynamicDetailViewModel::class.java)
        // Starts the detail request first, so the observers registered below receive its result.
        initHead()
        initBus()
        initLister()
        // Each emission rebuilds the adapter, sets the title and binds the more button to this
        // exact post. It then picks the follow button state: hidden when the post's account is the
        // logged-in user, otherwise set from focusFlag.
        viewModel.liveHeadData.observe(this, Observer {
            initAdapter(it)

            txtTitle.text = it.nickName

            ic_more.setOnClickListener { _ ->
                showSharePop(it)
            }

            if (it.accountId == SnowApp.instance.mDataRepository.getUser()?.accountId) {
                txtFollow.visibility = View.GONE
            } else {
                // focusFlag 1: not followed yet
                if (it.focusFlag == 1) {
                    txtFollow.visibility = View.VISIBLE
                    txtFollow.text = "关注"
                    txtFollow.setTextColor(Color.parseColor("#666666"))
                    // The lambda's own parameter is ignored, so the click acts on the post
                    // captured by this emission.
                    txtFollow.setOnClickListener { _ -> viewModel.focusPeople(it.accountId) }

                } else {
                    txtFollow.visibility = View.VISIBLE
                    txtFollow.text = "已关注"
                    txtFollow.setTextColor(Color.parseColor("#e867a4"))
                    txtFollow.setOnClickListener { _ -> viewModel.unFocusPeople(it.accountId) }
                }
            }

            viewModel.showSubreddit("testUser")

        })

        // A successful follow sets focusFlag to 0, the followed state. The button switches to
        // unfollow and reads the account id from detailData at click time, not from a captured
        // value.
        viewModel.liveFocusData.observe(this, Observer {

            detailData?.focusFlag = 0
            txtFollow.apply {
                visibility = View.VISIBLE
                text = "已关注"
                setTextColor(Color.parseColor("#e867a4"))
                setOnClickListener { viewModel.unFocusPeople(detailData?.accountId) }
            }

            // Tells other screens that subscribe to this event to reload user info, since follow
            // counts changed.
            LiveEventBus.get().with("refresh_user_info").postValue(true)

        })
        // Mirror of the follow handler: focusFlag becomes 1, not followed, and the button switches
        // back to follow.
        viewModel.liveUnFocusData.observe(this, Observer {


            detailData?.focusFlag = 1
            txtFollow.apply {
                visibility = View.VISIBLE
                text = "关注"
                setTextColor(Color.parseColor("#666666"))
                setOnClickListener { viewModel.focusPeople(detailData?.accountId) }
            }

            LiveEventBus.get().with("refresh_user_info").postValue(true)
        })

        // Follow changes made on other screens arrive here. They apply only when the event's
        // account matches this post's author, compared as text. A follow value of true maps to
        // focusFlag 0; any other value, including null, maps to 1.
        LiveEventBus.get().with("refresh_dynamic_follow", RefreshFollowData::class.java)
            .observe(this, Observer {
                if (it.accountId == detailData?.accountId.toString()) {
                    if (it.follow == true) {
                        detailData?.focusFlag = 0
                        txtFollow.apply {
                            visibility = View.VISIBLE
                            text = "已关注"
                            setTextColor(Color.parseColor("#e867a4"))
                            setOnClickListener { viewModel.unFocusPeople(detailData?.accountId) }
                        }
                    } else {
                        detailData?.focusFlag = 1
                        txtFollow.apply {
                            visibility = View.VISIBLE
                            text = "关注"
                            setTextColor(Color.parseColor("#666666"))
                            setOnClickListener { viewModel.focusPeople(detailData?.accountId) }
                        }
                    }
                }
            })

        // A comment result from the view model just reloads the paged comment list.
        viewModel.liveCommentData.observe(this, Observer {
            viewModel.refresh()
        })

        // After a successful post, the header's reply count is raised locally before the list
        // reloads. For example, a null count becomes 0 + 1 = 1, and 4 becomes 5. The head is then
        // pushed back into the adapter.
        viewModel.liveAddCommentData.observe(this, Observer {
            if (it == true) {
                val num = detailData?.replyCount ?: 0
                detailData?.replyCount = num + 1
                adapter.setHeadData(detailData!!)
                viewModel.refresh()
            }
        })


        // Reply to either a sub-comment or a top-level comment
        LiveEventBus.get().with("suncomment").observe(this, Observer {
            // A sub-comment shows the target's nickname in the hint. Both comment kinds post with
            // type 1, the comment's replyId as the target, and its fromUid as the user being
            // replied to.
            if (it is CommentResult.CommentSunData) {
                input.setContentHint("回复 ${it.fromNickName}")
                input.setContentText("")
                input.visibility = View.VISIBLE
                input.setFocusInput()
                // setOnClickListener replaces the earlier listener, so send always replies to the
                // comment that opened the panel most recently.
                input.getSendBtn().setOnClickListener { _ ->
                    val content = input.getContentText()
                    if (content.isNotBlank()) {
                        // Nothing is posted before the post has loaded, but the panel still
                        // closes.
                        if (detailData != null) {
                            viewModel.postComment(
                                it.replyId.toString(),
                                content,
                                it.fromUid!!,
                                  1
                            )
                        }

                        input.closeInput()
                    } else {
                        niceToast(niceContext(this) as Context, "请输入评论内容")
                    }
                }

            } else if (it is CommentResult.CommentData) {
                input.setContentHint("回复")
                input.setContentText("")
                input.visibility = View.VISIBLE
                input.setFocusInput()
                input.getSendBtn().setOnClickListener { _ ->
                    val content = input.getContentText()
                    if (content.isNotBlank()) {
                        if (detailData != null) {
                            viewModel.postComment(
                                it.replyId.toString(),
                                content,
                                it.fromUid!!,
                                1
                            )
                        }

                        input.closeInput()
                    } else {
                        niceToast(niceContext(this) as Context, "请输入评论内容")
                    }
                }
            }
        })

    }

    // Hides the soft keyboard before the fragment stops, so it does not stay on screen.
    override fun onStop() {
        hideSoft(rvComment)
        super.onStop()
    }

    // Registers observers for the empty state and for deletion of the post.
    private fun initBus() {
        // emptyState may be null, and then no observer is attached.
        viewModel.emptyState?.observe(this, Observer {
            when (it) {
                EmptyState.EMPTY -> {
                    rvComment.defaulImg.visibility = View.GONE
                }
                else -> {
                    rvComment.defaulImg.visibility = View.GONE
                }
            }
        })

        viewModel.liveDeleteData.observe(this, Observer {
            if (it == true) {
                // Tells other screens to reload their feed lists. The fragment then closes its
                // host activity, since the post no longer exists.
                LiveEventBus.get().with("refresh_dyanmic_all").postValue(true)
                (context as Activity).finish()
            }

        })

    }

    // Starts the detail load only when arguments exist.
    private fun initHead() {
        arguments?.let {
            val feedId = it.getString(FEEDID)!!
            val creator = it.getString(CREATOR)!!
            viewModel.getDetailApi(feedId, creator)
        }
    }

    // Binds back navigation and the post-level comment box.
    private fun initLister() {
        iv_back.setOnClickListener { activity?.finish() }

        txt_input.setOnClickListener {
            input.setContentHint("输入评论内容")
            input.setContentText("")
            input.visibility = View.VISIBLE
            input.setFocusInput()
            // Top-level comments target the post itself: feedId, the author's accountId and type
            // 0.
            input.getSendBtn().setOnClickListener {
                val content = input.getContentText()
                if (content.isNotBlank()) {
                    detailData?.let {
                        viewModel.postComment(it.feedId!!, content, it.accountId!! , 0)
                    }
                    input.closeInput()
                } else {
                    niceToast(niceContext(this) as Context, "请输入评论内容")
                }
            }
        }

    }

    // Builds a new full-width, dimmed popup on every call. The owner sees delete and no report;
    // other users see report, and delete is removed. The block option stays invisible in both
    // cases but still takes up space.
    fun showSharePop(data: DynamicDetailResult.Data) {
        var mSharePop = EasyPopup.create()
            .setContentView(context, R.layout.pop_share)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth())
            .setDimValue(0.5f)
            .apply()

        if (data.accountId.toString() == SnowApp.instance.mDataRepository.getUser()?.accountId) {
            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE
        } else {
            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.VISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).setOnClickListener {
            mSharePop.dismiss()
            // Each option dismisses the popup before acting, so a second tap cannot reach it.
            viewModel.postLaHei(data)


        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).setOnClickListener {
            mSharePop.dismiss()
            showJubaoPop(data)
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
            mSharePop.dismiss()
            // Only requests the deletion. The liveDeleteData observer in initBus closes the screen
            // once it succeeds.
            viewModel.dynamicDelete(data.feedId.toString())
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setOnClickListener {
            mSharePop.dismiss()


            // Each share target sends the same link, title and description, which are built from
            // this post's feedId, accountId and nickName. Only the final channel name changes.
            ShareUtils.shareWeb(
                activity,
                "http://share.app.example/dynamic.html?feedId=" + data.feedId + "&creator=" + data.accountId,
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "", "weixin_circle"
            )
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
            mSharePop.dismiss()

            ShareUtils.shareWeb(
                activity,
                "http://share.app.example/dynamic.html?feedId=" + data.feedId + "&creator=" + data.accountId,
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "", "weixin"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity,
                "http://share.app.example/dynamic.html?feedId=" + data.feedId + "&creator=" + data.accountId,
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "", "qq"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity,
                "http://share.app.example/dynamic.html?feedId=" + data.feedId + "&creator=" + data.accountId,
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "", "qzon"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity,
                "http://share.app.example/dynamic.html?feedId=" + data.feedId + "&creator=" + data.accountId,
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "", "sina"
            )
        }


        // The popup anchors to the container view of the host activity. This cast requires the
        // fragment to be hosted by DynamicDetailActivity.
        mSharePop.showAtAnchorView(
            (context as DynamicDetailActivity).findViewById(
                R.id.container
            ), 4, 0, 0, 0
        )
    }

    // Opens the report reasons as a second popup. Each reason reports the post's author together
    // with the feedId, then closes the popup.
    private fun showJubaoPop(data: DynamicDetailResult.Data) {


        var mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_jubao)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth())
            .setDimValue(0.5f)
            .apply()

        // Cancel closes the popup without sending a report.
        mJubaoPop.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem1).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "其他违规", feedId = data.feedId)
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem2).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "人身骚扰", feedId = data.feedId)
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem3).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "广告骚扰", feedId = data.feedId)
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem4).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "色情骚扰", feedId = data.feedId)
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem5).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "政治敏感", feedId = data.feedId)
            mJubaoPop.dismiss()
        }

        mJubaoPop.showAtAnchorView(
            (context as DynamicDetailActivity).findViewById(
                R.id.container
            ), 4, 0, 0, 0
        )
    }

    // Stores the head as detailData, then installs a new adapter and layout manager on the wrapped
    // RecyclerView.
    fun initAdapter(head: DynamicDetailResult.Data) {
        detailData = head
        adapter = DynamicCommentAdapter(head)
        rvComment.wrapRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@DynamicDetailFragment.context)
            adapter = this@DynamicDetailFragment.adapter

        }

        // Tapping the placeholder image retries the comment load.
        rvComment.defaulImg.setOnClickListener {
            viewModel.refresh()
        }

        // A new observer is added on each call, with this fragment as its lifecycle owner. Pages
        // go to the adapter that was current when this observer was added.
        viewModel.posts?.observe(this, Observer {
            adapter.submitList(it)
        })

    }

    override fun onPause() {
        super.onPause()
        // Stops every video player when the fragment pauses, so playback does not go on off
        // screen.
        JCVideoPlayer.releaseAllVideos()
    }
}
