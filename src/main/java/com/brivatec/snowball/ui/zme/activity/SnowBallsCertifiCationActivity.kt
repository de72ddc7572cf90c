/*
 * Shows two choices. Each one starts its certification form and then finishes this screen, so the
 * picker leaves the back stack. The back icon only finishes.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.project.snowballs.snowballs.R

/** Picks the 雪团号 certification kind: personal or enterprise; the picked form replaces this screen. */
class SnowBallsCertifiCationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_snow_balls_certifi_cation)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvPersonal).setOnClickListener {
            PersonalSBCertificationActivity.startActivity(this)
            // Finishing after the start means that pressing back from the form returns to whatever
            // opened the picker, not to the picker.
            finish()
        }
        findViewById<TextView>(R.id.tvEnterprise).setOnClickListener {
            EnterpriseSBCertifiCationActivity.startActivity(this)
            finish()
        }
    }

    companion object {
        fun startActivity(context: Context) {
            // A plain explicit intent with no extras.
            context.startActivity(Intent(context, SnowBallsCertifiCationActivity::class.java))
        }
    }
}
