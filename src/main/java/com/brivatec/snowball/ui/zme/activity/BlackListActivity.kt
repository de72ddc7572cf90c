/*
 * Displays the user's block list and lets them pick entries to unblock. Selections live in the
 * companion-level blackSelectList, and a "refreshblack" bus event re-renders the bottom counter
 * from its size. Tapping the bottom bar calls removeApi on the view model. When liveRemoveData
 * turns true, the selection is cleared, the counter is zeroed and the list reloads through
 * refresh. List data arrives through posts and is handed to the adapter.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.zme.adapter.BlackListAdapter
import com.brivatec.snowball.ui.zme.viewmodel.BlackListViewModel

class BlackListActivity : BaseActivity() {
    /**
     * Assigned first in onCreate, before any listener or observer that reads it is set up.
     */
    private lateinit var viewModel: BlackListViewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_black_list
    }

    override fun initLoading(): View? {
        return null
    }

    companion object {
        /**
         * Held in the companion, so every instance shares one list and it outlives the screen;
         * start clears it so each launch begins with nothing selected.
         */
        var blackSelectList: ArrayList<PeopleListResult.PeopleData> = arrayListOf()
        fun start(context: Context) {
            blackSelectList.clear()
            context.startActivity(Intent(context, BlackListActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this activity, so the same view model survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(BlackListViewModel::class.java)
        initListener()
        initAdapter()
        initBus()
        // All observers are registered above before this starts the first load.
        viewModel.showSubreddit("testUser")
    }

    private fun initBus() {
        LiveEventBus.get().with("refreshblack").observe(this, Observer {
            // The counter text is rebuilt from the list size on each event; for example, three
            // selected entries show (3).
            findViewById<TextView>(R.id.txtBottom).text = "移除黑名单(${blackSelectList.size})"
        })
        viewModel.emtpryState.observe(this, Observer { findViewById<EmptyRecyclerView>(R.id.rvList).showDefaultImg(it) })
        viewModel.liveRemoveData.observe(this, Observer {
            // Comparing with true also skips a null value.
            if (it == true) {
                niceToast("移除成功")
                blackSelectList.clear()
                findViewById<TextView>(R.id.txtBottom).text = "移除黑名单(0)"
                // The list reloads after the selection is cleared, so removed people disappear
                // while the counter already reads 0.
                viewModel.refresh()
            }
        })
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<ConstraintLayout>(R.id.clBottom).setOnClickListener {
            // With nothing selected, a toast is shown and no remove request is sent.
            if (blackSelectList.size == 0) {
                niceToast("请选择需要移除的人")
                return@setOnClickListener
            }
            viewModel.removeApi()
        }

    }

    private fun initAdapter() {
        val adapter = BlackListAdapter()
        findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.layoutManager = LinearLayoutManager(this)
        findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.adapter = adapter
        viewModel.posts.observe(this, Observer {
            // Each new posts value replaces the adapter's list through submitList.
            adapter.submitList(it)
        })
    }
}
