/*
 * Shows a paged list of nearby people and refreshes it from several triggers. onActivityCreated
 * gets the fragment-scoped view model, wires the list, the swipe layout and the bus observers,
 * then starts loading through showSubreddit. The age, sex and hobby filter arrives on the
 * "shaixuanren" bus, is stored in the companion object and is passed to refresh. Swipe-to-refresh
 * reuses the stored values, while the empty-view retry and the "refresh_data_with_location" event
 * call refresh with no arguments. Every observer here uses viewLifecycleOwner, so it stops when
 * the view is destroyed.
 */
package com.brivatec.snowball.ui.zhome.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zhome.adapter.PeopleNearAdapter
import com.brivatec.snowball.ui.zhome.viewmodel.PeopleNearViewModel
import kotlinx.android.synthetic.main.people_near_fragment.view.*

class PeopleNearFragment : Fragment() {

    companion object {
        // Current filter, shared across instances
        var beginAge: Int? = 0
        var endAge: Int? = 0
        var sex: Int? = 0
        var hobby: Int? = 0

        fun newInstance() = PeopleNearFragment()
    }

    private lateinit var viewModel: PeopleNearViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.people_near_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same view model instance outlives configuration changes.
        viewModel = ViewModelProviders.of(this).get(PeopleNearViewModel::class.java)
        initAdapter()
        initSwipeToRefresh()
        initBus()
        viewModel.showSubreddit("testUser")

        LiveEventBus.get().with("refresh_data_with_location").observe(viewLifecycleOwner, Observer {
            viewModel.refresh()
        })
    }

    private fun initBus() {
        viewModel.emptyState.observe(viewLifecycleOwner, Observer<EmptyState> {
            requireView().rvList.showDefaultImg(it)
        })

        LiveEventBus.get().with("shaixuanren").observe(viewLifecycleOwner, Observer {
            // Payloads of any other type are ignored, so the filter and the list stay as they
            // were.
            if (it is UserSelectionFragment.NearPeopleData) {
                // Kept in the companion object so that a later swipe refresh, and any new instance
                // of this fragment, starts from the last chosen filter.
                beginAge = it.beginAge
                endAge = it.endAge
                hobby = it.hobby
                sex = it.sex
                viewModel.refresh(
                    it.beginAge,
                    it.endAge,
                    it.hobby,
                    it.sex
                )
            }
        })

    }

    private fun initSwipeToRefresh() {
        viewModel.refreshState.observe(viewLifecycleOwner, Observer {
            // The spinner shows only while the state equals LOADING; any other state, errors
            // included, hides it.
            requireView().swipeLayout.isRefreshing = it == NetworkState.LOADING
        })
        requireView().swipeLayout.setOnRefreshListener {
            viewModel.refresh(beginAge, endAge, hobby, sex)
        }
    }

    private fun initAdapter() {
        val adapter = PeopleNearAdapter()
        requireView().rvList.wrapRecyclerView.layoutManager = LinearLayoutManager(context)
        requireView().rvList.wrapRecyclerView.adapter = adapter
        requireView().rvList.setEmptyListener(object : EmptyRecyclerView.IEmptyListener {
            override fun onRefresh() {
                // Unlike the swipe gesture, this retry passes no filter values to refresh.
                viewModel.refresh()
            }
        })
        viewModel.posts.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })
    }

}
