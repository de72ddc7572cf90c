package com.brivatec.snowball.ui.zme.adapter

import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.MatchDetailResult
import com.brivatec.snowball.ui.activity.MatchActivity

import io.reactivex.functions.Consumer

class MatchDetailAltSuccessConsumer(private val outer: MatchDetailAltClickListener) :
    Consumer<MatchDetailResult> {
    override fun accept(t: MatchDetailResult) {
        // Same as MatchDetailSuccessConsumer: code 200 with null data does nothing, no toast.
        if (t.code == 200) {
            t.data?.let { MatchActivity.startActivity(outer.holder.mContext, it.matchId.toString()) }
        } else {
            t.message?.let { outer.holder.niceContext().niceToast(it) }
        }
    }
}
