/*
 * Shows the lottery win history as a paged list with pull-to-refresh, a back button and an
 * empty-state view. onCreate gets the view model first, because every init method reads it.
 * Observers then link the view model's LiveData to the views: the empty flag goes to the list's
 * default image, the refresh state goes to the spinner, and each paged list goes to the adapter.
 * Loading starts with viewModel.showSubreddit only after all observers and listeners are attached.
 */
package com.brivatec.snowball.ui.zlottery.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.zlottery.adapter.LotteryHistoryAdapter
import com.brivatec.snowball.ui.zlottery.viewmodel.LotteryHistoryViewModel
import kotlinx.android.synthetic.main.activity_lottery_history.*

/**
* File LotteryHistoryActivity
* Using 中奖历史记录
*/
class LotteryHistoryActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_lottery_history
    override fun initLoading(): View? = null

    // Assigned in onCreate before any init method runs; reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var viewModel: LotteryHistoryViewModel

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LotteryHistoryActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
        // and its data survive configuration changes such as rotation.
        viewModel = ViewModelProviders.of(this).get(LotteryHistoryViewModel::class.java)
        initBus()
        initSwipeToRefresh()
        initAdapter()
        initListener()
        viewModel.showSubreddit("test-user")
    }

    private fun initListener() {
        ivBack.setOnClickListener{
            finish()
        }
    }

    private fun initBus() {
        viewModel.emptyState.observe(this, Observer {
            // Each emitted emptyState value goes straight to showDefaultImg, so the empty-state
            // view follows the view model.
            rvList.showDefaultImg(it)
        })
    }

    private fun initSwipeToRefresh() {
        viewModel.refreshState.observe(this, Observer {
            // The spinner shows only while refreshState equals NetworkState.LOADING; any other
            // state, including an error, hides it.
            swipeLayout.isRefreshing = it == NetworkState.LOADING
        })
        swipeLayout.setOnRefreshListener {
            // The pull gesture and the empty view's onRefresh both call the same
            // viewModel.refresh().
            viewModel.refresh()
        }
    }

    /**
     * Init RecyclerView adapter
     */
    private fun initAdapter() {
        val adapter = LotteryHistoryAdapter()
        rvList.wrapRecyclerView.layoutManager = LinearLayoutManager(this)
        rvList.wrapRecyclerView.adapter = adapter

        rvList.setEmptyListener(object : EmptyRecyclerView.IEmptyListener {
            override fun onRefresh() {
                viewModel.refresh()
            }
        })

        viewModel.posts.observe(this, Observer {
            // Each new PagedList goes to submitList, which diffs it against the current list using
            // DYNAMIC_COMPARATOR before updating rows.
            adapter.submitList(it)
        })
    }
}
