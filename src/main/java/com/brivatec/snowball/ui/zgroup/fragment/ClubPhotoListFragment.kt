/*
 * Shows a club's photos in a two-column paged grid with pull-to-refresh, a photo counter and a
 * back button. The club id comes from the arguments built by newInstance and is handed to
 * ClubPhotoListViewModel. The view model's paged posts, refresh state and empty state drive the
 * adapter, the swipe spinner and the empty placeholder. Two LiveEventBus channels come in from
 * outside: "picCount" updates the counter and "refreshSx" reloads the list.
 */
package com.brivatec.snowball.ui.zgroup.fragment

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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.ClubPhotoDataResult
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.zgroup.adapter.ClubPhotoAlbumAdapter
import com.brivatec.snowball.ui.zgroup.viewmodel.ClubPhotoListViewModel

class ClubPhotoListFragment : Fragment() {

    companion object {

        const val CLUBID = "clubId"

        /**
         * Lives in the companion, so every instance shares it; it holds whichever club id
         * onActivityCreated read most recently.
         */
        var clubId=""

        /**
         * Stores the id in the arguments bundle so it survives fragment re-creation;
         * onActivityCreated reads it back from there.
         */
        fun newInstance(clubId: String) : ClubPhotoListFragment {
            val fragment = ClubPhotoListFragment()
            val bundle = Bundle()
            bundle.putString(CLUBID, clubId)
            fragment.arguments= bundle

            return fragment
        }
    }

    private lateinit var viewModel: ClubPhotoListViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.club_photo_list_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This must run before initSwipeToRefresh and initAdapter, because both of them observe
        // the view model.
        viewModel = ViewModelProviders.of(this)[ClubPhotoListViewModel::class.java]

        // If the arguments or the id are missing, the view model never gets a club and clubId
        // keeps its previous value.
        arguments?.let {
            it.getString(CLUBID)?.let {
                viewModel.showSubreddit("testUser", it)
                clubId=it
            }
        }

        initSwipeToRefresh()
        initAdapter()

        LiveEventBus.get().with("picCount", Array<Int>::class.java)
            .observe(this, Observer {
                // Element 0 is compared with the "photoType" argument, and element 1 is the count
                // that gets shown. Bundle.getInt returns 0 when the key is absent, so with no
                // photoType an event whose element 0 is 0 still matches.
                val type=it.get(0)
                if(type==(arguments?.getInt("photoType")) && requireView().findViewById<TextView>(R.id.tvCount)!=null){
                    val tvCount=requireView().findViewById<TextView>(R.id.tvCount)
                    tvCount.text=it.get(1).toString()
                }

            })
        LiveEventBus.get().with("refreshSx")
            .observe(this, Observer {
               viewModel.refresh()
            })
        viewModel.emptyState.observe(this, Observer {
            requireView().findViewById<EmptyRecyclerView>(R.id.recycle).showDefaultImg(it)
        })
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
    }

    private fun initSwipeToRefresh() {
        val layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        // Vertical with two columns, so photos fill row by row; for example, the fifth photo
        // starts row three.
        requireView().findViewById<EmptyRecyclerView>(R.id.recycle).wrapRecyclerView.layoutManager=layoutManager
        viewModel.refreshState.observe(this, Observer {
            // The spinner is on only while the state equals LOADING; any other state, errors
            // included, hides it.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout_photo).isRefreshing = it == NetworkState.LOADING
        })
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout_photo).setOnRefreshListener {
            viewModel.refresh()
        }
    }

    private fun initAdapter() {
        val adapter = ClubPhotoAlbumAdapter()
        requireView().findViewById<EmptyRecyclerView>(R.id.recycle).wrapRecyclerView.adapter = adapter
        viewModel.posts.observe(this, Observer<PagedList<ClubPhotoDataResult.ClubPhotoDataBean.ClubPhotoData>> {
            adapter.submitList(it)
        })
    }

}
