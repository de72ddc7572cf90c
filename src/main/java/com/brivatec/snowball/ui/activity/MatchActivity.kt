/*
 * Hosts a MatchDetailFragment for one match id, and passes activity results to that fragment and,
 * for request code 11101, to the Tencent SDK. startActivity stores the id both in the static
 * MATCHID and in an Intent extra. onCreate copies the extra back into MATCHID before
 * super.onCreate, so the id is set again before any fragment is restored after the activity is
 * recreated.
 */
package com.brivatec.snowball.ui.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.fragment.MatchDetailFragment
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

class MatchActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.match_activity
    }

    /**
     * Returns null, so BaseActivity is given no loading view.
     */
    override fun initLoading(): View? {
        return null
    }

    private var fragmentIns:MatchDetailFragment? = null
    companion object {
        /**
         * Static id handed to the next MatchActivity; each startActivity call overwrites it, and
         * it is also carried in the Intent so a recreated activity can restore it.
         */
        var MATCHID = ""
        private const val EXTRA_MATCH_ID = "match_id"
        fun startActivity(context: Context,objId : String) {

            MATCHID = objId
            if(context is Activity){
                // From an Activity a scene transition bundle is passed; other contexts start the
                // screen without one.
                context.startActivity(Intent(context, MatchActivity::class.java).putExtra(EXTRA_MATCH_ID, objId),ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
            }else{
                context.startActivity(Intent(context, MatchActivity::class.java).putExtra(EXTRA_MATCH_ID, objId))
            }
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The extra takes precedence over a static value that a later startActivity call may have
        // overwritten; if there is no extra, MATCHID keeps its current value.
        intent.getStringExtra(EXTRA_MATCH_ID)?.let { MATCHID = it }
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // fragmentIns is looked up from it.
        if (savedInstanceState != null) {
            fragmentIns = supportFragmentManager.findFragmentById(R.id.container) as? MatchDetailFragment
        }
        if (savedInstanceState == null) {
            fragmentIns = MatchDetailFragment.newInstance()
            // commitNow runs synchronously, so the fragment is attached before onCreate returns.
            supportFragmentManager.beginTransaction()

                    .replace(R.id.container, fragmentIns!!)
                    .commitNow()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs first for every request code; fragmentIns stays null if the lookup after recreation
        // found no MatchDetailFragment.
        fragmentIns?.onActivityResult(requestCode,resultCode,data)
        when (requestCode) {
            11101 -> {
                // The SDK delivers the result to this listener: completion is ignored, while an
                // error or a cancel shows a toast.
                Tencent.onActivityResultData(requestCode, resultCode, data, object : IUiListener {
                    override fun onComplete(response: Any?) {

                    }

                    override fun onError(error: UiError?) {
                        this@MatchActivity.niceToast("error:" + error?.errorMessage)
                    }

                    override fun onCancel() {
                        this@MatchActivity.niceToast("cancel")
                    }

                })
            }
        }
    }
}
