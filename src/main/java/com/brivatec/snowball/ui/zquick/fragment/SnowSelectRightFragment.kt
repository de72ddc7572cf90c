/*
 * Shows posts from SnowSelectRightViewModel in an EmptyRecyclerView and reloads them when a
 * "clickSelectSnow" event arrives on LiveEventBus. Once the activity is created, it gets the view
 * model and binds the adapter to the posts LiveData. It then observes the empty-state flag and the
 * event channel, and finally asks the view model to load "testUser". Every observer is tied to
 * viewLifecycleOwner, so updates stop when the fragment's view is destroyed.
 */
package com.brivatec.snowball.ui.zquick.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.SnowSelectData
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.zquick.adapter.SnowSelectRightAdapter
import com.brivatec.snowball.ui.zquick.viewmodel.SnowSelectRightViewModel

class SnowSelectRightFragment : Fragment() {

    companion object {
        fun newInstance() = SnowSelectRightFragment()
    }

    private lateinit var viewModel: SnowSelectRightViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.snow_select_right_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SnowSelectRightViewModel::class.java)
        initAdapter()
        initBus()
        // Runs after initAdapter and initBus, so the posts and emptyState observers are attached
        // before this load is requested.
        viewModel.showSubreddit("testUser")
    }

    private fun initBus() {
        viewModel.emptyState.observe(viewLifecycleOwner, Observer {
            // The emptyState value decides whether the EmptyRecyclerView shows its default image.
            requireView().findViewById<EmptyRecyclerView>(R.id.rvList).showDefaultImg(it)
        })
        LiveEventBus.get()
            .with("clickSelectSnow")
            .observe(viewLifecycleOwner, Observer {
                // Events whose payload is not a SnowSelectData are ignored. A SnowSelectData
                // payload refreshes the list and toasts its content.
                when(it) {
                    is SnowSelectData-> {
                        viewModel.refresh()
                        niceToast(niceContext(this),"clickSelectSnow"+it.content)
                    }
                }
            })
    }


    private fun  initAdapter() {
        val adapter = SnowSelectRightAdapter()
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList)
            .wrapRecyclerView.layoutManager = LinearLayoutManager(getContext())
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList)
            .wrapRecyclerView.adapter = adapter
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList)
            .defaulImg.setOnClickListener { viewModel.refresh() }
        viewModel.posts.observe(viewLifecycleOwner, Observer {
            // submitList hands each new list to the adapter, which rebinds the rows from it.
            adapter.submitList(it)
        })
    }
}
