/*
 * Shows a paged list of people in an EmptyRecyclerView. The integer "type" argument selects what
 * is loaded and how refresh events are handled. Once the host activity exists, it gets a
 * fragment-scoped view model, subscribes to the empty state and two event bus topics, installs the
 * adapter, and then asks for the list. The view model's posts reach the adapter through
 * PostsObserver. The emptyState value switches the default image, and tapping that image reloads.
 */
package com.brivatec.snowball.ui.zme.fragment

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
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.zme.adapter.FriendAllAdapter
import com.brivatec.snowball.ui.zme.viewmodel.FriendAllViewModel

class FriendAllFragment : Fragment() {

    private lateinit var viewModel: FriendAllViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.friend_all_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(FriendAllViewModel::class.java)
        initBus()
        initAdapter()
        // Without arguments no load is requested, and neither bus topic triggers a refresh,
        // because both handlers also go through arguments.
        arguments?.let {
            viewModel.showSubreddit("testUser", it.getInt("type"))
        }
    }

    private fun initBus() {
        viewModel.emptyState.observe(this, Observer {
            val emptyRecyclerView = requireView().findViewById<EmptyRecyclerView>(R.id.rvList)
            emptyRecyclerView.showDefaultImg(it)
        })
        LiveEventBus
            .get()
            .with("refresh_fans")
            .observe(this, Observer {
                arguments?.let { bundle ->
                    if (bundle.getInt("type") == 3) {
                        viewModel.refresh()
                    }
                }
            })
        LiveEventBus
            .get()
            .with("refresh_friend")
            .observe(this, Observer {
                // refresh_friend reloads every instance that has arguments, whatever its type.
                arguments?.let {
                    viewModel.refresh()
                }
            })
    }

    private fun initAdapter() {
        val adapter = FriendAllAdapter()
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.adapter =
            adapter
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList).defaulImg.setOnClickListener {
            viewModel.refresh()
        }
        // The observer is tied to this fragment's lifecycle, so pages stop reaching the adapter
        // once the fragment is destroyed.
        viewModel.posts.observe(this, PostsObserver(adapter))
    }

    /**
     * This is the host's hook to reload. It needs onActivityCreated to have run first, or reading
     * the lateinit viewModel throws.
     */
    fun refreshData() {
        viewModel.refresh()
    }

}
