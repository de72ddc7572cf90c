/*
 * A plain screen that shows the activity_my_sign layout and closes when the back icon is tapped;
 * other screens open it through start(context).
 */
package com.brivatec.snowball.ui.zsign

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.project.snowballs.snowballs.R
import kotlinx.android.synthetic.main.activity_my_sign.*

class MySignActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_sign)
        // This runs after setContentView so that ivBack resolves to the inflated view.
        initListener()
    }

    private fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, MySignActivity::class.java))
        }
    }

}
