/*
 * Hosts SetMsgFragment in the container of its own layout. The startActivity launcher passes no
 * extras, so the fragment gets no arguments from here.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zme.fragment.SetMsgFragment

class SetMsgActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_msg)
        // The fragment is added only when there is no saved state, since the fragment manager
        // restores it after a configuration change. commitNow applies the transaction before
        // onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, SetMsgFragment())
                .commitNow()
        }
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(
                context,
                SetMsgActivity::class.java
            )
            context.startActivity(intent)
        }
    }
}
