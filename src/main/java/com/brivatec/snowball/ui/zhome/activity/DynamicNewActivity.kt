/*
 * Shows the detail screen for one feed post: the author header, text, photos or video, like and
 * comment counts, follow state and a paged comment list. start() stores feedId and creator in the
 * companion and clears detailData, and onCreate reads those fields to ask DynamicNewViewModel for
 * the detail. Results come back through the observers set up in initBus. The detail observer
 * stores detailData, builds the comment adapter and header, then asks for comment page 0. Comment,
 * reply, follow and like actions change detailData and redraw the affected views, and a posted
 * comment sets viewModel.page to 0 before reloading.
 */
package com.brivatec.snowball.ui.zhome.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.toTimeNums
import com.brivatec.snowball.net.data.DynamicDetailResult
import com.brivatec.snowball.net.data.RefreshFollowData
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zhome.adapter.DynamicNewCommentAdapter
import com.brivatec.snowball.ui.zhome.adapter.DynamicPhotoAdapter
import com.brivatec.snowball.ui.zhome.viewmodel.DynamicNewViewModel
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.brivatec.snowball.net.data.CommentResult
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer

import kotlinx.android.synthetic.main.activity_dynamic_new.*

class DynamicNewActivity : BaseActivity() {
    // Built directly in onCreate rather than through a provider, so it exists only from onCreate
    // onward.
    lateinit var viewModel: DynamicNewViewModel

    // These fields are companion-level, so they are shared by every instance. Each start() call
    // replaces the values that any open instance later reads when it reloads comments or follow
    // state.
    companion object {
        lateinit var feedId: String
        lateinit var creator: String
        var detailData: DynamicDetailResult.Data? = null
        /**
         * context is cast to Activity for the scene transition, so callers must pass an Activity.
         * The optional views decide whether shared elements are animated into the new screen.
         */
        fun start(
                context: Context,
                feedId: String,
                creator: String,
                headView: ImageView? = null,
                nameView: TextView? = null,
                contentView: View? = null,
                imgsView: View? = null,
        ) {
            this.creator = creator
            this.feedId = feedId
            // Cleared so the new screen never reads the previous post's detail before its own
            // detail arrives through liveHeadData.
            detailData = null
            // Without the head or name view, the screen is launched with a scene transition but no
            // shared elements.
            if (headView == null || nameView == null) {
                val intent = Intent(context, DynamicNewActivity::class.java)
                context.startActivity(
                        intent,
                        ActivityOptions.makeSceneTransitionAnimation(context as Activity?).toBundle()
                )
            } else if (contentView == null || imgsView == null) {
                val intent = Intent(context, DynamicNewActivity::class.java)
                context.startActivity(
                        intent,
                        ActivityOptions.makeSceneTransitionAnimation(context as Activity?).toBundle()
                )
            } else {
                val intent = Intent(context, DynamicNewActivity::class.java)
                // All four views are paired with transition names taken from string resources, so
                // the matching views in the new layout animate from these positions.
                val options = ActivityOptions
                        .makeSceneTransitionAnimation(
                                context as Activity?, Pair.create<View, String>(
                                headView, niceString(R.string.transitionHead)
                        ), Pair.create<View, String>(
                                nameView, niceString(R.string.transitionName)
                        ),
                                Pair.create<View, String>(
                                        contentView,
                                        niceString(R.string.transitionContent)
                                ),
                                Pair.create<View, String>(
                                        imgsView,
                                        niceString(R.string.transitionImg1)
                                )
                        )
                context.startActivity(intent, options.toBundle())

            }

        }
    }

