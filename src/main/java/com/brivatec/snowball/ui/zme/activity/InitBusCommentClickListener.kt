package com.brivatec.snowball.ui.zme.activity

import android.view.View

import com.brivatec.snowball.net.data.CutOrderResult
import com.brivatec.snowball.ui.zgroup.activity.SnowCommentActivity

class InitBusCommentClickListener(
    private val initBus: GroupOrderDetailInitBus8,
    private val item: CutOrderResult.Data
) : View.OnClickListener {

    /**
     * Passes 0 as the second argument; siteId and siteName are converted to strings.
     */
    override fun onClick(v: View?) {
        SnowCommentActivity.start(
            initBus.activity,
            0,
            item.siteId.toString(),
            item.siteName.toString(),
            item.orderID,
            item.feedId
        )
    }
}
