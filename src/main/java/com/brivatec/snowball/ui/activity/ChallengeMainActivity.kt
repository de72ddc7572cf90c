/*
 * Shows the challenge screen. onCreate only sets the activity_challenge_main layout, and start
 * opens it from any context with a plain intent that carries no extras or flags.
 */
package com.brivatec.snowball.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.project.snowballs.snowballs.R

/**
 * Challenges: hosts TrajectoryChallengeFragment (in the layout).
 */
class ChallengeMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_main)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ChallengeMainActivity::class.java))
        }
    }
}
