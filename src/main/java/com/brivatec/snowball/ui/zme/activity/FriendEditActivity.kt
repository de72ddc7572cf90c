/*
 * Shows the follow or fans list for editing: people are paged from FriendEditViewModel into a
 * BlackListAdapter, and the picked ones are removed. The list type arrives in FROMTYPE, set by
 * start before launch; 2 means follow, and any other value is titled as fans. The selection lives
 * in the shared BlackListActivity.blackSelectList, whose size the bottom text shows after each
 * refreshblack event. Tapping the bottom bar calls removeApi, and a true liveRemoveData clears the
 * selection, reloads the list and posts refresh_user_info.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.adapter.BlackListAdapter
import com.brivatec.snowball.ui.zme.viewmodel.FriendEditViewModel

/**
 * 好友编辑
 */
class FriendEditActivity : BaseActivity() {

    companion object {
        fun start(context: Context, type:Int) {
            FROMTYPE=type
            context.startActivity(Intent(context, FriendEditActivity::class.java))
        }

        /**
         * Stays 3, the fans type, if start was never called.
         */
        var FROMTYPE:Int=3
    }

    private lateinit var viewModel: FriendEditViewModel

    override fun getLayoutId(): Int = R.layout.activity_friend_edit

    override fun initLoading(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before initAdapter and initBus observe its LiveData, and
        // before showSubreddit starts loading with FROMTYPE.
        viewModel = ViewModelProviders.of(this).get(FriendEditViewModel::class.java)
        initListener()
        initAdapter()
        initBus()
        viewModel.showSubreddit("testUser",FROMTYPE)
        findViewById<TextView>(R.id.txtTitle).text=if(FROMTYPE==2) "关注" else "粉丝"
        findViewById<TextView>(R.id.txtBottom).text="移除${if(FROMTYPE==2) "关注" else "粉丝"}(0)"
    }

    private fun initBus() {
        LiveEventBus.get().with("refreshblack").observe(this, Observer<Any> {
            // Recounts the shared selection on every event, so three picks show (3).
            findViewById<TextView>(R.id.txtBottom).text="移除${if(FROMTYPE==2) "关注" else "粉丝"}(${BlackListActivity.blackSelectList.size})"
        })

        viewModel.liveRemoveData.observe(this, Observer<Boolean?> {
            if (it == true) {
                this@FriendEditActivity.niceToast("移除成功")
                // Cleared only after a successful removal, so the count and the next removal start
                // empty.
                BlackListActivity.blackSelectList.clear()
                findViewById<TextView>(R.id.txtBottom).text = "移除${if(FROMTYPE==2) "关注" else "粉丝"}(0)"

                viewModel.refresh()

                LiveEventBus.get().with("refresh_user_info").postValue(true)
            }
        })
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        findViewById<ConstraintLayout>(R.id.clBottom).setOnClickListener {
            // An empty selection stops here, before any API call.
            if (BlackListActivity.blackSelectList.size == 0) {
                this@FriendEditActivity.niceToast("请选择需要移除的人")
                return@setOnClickListener
            }

            viewModel.removeApi()
        }
    }

    private fun initAdapter() {
        val adapter = BlackListAdapter()
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter

        viewModel.posts.observe(
            this,
            Observer<PagedList<PeopleListResult.PeopleData>> {
                // Each new PagedList replaces the list the adapter shows.
                adapter.submitList(it)
            })
    }

}
