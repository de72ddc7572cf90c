/*
 * Shows a staggered list of DynamicListData, rendered by SignSnowListAdapter and fed by
 * SignMyController. The base list fragment calls these overrides to get the adapter, data manager,
 * empty layout and item width. Ads are turned off. The empty state shows a light grey background
 * and an image with no text.
 */
package com.brivatec.snowball.ui.zsign

import android.graphics.Color
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.DynamicListResult.DynamicListData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseStaggeredListFragment
import com.brivatec.snowball.ui.base.DimenUtils
import com.brivatec.snowball.ui.base.WrapRecyclerView
import com.brivatec.snowball.ui.widget.LoadingLayout
import com.brivatec.snowball.ui.zsign.adapter.SignSnowListAdapter
import com.brivatec.snowball.ui.zsign.controller.SignMyController

class SignMyListFragment : BaseStaggeredListFragment<DynamicListData, SignMyController, RecyclerView.ViewHolder>() {
    override fun initAdapter(): BaseAdapter<DynamicListData, RecyclerView.ViewHolder> {
        return SignSnowListAdapter()
    }

    override fun initAdapterHead(adapter: BaseAdapter<DynamicListData, RecyclerView.ViewHolder>) {
        // requireView throws unless the fragment's view already exists when this is called.
        var hRecycleView = requireView().findViewById<WrapRecyclerView>(R.id.recycleView)
        var p = hRecycleView.layoutParams as FrameLayout.LayoutParams
        // Each side gets a 2.5 dp margin, which falls back to 0 when the fragment has no context.
        p.leftMargin = context?.dpToPx(2.5) ?: 0
        p.rightMargin = context?.dpToPx(2.5) ?: 0
        hRecycleView.layoutParams = p
    }

    override fun getEmptyLayout(): Int {
        return R.layout._loading_layout_empty
    }

    override fun reInitLoading(loading: LoadingLayout) {
        loading.setBackgroundColor(Color.parseColor("#f5f6f7"))
        loading.setEmptyImage(R.mipmap.img_sign_list_empty)
        // The empty text is blank, so the empty state shows only the image.
        loading.setEmptyText("")
    }

    override fun isShowAd(): Boolean {
        return false
    }

    override fun getCountAd(): Int {
        return 2
    }

    override fun getViewWidth(): Float {
        // The result is half of the screen width minus the two 2.5 dp margins, in dp. For example,
        // a 1080 px screen at 3x density gives (1080 - 15) / 2 = 532 px, which is about 177 dp.
        // The !! operators throw if context is null.
        return DimenUtils.px2dp(context, (context?.screenWidth()!! - context?.dpToPx(5)!!) / 2).toFloat()
    }

    override fun initDataManager(): SignMyController {
        return SignMyController()
    }
}
