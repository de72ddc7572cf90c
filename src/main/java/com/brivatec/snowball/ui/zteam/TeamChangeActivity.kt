/*
 * Lists the current team's members, leaving out those at level 1, and lets the user pick one to
 * become the new team leader. The confirm button hands the team id and the chosen member's account
 * id to TeamChangeViewModel. When its LiveData reports success, the screen shows a toast, sends a
 * team refresh message to the server and closes. It also closes when a "team_exit" or "team_out"
 * event arrives on the bus.
 */
package com.brivatec.snowball.ui.zteam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.MessageType
import com.brivatec.snowball.mina.SessionManager
import com.brivatec.snowball.mina.data.TeamMemberData
import com.brivatec.snowball.ui.base.EmptyRecyclerView

import java.util.ArrayList

class TeamChangeActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    TeamChangeActivity::class.java
                )
            )
        }
    }

    private lateinit var viewModel: TeamChangeViewModel
    private lateinit var adpter: TeamPeopleChangeAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained from the provider, so the same instance survives recreation.
        viewModel = ViewModelProvider(this).get(TeamChangeViewModel::class.java)
        setContentView(R.layout.activity_team_change)
        // initListener runs before initList creates the adapter. This works only because the click
        // lambda reads adpter when clicked, not when the listener is set.
        initListener()
        initBus()
        initList()
    }

    private fun initBus() {
        // Both bus observers are bound to this activity's lifecycle, so they stop delivering once
        // it is destroyed.
        LiveEventBus.get().with("team_exit").observe(this, Observer {
            finish()
        })
        LiveEventBus.get().with("team_out").observe(this, Observer {
            finish()
        })
        // Fires only when the transfer call returned code 200, since that is the only place the
        // view model posts a value.
        viewModel.changeLiveData.observe(this, Observer {
            niceToast("移交成功")
            val messageVO = C2SRequestVO()
            // This needs a logged-in user whose accountId parses as an Int, and the next steps
            // need a non-null roomId. If either is missing, the line throws.
            messageVO.accountId = SnowApp.getInstance().mDataRepository.getUser()?.accountId?.toInt()!!
            messageVO.messageId = MessageType.C2S.C2S_User_Team_Refresh
            messageVO.messageTime = System.currentTimeMillis()
            val roomId = SnowApp.getInstance().roomId!!//团队id
            // The refresh message body has exactly one element, the team id, so the server knows
            // which team changed.
            messageVO.body = arrayOf(roomId)
            SessionManager.getInstance().writeToServer(messageVO)
            finish()
        })
    }

    private fun initList() {
        val rv = findViewById<EmptyRecyclerView>(R.id.rvList)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        rv.wrapRecyclerView.layoutManager = manager
        adpter = TeamPeopleChangeAdapter()
        rv.wrapRecyclerView.adapter = adpter
        val roomMember = ArrayList<TeamMemberData>()
        for (member in SnowApp.getInstance().roomMembers) {
            // Members with level 1 are never added to the list, so they can't be selected as the
            // new leader.
            if (member.level != 1) {
                roomMember.add(member)
            }
        }
        adpter.notify(roomMember)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.txtOk).setOnClickListener {
            // A null selection means no row was picked, so nothing is sent.
            if (adpter.peopleSelect == null) {
                niceToast("请选择要移交队长的成员")
                return@setOnClickListener
            }
            // If there is no roomId, the click does nothing and shows no message.
            SnowApp.getInstance().roomId?.let {
                viewModel.changeTeamApi(it, adpter.peopleSelect?.accountId.toString())
            }
        }
    }
}
