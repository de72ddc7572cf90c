/*
 * Shows photo search results for the shared search text in a vertical list, with a count label and
 * a placeholder image when nothing is found. onActivityCreated sets up the view model, the adapter
 * and the layout manager, then runs the first search. Later searches come from clicks on the
 * placeholder and from matching "searchAction" events on the event bus. Every result passes
 * through one observer, which either fills the list and count or clears them and shows the
 * placeholder.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.ui.zgroup.adapter.PhotoMemoryListAdapter
import com.brivatec.snowball.ui.zgroup.viewmodel.SearchPhotoFramgneViewModel
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity.Companion.SEARCH_CONTENT
import kotlinx.android.synthetic.main.search_photo_framgne_fragment.*
import kotlinx.android.synthetic.main.search_photo_framgne_fragment.view.*

class SearchPhotoFragment : Fragment() {

    companion object {
        fun newInstance() = SearchPhotoFragment()
    }

    private lateinit var viewModel: SearchPhotoFramgneViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.search_photo_framgne_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SearchPhotoFramgneViewModel::class.java)
        val adapter = PhotoMemoryListAdapter(true)
        recycle.wrapRecyclerView.adapter = adapter
        var linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = OrientationHelper.VERTICAL
        recycle.wrapRecyclerView.layoutManager = linearLayoutManager
        // SEARCH_CONTENT is read from SearchActivity's companion at each call, so each search uses
        // the text current at that moment; while it is null, no search is issued.
        SEARCH_CONTENT?.let { viewModel.searchPhoto(it) }
        recycle.defaulImg.setNetClick {
            SEARCH_CONTENT?.let { viewModel.searchPhoto(it) }
        }
        viewModel.searchPhotoResult.observe(this, Observer {
            // A result counts as non-empty only when data exists and count is above zero, so a
            // count of 0 takes the else branch even if a list came back.
            if (it.data != null && it.data.count > 0) {
                recycle.defaulImg.visibility = View.GONE
                // When mapArrayList is null, the adapter keeps its previous rows while the count
                // label still updates.
                it.data.mapArrayList?.let { list -> adapter.notifyData(list) }
                requireView().tvCount.text = it.data.count.toString()
            } else {
                recycle.defaulImg.visibility = View.VISIBLE
                requireView().tvCount.text = "0"
                adapter.notifyData(emptyList())
            }

        })
        LiveEventBus.get().with("searchAction").observe(this, Observer {
            // Only event values 3 and 7 rerun the search; other values on this channel are
            // ignored.
            if (it == 3 || it == 7) {
                SEARCH_CONTENT?.let {
                    viewModel.searchPhoto(it)
                }
            }
        })
    }

}
