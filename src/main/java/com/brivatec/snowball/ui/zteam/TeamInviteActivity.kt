/*
 * Displays the team invite layout and does nothing beyond setting that content view.
 */
package com.brivatec.snowball.ui.zteam

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.project.snowballs.snowballs.R

class TeamInviteActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_invite)
    }
}
