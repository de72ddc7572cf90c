/*
 * Team settings screen that shows the room deadline from SnowApp and shows the remove and change
 * entries only to the user whose accountId matches the captain's. It also relabels the exit button
 * to match. Remove and change open TeamRemoveActivity and TeamChangeActivity, and the exit button
 * sends a team-exit request with the room id through SessionManager. The screen closes on
 * team_exit or team_out events. On team_refresh it rereads the deadline and reruns initData, so
 * captain changes made elsewhere redraw the controls without reopening the screen.
 */
package com.brivatec.snowball.ui.zteam

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.MessageType
import com.brivatec.snowball.mina.SessionManager
import com.brivatec.snowball.mina.data.TeamMemberData

class TeamSetActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_set)
        initListener()
        initBus()
        // A null roomDeathLine leaves whatever text the layout gives txtTimeValue.
        SnowApp.instance.roomDeathLine?.let { findViewById<TextView>(R.id.txtTimeValue).text=it }
        initData()
    }

    private fun initData(){
        // the last member with level 1 is taken as the captain
        var captain: TeamMemberData? = null
        for (member in SnowApp.instance.roomMembers) {
            if (member.level==1){
                captain = member
            }
        }
        // If no member has level 1, captain is null and the left side is null. This branch is then
        // taken only when the user or its accountId is also null. Otherwise the two ids must be
        // equal.
        if (captain?.accountId == SnowApp.instance.mDataRepository.user?.accountId){
            findViewById<TextView>(R.id.txtRemove).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivRemove).visibility = View.VISIBLE
            findViewById<View>(R.id.lineRemove).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtChange).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivChange).visibility = View.VISIBLE
            findViewById<View>(R.id.lineChange).visibility = View.VISIBLE
            // Only the label differs. The click sends the same exit message whichever label shows.
            findViewById<Button>(R.id.btnExit).text = "解散并退出"
        }else{
            findViewById<TextView>(R.id.txtRemove).visibility = View.GONE
            findViewById<ImageView>(R.id.ivRemove).visibility = View.GONE
            findViewById<View>(R.id.lineRemove).visibility = View.GONE
            findViewById<TextView>(R.id.txtChange).visibility = View.GONE
            findViewById<ImageView>(R.id.ivChange).visibility = View.GONE
            findViewById<View>(R.id.lineChange).visibility = View.GONE
            findViewById<Button>(R.id.btnExit).text = "退出"
        }
    }

    /**
     * Unlike TeamRemoveActivity, this screen does not listen for team_out_self.
     */
    private fun initBus(){
        LiveEventBus.get().with("team_exit").observe(this, Observer {
            finish()
        })
        LiveEventBus.get().with("team_out").observe(this, Observer {
            finish()
        })
        // initData sets every control in both branches, so rerunning it on each refresh never
        // leaves stale visibility.
        LiveEventBus.get().with("team_refresh").observe(this, Observer {
            SnowApp.instance.roomDeathLine?.let {findViewById<TextView>(R.id.txtTimeValue).text=it  }
            initData()
        })
    }

    private fun initListener(){
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.txtRemove).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@TeamSetActivity, TeamRemoveActivity::class.java)
                startActivity(intent)
            }
        })
        findViewById<TextView>(R.id.txtChange).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@TeamSetActivity, TeamChangeActivity::class.java)
                startActivity(intent)
            }
        })
        findViewById<Button>(R.id.btnExit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Does not finish here, because the screen waits for the team_exit event. Needs a
                // current user and a non-null roomId, or the !! throws.
                val exitDto = C2SRequestVO()
                exitDto.accountId = SnowApp.instance.mDataRepository.user?.accountId?.toInt()!!
                exitDto.messageId = MessageType.C2S.C2S_User_Team_Exit
                exitDto.messageTime = System.currentTimeMillis()
                exitDto.body = arrayOf(SnowApp.instance.roomId!!)
                SessionManager.getInstance().writeToServer(exitDto)
            }
        })
    }
}
