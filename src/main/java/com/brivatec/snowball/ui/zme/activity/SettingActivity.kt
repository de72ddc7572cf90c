/*
 * Shows either AuthenticationFragment or SettingFragment in the container. The choice is made
 * once, from the "fromclub" extra that startActivity writes. getDarkModeStatus reports whether the
 * current configuration is in night mode.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.fragment.AuthenticationFragment
import com.brivatec.snowball.ui.zme.fragment.SettingFragment

class SettingActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initLoading(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // Example: startActivity(ctx, true) shows AuthenticationFragment, while a false or
            // missing extra shows SettingFragment.
            if (intent.getBooleanExtra("fromclub", false)) {
                supportFragmentManager?.beginTransaction()
                    ?.replace(R.id.container, AuthenticationFragment())
                    ?.commitNow()
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, SettingFragment())
                    .commitNow()
            }
        }

    }

    companion object {
        fun startActivity(context: Context,fromClubCreate:Boolean? = false) {
            val intent = Intent(context, SettingActivity::class.java)
            // When fromClubCreate is null, getBooleanExtra in onCreate falls back to its default
            // and reads it as false.
            intent.putExtra("fromclub",fromClubCreate)
            // FLAG_ACTIVITY_NEW_TASK lets this launch work from a non-activity Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Returns false when resources or configuration is null, because the null-safe chain then
     * compares null with UI_MODE_NIGHT_YES.
     */
    fun getDarkModeStatus(): Boolean {
        // uiMode also carries the UI type bits, so only the night bits are compared
        return resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

}
