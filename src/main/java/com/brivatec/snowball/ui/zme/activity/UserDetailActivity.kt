/*
 * Hosts UserDetailFragment for an account: start stores the account id and history flag in shared
 * companion fields and launches the activity, and onCreate passes the flag to the fragment as
 * fromHistory.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.fragment.UserDetailFragment

class UserDetailActivity : BaseActivity() {
    companion object {
        var ACCOUNTID = ""
        var mFrom:Boolean = false
        /**
         * A null fromHistory is stored as false; the account id is kept only in ACCOUNTID, not the
         * Intent.
         */
        fun start(context: Context, accountid: String,fromHistory:Boolean? = false) {
            ACCOUNTID = accountid
            mFrom = fromHistory ?: false
            context.startActivity(
                Intent(
                    context,
                    UserDetailActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }


    override fun getLayoutId(): Int =R.layout.user_detail_activity

    override fun initLoading(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the first creation adds the fragment; after recreation the fragment manager
        // restores it with its arguments.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, UserDetailFragment.newInstance().apply {
                    arguments = Bundle().apply { putBoolean("fromHistory",mFrom) }
                })
                .commitNow()
        }
    }
}
