/*
 * Hosts MyMedalFragment under a title and an account id. startActivity stores both in companion
 * fields rather than intent extras, so they hold whatever the most recent call set.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.fragment.MyMedalFragment

/**
 * Description:我的勋章
 */
class MyMedalActivity : BaseActivity() {
    companion object {
        var mTitle: String = "我的勋章"
        var ACCOUNTID: String = ""
        /**
         * A null or empty title falls back to the default title. A null or empty accountId falls
         * back to the logged-in user's id, and the !! throws if there is no user or that id is
         * null.
         */
        fun startActivity(context: Context ,accountId: String? = "" ,title : String?= "") {
            if(title!=null&&title.isNotEmpty()){
                mTitle = title
            }else{
                mTitle = "我的勋章"
            }
            if(accountId!=null&&accountId.isNotEmpty()){
                ACCOUNTID = accountId
            }else{
                ACCOUNTID = SnowApp.getInstance().mDataRepository.getUser()?.accountId!!
            }
            val intent = Intent(context, MyMedalActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_medal_fragment
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // commit is asynchronous here, so the fragment is attached after onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, MyMedalFragment())
                .commit()
        }
    }

    override fun onBackPressed() {
        // Fragments pushed onto the back stack are popped one at a time before Back closes the
        // activity.
        if (supportFragmentManager.getBackStackEntryCount() > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }
}
