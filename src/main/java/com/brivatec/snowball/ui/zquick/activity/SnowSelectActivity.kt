/*
 * Shows the snow-site picker screen; this activity only wires the back and search buttons, and the
 * lists inside it do the picking. Callers open it with start, or with startForResult when they
 * want the chosen site back, in which case the right-hand adapter sets the result and closes the
 * screen.
 */
package com.brivatec.snowball.ui.zquick.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

class SnowSelectActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.snow_select_activity
    }

    /**
     * Returning null means this screen hands the base class no loading view.
     */
    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListener()
    }


    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            // Opens search in its snow mode, with this activity as the context.
            SearchActivity.start(this, SearchActivity.SEARCH_SNOW)
        }
    }

    companion object {


        fun start(context: Context) {
            context.run {
                startActivity(Intent(this, SnowSelectActivity::class.java))
            }
        }

        /**
         * Opens the picker with request code 111; the tapped site comes back as the extras
         * snowId, snowName and price (see SnowSelectRightAdapter).
         */
        fun startForResult(context: Activity) {
            context.startActivityForResult(Intent(context, SnowSelectActivity::class.java), 111)
        }
    }
}
