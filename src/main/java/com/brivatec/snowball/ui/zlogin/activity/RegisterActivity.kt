/*
 * Shows the registration screen by inflating its layout; callers set a mode through the companion
 * launcher, and the companion also keeps profile fields that nothing in this class reads or
 * writes.
 */
package com.brivatec.snowball.ui.zlogin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.project.snowballs.snowballs.R

class RegisterActivity : AppCompatActivity() {
    companion object {
        var type: Int = 0
        var name: String = ""
        var head: String = ""
        var sex: Int = 2
        var hobby: Int = 2
        fun startActivity(context: Context, type: Int) {
            // The type is stored only in the companion field and is not put in the Intent, so each
            // call replaces it for every reader of RegisterActivity.type.
            this.type = type
            val intent = Intent(context, RegisterActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
    }
}
