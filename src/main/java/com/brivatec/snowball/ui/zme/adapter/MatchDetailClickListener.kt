/*
 * On tap, fetches match details for this row's matchId and sends the response to the success
 * consumer and any failure to the error consumer.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.View

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.OrderListResult

class MatchDetailClickListener(val holder: OrderListAdapter.MatchViewHolder,val obj: OrderListResult.OrderData) : View.OnClickListener{
    override fun onClick(v: View?) {
        SnowApp.instance.mDataRepository.matchDetail(obj.matchId.toString()).subscribe(MatchDetailSuccessConsumer(this),
            MatchDetailErrorConsumer(this))
    }
}
