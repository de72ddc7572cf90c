/*
 * Hosts ClubPhotoListFragment in R.id.container and hands it the club id that startActivity stores
 * in the launching Intent under CLUBID.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.ClubPhotoListFragment

class ClubPhotoListActivity: BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_club_photo_list
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Add the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, and replacing it again would throw away its restored state.
        if (savedInstanceState == null) {
            // Null when the Intent has no CLUBID extra.
            val clubId = intent.getStringExtra(CLUBID)
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ClubPhotoListFragment.newInstance(clubId))
                .commitNow()
        }
    }

    companion object {
        const val CLUBID = "clubId"
        fun startActivity(context: Context,clubId:String) {
            val intent = Intent(context, ClubPhotoListActivity::class.java)
            intent.putExtra(CLUBID,clubId)
            context.startActivity(intent)
        }
    }


}
