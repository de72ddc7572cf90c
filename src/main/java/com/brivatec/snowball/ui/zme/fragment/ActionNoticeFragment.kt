/*
 * Lists paged notice items of one type inside an EmptyRecyclerView titled from
 * ActionNoticeActivity.mTitle. onActivityCreated obtains the view model, binds the adapter to its
 * posts stream and the list's placeholder to its emptyState, then asks the view model to load the
 * type given in the arguments. Tapping the placeholder calls refresh, and the back arrow finishes
 * the host activity.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.zme.activity.ActionNoticeActivity
import com.brivatec.snowball.ui.zme.adapter.ActionNoticeAdapter
import com.brivatec.snowball.ui.zme.viewmodel.ActionNoticeViewModel

class ActionNoticeFragment : Fragment() {
    companion object {
        fun newInstance() = ActionNoticeFragment()
    }

    private lateinit var viewModel: ActionNoticeViewModel

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.action_notice_fragment, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // The title is read from ActionNoticeActivity rather than from this fragment's arguments,
        // so it shows whatever value that field holds at this moment.
        requireView().findViewById<TextView>(R.id.txtTitle).text = ActionNoticeActivity.mTitle

        viewModel = ViewModelProviders.of(this).get(ActionNoticeViewModel::class.java)
        initAdapter()
        initListener()
        // With no arguments no load is requested; if the "type" key is missing, getInt yields 0.
        arguments?.let {
            viewModel.showSubreddit("testUser", it.getInt("type"))
        }
    }
    private fun initListener() {
        // The fragment itself is the lifecycle owner, so these updates stop once it is destroyed.
        viewModel.emptyState.observe(this, Observer {
            // Each emptyState value is passed straight to showDefaultImg, which decides whether
            // the placeholder image is shown.
            requireView().findViewById<EmptyRecyclerView>(R.id.rvList).showDefaultImg(it)
        })


        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }

    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        val adapter = ActionNoticeAdapter()
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.layoutManager =
                LinearLayoutManager(context)
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.adapter = adapter

        // The placeholder image doubles as a retry control that asks the view model to refresh.
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList).defaulImg.setOnClickListener { viewModel.refresh() }

        // Each PagedList emitted by posts is handed to the adapter through submitList.
        viewModel.posts.observe(this, Observer<PagedList<MatchData>> {
            adapter.submitList(it)
        })
    }

}