    // Created in initAdapter from the detail observer. Comment results must not be rendered before
    // the first detail has arrived.
    lateinit var adapter: DynamicNewCommentAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_dynamic_new
    }

    override fun initLoading(): View? {
        return null
    }

    override fun isShowBannerAd(): Boolean {
        return false
    }

    override fun getContainer(): ViewGroup {
        return bannerView as ViewGroup
    }

    // initBus runs before getDetailApi, so the observers are registered when the detail request is
    // sent.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = DynamicNewViewModel()
        initBus()
        initListener()
        initSmartLayout()
        viewModel.getDetailApi(feedId, creator)
    }

    // Only load-more is enabled. page is incremented before the request, so after the initial page
    // 0 the first swipe asks for page 1, then 2, and so on.
    private fun initSmartLayout() {
        smartRefreshLayout.setEnableLoadMore(true)
        smartRefreshLayout.setEnableRefresh(false)
        wrapLayout.setEmpty(R.layout._loading_layout_empty)
        // The empty text is shown by wrapLayout.showEmpty() when a comment load reports code 2.
        wrapLayout.setEmptyText("暂无评论")
        smartRefreshLayout.setOnLoadMoreListener {
            viewModel.page++
            viewModel.getCommentApi(feedId, creator, viewModel.page)
        }
    }

    // Each tap on the input bar rebinds the send button, so the button posts a top-level comment
    // on the post until a reply opens and rebinds it.
    private fun initListener() {
        iv_back.setOnClickListener {
            onBackPressed()
        }
        txt_input.setOnClickListener {
            input.setContentHint("输入评论内容")
            input.setContentText("")
            input.visibility = View.VISIBLE
            input.setFocusInput()
            input.getSendBtn().setOnClickListener { _ ->
                val edtText = input.getContentText()
                // Blank text only shows a toast and keeps the input open. Valid text closes the
                // input even when detailData is still null and nothing was posted.
                if (edtText.isNotBlank()) {
                    detailData?.let {
                        // Type 0 targets the post itself, using the post's feedId and its author's
                        // accountId; both are asserted non-null.
                        viewModel.postComment(it.feedId!!, edtText, it.accountId!!, 0)
                    }
                    input.closeInput()
                } else {
                    niceToast("请输入评论内容")
                }
            }
        }
    }

    // An open comment input takes the back press, so the first back closes it and only a second
    // back leaves the screen.
    override fun onBackPressed() {
        if (input.visibility == View.VISIBLE) {
            input.closeInput()
        } else {
            super.onBackPressed()
        }
    }

    // Leaving the screen is the response to the base class calling deleteFun.
    override fun deleteFun() {
        finish()
    }

    private fun initBus() {
        // Any detail error closes the screen, because nothing on it can render without detailData.
        viewModel.liveErrorData.observe(this) {
            finish()
        }
        // Runs on every detail result. It shows loading until the first comment result, then
        // rebuilds the adapter and header from the new data.
        viewModel.liveHeadData.observe(this) {
            wrapLayout.showLoading()
            detailData = it
            initAdapter()
            txtTitle2.text = it.nickName
            ic_more.setOnClickListener { _ ->
                showSharePop(it.accountId ?: "", it.feedId ?: "", it.nickName ?: "")
            }
            // The viewer's own post shows no follow button.
            if (it.accountId == SnowApp.getInstance().mDataRepository.user?.accountId) {
                txtFollow.visibility = View.GONE
            } else {
                // A focusFlag of 1 is treated as not yet followed, so the button offers to follow.
                // Any other value is shown as followed and offers to unfollow.
                if (it.focusFlag == 1) {
                    //关注
                    txtFollow.visibility = View.VISIBLE
                    txtFollow.text = "关注"
                    txtFollow.setTextColor(Color.parseColor("#666666"))
                    txtFollow.setOnClickListener { _ ->
                        viewModel.focusPeople(it.accountId)
                    }
                } else {
                    txtFollow.visibility = View.VISIBLE
                    txtFollow.text = "已关注"
                    txtFollow.setTextColor(Color.parseColor("#e867a4"))
                    txtFollow.setOnClickListener { _ ->
                        viewModel.unFocusPeople(it.accountId)
                    }
                }
            }
            initHeadView()
            // The detail always starts the comment list from page 0.
            viewModel.getCommentApi(feedId, creator, 0)
        }
        // An app-wide event lets other screens force this list back to its first page.
        LiveEventBus.get().with("refresh_commments").observe(this) {
            viewModel.page = 0
            viewModel.getCommentApi(feedId, creator, 0)
        }
        // finishLoadMore is called first so the footer stops spinning whatever the outcome. Code 1
        // shows content, code 2 shows empty, and anything else shows the error state.
        viewModel.liveCommentsData.observe(this) {
            smartRefreshLayout.finishLoadMore()
            if (it == 1) {
                wrapLayout.showContent()
                // The first argument is true only for page 0, and the whole accumulated
                // commentsList is passed with it.
                adapter.notify(viewModel.page == 0, viewModel.commentsList)
            } else if (it == 2) {
                wrapLayout.showEmpty()
            } else {
                wrapLayout.showError()
            }
        }
        viewModel.liveFocusData.observe(this) {
            detailData?.focusFlag = 0
            txtFollow.visibility = View.VISIBLE
            txtFollow.text = "已关注"
            txtFollow.setTextColor(Color.parseColor("#e867a4"))
            txtFollow.setOnClickListener {
                viewModel.unFocusPeople(detailData?.accountId)
            }

        }
        // This mirrors the follow handler: focusFlag goes back to 1 and the button offers to
        // follow again.
        viewModel.liveUnFocusData.observe(this) {
            detailData?.focusFlag = 1
            //关注
            txtFollow.visibility = View.VISIBLE
            txtFollow.text = "关注"
            txtFollow.setTextColor(Color.parseColor("#666666"))
            txtFollow.setOnClickListener {
                viewModel.focusPeople(detailData?.accountId)
            }
        }
        // This follow change can come from another screen. It applies only when the event's
        // accountId equals the author's id as a string, and a null author id becomes the text
        // null.
        LiveEventBus.get().with("refresh_dynamic_follow", RefreshFollowData::class.java)
                .observe(this) {
                    if (it.accountId == detailData?.accountId.toString()) {
                        if (it.follow) {
                            detailData?.focusFlag = 0
                            txtFollow.visibility = View.VISIBLE
                            txtFollow.text = "已关注"
                            txtFollow.setTextColor(Color.parseColor("#e867a4"))
                            txtFollow.setOnClickListener {
                                viewModel.unFocusPeople(detailData?.accountId)
                            }
                        } else {
                            detailData?.focusFlag = 1
                            txtFollow.visibility = View.VISIBLE
                            txtFollow.text = "关注"
                            txtFollow.setTextColor(Color.parseColor("#666666"))
                            txtFollow.setOnClickListener {
                                viewModel.focusPeople(detailData?.accountId)
                            }
                        }
                    }
                }
        // Any result from liveCommentData reloads the list from its first page.
        viewModel.liveCommentData.observe(this) {
            viewModel.page = 0
            viewModel.getCommentApi(feedId, creator, viewModel.page)
        }
        // Only a true result counts. replyCount is raised locally, a null count being taken as 0,
        // so 3 becomes 4, and the list is then reloaded from page 0.
        viewModel.liveAddCommentData.observe(this) {
            if (it == true) {
                val replyCount = detailData?.replyCount ?: 0
                detailData?.replyCount = replyCount + 1
                viewModel.page = 0
                viewModel.getCommentApi(feedId, creator, viewModel.page)
            }
        }
        // A tap on a comment or sub-comment posts this event. Either case rebinds the send button
        // to reply with type 1, targeting the comment's replyId and the uid it came from.
        LiveEventBus.get().with("suncomment").observe(this) {
            when (it) {
                is CommentResult.CommentSunData -> {
                    input.setContentHint("回复 " + it.fromNickName)
                    input.setContentText("")
                    input.visibility = View.VISIBLE
                    input.setFocusInput()
                    input.getSendBtn().setOnClickListener { _ ->
                        val edtText = input.getContentText()
                        if (edtText.isNotBlank()) {
                            if (detailData != null) {
                                // Posting needs detailData to have arrived, but the input closes
                                // either way once the text is not blank.
                                viewModel.postComment(it.replyId.toString(), edtText, it.fromUid!!, 1)
                            }
                            input.closeInput()
                        } else {
                            niceContext().niceToast("请输入评论内容")
                        }
                    }
                }
                is CommentResult.CommentData -> {
                    input.setContentHint("回复")
                    input.setContentText("")
                    input.visibility = View.VISIBLE
                    input.setFocusInput()
                    input.getSendBtn().setOnClickListener { _ ->
                        val edtText = input.getContentText()
                        if (edtText.isNotBlank()) {
                            if (detailData != null) {
                                viewModel.postComment(it.replyId.toString(), edtText, it.fromUid!!, 1)
                            }
                            input.closeInput()
                        } else {
                            niceContext().niceToast("请输入评论内容")
                        }
                    }
                }
            }
        }
    }

    // Stops every video player when the screen is paused, so playback does not continue in the
    // background.
    override fun onPause() {
        super.onPause()
        JCVideoPlayer.releaseAllVideos()
    }

    // Redraws the whole header from detailData each time a detail arrives. Every field is read
    // with a null-safe call, so a missing value hides a view or shows a default.
    internal fun initHeadView() {
        detailData?.let {
            it.headImg?.let { it1 -> ivAvatar.loadRoundPic(it1, 20) }
        }
        txtName.text = detailData?.nickName
        // The location icon and text show only for a non-empty position.
        if (detailData?.position != null && detailData?.position?.isNotEmpty() == true) {
            iv_location.visibility = View.VISIBLE
            txtLocation.visibility = View.VISIBLE
            txtLocation.text = detailData?.position
        } else {
            iv_location.visibility = View.GONE
            txtLocation.visibility = View.GONE
        }
        txtContent.text = detailData?.content
        if (txtContent.text.isNullOrEmpty()) {
            txtContent.visibility = View.GONE
        } else {
            txtContent.visibility = View.VISIBLE
        }
        // A verify value of 2 shows all three verification blocks; any other value hides only
        // ll_verify.
        ll_verify.visibility =
                if (detailData?.verify != null && detailData?.verify == 2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        if (detailData?.verify != null && detailData?.verify == 2) {
            ll_verify_1.visibility = View.VISIBLE
            ll_verify_2.visibility = View.VISIBLE
        }
        // Age 0 is shown as a privacy label with no sex icon and a blue background.
        if (detailData?.age != null && detailData?.age == 0) {
            //保密
            txt_age.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            txt_age.text = "保密"
            txt_age.setBackgroundResource(R.drawable.shape_round_blue)
        } else {
            // sex 1 gets the ic_nan icon and a blue background, and any other value gets ic_nv and
            // red. For example, age 25 with sex 2 shows 25 with ic_nv on red.
            txt_age.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (detailData?.sex != null && detailData?.sex == 1) {
                        R.mipmap.ic_nan
                    } else {
                        R.mipmap.ic_nv
                    }, 0, 0, 0
            )
            txt_age.text =
                    if (detailData?.age != null && detailData?.age == 0) {
                        "保密"
                    } else {
                        detailData?.age.toString()
                    }
            txt_age.setBackgroundResource(
                    if (detailData?.sex != null && detailData?.sex == 1) {
                        R.drawable.shape_round_blue
                    } else {
                        R.drawable.shape_round_red
                    }
            )
        }
        // hobby 1 selects one board label; every other value, null included, selects the other.
        txt_hobby.text =
                if (detailData?.hobby != null && detailData?.hobby == 1) {
                    "单板"
                } else {
                    "双板"
                }
        // createTime is converted to Long, and a null time falls back to 0.
        txtTime.text = txtTime.toTimeNums(detailData?.createTime?.toLong() ?: 0)
        ivLike.setImageResource(
                if (detailData?.laudFlag != null && detailData?.laudFlag == 1) {
                    R.mipmap.ic_dynamic_like_ok
                } else {
                    R.mipmap.ic_dynamic_like
                }
        )
        // The count turns pink only when it is above 0, so null or zero shows grey.
        txtLike.text = "${detailData?.laudCount}"
        txtLike.setTextColor(
                Color.parseColor(
                        if ((detailData?.laudCount ?: 0) > 0) {
                            "#F19EC2"
                        } else {
                            "#999999"
                        }
                )
        )
        // Same rule as the like count, with blue for a positive reply count.
        txtChat.text = "${detailData?.replyCount}"
        txtChat.setTextColor(
                Color.parseColor(
                        if ((detailData?.replyCount ?: 0) > 0) {
                            "#67ACE8"
                        } else {
                            "#999999"
                        }
                )
        )
        // Media choice: a non-blank imgUrl shows the photo grid and hides the video. Otherwise a
        // non-empty voiderUrl shows the video, and with neither the whole content block is hidden.
        if (detailData?.imgUrl == null || detailData?.imgUrl!!.isBlank()) {
            clContent.visibility = View.GONE
            rvPhoto.visibility = View.GONE
            if (detailData?.voiderUrl == null || detailData?.voiderUrl?.isEmpty() == true) {
                jcVideo.visibility = View.GONE
            } else {
                clContent.visibility = View.VISIBLE
                jcVideo.visibility = View.VISIBLE
                detailData?.let {
                    it.voiderPic?.let { it2 -> jcVideo.loadPic(it2) }
                }
                // The player's static action-bar flag is set before setUp, so this setting applies
                // to every JCVideoPlayer.
                JCVideoPlayer.ACTION_BAR_EXIST = false
                jcVideo.setUp(detailData?.voiderUrl, 0, "")
            }
        } else {
            clContent.visibility = View.VISIBLE
            rvPhoto.visibility = View.VISIBLE
            jcVideo.visibility = View.GONE
            detailData?.let { initPhoto(it) }
        }
        // A videoImg thumbnail is loaded whenever present, whichever media branch ran above.
        detailData?.videoImg?.let {
            jcVideo.thumbImageView.loadPic(it)
        }
        // laudFlag 0 means not liked yet, so a tap likes; any other value unlikes. Type 0 is
        // passed for both actions.
        ivLike.setOnClickListener {
            if (detailData?.accountId != SnowApp.getInstance().mDataRepository.user?.accountId) {
                if (detailData?.laudFlag == 0) {
                    likeAction(detailData!!, 0)
                } else {
                    unLikeAction(detailData!!, 0)
                }
            } else {
                niceContext().niceToast("不能对自己点赞")
            }
        }
        ivAvatar.setOnClickListener {
            detailData?.let {
                it.accountId?.let { it2 ->
                    UserDetailActivity.start(this@DynamicNewActivity, it2)
                }
            }
        }
        // The mention row is emptied first, so a repeated detail result does not append the same
        // names twice.
        llAt.removeAllViews()
        detailData?.let {
            it.aatePeo?.let { it2 -> insertAtPeople(it2) }
        }
        // Share and clFun stay invisible in both cases; only the like block depends on whether the
        // viewer is the author.
        if (detailData?.accountId == SnowApp.getInstance().mDataRepository.user?.accountId) {
            iv_share.visibility = View.INVISIBLE
            clFun.visibility = View.INVISIBLE
            clLike.visibility = View.INVISIBLE
        } else {
            iv_share.visibility = View.INVISIBLE
            clFun.visibility = View.INVISIBLE
            clLike.visibility = View.VISIBLE
        }
    }

    // The button is disabled for the request and re-enabled in both the success and error
    // callbacks, which blocks double taps. It also refuses likes on the viewer's own post.
    private fun likeAction(obj: DynamicDetailResult.Data, type: Int) {
        if (SnowApp.getInstance().mDataRepository.user?.accountId == obj.accountId) {
            niceContext().niceToast("不能对自己的动态点赞")
            return
        }
        ivLike.isEnabled = false
        SnowApp.getInstance().mDataRepository
                .likeDyanmic(obj.feedId!!, obj.accountId!!, type)
                .subscribe({ it ->
                    if (it.code == 200) {
                        ivLike.setImageResource(R.mipmap.ic_dynamic_like_ok)
                        obj.laudFlag = 1
                        obj.laudCount = obj.laudCount.plus(1)
                        txtLike.text = "${obj.laudCount}"
                        txtLike.setTextColor(
                                Color.parseColor(
                                        if (obj.laudCount > 0) {
                                            "#F19EC2"
                                        } else {
                                            "#999999"
                                        }
                                )
                        )
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                    ivLike.isEnabled = true
                }, {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                    ivLike.isEnabled = true
                })
    }
    // This repeats the like flow in reverse, but without the own-post check; the caller performs
    // that check.
    private fun unLikeAction(obj: DynamicDetailResult.Data, type: Int) {
        ivLike.isEnabled = false
        SnowApp.getInstance().mDataRepository
                .unLikeDynamic(obj.feedId!!, type)
                .subscribe({ it ->
                    if (it.code == 200) {
                        ivLike.setImageResource(R.mipmap.ic_dynamic_like)
                        obj.laudFlag = 0
                        // The count never goes below 0: 3 becomes 2, and 0 stays 0.
                        if (obj.laudCount > 0) {
                            obj.laudCount = obj.laudCount.minus(1)
                        }
                        txtLike.text = "${obj.laudCount}"
                        txtLike.setTextColor(
                                Color.parseColor(
                                        if (obj.laudCount > 0) {
                                            "#F19EC2"
                                        } else {
                                            "#999999"
                                        }
                                )
                        )
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                    ivLike.isEnabled = true
                }, {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                    ivLike.isEnabled = true
                })
    }
    // imgUrl is split on commas. "a.jpg,b.jpg" gives two photos and a 3-column grid, and a single
    // URL gives a 2-column grid.
    private fun initPhoto(obj: DynamicDetailResult.Data) {

        obj.imgUrl?.let {
            val photoes = ArrayList<String>()
            it.split(",").forEach { pic ->
                photoes.add(pic)
            }
            if (photoes.size > 1) {
                rvPhoto.layoutManager = GridLayoutManager(this, 3)
            } else {
                rvPhoto.layoutManager = GridLayoutManager(this, 2)
            }
            rvPhoto.addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(this)
                            .color(ContextCompat.getColor(this, android.R.color.transparent))
                            .sizeResId(R.dimen.dp_0)
                            .build()
            )
            // Turning off nested scrolling lets the grid scroll with the page around it instead of
            // on its own.
            rvPhoto.isNestedScrollingEnabled = false
            rvPhoto.adapter = DynamicPhotoAdapter(photoes)
        }
    }

    // Each mentioned user gets an inflated item_at_people view labelled with @ and their nickname.
    // A tap opens their profile, and an entry with a null uid does nothing when tapped.
    private fun insertAtPeople(peoples: List<DynamicDetailResult.AtData>) {
        peoples.forEach {
            val peopleView = LayoutInflater.from(this).inflate(R.layout.item_at_people, null)
            val txtAt = peopleView.findViewById<TextView>(R.id.txtAt)
            txtAt.text = "@${it.nickName}"
            llAt.addView(peopleView)

            peopleView.findViewById<TextView>(R.id.txtAt).setOnClickListener { _ ->
                it.uid?.let {
                    UserDetailActivity.start(this@DynamicNewActivity, it)
                }
            }
        }
    }
    // A new adapter replaces the old one on every detail result. It asserts that the author's
    // accountId is non-null and hands it to the adapter.
    internal fun initAdapter() {
        adapter = DynamicNewCommentAdapter(detailData?.accountId!!)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recycleView.layoutManager = linearLayoutManager
        recycleView.adapter = adapter
    }


}
