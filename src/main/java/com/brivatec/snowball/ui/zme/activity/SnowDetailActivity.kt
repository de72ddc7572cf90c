/*
 * Drives the LayoutProgressView in group_action_activity from the "loading_show" LiveEventBus
 * channel. A true event starts the animation, and any other value stops it. The site id travels
 * through the companion's siteid field rather than the intent, so a later start call overwrites it
 * for every reader. Back presses close the activity. onActivityResult hands results carrying the
 * Tencent request code to the Tencent SDK, which shows a toast on completion, error or cancel.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.widget.LayoutProgressView
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

class SnowDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.group_action_activity

    override fun initLoading(): View? = findViewById<LayoutProgressView>(R.id.loading)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LiveEventBus
            .get()
            .with("loading_show")
            .observe(this) {
                // A null or non-Boolean event fails `== true`, so it stops the animation.
                if (it == true) {
                    findViewById<LayoutProgressView>(R.id.loading).startLoadingAnim()
                } else {
                    findViewById<LayoutProgressView>(R.id.loading).stopLoadingAnim()
                }
            }
    }

    companion object {
        /**
         * A single static value shared across instances; it keeps whatever the last start call
         * set.
         */
        var siteid: String = ""
        fun start(context: Context, siteId: String) {
            siteid = siteId
            context.startActivity(Intent(context, SnowDetailActivity::class.java))
        }
    }

    /**
     * Calls finish directly instead of super.onBackPressed, so nothing else handles the back press
     * first.
     */
    override fun onBackPressed() {
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // request code of the Tencent SDK result
        if (requestCode == 11101) {
            // onActivityResultData passes the result to the listener, and each callback shows a
            // toast with the payload, the error message or "cancel".
            Tencent.onActivityResultData(
                requestCode,
                resultCode,
                data,
                object : IUiListener {
                    override fun onComplete(p0: Any?) {
                        this@SnowDetailActivity.niceToast("complete:" + p0)
                    }

                    override fun onError(p0: UiError?) {
                        this@SnowDetailActivity.niceToast("error:" + p0?.errorMessage)
                    }

                    override fun onCancel() {
                        this@SnowDetailActivity.niceToast("cancel")
                    }
                }
            )
        }
        // super is called for every request code, so results not handled above still reach the
        // base activity and its fragments.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
