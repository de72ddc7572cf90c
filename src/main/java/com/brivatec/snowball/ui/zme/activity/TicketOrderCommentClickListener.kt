/*
 * A click handler that starts SnowCommentActivity from the host activity. It passes 0, the order's
 * site ID and site name as strings, then its order ID and feed ID.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.net.data.CutOrderResult
import com.brivatec.snowball.ui.zgroup.activity.SnowCommentActivity

class TicketOrderCommentClickListener(
    private val outer: TicketOrderDetailHost,
    private val item: CutOrderResult.Data
): View.OnClickListener {

    override fun onClick(v: View?) {
        // Same arguments as TicketOrderFollowUpCommentClickListener except 0 as the second
        // argument; keep both in step.
        SnowCommentActivity.start(
            outer.activity,
            0,
            item.siteId.toString(),
            item.siteName.toString(),
            item.orderID,
            item.feedId
        )
    }

}
