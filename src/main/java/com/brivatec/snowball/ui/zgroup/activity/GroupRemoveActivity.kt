/*
 * Shows a group's members so the user can tick some and remove them from the group. start copies
 * the members and group id into companion fields before launching, and initAdapter hands that list
 * to GroupRemoveAdapter. Each "refreshpeople" bus event redraws the bottom label with the
 * adapter's selection count. Tapping the bottom bar joins the selected accountIds into one
 * comma-separated string for removePeopleApi. When liveRemoveData turns true, the screen posts
 * "refresh_group_people", shows a toast and closes.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.adapter.GroupRemoveAdapter
import com.brivatec.snowball.ui.zgroup.viewmodel.GroupRemoveViewModel

/**
 * 从群聊里面删人
 */
class GroupRemoveActivity : BaseActivity() {

    /**
     * These fields belong to the class rather than to one screen, so each start call overwrites
     * the previous list and group id, and a new screen reads whatever they hold when it is
     * created.
     */
    companion object {
        val groupPeopleList = arrayListOf<PeopleListResult.PeopleData>()
        var GROUPID = ""

        fun start(context: Context, list: List<PeopleListResult.PeopleData>, groupId: String) {
            // Clearing before addAll keeps members from an earlier launch out of the new list.
            groupPeopleList.clear()
            groupPeopleList.addAll(list)
            GROUPID = groupId
            context.startActivity(Intent(context, GroupRemoveActivity::class.java))
        }
    }

    private lateinit var viewModel: GroupRemoveViewModel

    private lateinit var adapter: GroupRemoveAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_group_remove
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(GroupRemoveViewModel::class.java)
        // The observers and click listeners read adapter only inside their callbacks, so
        // initAdapter running last still sets the lateinit before any of them fires.
        initBus()
        initListener()
        initAdapter()
    }

    private fun initBus() {
        LiveEventBus.get().with("refreshpeople").observe(this, object : Observer<Any> {
            override fun onChanged(it: Any?) {
                // For example, with two members ticked the label reads "移除团员(2)".
                findViewById<TextView>(R.id.txtBottom).text = "移除团员(${adapter.getRemoveList().size})"
            }
        })
        viewModel.liveRemoveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(it: Boolean?) {
                // Only true closes the screen; false or null leaves it open.
                if (it == true) {
                    LiveEventBus.get().with("refresh_group_people").postValue(true)
                    niceToast("移除成功")
                    finish()
                }
            }
        })
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<ConstraintLayout>(R.id.clBottom).setOnClickListener {
            // An empty selection only shows a toast and sends no request.
            if (adapter.getRemoveList().isEmpty()) {
                niceToast("请选择需要移除的团员")
            } else {

                val sb = StringBuilder()
                adapter.getRemoveList().forEach {
                    sb.append(it.accountId).append(",")
                }

                // For example, accountIds "a1" and "b2" build "a1,b2,", and substring drops the
                // trailing comma to send "a1,b2". The list is non-empty here, so sb always holds
                // at least one comma.
                viewModel.removePeopleApi(GROUPID,sb.substring(0, sb.length - 1))
            }
        }
    }

    private fun initAdapter() {
        adapter = GroupRemoveAdapter(groupPeopleList)
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
    }
}
