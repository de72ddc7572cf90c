/*
 * Opens a screen that hosts CashVolumeFragment. startActivity launches it with no extras, and
 * onCreate attaches the fragment into R.id.container.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.fragment.CashVolumeFragment

class CashVolumeActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_cash_volume
    }

    override fun initLoading(): View? {
        return null
    }

    companion object {
        var falg: Boolean? = false
        fun startActivity(context: Context) {
            val intent = Intent(context, CashVolumeActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the fragment manager has already restored the fragment, so a new one
        // is added only on first creation, synchronously through commitNow.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    CashVolumeFragment()
                ).commitNow()
        }
    }
}
