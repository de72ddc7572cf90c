/*
 * Hosts a GroupOrderFragment built from the OrderBundle passed under the "groupbundle" extra.
 * start is the entry point and opens this screen for a result with request code 100.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.OrderBundle
import com.brivatec.snowball.ui.base.BaseActivity

class GroupOrderActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_group_order
    }

    /**创建loading布局View，可为空*/
    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored fragment is already in the container.
        if (savedInstanceState != null) return
        // commitNow attaches the fragment before onCreate returns; the cast throws if the extra is
        // absent or not an OrderBundle.
        supportFragmentManager.beginTransaction()
                .add(R.id.contentLayout, GroupOrderFragment.newInstance(intent.getSerializableExtra("groupbundle") as OrderBundle))
                .commitNow()
    }

    companion object {

        /**
         * The context must be an Activity, because the cast below throws otherwise; the caller
         * gets the outcome in onActivityResult under code 100.
         */
        fun start(context: Context, obj:OrderBundle) {
            var intent = Intent(context, GroupOrderActivity::class.java)
            intent.putExtra("groupbundle", obj)
            (context as Activity).startActivityForResult(intent, 100)
        }
    }

}
