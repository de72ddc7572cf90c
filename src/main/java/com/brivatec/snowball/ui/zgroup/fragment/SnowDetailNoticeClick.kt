/*
 * Opens a WebActivity with a fixed notice page and a fixed title on each tap, using the owning
 * fragment's context, which must not be null.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View

import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.ui.base.WebActivity

internal class SnowDetailNoticeClick(
        private val owner: SnowDetailLiveObserver,
        private val data: SnowDetailResult.Data
) : View.OnClickListener {
    override fun onClick(it: View) {
        WebActivity.start(owner.fragment.context!!,"http://www.company.example/xuzhi.html","购买须知")
    }
}
