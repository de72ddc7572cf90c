/*
 * On tap, shows a toast saying that ticketing is being connected and to stay tuned, instead of
 * opening any purchase flow.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View

import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.SnowDetailResult

internal class SnowDetailTicketWaitClick(
        private val owner: SnowDetailLiveObserver,
        private val data: SnowDetailResult.Data
) : View.OnClickListener {
    override fun onClick(it: View) {
        niceContext(owner.fragment).niceToast("票务对接中，敬请期待")
    }
}
