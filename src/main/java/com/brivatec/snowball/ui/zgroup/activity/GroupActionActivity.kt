package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brivatec.snowball.ui.zhome.fragment.GroupNearFragment

/** The group activities nearby (GroupNearFragment), opened from the home top row and group coupons. */
class GroupActionActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GroupActionActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, GroupNearFragment.newInstance()).commit()
        }
    }
}
