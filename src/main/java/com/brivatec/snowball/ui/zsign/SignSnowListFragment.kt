/*
 * Shows a two-column staggered feed of posts for the site opened in SignSnowDetailActivity. The
 * controller is built from that activity's static detailData siteId, so the data must be set
 * before this fragment creates its data manager; a null siteId becomes the text "null". A
 * "refresh_dynamic" event on LiveEventBus reloads the controller's data. initAdapterHead narrows
 * the list with small side margins and closes any pending load-more when the user scrolls up, and
 * the refresh footer is swapped for a blank grey view.
 */
package com.brivatec.snowball.ui.zsign

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseStaggeredListFragment
import com.brivatec.snowball.ui.base.DimenUtils
import com.brivatec.snowball.ui.base.EmptyFooterView
import com.brivatec.snowball.ui.base.WrapRecyclerView
import com.brivatec.snowball.ui.widget.LoadingLayout
import com.brivatec.snowball.ui.zsign.adapter.SignSnowListAdapter
import com.brivatec.snowball.ui.zsign.controller.SignSnowDetailListController

class SignSnowListFragment : BaseStaggeredListFragment<DynamicListResult.DynamicListData, SignSnowDetailListController, RecyclerView.ViewHolder>(){
    override fun initAdapter(): BaseAdapter<DynamicListResult.DynamicListData, RecyclerView.ViewHolder> {
        // Observing with the fragment as lifecycle owner ties the subscription to the fragment's
        // lifecycle, so events refresh data only while it is active.
        LiveEventBus.get().with("refresh_dynamic").observe(this,
            Observer {
                dataManager.refreshData()
            })
        return SignSnowListAdapter()
    }

    override fun getEmptyLayout():Int = R.layout._loading_layout_empty
    override fun initAdapterHead(adapter: BaseAdapter<DynamicListResult.DynamicListData, RecyclerView.ViewHolder>) {
        // The params are cast to FrameLayout.LayoutParams, so the RecyclerView must sit directly
        // in a FrameLayout or this cast throws.
        val layoutParams = requireView().findViewById<WrapRecyclerView>(R.id.recycleView).layoutParams as FrameLayout.LayoutParams
        // 2.5dp on each side; with no context attached the margin falls back to 0.
        layoutParams.leftMargin = context?.dpToPx(2.5) ?: 0
        layoutParams.rightMargin = context?.dpToPx(2.5) ?: 0
        requireView().findViewById<WrapRecyclerView>(R.id.recycleView).layoutParams = layoutParams

        requireView().findViewById<WrapRecyclerView>(R.id.recycleView).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Negative dy means the list moved back toward the top, so any load-more still
                // showing is ended.
                if (dy < 0) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }
        })
    }

    override fun reInitLoading(loading: LoadingLayout) {
        loading.setBackgroundColor(Color.parseColor("#f5f6f7"))
        loading.setEmptyImage(R.mipmap.img_sign_list_empty)
        loading.setEmptyText("还没有人在此打卡，快来留下痕迹吧！")
    }
    override fun initDataManager(): SignSnowDetailListController = SignSnowDetailListController(SignSnowDetailActivity.detailData?.siteId.toString())

    override fun isShowAd(): Boolean = false
    override fun getCountAd(): Int = 2
    /**
     * Column width in dp is the screen width less 5dp, halved for two columns; e.g. a 1080px
     * screen at 3x density gives (1080-15)/2 = 532px, which px2dp turns into roughly 177dp.
     */
    override fun getViewWidth(): Float {
        return requireContext().let {
            val margin=it.dpToPx(5)
            DimenUtils.px2dp(it, (it.screenWidth()-margin) / 2)
        }
    }

    override fun initFinishInflateEnable(): Boolean = true

    /**
     * The footer becomes an EmptyFooterView wrapping a plain grey view, the full screen width wide
     * and 130dp tall.
     */
    override fun initFinishInflate(smartRefreshLayout: SmartRefreshLayout) {
        val view = View(requireContext())
        view.setBackgroundColor(Color.parseColor("#f5f6f7"))
        smartRefreshLayout.setRefreshFooter(EmptyFooterView(view), requireContext().screenWidth(), requireContext().dpToPx(130))
    }

}
