/*
 * Searches clubs by the text held in SearchActivity.SEARCH_CONTENT and shows the results in an
 * EmptyRecyclerView. A search runs once on start, again when the empty-state image is tapped, and
 * again on a "searchAction" event with value 2 or 7. Results arrive through
 * viewModel.clubSearchResult, whose observer switches between adapter rows on a color_EEEEEE
 * background and the empty image on white.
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

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.zgroup.adapter.ClubListAdapter
import com.brivatec.snowball.ui.zgroup.viewmodel.SearchClubViewModel
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

class SearchClubFragment : Fragment() {

    companion object {
        fun newInstance() = SearchClubFragment()
    }

    private lateinit var viewModel: SearchClubViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.search_club_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SearchClubViewModel::class.java)
        // The list starts on white, the same colour the empty state uses, until results arrive.
        context?.getResources()?.getColor(R.color.white)?.let { requireView().findViewById<EmptyRecyclerView>(R.id.recycle).setBackgroundColor(it) }
        // This ClubListAdapter is built with true; it is local to this method and captured by the
        // result observer below.
        val userAdapter = ClubListAdapter(true)
        requireView().findViewById<EmptyRecyclerView>(R.id.recycle).wrapRecyclerView.adapter = userAdapter
        val manger = LinearLayoutManager(context)
        manger.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<EmptyRecyclerView>(R.id.recycle).wrapRecyclerView.layoutManager = manger

       // No search runs while SEARCH_CONTENT is null; an empty string still triggers one.
       SearchActivity.SEARCH_CONTENT?.let {
            viewModel.searchClub(it)
        }
        // Tapping the empty-state image repeats the search with whatever text is current at the
        // moment of the tap.
        requireView().findViewById<EmptyRecyclerView>(R.id.recycle).defaulImg.setNetClick{
            SearchActivity.SEARCH_CONTENT?.let {
            viewModel.searchClub(it)
        }
        }

        // A null result, null data or an empty list all fall to the else branch, which shows the
        // empty image and hands the adapter an empty list.
        viewModel.clubSearchResult.observe(this, Observer { result ->
            if (result?.data != null && result.data.isNotEmpty()) {
                // When rows are present, the empty image is hidden and the background changes from
                // white to color_EEEEEE.
                requireView().findViewById<EmptyRecyclerView>(R.id.recycle).defaulImg.visibility = View.GONE
                context?.getResources()?.getColor(R.color.color_EEEEEE)?.let { requireView().findViewById<EmptyRecyclerView>(R.id.recycle).setBackgroundColor(it) }
                userAdapter.notifyData(result.data)
            } else {
                (requireView().findViewById(R.id.recycle) as EmptyRecyclerView).defaulImg.visibility = View.VISIBLE
                context?.getResources()?.getColor(R.color.white)?.let { requireView().findViewById<EmptyRecyclerView>(R.id.recycle).setBackgroundColor(it) }
                // The adapter is given an empty list rather than being left with the previous
                // results.
                userAdapter.notifyData(listOf())
            }

        })


        // The event value is compared with Int literals, so a payload of another type fails both
        // checks and is ignored.
        LiveEventBus.get().with("searchAction")
            .observe(this, Observer {
                // Inside the let, the inner it shadows the event value and refers to the search
                // text.
                if (it == 2||it == 7){
                    SearchActivity.SEARCH_CONTENT?.let {
                        viewModel.searchClub(it)
                    }
                }

            })
    }

}
