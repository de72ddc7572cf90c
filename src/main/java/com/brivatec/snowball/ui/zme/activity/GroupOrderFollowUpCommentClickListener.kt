/*
 * Opens SnowCommentActivity for the clicked order with 1 as the second argument. The other
 * arguments match the plain comment listener: site id and name as strings, then the order id and
 * feed id.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View

import com.brivatec.snowball.net.data.CutOrderResult
import com.brivatec.snowball.ui.zgroup.activity.SnowCommentActivity

class GroupOrderFollowUpCommentClickListener(
    private val host: GroupOrderDetailHost,
    private val item: CutOrderResult.Data
) : View.OnClickListener {

    override fun onClick(v: View?) {
        SnowCommentActivity.start(
            host.activity,
            1,
            item.siteId.toString(),
            item.siteName.toString(),
            item.orderID,
            item.feedId
        )
    }
}
