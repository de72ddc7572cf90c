/*
 * Shows the photos of one album as a paged three-column grid, with pull-to-refresh and an
 * empty-state image. onActivityCreated copies photoId and "type" from the arguments into companion
 * fields and wires up the refresh and adapter observers. It then starts loading with
 * showSubreddit. The PagedList from posts goes to the adapter. Pulling down and tapping the
 * default image both call viewModel.refresh, and refreshState drives the spinner.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.PhotoDetailsResult
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.zgroup.adapter.PhotoAlbumDetailAdapter2
import com.brivatec.snowball.ui.zgroup.viewmodel.ClubPhotoDetailViewModel

class ClubPhotoDetailFragment : Fragment() {

    companion object {
        const val PHOTOID="photoId"
        /**
         * These companion values are shared by every instance and overwritten by each
         * onActivityCreated. newInstance puts only photoId, so type keeps its earlier value unless
         * the arguments carry a "type" entry.
         */
        var photoid:String=""
        var type:String = ""
        fun newInstance(photoId:String) = ClubPhotoDetailFragment().apply {
            arguments=Bundle().apply {
                  putString(PHOTOID,photoId)
            }
        }
    }

    private lateinit var viewModel: ClubPhotoDetailViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.club_photo_detail_fragment, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(ClubPhotoDetailViewModel::class.java)
        arguments?.let {
            it.getString(PHOTOID)?.let { photoid=it }
        }
        arguments?.let {
            it.getString("type")?.let { Companion.type=it }
        }
        initSwipeToRefresh()
        initAdapter()
        arguments?.let {
            // "testUser" is passed as it stands, with the photo id as the second argument.
            it.getString(PHOTOID)?.let { viewModel.showSubreddit("testUser", it) }
        }

        val ivBack=requireView().findViewById<ImageView>(R.id.ivBack)
        ivBack.setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View) {
                (context as Activity).finish()
            }
        })
    }


    private fun initSwipeToRefresh() {
        // The layout manager goes on the inner wrapRecyclerView, which is the list that holds the
        // items.
        requireView().findViewById<EmptyRecyclerView>(R.id.recycle).wrapRecyclerView.layoutManager=GridLayoutManager(
            context,
            3,
            RecyclerView.VERTICAL,
            false
        )
        viewModel.refreshState.observe(this, Observer {
            // The spinner shows only while refreshState equals LOADING; any other state hides it.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout_photo).isRefreshing = it == NetworkState.LOADING
        })
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout_photo).setOnRefreshListener {
            viewModel.refresh()
        }
        //没有数据的提示
        viewModel.emptyState.observe(this, Observer {
            requireView().findViewById<EmptyRecyclerView>(R.id.recycle).showDefaultImg(it)
        })
    }

    private fun initAdapter() {
        val adapter = PhotoAlbumDetailAdapter2()

        requireView().findViewById<EmptyRecyclerView>(R.id.recycle).wrapRecyclerView.adapter=adapter
        // The default image also works as a retry button.
        requireView().findViewById<EmptyRecyclerView>(R.id.recycle).defaulImg.setOnClickListener { viewModel.refresh() }
        viewModel.posts.observe(this, Observer<PagedList<PhotoDetailsResult.PhotoDetailBean>> {
            // Each new PagedList replaces the one the adapter held before.
            adapter.submitList(it)
        })

    }


}
