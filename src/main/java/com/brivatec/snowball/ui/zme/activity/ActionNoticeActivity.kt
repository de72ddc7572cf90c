/*
 * Hosts an ActionNoticeFragment and passes it the notice type under the key "type". start stores
 * the title and type in companion fields shared by all instances, and onCreate reads them, so
 * start must run before launch; a null type falls back to 1.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.fragment.ActionNoticeFragment

class ActionNoticeActivity : BaseActivity() {

    override fun getLayoutId(): Int
        = R.layout.action_notice_activity

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation; after recreation the restored fragment keeps the type it
        // was given, even if mType has changed since.
        if (savedInstanceState == null) {
            val fragment = ActionNoticeFragment.newInstance()
            val bundle = Bundle()
            bundle.putInt("type", mType)
            fragment.arguments = bundle
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commitNow()
        }
    }

    companion object {
        var mTitle = ""
        var mType = 1
        fun start(context: Context, title: String,type:Int?=1) {
            mTitle = title
            mType =type?:1
            context.startActivity(Intent(context, ActionNoticeActivity::class.java))
        }
    }
}
