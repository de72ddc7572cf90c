/*
 * Hosts CreateClubFragment in R.id.container and hands it the clubId extra that startActivity puts
 * into the Intent; the fragment is created on the first onCreate, and the fragment manager
 * restores it after that.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.CreateClubFragment

class CreateClubActivity : BaseActivity() {
    override fun initLoading(): View? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_create_club
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // getStringExtra gives null when the extra is absent, and that null is passed to
            // newInstance unchanged.
            val clubId = intent.getStringExtra(CLUBID)
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CreateClubFragment.newInstance(clubId))
                .commitNow()
        }
    }

    companion object {
        const val CLUBID = "clubId"
        fun startActivity(context: Context,clubId: String)  {
            val intent = Intent(context, CreateClubActivity::class.java)
            intent.putExtra(CLUBID, clubId)
            context.startActivity(intent)
        }
    }
}
