/*
 * Shows a challenge list backed by TrajectoryChallengeViewModel. Once the activity exists, it
 * observes the model's top data and then requests it. Each top-data result becomes a fresh
 * TrajectoryChallengeAllAdapter on the rvList EmptyRecyclerView. After that, the model's posts
 * feed that adapter, emptyState toggles the default image, and the empty view's refresh callback
 * calls viewModel.refresh(). The view must already exist when top data arrives, since initAdapter
 * looks up rvList through requireView().
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.ChallengeListTopResult
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.ztrajectory.adapter.TrajectoryChallengeAllAdapter
import com.brivatec.snowball.ui.ztrajectory.viewmodel.TrajectoryChallengeViewModel

/** 挑战界面 */
class TrajectoryChallengeFragment : Fragment() {

    companion object {
        fun newInstance() = TrajectoryChallengeFragment()
    }

    private lateinit var viewModel: TrajectoryChallengeViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.trajectory_challenge_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes the model to this fragment, so the same instance is
        // returned while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(TrajectoryChallengeViewModel::class.java)
        initTopAdapter()
    }

    private fun initTopAdapter() {
        // Every emission of the top data builds a new adapter and replaces the emptyState and
        // posts observers.
        viewModel.liveTopData.observe(this, Observer {
            initAdapter(it)
            viewModel.showSubreddit("testUser")
        })

        // The observer is attached before the request, so this request's result is delivered to
        // initAdapter.
        viewModel.getTopData()
    }

    private fun initAdapter(it: ArrayList<ChallengeListTopResult.ChallengeData>) {
        val jankAdapter = TrajectoryChallengeAllAdapter(it)

        requireView().findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.layoutManager =
            LinearLayoutManager(context)

        requireView().findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.adapter =
            jankAdapter

        requireView().findViewById<EmptyRecyclerView>(R.id.rvList)
            .setEmptyListener(object :    EmptyRecyclerView.IEmptyListener {

                override fun onRefresh() {

                    viewModel.refresh()
                }
            })

        // Dropping the observers added on the previous emission stops an older adapter from still
        // receiving submitList. It also avoids calling showDefaultImg once per past emission.
        viewModel.emptyState.removeObservers(this)
        viewModel.posts.removeObservers(this)
        viewModel.emptyState.observe(this, Observer {
            requireView().findViewById<EmptyRecyclerView>(R.id.rvList).showDefaultImg(it)
        })

        viewModel.posts.observe(this, Observer {


            jankAdapter.submitList(it)
        })

    }
}
