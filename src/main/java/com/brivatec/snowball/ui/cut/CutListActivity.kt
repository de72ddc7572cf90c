/*
 * Shows the bargain list screen with a back button that finishes it and a txtMy link that opens
 * CutMyActivity through that activity's own start method.
 */
package com.brivatec.snowball.ui.cut

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity

/**
 * 砍价列表
 */
class CutListActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_cut
    override fun initLoading(): View? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLisetner()
    }

    private fun initLisetner() {
        this.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        this.findViewById<TextView>(R.id.txtMy).setOnClickListener {
            CutMyActivity.start(this)
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CutListActivity::class.java)
            // makeSceneTransitionAnimation needs an Activity, so the transition bundle is passed
            // only when the caller is one; any other Context gets a plain startActivity.
            if(context is Activity){
                context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
            }else {
                context.startActivity(intent)
            }
        }
    }
}
