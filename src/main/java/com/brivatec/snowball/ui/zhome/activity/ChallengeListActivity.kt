/*
 * Shows a horizontal strip of top challenges above a paged vertical list of challenges, both fed
 * by ChallengeListViewModel. onCreate wires the paged list first, then registers the top-data
 * observer and asks for top data. Each time top data arrives, the strip gets a new adapter, the
 * paged list is wired again to a fresh adapter, and showSubreddit("testUser") is called on the
 * view model.
 */
package com.brivatec.snowball.ui.zhome.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.ChallengeListTopResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zhome.viewmodel.ChallengeListViewModel
import com.brivatec.snowball.ui.ztrajectory.adapter.TrajectoryChallengeAllAdapter
import com.brivatec.snowball.ui.ztrajectory.adapter.TrajectoryChallengeTopAdapter

import kotlinx.android.synthetic.main.activity_challenge_list.*

class ChallengeListActivity() : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ChallengeListActivity::class.java))
        }
    }

    private lateinit var viewModel: ChallengeListViewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_challenge_list
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取ViewModel
        viewModel = ViewModelProviders.of(this).get(ChallengeListViewModel::class.java)
        // This first wiring is replaced each time top data arrives, because the observer in
        // initTopAdapter calls initAdapter again.
        initAdapter() // 初始化Adapter
        initListener() // 初始化事件监听器
        initTopAdapter() //初始化置顶Adapter
    }

    private fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * 获取查询数据
     */
    private fun initTopAdapter() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_head.layoutManager = linearLayoutManager
        // Each emission builds a new adapter around the delivered list, instead of updating the
        // old one.
        viewModel.liveTopData.observe(this, Observer<List<ChallengeListTopResult.ChallengeData>> {
            val adapter = TrajectoryChallengeTopAdapter(it)
            rv_head.adapter = adapter
            initAdapter()
            // Runs after initAdapter, so the paged list already has an observer on the new adapter
            // before this call.
            viewModel.showSubreddit("testUser")
        })
        // Called after the observer is registered; results come back through liveTopData.
        viewModel.getTopData()
    }

    /**
     * 初始化Adapter
     */
    private fun initAdapter() {
        val adapter = TrajectoryChallengeAllAdapter()
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter
        // Without this, each repeated call would add another observer from this activity, and
        // older observers would keep submitting pages to adapters that are no longer shown.
        viewModel.posts.removeObservers(this)
        viewModel.posts.observe(this, Observer<PagedList<ChallengeListTopResult.ChallengeData>> {
            // submitList lets the adapter diff the new page list against the one it already shows.
            adapter.submitList(it)
        })
    }

}
