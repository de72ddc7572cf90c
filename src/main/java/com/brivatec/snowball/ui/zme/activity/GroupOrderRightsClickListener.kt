/*
 * On click, requests the purchase count. Depending on the reply, it shows the no-rights popup, the
 * rights-use popup with that count, or an error toast.
 */
package com.brivatec.snowball.ui.zme.activity

import android.annotation.SuppressLint
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CutOrderResult

class GroupOrderRightsClickListener(
    private val host: GroupOrderDetailHost,
    private val item: CutOrderResult.Data
) : View.OnClickListener {

    @SuppressLint("CheckResult")
    override fun onClick(v: View?) {
        SnowApp.instance.mDataRepository
            .getPurchaseCount()
            .subscribe({
                // Only code 200 reads the data. Any other code shows the generic error message.
                if (it.code == 200) {
                    // A count of 0 shows the no-rights popup. Any other value, for example 3, is
                    // passed with the item to showRightsUse.
                    if (it.data.count == 0) {
                        host.activity.showRightsNo()
                    } else {
                        host.activity.showRightsUse(item, it.data.count)
                    }
                } else {
                    host.activity.niceToast(host.activity.getString(R.string.error_message))
                }
            }, {
                // If the request itself fails, the network error message is shown instead.
                host.activity.niceToast(host.activity.getString(R.string.error_network))
            })
    }
}
