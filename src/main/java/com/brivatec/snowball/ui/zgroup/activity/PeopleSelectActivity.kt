/*
 * A screen for picking people. start seeds the companion selectList with people already chosen,
 * and PeopleSelectCustomTitleActivity.start writes into the same list. Submit closes the screen
 * and posts a bus event so listeners can read the selection. PublishV2Activity.aateFlag decides
 * which event is posted.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zhome.activity.PublishV2Activity

class PeopleSelectActivity : BaseActivity() {

    companion object {
        /**
         * PeopleSelectCustomTitleActivity shares this one list.
         */
        var selectList  = arrayListOf<PeopleListResult.PeopleData>()
         fun start(context: Context,list: ArrayList<PeopleListResult.PeopleData>?= arrayListOf()) {
            // A null list leaves the previous selection untouched, while the default empty list
            // clears it.
            list?.apply {
                selectList.clear()
                selectList.addAll(list)
            }
            val intent = Intent(context , PeopleSelectActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.people_select_activity
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.txtSubmit).setOnClickListener {
            // The close is requested first, and the event below is posted while the screen is
            // finishing.
            onBackPressed()

            // When aateFlag is set, "addpeople_aate" is posted and the flag is cleared, so the
            // next submit posts plain "addpeople" unless the flag is set again.
            if(PublishV2Activity.aateFlag){
                LiveEventBus.get().with("addpeople_aate").postValue(true)
                PublishV2Activity.aateFlag = false
            }else{
                LiveEventBus.get().with("addpeople").postValue(true)
            }

        }
    }
}
