/*
 * Shows system notices as a paged list. Rows come from the posts LiveData of SystemNoticeViewModel
 * and are passed to a SystemNoticeAdapter through submitList. The emptyState LiveData controls the
 * placeholder image of the list, and tapping that image asks the view model to refresh. onCreate
 * sets up the view model first, then the observers, then starts the load.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.SystemNoticeResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zme.adapter.SystemNoticeAdapter
import com.brivatec.snowball.ui.zme.viewmodel.SystemNoticeViewModel

class SystemNoticeActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SystemNoticeActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_system_notice
    }

    override fun initLoading(): View? {
        return null
    }

    private lateinit var viewModel: SystemNoticeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SystemNoticeViewModel::class.java)

        // Both init methods read viewModel, so they must run after it is assigned.
        initListener()

        initAdapter()

        // The load starts only once the observers are registered, with the literal argument passed
        // as is.
        viewModel.showSubreddit("testUser")
    }

    private fun initListener() {
        viewModel.emptyState.observe(this,
            Observer<EmptyState> {
                // The placeholder image follows whatever EmptyState the view model reports.
                findViewById<EmptyRecyclerView>(R.id.rvList).showDefaultImg(it)
            })
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

    }

    private fun initAdapter() {
        val adapter = SystemNoticeAdapter()

        findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.layoutManager = LinearLayoutManager(this)
        findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.adapter = adapter
        // Tapping the placeholder image acts as a retry and reloads the list through the view
        // model.
        findViewById<EmptyRecyclerView>(R.id.rvList).defaulImg.setOnClickListener {
            viewModel.refresh()
        }
        viewModel.posts.observe(this,
            Observer<PagedList<SystemNoticeResult.SystemNoticeData>> {
                // Each new PagedList replaces the list the adapter shows.
                adapter.submitList(it)
            })
    }
}
