/*
 * Shows a paged list of match items with swipe-to-refresh, an empty-state view and a filter popup.
 * onActivityCreated gets the view model, wires refresh and observers, then asks for the banner
 * list. Each banner emission builds a fresh adapter and subscribes it to the paged posts. The
 * filter popup's choices go into companion-object variables, which all instances share and which
 * outlive any one fragment, and then trigger a refresh. Bus events "actionfilter" and
 * "refreshmatch" open the filter and reload from outside.
 */
package com.brivatec.snowball.ui.zmatch.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.ActBannerListResult
import com.brivatec.snowball.net.data.ActPopResult
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.widget.filter.FilterActPop
import com.brivatec.snowball.ui.zgroup.activity.MatchCommonActivity
import com.brivatec.snowball.ui.zmatch.activity.MatchListActivity
import com.brivatec.snowball.ui.zmatch.adapter.MatchListAdapter
import com.brivatec.snowball.ui.zmatch.viewmodel.ActionListViewModel
import kotlinx.android.synthetic.main.action_list_fragment.*

class ActionListFragment : Fragment() {

    private lateinit var viewModel: ActionListViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.action_list_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // siteid lives in the companion object, so it is cleared first; otherwise an instance
        // created without the argument would keep the value left by an earlier instance.
        siteid = ""
        // Must be assigned before initSwipeToRefresh and initBus, which both read the lateinit
        // viewModel and would throw if it were unset.
        viewModel = ViewModelProviders.of(this).get(ActionListViewModel::class.java)
        initSwipeToRefresh()
        arguments?.getString(SITEID)?.let {
            siteid = it
        }
        initBus()
        // Runs last, so the bannerList observer is already registered when the result arrives and
        // can build the adapter.
        viewModel.getBannerList_2()
    }

    private fun initBus() {
        // The empty-state view follows the view model, so a list that loads no items shows the
        // default image.
        viewModel.emptyState.observe(this, Observer<EmptyState> {
            rvList.showDefaultImg(it)
        })

        LiveEventBus.get().with("actionfilter").observe(this, Observer<Any> {
            showFilter()
        })
        LiveEventBus.get().with("refreshmatch").observe(this, Observer<Any> {
            viewModel.refresh()
        })

        // Every emission builds a new adapter and replaces the posts observer. Only siteType 0 shows
        // the banner data; other site types get an empty list.
        viewModel.bannerList.observe(this, Observer {
            if (MatchCommonActivity.siteType == 0) {
                initAdapter(it.data)
                viewModel.showSubreddit("testUser")
            } else {
                val tmp = ArrayList<ActBannerListResult.ActBannerListData>()
                initAdapter(tmp)
                viewModel.showSubreddit("testUser")
            }
        })
        viewModel.liveFilterData.observe(this, Observer {
            // The popup is created once and reused; a non-null value also makes later showFilter
            // calls skip fetching the filter data.
            if (filterActPop == null)
                filterActPop = FilterActPop(context)
            // Unchecked cast: the emitted value must be a map from filter group to its items, or
            // setData fails at runtime.
            filterActPop?.setData(it as HashMap<String, MutableList<ActPopResult.FilterItem>>)
            // Outside MatchListActivity the data is stored but the popup is never shown.
            if (activity is MatchListActivity)
                filterActPop?.show(
                    (activity as MatchListActivity).findViewById<View>(com.leto.game.fcm.R.id.container),
                    object : FilterActPop.IFilterListener {
                        override fun onFilter() {
                            isFiltering = true
                            // Selections from adapters 2 to 5 go into the shared filter fields;
                            // each !! throws if the popup or that adapter is null.
                            state = filterActPop?.adapter2?.getSelect()!!
                            areas = filterActPop?.adapter3?.getSelect()!!
                            type = filterActPop?.adapter4?.getSelect()!!
                            time = filterActPop?.adapter5?.getSelect()!!
                            viewModel.refresh()
                        }

                        override fun onReset() {
                            // Reset still marks filtering active, but with every field set to "0".
                            isFiltering = true
                            state = "0"
                            areas = "0"
                            type = "0"
                            time = "0"
                            viewModel.refresh()
                        }

                        override fun onDismiss() {

                        }

                    })
        })
    }

    private fun initSwipeToRefresh() {
        viewModel.refreshState.observe(this, Observer {
            // The spinner is shown only while the state is LOADING, so both success and error hide
            // it.
            swipeLayout.isRefreshing = it == NetworkState.LOADING
        })
        // A manual pull reloads through the view model; refreshState then updates the spinner.
        swipeLayout.setOnRefreshListener { viewModel.refresh() }
    }

    private fun initAdapter(data: ArrayList<ActBannerListResult.ActBannerListData>) {
        val adapter = MatchListAdapter(data)
        rvList.wrapRecyclerView.layoutManager = LinearLayoutManager(context)
        rvList.wrapRecyclerView.adapter = adapter
        rvList.setEmptyListener(object : EmptyRecyclerView.IEmptyListener {
            override fun onRefresh() {
                viewModel.refresh()
            }
        })
        // initAdapter runs on every banner emission, so earlier observers are dropped first;
        // otherwise they would keep submitting pages to adapters that are no longer attached.
        viewModel.posts.removeObservers(this)
        viewModel.posts.observe(this, Observer<PagedList<MatchData>> {
            adapter.submitList(it)
        })
    }

    companion object {
        var isFiltering = false
        var state = ""
        var areas = ""
        var type = ""
        var time = ""
        var siteid = ""
        /**
         * Argument key shared by newInstance and onActivityCreated; changing it in one place alone
         * breaks the siteid handoff.
         */
        var SITEID = "siteid"
        fun newInstance(siteid: String): ActionListFragment {
            val fragment = ActionListFragment()
            val bundle = Bundle()
            bundle.putString(SITEID, siteid)
            fragment.arguments = bundle
            return fragment
        }
    }

    var filterActPop: FilterActPop? = null
    // The first call only fetches the data, and the liveFilterData observer opens the popup. Later
    // calls reopen the existing popup if it is hidden. Both paths show it only when the host is
    // MatchListActivity.
    fun showFilter() {//显示四大筛选栏
        if (filterActPop == null)
            viewModel.getFilterData()
        else if (!filterActPop!!.isShowing) {
            // This listener repeats the one in initBus, so any change to filter or reset handling
            // must be made in both places.
            if (filterActPop != null && activity is MatchListActivity)
                filterActPop?.show(
                    (activity as MatchListActivity).findViewById<View>(com.leto.game.fcm.R.id.container),
                    object : FilterActPop.IFilterListener {
                        override fun onFilter() {
                            isFiltering = true
                            state = filterActPop?.adapter2?.getSelect()!!
                            areas = filterActPop?.adapter3?.getSelect()!!
                            type = filterActPop?.adapter4?.getSelect()!!
                            time = filterActPop?.adapter5?.getSelect()!!
                            viewModel.refresh()
                        }

                        override fun onReset() {
                            isFiltering = true
                            state = "0"
                            areas = "0"
                            type = "0"
                            time = "0"
                            viewModel.refresh()
                        }

                        override fun onDismiss() {

                        }

                    })

        }

    }
}
