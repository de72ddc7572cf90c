/*
 * Shows the user's matches as a paged list. It follows the same pattern as the group list: posts
 * feeds PagedLists to MyMatchListAdapter, emptyState drives the default image, and a load for the
 * fixed "testUser" string starts after both observers are attached.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zme.adapter.MyMatchListAdapter
import com.brivatec.snowball.ui.zme.viewmodel.MyMatchListViewModel

import kotlinx.android.synthetic.main.activity_my_match_list.*

class MyMatchListActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyMatchListActivity::class.java)
            context.startActivity(intent)
        }
    }


    private lateinit var viewModel: MyMatchListViewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_my_match_list
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained through ViewModelProviders, so the same instance is returned for this activity
        // across configuration changes and its loaded pages survive rotation.
        viewModel = ViewModelProviders.of(this).get(MyMatchListViewModel::class.java)
        initListener()
        initAdapter()
        // Called on every onCreate, including after rotation, so the kept view model is asked to
        // load again.
        viewModel.showSubreddit("testUser")
    }

    private fun initAdapter() {
        val adapter = MyMatchListAdapter()
        rvList.wrapRecyclerView.layoutManager = LinearLayoutManager(this)
        rvList.wrapRecyclerView.adapter = adapter
        // The default image doubles as a retry button: tapping it calls refresh on the view model.
        rvList.defaulImg.setOnClickListener {
            viewModel.refresh()
        }
        // Observing with this activity as owner stops updates once it is destroyed.
        viewModel.posts.observe(this, Observer<PagedList<MatchData>> {
            adapter.submitList(it)
        })
    }

    private fun initListener() {
        // Shows or hides the default image according to each EmptyState emitted.
        viewModel.emptyState.observe(this, Observer<EmptyState> {
            rvList.showDefaultImg(it)
        })
        ivBack.setOnClickListener {
            finish()
        }
    }
}
