/*
 * A home screen fragment that shows a search field, the user's avatar, a camera button and a
 * tabbed pager of video lists. In onActivityCreated it asks HomePageTagViewModel for labels, and
 * each label result rebuilds the pager with one ListStyleVideoFragment per label. A
 * "morevideoclick" event from the event bus opens an action popup for that video. The popup leads
 * to sharing, deleting or a second report popup, and those actions go back through the same view
 * model. The view model is assigned in onActivityCreated, so the popups and observers rely on that
 * having run first.
 */
package com.brivatec.snowball.ui.fragment.newversion

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenHeight
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.net.data.VideoLabelResult
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.activity.MeActivity
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.viewmodel.HomePageTagViewModel
import com.brivatec.snowball.ui.zhome.activity.UpLoadVideoActivity
import com.brivatec.snowball.ui.zhomepage.fragment.ListStyleVideoFragment
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.brivatec.snowball.utils.ShareUtils
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.home_page_tag_fragment.*

class HomePageTagFragment : BaseFragment() {

    // Takes no arguments, so every instance starts the same and gets all its data from the view
    // model and the repository.
    companion object {
        fun newInstance(): HomePageTagFragment = HomePageTagFragment()
    }

    // Set in onActivityCreated. Any popup click that reaches the view model before then would
    // throw an uninitialized-property error.
    private lateinit var viewModel: HomePageTagViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_page_tag_fragment, container, false)
    }

    // Wires the header views, loads the avatar and registers all observers with this fragment as
    // lifecycle owner, so each callback stops delivering once the fragment is destroyed.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initStatusBar()
        viewModel = ViewModelProviders.of(this).get(HomePageTagViewModel::class.java)
        edtContent.setOnClickListener {
            activity?.let { it1 ->
                SearchActivity.start(it1, SearchActivity.SEARCH_VIDEO)
            }
        }
        // The avatar is loaded only when both the stored user and its headImage are non-null;
        // otherwise ivHead keeps whatever the layout gives it.
        val user = SnowApp.mInstance.mDataRepository.getUser()
        user?.apply {
            headImage?.let {
                loadAvatarRound(ivHead, it, 18)
            }
        }

        // Starts the label request before its observer is attached, which is fine because LiveData
        // delivers the latest value to an observer added later.
        viewModel.getLabel()
        ivHead.setOnClickListener {
            // context!! throws if the fragment is detached when the click arrives.
            MeActivity.start(context!!)
        }
        // Every emitted label result replaces the pager's adapter, so a later result discards the
        // earlier tabs.
        viewModel.labelResult.observe(this@HomePageTagFragment, Observer {
            initViewPager(it)
        })
        // Other screens post a ListStyleVideo under this key and the action popup is built for it
        // here. The key and type must match the sender exactly or nothing is received.
        LiveEventBus.get().with("morevideoclick", ListStyleVideoData.ListStyleVideo::class.java).observe(this@HomePageTagFragment, Observer {
            showSharePopVideo(it)
        })
        viewModel.liveDeleteData.observe(this@HomePageTagFragment, Observer { })
        // Shows a fixed toast on each emission, whatever value it carries.
        viewModel.liveLaheiDataVideo.observe(this@HomePageTagFragment, Observer {
            context?.niceToast("拉黑成功")

        })
        ivCamera.setOnClickListener {
            context?.let { it1 ->
                UpLoadVideoActivity.startActivity(
                        it1
                )
            }
        }
    }
    override fun initLoading(): View? {
        return null
    }
    // Sizes the placeholder view fake_status_bar to the status bar height from getStatusBar on
    // releases above KitKat. On older releases it keeps its layout height.
    private fun initStatusBar() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            val layoutParams = fake_status_bar.layoutParams
            layoutParams.height = getStatusBar()
            fake_status_bar.layoutParams = layoutParams
        }

    }

    // Builds one page per entry in result.data, in order, with the entry's name as the tab title.
    // A null data list throws at the !! before any page is added.
    private fun initViewPager(result: VideoLabelResult) {
        val user = SnowApp.mInstance.mDataRepository.getUser()
        if (user?.videoFlag == 0) {
            iv_certification.visibility = View.GONE
        } else {
            iv_certification.visibility = View.GONE
        }
        val pages = FragmentPagerItems.with(context).apply {
            for (i in 0 until (result.data!!.size)) {
                add(
                    result.data[i].name, ListStyleVideoFragment::class.java, Bundle().apply {
                        putString("type", result.data[i].id.toString())
                        putBoolean("fromA", true)
                    }
                )
            }
        }.create()


        // Uses childFragmentManager so the page fragments are owned by this fragment rather than
        // by the activity.
        val adapter = FragmentPagerItemAdapter(
            this.childFragmentManager,
            pages
        )
        viewpager.adapter = adapter
        // Setting the limit to the page count keeps every label's list alive off screen. Switching
        // tabs then avoids recreating them, at the cost of holding them all in memory.
        viewpager.offscreenPageLimit = result.data?.size!!
        // Must run after the adapter is set, since the tab strip reads its titles and count from
        // the pager's adapter.
        smartTab.setViewPager(viewpager)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })
    }

    override fun onPause() {
        super.onPause()
    }

    // Builds a full-width dimmed popup for one video, picks which action rows show from ownership,
    // and binds each row to a view model call or a share.
    private fun showSharePopVideo(data: ListStyleVideoData.ListStyleVideo) {
        actionVideo = data
        val sharePop = EasyPopup.create().setContentView(context, R.layout.pop_share)
                .setFocusAndOutsideEnable(true).setBackgroundDimEnable(true)
                .setWidth(screenWidth(this)).setDimValue(0.5f)
                .setOnRealWHAlreadyListener { _, _, _, _, _ -> }
                .apply()
        // Ownership is decided by string equality: a video accountId of 42 becomes "42" and
        // matches a user accountId of "42". A null user never matches, so the else branch runs.
        if (data.accountId.toString() == SnowApp.instance.mDataRepository.getUser()?.accountId) {
            sharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            sharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.INVISIBLE
            // ll_delete is the only row that differs between the two cases besides ll_jubao: it is
            // visible for the owner and GONE for others.
            sharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE
        } else {
            sharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            sharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.VISIBLE
            sharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
        }
        sharePop.findViewById<LinearLayout>(R.id.ll_lahei).setOnClickListener {
            sharePop.dismiss()
            // The view model call is made only when accountId is non-null.
            data.accountId?.let { it1 -> viewModel.postLaHei(it1) }
        }
        sharePop.findViewById<LinearLayout>(R.id.ll_jubao).setOnClickListener {
            sharePop.dismiss()
            showJubaoPopVideo(data)
        }
        sharePop.findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
            sharePop.dismiss()
            // Sends videoId as a string; a null videoId becomes the text "null".
            viewModel.videoDelete(data.videoId.toString())
        }
        sharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setOnClickListener {
            sharePop.dismiss()
            // The five share rows below build the same link from videoId and accountId, with the
            // same title and description. Only the final platform key passed to
            // ShareUtils.shareWeb changes.
            ShareUtils.shareWeb(
                    activity,
                    "http://share.app.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                    getString(R.string.share_title_dynamic, data.nickName),
                    "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                    "",
                    "weixin_circle"
            )
        }
        sharePop.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
            sharePop.dismiss()
            ShareUtils.shareWeb(
                    activity,
                    "http://share.app.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                    getString(R.string.share_title_dynamic, data.nickName),
                    "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                    "",
                    "weixin"
            )
        }
        sharePop.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            sharePop.dismiss()
            ShareUtils.shareWeb(
                    activity,
                    "http://share.app.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                    getString(R.string.share_title_dynamic, data.nickName),
                    "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                    "",
                    "qq"
            )
        }
        sharePop.findViewById<LinearLayout>(R.id.ll_qzon).setOnClickListener {
            sharePop.dismiss()
            ShareUtils.shareWeb(
                    activity,
                    "http://share.app.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                    getString(R.string.share_title_dynamic, data.nickName),
                    "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                    "",
                    "qzon"
            )
        }
        sharePop.findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener {
            sharePop.dismiss()
            ShareUtils.shareWeb(
                    activity,
                    "http://share.app.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                    getString(R.string.share_title_dynamic, data.nickName),
                    "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                    "",
                    "sina"
            )
        }
        // vertical gravity 4, horizontal gravity 0
        sharePop.showAtAnchorView(
                (context as MainTabActivity).findViewById<ConstraintLayout>(R.id.drawer_layout)
                , 4, 0, 0, 0
        )

    }

    // Holds the video whose action popup was opened most recently; it is set at the start of
    // showSharePopVideo.
    private var actionVideo: ListStyleVideoData.ListStyleVideo? = null

    // Opens a screen-sized popup in which each numbered item posts one fixed reason string to
    // postJubao, along with the video's accountId and videoId, then closes the popup.
    private fun showJubaoPopVideo(data: ListStyleVideoData.ListStyleVideo) {
        val jubaoPop = EasyPopup.create().setContentView(
                context,
                R.layout.pop_jubao,
                screenWidth(this),
                screenHeight(this)
        )
                .setFocusAndOutsideEnable(true).setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setOnRealWHAlreadyListener { _, _, _, _, _ -> }
                .apply()
        // Cancelling closes the popup without any view model call.
        jubaoPop.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            jubaoPop.dismiss()
        }

        jubaoPop.findViewById<TextView>(R.id.txtItem2).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "其他违规", data.videoId.toString())
            jubaoPop.dismiss()
        }
        jubaoPop.findViewById<TextView>(R.id.txtItem1).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "人身骚扰", data.videoId.toString())
            jubaoPop.dismiss()
        }
        jubaoPop.findViewById<TextView>(R.id.txtItem3).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "广告骚扰", data.videoId.toString())
            jubaoPop.dismiss()
        }
        jubaoPop.findViewById<TextView>(R.id.txtItem4).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "色情骚扰", data.videoId.toString())
            jubaoPop.dismiss()
        }
        jubaoPop.findViewById<TextView>(R.id.txtItem5).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "政治敏感", data.videoId.toString())
            jubaoPop.dismiss()
        }
        // vertical gravity 4, horizontal gravity 0
        jubaoPop.showAtAnchorView(
                (context as MainTabActivity).findViewById<ConstraintLayout>(R.id.drawer_layout)
                , 4, 0, 0, 0
        )
    }

}
