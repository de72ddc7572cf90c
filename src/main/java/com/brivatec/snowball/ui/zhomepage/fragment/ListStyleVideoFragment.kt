/*
 * Shows a swipe-to-refresh list whose pages come from ListStyleVideoViewModel. onActivityCreated
 * wires the adapter, the empty view and the swipe first. It then observes posts, empty state and
 * refresh state with the view's lifecycle, and only then hands the type to showSubreddit.
 */
package com.brivatec.snowball.ui.zhomepage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.zhomepage.adapter.ListStyleVideoAdapter
import com.brivatec.snowball.ui.zhomepage.viewmodel.ListStyleVideoViewModel
import kotlinx.android.synthetic.main.matrix_style_video_fragment.view.*

/**
 * The videos of one tag as a list: argument "type" is the video class, "fromA" tells the
 * adapter it sits on the first (home) page.
 */
class ListStyleVideoFragment : Fragment() {

    private lateinit var viewModel: ListStyleVideoViewModel

    private lateinit var adapter: ListStyleVideoAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.matrix_style_video_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(ListStyleVideoViewModel::class.java)
        // Without a "fromA" argument the adapter gets false.
        adapter = ListStyleVideoAdapter(arguments?.getBoolean("fromA") ?: false)
        // rvList wraps an inner RecyclerView, which is the one that takes the layout manager and
        // the adapter.
        requireView().rvList.wrapRecyclerView.layoutManager = LinearLayoutManager(context)
        requireView().rvList.wrapRecyclerView.adapter = adapter
        // The empty view's retry goes to the same refresh as the swipe.
        requireView().rvList.setEmptyListener(object : EmptyRecyclerView.IEmptyListener {
            override fun onRefresh() {
                viewModel.refresh()
            }
        })
        // Observing with viewLifecycleOwner stops updates when the view is destroyed. It also
        // keeps observers from doubling when the view is rebuilt while the fragment lives on.
        viewModel.posts.observe(viewLifecycleOwner, Observer { adapter.submitList(it) })
        viewModel.emtpryState.observe(viewLifecycleOwner, Observer { requireView().rvList.showDefaultImg(it) })
        viewModel.refreshState.observe(viewLifecycleOwner, Observer {
            // The spinner shows only while the refresh state is LOADING; a loaded or error state
            // hides it.
            requireView().swipeLayout.isRefreshing = it == NetworkState.LOADING
        })
        requireView().swipeLayout.setOnRefreshListener { viewModel.refresh() }
        val type = arguments?.getString("type") ?: ""
        // The same type goes in both arguments, and a missing "type" becomes an empty string.
        viewModel.showSubreddit(type, type)
    }
}
