/*
 * Shows a paged list of dynamic-list items in a RecyclerView backed by
 * UserDetailDynamicListViewModel. Once the activity is created, the fragment gets the view model,
 * attaches a DynamicNearAdapter that receives each PagedList emitted by posts, and then asks the
 * view model to show a fixed name. initAdapter reads viewModel.posts, so it must run after
 * viewModel is assigned. That assignment happens in onActivityCreated.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.zhome.adapter.DynamicNearAdapter

class UserDetailDynamicListFragment : Fragment() {

    companion object {
        fun newInstance() = UserDetailDynamicListFragment()
    }

    private lateinit var viewModel: UserDetailDynamicListViewModel

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.user_detail_dynamic_list_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(UserDetailDynamicListViewModel::class.java)

        initAdapter()
        // Calling this after the observer is attached starts the first listing. Repeating the same
        // name returns false and does not rebuild the list.
        viewModel.showSubreddit("testUser")
    }

    private fun initAdapter() {
        val adapter = DynamicNearAdapter()
        // requireView throws if no view exists. Here it succeeds because onCreateView has already
        // returned the inflated layout.
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // Bound to the fragment view's lifecycle, so updates stop when the view is destroyed.
        viewModel.posts.observe(viewLifecycleOwner, Observer<PagedList<DynamicListResult.DynamicListData>> {
            adapter.submitList(it)
        })
    }
}
