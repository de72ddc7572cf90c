/*
 * Hosts OrderAddFragment in fl_con. start keeps the chosen group detail in the companion field
 * groupDetail instead of the Intent, then launches the screen.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.GroupDetailResult
import com.brivatec.snowball.ui.base.BaseActivity

class OrderAddActivity : BaseActivity() {

    companion object {
        /**
         * This is null before the first start, and it stays set after the screen closes until the
         * next start overwrites it.
         */
        var groupDetail : GroupDetailResult.Data? = null
        fun start(context: Context,obj:GroupDetailResult.Data) {
            groupDetail = obj
            context.startActivity(Intent(context, OrderAddActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_order
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adding only on first creation keeps a recreated screen from holding a second
        // OrderAddFragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_con,OrderAddFragment.newInstance()).commitNow()
        }
    }
}
