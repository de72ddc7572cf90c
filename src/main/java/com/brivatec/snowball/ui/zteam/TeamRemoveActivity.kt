/*
 * Lists the room members held in SnowApp, leaving out those with level 1, and lets the user toggle
 * members. On confirm it sends one team-out request through SessionManager carrying the room id
 * and the picked account ids. Sending does not close the screen. It finishes only when a
 * team_exit, team_out or team_out_self event arrives on LiveEventBus, or when the back icon is
 * tapped. onCreate registers the listeners before initList creates the adapter, which works
 * because the confirm handler reads adpter only on a click, after onCreate has returned.
 */
package com.brivatec.snowball.ui.zteam

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.MessageType
import com.brivatec.snowball.mina.SessionManager
import com.brivatec.snowball.mina.data.TeamMemberData
import com.brivatec.snowball.ui.base.EmptyRecyclerView

class TeamRemoveActivity : AppCompatActivity() {

    private lateinit var adpter :TeamPeopleRemoveAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_remove)
        initListener()
        initBus()
        initList()
    }

    private fun initBus(){
        LiveEventBus.get().with("team_exit").observe(this, Observer {
            finish()
        })
        LiveEventBus.get().with("team_out").observe(this, Observer {
            finish()
        })
        LiveEventBus.get().with("team_out_self").observe(this, Observer {
            finish()
        })
    }

    private fun initList(){
        val layoutManager= LinearLayoutManager(this)
        layoutManager.orientation=RecyclerView.VERTICAL
        findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.layoutManager=layoutManager
        adpter = TeamPeopleRemoveAdapter()
        findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.adapter = adpter
        val datas = arrayListOf<TeamMemberData>()
        // Takes a snapshot of roomMembers at creation, so later changes to that list do not reach
        // this screen.
        for (member in SnowApp.instance.roomMembers) {
            if (member.level!=1){
                datas.add(member)
            }
        }
        adpter.notify(datas)
    }

    private fun initListener(){
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.txtOk).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // An empty selection shows a toast and sends nothing.
                if (adpter.peopleSelect.size<=0){
                    this@TeamRemoveActivity.niceToast("请选择要移除的成员")
                    return
                }
                val removeDto = C2SRequestVO()
                // Needs a current user with an accountId, or the !! throws, as does the one on
                // roomId below.
                removeDto.accountId = SnowApp.instance.mDataRepository.user?.accountId?.toInt()!!
                removeDto.messageId = MessageType.C2S.C2S_User_Team_Out
                removeDto.messageTime = System.currentTimeMillis()
                // Joins the ids with commas and no trailing comma. Picks 12, 34, 56 give
                // "12,34,56", and a single pick 12 gives "12".
                val accountIds = StringBuilder()
                adpter.peopleSelect.forEachIndexed { index, teamMemberData ->
                    accountIds.append(teamMemberData.accountId.toString())
                    if (index<adpter.peopleSelect.size-1){
                        accountIds.append(",")
                    }
                }
                removeDto.body = arrayOf(SnowApp.instance.roomId!!,accountIds.toString())
                SessionManager.getInstance().writeToServer(removeDto)
            }

        })
    }
}
