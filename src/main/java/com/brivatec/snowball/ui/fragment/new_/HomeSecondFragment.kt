/*
 * Hosts a tab area with a top bar, a search entry and a view pager. The pager holds one
 * ListVideoFragment page per video label passed to initContentData, and each page gets the label
 * id under "type" and its position under "index". A "morevideoclick" bus event carrying a video
 * opens a share popup, whose options depend on whether the video's account matches the signed-in
 * user. From that popup the user can share to a channel, delete the video, or open a second popup
 * to report it. These actions go to the HomeSecondViewModel held in viewModel, whose LiveData is
 * observed with the view's lifecycle as owner.
 */
package com.brivatec.snowball.ui.fragment.new_

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenHeight
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.net.data.VideoLabelResult
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.base.BaseTabTopFragment
import com.brivatec.snowball.ui.fragment.list.ListVideoFragment
import com.brivatec.snowball.ui.fragment.viewmodel.HomeSecondViewModel
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.brivatec.snowball.utils.ShareUtils
import com.zyyoona7.popup.BasePopup
import com.zyyoona7.popup.EasyPopup
import kotlin.reflect.KClass

class HomeSecondFragment : BaseTabTopFragment<ArrayList<VideoLabelResult.VideoLabelData>, ListVideoFragment, HomeSecondViewModel>() {

    /**
     * Holds the last video the share popup was opened for; it is overwritten on each
     * showSharePopVideo call.
     */
    private var actionVideo: ListStyleVideoData.ListStyleVideo? = null

    /**
     * Assigned in onCreateView, and the bus observers and popup handlers all use it, so reading it
     * before onCreateView runs throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: HomeSecondViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView is an inherited property, so the layout is built by the base class and only
        // stored here before the view model is created.
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        viewModel = HomeSecondViewModel()
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The non-null assertion throws if onCreateView returned no view, so this lookup relies on
        // the base layout containing top_base_tab.
        val clTopBaseTab = view!!.findViewById<ConstraintLayout>(R.id.top_base_tab)
        clTopBaseTab.setNetClick { }

        val clSearch = view!!.findViewById<ConstraintLayout>(R.id.clSearch)
        clSearch.setNetClick {
            // activity?.apply skips the launch when the fragment is detached, and SEARCH_VIDEO
            // selects the video search mode of SearchActivity.
            activity?.apply {
                SearchActivity.start(this, SearchActivity.SEARCH_VIDEO)
            }
        }

        //vp滚动
        val viewpager = view!!.findViewById<ViewPager>(R.id.viewpager)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })
    }

    /**
     * Builds three parallel lists that stay index-aligned, so title i, bundle i and class i
     * describe the same page. For example, two labels A (id "3") and B (id "7") give titles [A, B]
     * and bundles {type "3", index 0} and {type "7", index 1}. Both pages are ListVideoFragment,
     * and an empty list gives a pager with no pages.
     */
    override fun initContentData(datas: ArrayList<VideoLabelResult.VideoLabelData>) {
        val titleParams = arrayListOf<String>()
        val bundleParams = arrayListOf<Bundle>()
        val clazzParams = arrayListOf<KClass<ListVideoFragment>>()
        datas.forEachIndexed { index, menu ->
            titleParams.add(menu.name)
            val bundle = Bundle()
            bundle.putString("type", menu.id)
            bundle.putInt("index", index)
            bundleParams.add(bundle)
            clazzParams.add(ListVideoFragment::class)
        }
        initViewPager(titleParams, bundleParams, clazzParams)
    }

    override fun initBus() {
        // Any "morevideoclick" event carrying a video opens the share popup for it. Observing with
        // the view's lifecycle as owner ties delivery to the current view.
        LiveEventBus
            .get()
            .with("morevideoclick", ListStyleVideoData.ListStyleVideo::class.java)
            .observe(viewLifecycleOwner, Observer { showSharePopVideo(it) })

        viewModel.liveDeleteData.observe(viewLifecycleOwner, Observer { })
        // Shows a fixed toast text each time liveLaheiDataVideo emits, whatever the emitted value
        // is.
        viewModel.liveLaheiDataVideo.observe(viewLifecycleOwner, Observer {
            context?.niceToast("拉黑成功")
        })
    }

