/*
 * Shows a two-column grid of paged videos and opens a detail screen for a tapped item.
 * onActivityCreated gets MatrixStyleVideoViewModel, wires its LiveData to the views, then asks it
 * to load. posts feeds the adapter's paged list, refreshState drives the swipe spinner and
 * emtpryState drives the rvList default image. Both the swipe gesture and the empty view's refresh
 * hook call viewModel.refresh().
 */
package com.brivatec.snowball.ui.zhomepage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.zhomepage.activity.MatrixStyleVideoDetailActivity
import com.brivatec.snowball.ui.zhomepage.adapter.MatrixStyleVideoAdapter
import com.brivatec.snowball.ui.zhomepage.viewmodel.MatrixStyleVideoViewModel
import kotlinx.android.synthetic.main.matrix_style_video_fragment.view.*

class MatrixStyleVideoFragment : Fragment() {

    companion object {
        fun newInstance() = MatrixStyleVideoFragment()
    }

    private lateinit var viewModel: MatrixStyleVideoViewModel

    private lateinit var adapter:MatrixStyleVideoAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.matrix_style_video_fragment, container, false)
    }

    // Runs after onCreateView, so every view!! in the init helpers finds the inflated layout.
    // viewModel must be assigned before the helpers run, because each of them reads it.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MatrixStyleVideoViewModel::class.java)

        initAdapter()
        initBus()
        initSwipeToRefresh()
        // Called only after all observers are registered, so the first results reach the adapter,
        // the spinner and the empty view.
        viewModel.showSubreddit("testUser")

    }

    private fun initBus() {
        viewModel.emtpryState.observe(this, Observer {
            view!!.rvList.showDefaultImg(it)
        })
    }

    private fun initSwipeToRefresh() {
        viewModel.refreshState.observe(this, Observer {
            // The spinner shows only while the refresh state equals LOADING. Any other state,
            // success or failure, hides it.
            view!!.swipeLayout.isRefreshing = it == NetworkState.LOADING
        })
        view!!.swipeLayout.setOnRefreshListener {
            viewModel.refresh()
        }
    }

    private fun initAdapter() {
        adapter= MatrixStyleVideoAdapter()
        // A span count of 2 places two items on each row.
        view!!.rvList.wrapRecyclerView.layoutManager= GridLayoutManager(context,2)
        view!!.rvList.wrapRecyclerView.apply {
            this.adapter=this@MatrixStyleVideoFragment.adapter
        }
        // When the empty view asks for a refresh, it takes the same path as the swipe gesture.
        view!!.rvList.setEmptyListener(object : EmptyRecyclerView.IEmptyListener {
            override fun onRefresh() {
                viewModel.refresh()
            }
        })

        viewModel.posts.observe(this, Observer<PagedList<ListStyleVideoData.ListStyleVideo>> {
            adapter.submitList(it)
        })
        adapter.setOnItemClickListener(object : MatrixStyleVideoAdapter.OnItemClickListener{
            override fun onItemClick(data: ListStyleVideoData.ListStyleVideo, position: Int) {
                context?.apply {
                    // Nothing opens if the fragment has no context or the item's videoId is null.
                    data.videoId?.let {
                        MatrixStyleVideoDetailActivity.startActivity(this, it)
                    }
                }
            }

        })
    }


}
