/*
 * Hosts a three-page swipeable guide. start opens it with a fade transition and stores false under
 * the same MMKV key that GruideActivity writes. The adapter's callback finishes the activity when
 * the last page is tapped.
 */
package com.brivatec.snowball.ui.prepage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.project.snowballs.snowballs.R
import com.tencent.mmkv.MMKV

class Guide2Activity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, Guide2Activity::class.java))
            (context as Activity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            MMKV.defaultMMKV().encode("guide_page7", false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide2)
        findViewById<ViewPager>(R.id.viewPager).adapter = Guide2Adapter(Handler.Callback {
            // Returning true marks the message as handled.
            finish()
            true
        })
    }


}
