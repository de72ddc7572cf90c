/*
 * Screen that shows the like layout with no loading view and closes itself when the back image is
 * tapped; start opens it with no extras.
 */
package com.brivatec.snowball.ui.zme

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity

class LikeActivity : BaseActivity() {

    override fun getLayoutId(): Int
        = R.layout.activity_like_parent

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
    }

    companion object {
        fun start(context: Context) {
            // No extras are put on the intent, because the screen reads no input.
            context.startActivity(Intent(context, LikeActivity::class.java))
        }
    }
}
