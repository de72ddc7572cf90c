/*
 * A screen whose only content is a PhotoHistorySerachFragment placed into the layout's container;
 * its companion's startActivity opens it from any Context.
 */
package com.brivatec.snowball.ui.zsearch.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zsearch.fragment.PhotoHistorySerachFragment

/**
 * Hosts the photo-search history.
 */
class PhotoHistorySerachActivity : BaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PhotoHistorySerachActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.photo_history_serach_activity
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // replace runs on every onCreate, recreation included, so the container always ends up
        // holding a fresh fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, PhotoHistorySerachFragment.newInstance()).commit()
    }
}
