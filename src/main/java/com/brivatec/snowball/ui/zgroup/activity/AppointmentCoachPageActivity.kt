/*
 * Opens a coach's appointment page. startActivity packs the coach id, name and head image into the
 * intent as string extras, and onCreate hands all three to AppointmentCoachPageFragment.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zgroup.fragment.AppointmentCoachPageFragment

class AppointmentCoachPageActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appointment_coach_page_fragment)
        // The fragment is placed only on first creation. After recreation the fragment manager
        // restores the existing one, and commitNow attaches the new one before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(com.leto.game.fcm.R.id.container, AppointmentCoachPageFragment.newInstance(intent.getStringExtra(COACHID),
                    intent.getStringExtra(COACHNAME),
                    intent.getStringExtra(HEADIMG)))
                .commitNow()
        }

    }

    companion object {
        const val COACHID = "coachID"
        const val COACHNAME = "coachName"
        const val HEADIMG = "coachHeadImg"
        /**
         * All three values are stored under the keys above, which onCreate reads back with the
         * same keys.
         */
        fun startActivity(context: Context, coachID: String,coachName: String,coachHeadImg: String) {
            val intent = Intent(context, AppointmentCoachPageActivity::class.java)
            intent.putExtra(COACHID, coachID)
            intent.putExtra(COACHNAME, coachName)
            intent.putExtra(HEADIMG, coachHeadImg)
            context.startActivity(intent)
        }
    }


}
