/*
 * Opens GroupFindActivity from the host activity on click. It uses neither the clicked view nor
 * any order data.
 */
package com.brivatec.snowball.ui.zme.activity

import android.view.View

import com.brivatec.snowball.ui.zsearch.activity.GroupFindActivity

class GroupOrderFindMoreClickListener(
    private val host: GroupOrderDetailHost
) : View.OnClickListener {

    override fun onClick(v: View?) {
        GroupFindActivity.start(host.activity)
    }
}
