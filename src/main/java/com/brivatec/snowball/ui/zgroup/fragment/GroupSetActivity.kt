/*
 * Hosts a GroupSetFragment for the site given by the siteid and sitename extras, and keeps a
 * reference to it so a back press can close the fragment's ticketDatePop first. The activity
 * closes itself when an activity it started for result with code 100 reports RESULT_OK; 100 is the
 * code GroupOrderActivity.start uses.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity

class GroupSetActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_group_set
    }

    /**创建loading布局View，可为空*/
    override fun initLoading(): View? {
        return null
    }
    /**
     * Kept so onBackPressed can reach the fragment's ticketDatePop.
     */
    var groupSetFragment: GroupSetFragment?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var siteid = intent.getStringExtra("siteid")
        var sitename = intent.getStringExtra("sitename")
        // After a restore the fragment is already in contentLayout, so it is reused instead of
        // adding a second copy; only a missing one is created from the intent extras.
        groupSetFragment = supportFragmentManager.findFragmentById(R.id.contentLayout) as? GroupSetFragment
        if (groupSetFragment == null) {
            groupSetFragment = GroupSetFragment.newInstance(siteid,sitename)
            // commitNow attaches the fragment synchronously, so groupSetFragment is live before
            // onCreate returns.
            supportFragmentManager.beginTransaction()
                    .add(R.id.contentLayout, groupSetFragment!!)
                    .commitNow()
        }
    }

    companion object {
        fun start(context: Context, siteId: String, siteName: String) {
            var intent = Intent(context, GroupSetActivity::class.java)
            intent.putExtra("siteid", siteId)
            intent.putExtra("sitename", siteName)
            context.startActivity(intent)
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes this screen only when GroupOrderActivity, started from this activity, returns
        // RESULT_OK; other codes and cancellations leave it open.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onBackPressed() {
        // Back first closes ticketDatePop if it is showing; only when it is not does normal back
        // handling run.
        groupSetFragment?.let {
            it.ticketDatePop?.let {
                if(it.isShowing){
                    groupSetFragment?.ticketDatePop?.dismiss()
                    return
                }
            }
        }
        super.onBackPressed()
    }
}
