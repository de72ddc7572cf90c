/*
 * Shows dynamic posts as a paged list inside an EmptyRecyclerView. onActivityCreated runs in
 * order: it gets the view model, sets up the adapter and its paged-list observer, adds the
 * event-bus and empty-state observers, and only then asks the view model to load for a fixed user
 * name. Two refresh events from the bus, a delete event carrying a post, and a tap on the empty
 * placeholder all lead to viewModel.refresh().
 */
package com.brivatec.snowball.ui.zme.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zme.adapter.DynamicListAdapter
import com.brivatec.snowball.ui.zme.viewmodel.DynamicListViewModel

class DynamicListFragment : Fragment() {

    companion object {
        fun newInstance() = DynamicListFragment()
    }

    private lateinit var viewModel: DynamicListViewModel

    /**
     * Set only in initAdapter, which must run before the posts observer can call submitList.
     */
    private lateinit var adapter :DynamicListAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_dyanmic_list, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(DynamicListViewModel::class.java)
        initAdapter()
        initBus()
        // Called last so that posts and emptyState already have observers when loading begins.
        viewModel.showSubreddit("testUser")
    }

    private fun initBus() {
        // These observers are tied to the fragment view's lifecycle, so they stop receiving events
        // once the view is destroyed.
        LiveEventBus.get().with("refresh_dyanmic_all").observe(viewLifecycleOwner, Observer {
            viewModel.refresh()
        })
        // Each EmptyState is passed on to the list widget, which decides what placeholder to show.
        viewModel.emptyState.observe(viewLifecycleOwner,object :Observer<EmptyState>{
            override fun onChanged(it: EmptyState) {
                requireView().findViewById<EmptyRecyclerView>(R.id.rvList).showDefaultImg(it)
            }
        })

        LiveEventBus
            .get()
            .with("refresh_dynamic")
            .observe(viewLifecycleOwner, Observer {
                viewModel.refresh()
            })
        // The delete payload is only type-checked, and a DynamicListData value causes a full
        // refresh instead of removing a single item.
        LiveEventBus
            .get()
            .with("delete_dynamic",DynamicListResult.DynamicListData::class.java)
            .observe(viewLifecycleOwner, Observer {
                if (it is DynamicListResult.DynamicListData) {
                    viewModel.refresh()
                } })
    }

    private fun initAdapter() {
        adapter = DynamicListAdapter()
        // The layout manager and adapter go on the widget's inner wrapRecyclerView, not on the
        // EmptyRecyclerView itself.
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.adapter = adapter
        // Tapping the placeholder image works as a retry by reloading through refresh.
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList).defaulImg.setOnClickListener { viewModel.refresh() }

        // Each new PagedList from the view model replaces the adapter's current list.
        viewModel.posts.observe(viewLifecycleOwner,object :Observer<PagedList<DynamicListResult.DynamicListData>>{
            override fun onChanged(it: PagedList<DynamicListResult.DynamicListData>) {
                adapter.submitList(it)
            }
        })
    }

}
