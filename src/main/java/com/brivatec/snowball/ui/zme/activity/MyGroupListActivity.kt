/*
 * Shows the user's groups as a paged list. The view model exposes two LiveData streams: posts,
 * whose PagedList goes to the adapter, and emptyState, which drives the list widget's default
 * image. Observers are registered first and loading starts last, with the fixed string "testUser".
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zme.adapter.MyGroupListAdapter
import com.brivatec.snowball.ui.zme.viewmodel.MyGroupListViewModel

import kotlinx.android.synthetic.main.activity_my_group_list.*

class MyGroupListActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyGroupListActivity::class.java)
            context.startActivity(intent)
        }
    }


    private lateinit var viewModel: MyGroupListViewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_my_group_list
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built with its constructor rather than a ViewModelProvider, so each onCreate, including
        // one after rotation, gets a new view model and reloads.
        viewModel = MyGroupListViewModel()
        initListener()
        initAdapter()
        viewModel.showSubreddit("testUser")
    }

    private fun initAdapter() {
        val adapter = MyGroupListAdapter()
        rvList.wrapRecyclerView.layoutManager = LinearLayoutManager(this)
        rvList.wrapRecyclerView.adapter = adapter
        // Tapping the default image asks the view model to load again, which covers the empty and
        // failed states.
        rvList.defaulImg.setOnClickListener {
            viewModel.refresh()
        }
        // Each new PagedList emitted is passed to the adapter as a whole.
        viewModel.posts.observe(this, Observer<PagedList<GroupData>> {
            adapter.submitList(it)
        })
    }

    private fun initListener() {
        // Each emptyState value decides whether the default image is shown instead of the rows.
        viewModel.emptyState.observe(this, Observer<EmptyState> {
            rvList.showDefaultImg(it)
        })
        ivBack.setOnClickListener {
            finish()
        }
    }
}
