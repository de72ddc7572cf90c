/*
 * Opens the message center by hosting MyMsgCenterFragment. It passes along the integer flag that
 * startActivity put in the intent.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.fragment.MyMsgCenterFragment

class MyMsgCenterActivity : BaseActivity(){

    companion object{
        const val MSGFLAG = "msgFlag"
        /**
         * obj is stored under MSGFLAG, and onCreate hands it to the fragment.
         */
        fun startActivity(context: Context ,obj: Int) {
            val intent = Intent(context, MyMsgCenterActivity::class.java)
            intent.putExtra(MSGFLAG, obj)
            context.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_my_msg_center
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is created only on first launch. A missing flag reads as 0, and commitNow
        // attaches the fragment synchronously.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container, MyMsgCenterFragment.newInstance( intent.getIntExtra(MSGFLAG, 0)))
                .commitNow()
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
    }

}
