package com.brivatec.snowball.ui.zme.adapter

import android.view.View

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.OrderListResult

class MatchDetailAltClickListener(val holder: OrderListAdapter.MatchViewHolder,val obj: OrderListResult.OrderData) : View.OnClickListener{
    /**
     * Each click requests match detail by matchId, handled by the Alt consumers.
     */
    override fun onClick(v: View?) {
        SnowApp.instance.mDataRepository.matchDetail(obj.matchId.toString()).subscribe(MatchDetailAltSuccessConsumer(this),
            MatchDetailAltErrorConsumer(this))
    }
}
