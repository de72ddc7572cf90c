/*
 * Opens DynamicListCountFragment with three strings, type, id and name, that travel through the
 * launching Intent: startActivity writes them under the TYPE, ID and NAME keys, and onCreate reads
 * them back and passes them to the fragment factory on first creation.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.DynamicListCountFragment

class DynamicListCountActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_dynamic_list_count
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val type = intent.getStringExtra(TYPE)
            val id = intent.getStringExtra(ID)
            val name = intent.getStringExtra(NAME)
            // Argument order matters: newInstance gets type, then id, then name, and any of them
            // is null if its extra is missing.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container,DynamicListCountFragment.newInstance(type,id,name))
                .commitNow()
        }
    }

    companion object{
        /**
         * These fields are the keys both for writing in startActivity and for reading in onCreate.
         */
        var TYPE = "type"
        var ID = "id"
        var NAME = "name"
        fun startActivity(context: Context,type:String,id:String,name:String) {
            val intent = Intent(context, DynamicListCountActivity::class.java)
            intent.putExtra(TYPE,type)
            intent.putExtra(ID,id)
            intent.putExtra(NAME,name)
            context.startActivity(intent)
        }
    }
}
