/*
 * Shows the fix-record screen from its layout, with no loading view, and closes it when the back
 * view is tapped. The companion start method opens it from a context.
 */
package com.brivatec.snowball.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity

class SignFixRecordActivity: BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_sign_fix_record
    }

    /**
     * Returning null gives the base class no loading view for this screen.
     */
    override fun initLoading(): View? {
        return null
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, SignFixRecordActivity::class.java))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 返回
        findViewById<View>(R.id.ui_sign_fix_record_back).setOnClickListener {
            finish()
        }

    }

}
