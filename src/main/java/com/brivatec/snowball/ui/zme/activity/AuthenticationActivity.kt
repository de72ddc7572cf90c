/*
 * Screen that, on first creation, places an AuthenticationFragment in its container; commitNow
 * attaches the fragment before onCreate returns. startActivity opens the screen with no extras.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.fragment.AuthenticationFragment

class AuthenticationActivity : BaseActivity() {

    override fun getLayoutId(): Int
        = R.layout.activity_authentication

    override fun initLoading(): View? {
        return null
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, AuthenticationActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when recreating from saved state, because the fragment manager restores the
        // existing fragment and a replace would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager?.beginTransaction()
                ?.replace(R.id.container, AuthenticationFragment())
                ?.commitNow()
        }
    }

}
