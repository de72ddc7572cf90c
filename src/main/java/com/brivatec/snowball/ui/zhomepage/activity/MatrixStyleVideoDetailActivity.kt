/*
 * Hosts the matrix-style video detail screen. The companion helper launches it with a video id
 * extra, and onCreate puts a MatrixStyleVideoDetailFragment for that id into the container.
 */
package com.brivatec.snowball.ui.zhomepage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zhomepage.fragment.MatrixStyleVideoDetailFragment

class MatrixStyleVideoDetailActivity : BaseActivity() {
    companion object {
        const val VIDEOID = "videoId"

        fun startActivity(context: Context, videoId: String) {
            Intent(context, MatrixStyleVideoDetailActivity::class.java)
                .apply {
                    putExtra(VIDEOID, videoId)
                }
                .run {
                    context.startActivity(this)
                }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_matrix_style_video_detail
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the existing fragment and adding another would stack a duplicate. The video id extra
        // must be present or the assertion throws.
        if (savedInstanceState == null) {
            val video = intent.getStringExtra(VIDEOID)
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, MatrixStyleVideoDetailFragment.newInstance(video!!))
                .commitNow()
        }
    }
}
