/*
 * This screen shows the user's saved items. The code here only supplies its layout, declines a
 * loading view, and wires the back arrow to close the screen.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity

/**
 * desc 我的收藏
 */
class CollectListActivity : BaseActivity() {

    companion object {
        /**
         * Launches the screen with a plain explicit Intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context,CollectListActivity::class.java))
        }
    }
    override fun getLayoutId(): Int = R.layout.activity_collect_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListener()
    }

    override fun initLoading(): View? = null

    /**
     * ivBack must be present in the layout by the time this runs, because the click listener is
     * attached right after the lookup.
     */
    private fun initListener() {
        //返回
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }
}
