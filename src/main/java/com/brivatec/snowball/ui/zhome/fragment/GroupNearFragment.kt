/*
 * Shows a paged list of nearby groups from GroupNearViewModel and lets the user filter it. The
 * view model is obtained first, then observers are bound to the view lifecycle: posts feed the
 * adapter, emptyState feeds the empty view, refreshState drives the swipe spinner, and three
 * event-bus keys each trigger a refresh. Filter choices made in a FilterGroupPop are written into
 * companion-object fields before refresh is called. The popup is built on the first filter-data
 * emission and reused by showFilter afterwards.
 */
package com.brivatec.snowball.ui.zhome.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.base.SnowVideoBaseActivity
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.widget.filter.FilterGroupPop
import com.brivatec.snowball.ui.zhome.adapter.GroupNearAdapter
import com.brivatec.snowball.ui.zhome.viewmodel.GroupNearViewModel

class GroupNearFragment : Fragment() {

    /**
     * Companion fields are shared by every instance of this fragment and survive view and fragment
     * recreation. onReset sets all five back to empty strings.
     */
    companion object {
        fun newInstance() = GroupNearFragment()
        var groupLable = ""
        var payTimeCount = ""
        var difference = ""
        var endTimeOrderBy = ""
        var location = ""
    }

    /**
     * This stays null until the first liveFilterData emission. showFilter uses that null to choose
     * between loading data and reusing the popup.
     */
    private var filterActPop: FilterGroupPop? = null

    private lateinit var viewModel: GroupNearViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.group_near_fragment, container, false)
    }

    /**
     * The view model must be assigned before the init calls, since each one reads it. Observers
     * are attached before showSubreddit starts loading.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(GroupNearViewModel::class.java)
        initAdapter()
        initBus()
        initSwipeToRefresh()
        initListener()
        viewModel.showSubreddit("testUser")
        // Like the other bus observers, this one is bound to viewLifecycleOwner, so it stops
        // receiving events once the view is destroyed.
        LiveEventBus.get().with("refresh_data_with_location").observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            viewModel.refresh()
        })
    }

    private fun initListener() {
        // The cast throws a ClassCastException if the host activity is not a
        // SnowVideoBaseActivity.
        requireView().findViewById<ImageView>(R.id.ivPublishGroup).setOnClickListener {
            (activity as SnowVideoBaseActivity).showCenterPop()
        }
    }

    private fun initBus() {
        // Each EmptyState emitted is passed to the list view, which decides what default image to
        // show.
        viewModel.emptyState.observe(viewLifecycleOwner, androidx.lifecycle.Observer<EmptyState> {
            var view = requireView().findViewById<EmptyRecyclerView>(R.id.rvList)
            view.showDefaultImg(it)
        })


        LiveEventBus.get().with("refresh_group").observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            viewModel.refresh()
        })

        LiveEventBus.get().with("refresh_after_create_group").observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            viewModel.refresh()
        })
        // The filter popup is created and shown the first time its data arrives
        viewModel.liveFilterData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // Later emissions are ignored, so setData runs only once for the popup's lifetime.
            if (filterActPop == null) {
                filterActPop = FilterGroupPop(context)
                filterActPop?.setData(it)
                // When the host is not SnowVideoBaseActivity, the popup is still created and stored,
                // but it is not shown here.
                if (activity is SnowVideoBaseActivity) {
                    filterActPop?.show((activity as SnowVideoBaseActivity).findViewById(R.id.llFirst), object : FilterGroupPop.IFilterListener {
                        override fun onFilter() {
                            // Each adapter's current selection and the popup location are copied
                            // into the shared fields. Each `!!` throws if that value or its holder
                            // is null.
                            groupLable = filterActPop?.adapter2?.select!!
                            payTimeCount = filterActPop?.adapter3?.select!!
                            difference = filterActPop?.adapter4?.select!!
                            endTimeOrderBy = filterActPop?.adapter5?.select!!
                            location = filterActPop?.location!!
                            // The refresh happens only after all five fields are written.
                            viewModel.refresh()
                        }

                        override fun onReset() {
                            groupLable = ""
                            payTimeCount = ""
                            difference = ""
                            endTimeOrderBy = ""
                            location = ""
                            viewModel.refresh()
                        }

                        override fun onDismiss() {
                        }
                    })
                }
            }
        })


    }

    private fun initSwipeToRefresh() {
        viewModel.refreshState.observe(viewLifecycleOwner, Observer {
            // The spinner shows only while the state equals NetworkState.LOADING; any other state
            // hides it.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = it == NetworkState.LOADING
        })
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
            viewModel.refresh()
        }
    }

    private fun initAdapter() {
        val adapter = GroupNearAdapter()
        // The layout manager and adapter are set on the wrapped RecyclerView inside
        // EmptyRecyclerView, not on the outer view.
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.adapter = adapter
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList).setEmptyListener(object : EmptyRecyclerView.IEmptyListener {
            // This is the retry action from the empty view, and it reloads through the same
            // refresh path as a swipe.
            override fun onRefresh() {
                viewModel.refresh()
            }
        })
        // Each new PagedList replaces the adapter's current list through submitList.
        viewModel.posts.observe(viewLifecycleOwner, Observer<PagedList<GroupData>> {
            adapter.submitList(it)
        })
    }

    /**
     * On the first call, only the load is started. The popup then appears through the
     * liveFilterData observer, and only if the host is a SnowVideoBaseActivity.
     */
    fun showFilter() {
        if (filterActPop == null) {
            // Loading the data triggers the popup in initBus
            viewModel.getFilterData()
        } else {
            // A null isShowing counts as not showing. Unlike initBus, this branch casts the
            // activity without checking its type first.
            if (filterActPop?.isShowing != true) {
                filterActPop?.show((activity as SnowVideoBaseActivity).findViewById(R.id.llFirst), object : FilterGroupPop.IFilterListener {
                    override fun onFilter() {
                        // These listener bodies match those in initBus, so filter or reset behaves
                        // the same whichever path showed the popup.
                        groupLable = filterActPop?.adapter2?.select!!
                        payTimeCount = filterActPop?.adapter3?.select!!
                        difference = filterActPop?.adapter4?.select!!
                        endTimeOrderBy = filterActPop?.adapter5?.select!!
                        location = filterActPop?.location!!
                        viewModel.refresh()
                    }

                    override fun onReset() {
                        groupLable = ""
                        payTimeCount = ""
                        difference = ""
                        endTimeOrderBy = ""
                        location = ""
                        viewModel.refresh()
                    }

                    override fun onDismiss() {
                    }
                })
            }
        }
    }
}
