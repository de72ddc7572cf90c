/*
 * Hosts IntegralRulesFragment in R.id.container. The companion startActivity opens it with an
 * explicit intent and no extras.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zme.fragment.IntegralRulesFragment

class IntegralRulesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_integral_rules)
        // A fresh start adds the fragment; a restore reuses the one the fragment manager brings
        // back. commitNow runs the transaction immediately.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, IntegralRulesFragment.newInstance())
                .commitNow()
        }
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, IntegralRulesActivity::class.java))
        }
    }
}
