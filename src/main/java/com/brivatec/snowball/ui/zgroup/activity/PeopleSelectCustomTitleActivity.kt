/*
 * The same picking flow with a title and submit label set by the caller. start seeds the shared
 * PeopleSelectActivity.selectList and mClassName, and passes the two labels as Intent extras.
 * onCreate shows the labels. Submit closes the screen and posts both "addpeople" and "addpeople2".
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

class PeopleSelectCustomTitleActivity : BaseActivity() {

    companion object {
         var mClassName = ""
        /**
         * The defaults are "选择好友" and "完成". Passing null explicitly stores a null extra, and the
         * label then shows no text.
         */
        fun start(context: Context, title: String? = "选择好友", rightTxt:String?="完成", list: ArrayList<PeopleListResult.PeopleData>? = arrayListOf(), className : String? = "") {
            // A null list keeps the current shared selection, while the default empty list clears
            // it.
            list?.apply {
                PeopleSelectActivity.selectList.clear()
                PeopleSelectActivity.selectList.addAll(list)
            }
             // A null className is stored as an empty string, so mClassName is never null.
             mClassName = className?:""
            val intent = Intent(context, PeopleSelectCustomTitleActivity::class.java)
             intent.putExtra("title",title)
             intent.putExtra("right",rightTxt)
             context.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_people_select_custom_title
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getStringExtra returns null when the extra is absent, which leaves the label empty.
        findViewById<TextView>(R.id.txtTitle).text = intent?.getStringExtra("title")
        findViewById<TextView>(R.id.txtSubmit).text = intent?.getStringExtra("right")
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.txtSubmit).setOnClickListener {
            onBackPressed()
            // Both events are posted on every submit, so listeners on either key react to the same
            // selection.
            LiveEventBus.get().with("addpeople").postValue(true)
            LiveEventBus.get().with("addpeople2").postValue(true)
        }
    }
}
