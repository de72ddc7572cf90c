/*
 * Hosts the list-style video detail screen. Callers launch it through the companion helper with a
 * video id, and onCreate puts a ListStyleVideoDetailFragment2 for that id into the container and
 * keeps a reference to it. Back presses go to that fragment first, and Tencent login results that
 * arrive through onActivityResult are shown as toasts.
 */
package com.brivatec.snowball.ui.zhomepage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zhomepage.fragment.ListStyleVideoDetailFragment2
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

class ListStyleVideoDetailActicity : BaseActivity()  {




    companion object {
        /**
         * Intent extra key that startActivity writes and onCreate reads, so both must use the same
         * string.
         */
        const val VIDEOID = "videoId"

        fun startActivity(context: Context, videoId: String) {
            Intent(context, ListStyleVideoDetailActicity::class.java)
                .apply {
                    putExtra(VIDEOID, videoId)
                }
                .run {
                    context.startActivity(this)
                }
        }
    }

    /**
     * Held so onBackPressed can ask the fragment; after recreation it is reassigned to the
     * instance the fragment manager restored.
     */
    private var fragment : ListStyleVideoDetailFragment2? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_list_style_video_detail_acticity
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must be present, because the next line asserts it is non-null and throws
        // otherwise.
        val video = intent.getStringExtra(VIDEOID)
        fragment = ListStyleVideoDetailFragment2.newInstance(video!!)
        // On a fresh start the new fragment is committed synchronously. On recreation the manager
        // has already restored one, so the freshly built instance is discarded in favour of the
        // restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment!!)
                .commitNow()
        } else {
            fragment = supportFragmentManager.findFragmentById(R.id.container) as? ListStyleVideoDetailFragment2
        }

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // request code used by the QQ SDK
        if(requestCode==11101) {
            Tencent.onActivityResultData(requestCode,resultCode,data,object : IUiListener {
                override fun onComplete(p0: Any?) {
                    niceToast("complete:$p0")
                    Log.e("qqlogin","complete:$p0")

                }

                override fun onError(p0: UiError?) {
                    niceToast("error:${p0?.errorMessage}")
                }

                override fun onCancel() {
                    niceToast("cancel")
                }

            })

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        fragment?.let {
            // The activity closes only when the fragment's onBackPressed returns true; false means
            // the fragment handled the press.
            if (it.onBackPressed()) super.onBackPressed()
        }
    }
}
