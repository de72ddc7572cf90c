/*
 * Plugs a list of nearby ski sites into BaseListFragment: it supplies the SignSnowController that
 * loads the data, the SignSnowAdapter that renders each site, and the look of the shared
 * empty-state layout.
 */
package com.brivatec.snowball.ui.zsign

import android.graphics.Color
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.widget.LoadingLayout
import com.brivatec.snowball.ui.zsign.adapter.SignSnowAdapter
import com.brivatec.snowball.ui.zsign.controller.SignSnowController
import com.brivatec.snowball.ui.zsign.data.SignSnowResult

class SignSnowFragment : BaseListFragment<SignSnowResult.SignSnowData,SignSnowController, SignSnowAdapter.SignSnowViewHolder>(){
    override fun initAdapter(): BaseAdapter<SignSnowResult.SignSnowData, SignSnowAdapter.SignSnowViewHolder> = SignSnowAdapter()

    override fun initDataManager(): SignSnowController = SignSnowController()
     override fun getEmptyLayout(): Int = R.layout._loading_layout_empty;

    /**
     * Grey background, empty image and a message saying no site was located nearby or the site is
     * not yet a partner, shown when the list comes back empty.
     */
    override fun reInitLoading(loading: LoadingLayout) {
        loading.setBackgroundColor(Color.parseColor("#f5f6f7"))
        loading.setEmptyImage(R.mipmap.img_sign_snow_empty)
        loading.setEmptyText("抱歉，您附近没有定位到雪场或者该雪场还未与雪团儿合作。")
    }
    /**
     * Left empty, so this list has no header.
     */
    override fun initAdapterHead(adapter: BaseAdapter<SignSnowResult.SignSnowData, SignSnowAdapter.SignSnowViewHolder>) {
    }
}
