/*
 * Shows the activity list for one site. start passes the site id and name as Intent extras.
 * onCreate feeds the id into ActionListFragment and the name into the title. start also stores the
 * name in sitename and sets siteType to 1, and this class does not read either value itself.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zmatch.fragment.ActionListFragment

/**
 * 场馆的活动列表界面
 */
class MatchCommonActivity : BaseActivity() {

    companion object {
        /**
         * SITEID and SITENAME are extra keys, not site values.
         */
        var SITEID = "siteid"
        var sitename =""
        var siteType = 0
        var SITENAME = "siteName"
        fun start(context: Context, siteid: String,siteName:String) {
            val intent = Intent(context, MatchCommonActivity::class.java)
            sitename = siteName
            // siteType becomes 1 on every start and nothing in this class resets it.
            siteType =1
            intent.putExtra(SITEID, siteid)
            intent.putExtra(SITENAME, siteName)
            context.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_match_common
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation; after recreation the restored one stays in
        // flContent.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.flContent, ActionListFragment.newInstance(intent.getStringExtra(SITEID))).commitNow()
        // For example, siteName "X" gives the title "X的活动". A missing extra is null, and the title
        // becomes "null的活动".
        findViewById<TextView>(R.id.txtTitle).text = intent.getStringExtra(SITENAME)+"的活动"
        findViewById<ImageView>(R.id.ivLeft).setOnClickListener {
            finish()
        }
    }
}