    override fun showTop(): Boolean = true

    override fun getViewModel(): HomeSecondViewModel = HomeSecondViewModel()

    /**
     * Builds a new popup on every call, so listeners are bound to the data of that call and not to
     * a shared instance.
     */
    private fun showSharePopVideo(data: ListStyleVideoData.ListStyleVideo) {
        actionVideo = data
        val mSharePop = EasyPopup.create()
            .setContentView(context, R.layout.pop_share)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth())
            .setDimValue(0.5f)
            .apply()
        // The template turns a null accountId into the text "null", and a null user gives a null
        // right-hand side, so both cases fall to the else branch. If the ids are "42" and "42",
        // the owner branch runs.
        if("${data.accountId}" == SnowApp.instance.mDataRepository.user?.accountId){
            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.INVISIBLE
            // INVISIBLE keeps the hidden rows' layout space, while GONE on ll_delete in the else
            // branch removes it from the layout entirely.
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE
        }else{
            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.VISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).setNetClick {
            mSharePop.dismiss()
            // Nothing is posted when the video has no accountId.
            data.accountId?.apply { viewModel.postLaHei(this) }
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).setNetClick {
            mSharePop.dismiss()
            showJubaoPopVideo(data)
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_delete).setNetClick {
            mSharePop.dismiss()
            // A null videoId is sent as the text "null", because of the string template.
            viewModel.videoDelete("${data.videoId}")
        }
        // The five share handlers are the same except for the last argument, which picks the
        // target channel. Each one dismisses the popup before it starts sharing.
        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setNetClick {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity,
                "http://share.videoshare.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "weixin_circle")
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setNetClick {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity,
                "http://share.videoshare.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "weixin")
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setNetClick {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity,
                "http://share.videoshare.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "qq")
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setNetClick {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity,
                "http://share.videoshare.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "qzon")
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setNetClick {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity,
                "http://share.videoshare.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "sina")
        }
        // The cast throws ClassCastException unless the hosting context is a MainTabActivity, and
        // the anchor must exist in that activity's layout.
        mSharePop.showAtAnchorView(
            (context as MainTabActivity).findViewById<ConstraintLayout>(R.id.drawer_layout),
            4,
            0,
            0,
            0
        )
    }

    /**
     * Opens a popup sized to the full screen width and height. Each item posts one report with the
     * video's accountId and videoId, both made into text, so null values become "null".
     */
    private fun showJubaoPopVideo(data: ListStyleVideoData.ListStyleVideo){
        val mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_jubao, screenWidth(), screenHeight())
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener(BasePopup.OnRealWHAlreadyListener { _, _, _, _, _ -> })
            .apply()

        // Cancel only dismisses the popup and posts nothing.
        mJubaoPop.findViewById<TextView>(R.id.btn_cancel).setNetClick {
            mJubaoPop.dismiss()
        }
        // Each report item sends the fixed reason label written in its call and then dismisses the
        // popup, so a single tap sends one report.
        mJubaoPop.findViewById<TextView>(R.id.txtItem1).setNetClick {
            viewModel.postJubao("${data.accountId}","其他违规","${data.videoId}")
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem2).setNetClick {
            viewModel.postJubao("${data.accountId}","人身骚扰","${data.videoId}")
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem3).setNetClick {
            viewModel.postJubao("${data.accountId}","广告骚扰","${data.videoId}")
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem4).setNetClick {
            viewModel.postJubao("${data.accountId}","色情骚扰","${data.videoId}")
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem5).setNetClick {
            viewModel.postJubao("${data.accountId}","政治敏感","${data.videoId}")
            mJubaoPop.dismiss()
        }

        // Uses the same anchor and arguments as the share popup, so the same MainTabActivity
        // precondition applies here.
        mJubaoPop.showAtAnchorView(
            (context as MainTabActivity).findViewById<ConstraintLayout>(R.id.drawer_layout),
            4,
            0,
            0,
            0
        )
    }
}
