/*
 * Hosts an ApplyRefundFragment built from the order id and info text that startActivity puts into
 * the launching intent.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.fragment.ApplyRefundFragment

class ApplyRefundActivity : BaseActivity() {

    override fun getLayoutId(): Int
        = R.layout.activity_apply_refund

    override fun initLoading(): View? {
        return null
    }

    companion object {

        /**
         * Extra keys shared by startActivity and onCreate; both sides must use these constants for
         * the lookup to match.
         */
        const val ORDERID = "orderId"
        const val INFO = "info"

        fun startActivity(context: Context, orderId: String,info:String) {
            val intent = Intent(context, ApplyRefundActivity::class.java)
            intent.putExtra(ORDERID, orderId)
            intent.putExtra(INFO, info)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras are required: if either is missing on first creation, the !! throws a
        // NullPointerException. On recreation this block is skipped and the restored fragment is
        // kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ApplyRefundFragment.newInstance(intent.getStringExtra(
                    ORDERID)!!,intent.getStringExtra(INFO)!!))
                .commitNow()
        }
    }

}
