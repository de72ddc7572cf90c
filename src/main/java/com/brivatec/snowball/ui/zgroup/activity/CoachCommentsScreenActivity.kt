/*
 * Opens the coach comments screen: startActivity writes a coach id and name into the Intent under
 * COACHID and COACHNAME, and onCreate reads them back with the same keys and passes both to
 * CoachCommentsScreenFragment in R.id.container.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.CoachCommentsScreenFragment

class CoachCommentsScreenActivity : BaseActivity() {
    override fun getLayoutId(): Int {
       return R.layout.activity_coach_comments_screen
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val coachId = intent.getStringExtra(COACHID)
            val coachName = intent.getStringExtra(COACHNAME)
            // commitNow runs the replace synchronously, so the fragment is attached before
            // onCreate returns; the step is skipped on recreation because the restored fragment is
            // already in place.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CoachCommentsScreenFragment.newInstance(coachId,coachName))
                .commitNow()
        }
    }

    companion object {
        const val COACHID = "coachId"
        const val COACHNAME = "coachName"
        fun startActivity(context: Context,coachId:String,coacnhName:String) {
            val intent = Intent(context, CoachCommentsScreenActivity::class.java)
            intent.putExtra(COACHID,coachId)
            intent.putExtra(COACHNAME,coacnhName)
            context.startActivity(intent)
        }
    }
}
