/*
 * Activity that supplies a layout and a loading view; its companion start method launches
 * QuickActivity2. start hands the ticket and site data over through QuickActivity2's static
 * fields, not intent extras, and resets mRePay to false before the intent is sent.
 */
package com.brivatec.snowball.ui.zquick.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.widget.LoadingWrapLayout

class QuickActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_quick
    }

    override fun initLoading(): View = findViewById<LoadingWrapLayout>(R.id.loading)

    companion object {

        fun start(
            context: Activity,
            ticketData: SnowDetailResult.TicketSnowData? = null,
            snowSiteInfo: SnowDetailResult.SnowSiteInfo? = null
        ) {
            // These fields must be set before startActivity. The null defaults clear any data left
            // over from an earlier launch.
            QuickActivity2.mSnowSiteInfo = snowSiteInfo
            QuickActivity2.mTicketData = ticketData
            QuickActivity2.mRePay = false
            val intent = Intent(context, QuickActivity2::class.java)
            // The bundle from makeSceneTransitionAnimation gives the launch a scene transition
            // animation.
            context.startActivity(
                intent,
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }
    }
}
