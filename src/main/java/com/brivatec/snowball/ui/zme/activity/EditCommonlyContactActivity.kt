/*
 * Hosts EditCommonlyContactFragment in R.id.container. Unlike its sibling screens, its companion
 * launcher is named start; it sends no extras.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zme.fragment.EditCommonlyContactFragment

class EditCommonlyContactActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_commonly_contact)
        // The fragment is added only on a first creation, since recreation restores it. commitNow
        // completes the replace before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, EditCommonlyContactFragment.newInstance())
                .commitNow()
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, EditCommonlyContactActivity::class.java))
        }
    }
}
