/*
 * Opens a club's detail page. Both launchers put the club id and name into the intent, and
 * onCreate passes them to ClubDetailFragment on first creation. startActivity takes a club list
 * entry and adds a scene transition when the caller is an Activity; startActivityV2 takes the raw
 * strings.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.ClubListResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.ClubDetailFragment

class ClubDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_club_detail
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment already restored into container is kept rather than replaced.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container, ClubDetailFragment.newInstance(
                        intent.getStringExtra(
                            CLUBID
                        ), intent.getStringExtra(CLUBNAME)
                    )
                )
                .commitNow()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // This pops the platform fragment manager's back stack on any key press, then leaves the
        // key to the default handling, whose result is returned.
        fragmentManager?.popBackStack()
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        const val CLUBID = "clubId"
        const val CLUBNAME = "clubName"
        fun startActivity(context: Context, obj: ClubListResult.ClubListDetailBean.ClubDetail) {
            val intent = Intent(context, ClubDetailActivity::class.java)
            intent.putExtra(CLUBID, obj.clubId)
            intent.putExtra(CLUBNAME,obj.clubName)
            // makeSceneTransitionAnimation needs an Activity, so other contexts start without the
            // transition bundle.
            if (context is Activity) {
                context.startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
                )
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * This casts the context to Activity, so the caller must pass one.
         */
        fun startActivityV2(context: Context, clubId: String,clubName: String) {
            val intent = Intent(context, ClubDetailActivity::class.java)
            intent.putExtra(CLUBID, clubId)
            intent.putExtra(CLUBNAME,clubName)
            (context as Activity).startActivity(intent)
        }
    }
}
