/*
 * Hosts DynamicDetailFragment for one feed item, using the feed id and creator read from the
 * intent extras, and passes back presses to that fragment first. The companion's startActivity
 * does not open this activity; it hands off to DynamicNewActivity.start. The banner ad is switched
 * off, and bannerView is returned as the container.
 */
package com.brivatec.snowball.ui.zhome.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zhome.fragment.DynamicDetailFragment

import kotlinx.android.synthetic.main.dynamic_detail_activity.*

class DynamicDetailActivity() : BaseActivity() {
    companion object {
        /**
         * These are the extra keys that onCreate reads.
         */
        const val ENTER_FEEDID = "enterfeedid"
        const val ENTER_CREATOR = "entercreator"

        /**
         * Both feedid and creator must be non-null, because the !! assertions throw before any
         * navigation happens.
         */
        fun startActivity(
            context: Context,
            feedid: String?,
            creator: String?,
            headView: ImageView,
            nameView: TextView
        ) {
            // 跳转到DynamicNewActivity
            DynamicNewActivity.start(context, feedid!!, creator!!, headView, nameView)
        }
    }

    private var fragment: DynamicDetailFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.dynamic_detail_activity
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is built only on first creation; on recreation the fragment manager
        // restores the one it already holds.
        if (savedInstanceState == null) {
            // 接收传过来的feedid
            var feedid: String = intent.getStringExtra(ENTER_FEEDID)
            // 接收传过来的creatorid
            var creator: String = intent.getStringExtra(ENTER_CREATOR)
            // 初始化Fragment
            fragment = DynamicDetailFragment.newInstance(feedid, creator)
            // commitNow applies the replace right away, so the fragment is attached before
            // onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment!!)
                .commitNow()
        }
    }

    override fun isShowBannerAd(): Boolean {
        return false
    }

    override fun getContainer(): ViewGroup? {
        return bannerView
    }

    // super runs when the fragment returns true, or when there is no fragment.
    override fun onBackPressed() {
        // The fragment can stop the default back action by returning false.
        if (fragment?.onBackPressed() != false) {
            super.onBackPressed()
        }
    }
}
