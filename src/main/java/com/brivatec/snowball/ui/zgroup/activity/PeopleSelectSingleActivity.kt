/*
 * Screen that QuickActivity2 opens for a result under request code 112. It inflates its own
 * layout, shows no loading view and closes when the back icon is tapped.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zquick.activity.QuickActivity2
import kotlinx.android.synthetic.main.people_select_single_activity.*

class PeopleSelectSingleActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.people_select_single_activity
    }

    companion object {
        const val REQUEST_ADD_SINGLE = 112
        const val RESULT_ADD_SINGLE = "result_add_single"

        /**
         * The context must be a QuickActivity2; any other context makes the cast throw
         * ClassCastException. The result is delivered to that activity under REQUEST_ADD_SINGLE.
         */
        fun start(context: Context) {
            val intent = Intent(context, PeopleSelectSingleActivity::class.java)
            (context as QuickActivity2).startActivityForResult(intent, REQUEST_ADD_SINGLE)
        }
    }


    override fun initLoading(): View? {
        return null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ivBack.setOnClickListener { finish() }
    }

}
