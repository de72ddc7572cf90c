/*
 * A click handler that starts SnowCommentActivity from the host activity with 1, the order's site
 * ID and site name as strings, and its order ID and feed ID.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View
import com.brivatec.snowball.net.data.CutOrderResult
import com.brivatec.snowball.ui.zgroup.activity.SnowCommentActivity

class TicketOrderFollowUpCommentClickListener(
    private val outer: TicketOrderDetailHost,
    private val item: CutOrderResult.Data
): View.OnClickListener {

    /**
     * Unlike the other click handlers here, this one declares the view parameter as non-null.
     */
    override fun onClick(v: View) {

        // Same call as TicketOrderCommentClickListener except the second argument is 1 instead of 0.
        SnowCommentActivity.start(
            outer.activity,
            1,
            item.siteId.toString(),
            item.siteName.toString(),
            item.orderID,
            item.feedId
        )

    }

}
