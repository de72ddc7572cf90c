/*
 * Shows nearby clubs and all clubs for an optional city filter. Once the activity exists, it shows
 * a loading state, builds the view model and asks for the unfiltered list. It watches clubData to
 * switch between empty and content and to rebuild both adapters. The "refreshClubList" event
 * reloads without a filter, and a confirmed city pick reloads for that city.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.widget.CityPickerActivity
import com.brivatec.snowball.ui.zgroup.adapter.ClubListAdapter
import com.brivatec.snowball.ui.zgroup.adapter.NearClubAdapter
import com.brivatec.snowball.ui.zgroup.viewmodel.FindClubViewModel
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import kotlinx.android.synthetic.main.find_club_fragment.*

class FindClubFragment : Fragment() {

    companion object {
        fun newInstance() = FindClubFragment()
    }

    // Assigned only in onActivityCreated, which must run before onActivityResult reads this field.
    private lateinit var viewModel: FindClubViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.find_club_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stays in the loading state until clubData emits; a null emission then shows the empty
        // state, and anything else shows content.
        loadingLayout.showLoading()
        viewModel = FindClubViewModel()
        // The empty string asks for clubs with no city filter. onActivityResult makes the same
        // call with a picked city name.
        viewModel.getClubList("")
        // Drawable alpha runs from 0 to 255, so 150 leaves the background about 59% opaque.
        relRank.background.alpha = 150
        initTopAdapter()
        // Any post on this channel reloads the unfiltered list, which drops a city picked earlier.
        LiveEventBus.get().with("refreshClubList").observe(this, Observer {
            viewModel.getClubList("")
        })
        viewModel.clubData.observe(this, Observer {
            if (it ==null){
                loadingLayout.showEmpty()
                return@Observer
            }
            loadingLayout.showContent()
            // The sections and the placeholder icon are hidden only when both lists are empty; one
            // item in either list shows both sections.
            if (it.near?.size!! <= 0 && it.all.size <= 0) {
                linNearClub.visibility = View.GONE
                linallclub.visibility = View.GONE
                icon_kongbai.visibility = View.VISIBLE
            } else {
                linNearClub.visibility = View.VISIBLE
                linallclub.visibility = View.VISIBLE
                icon_kongbai.visibility = View.GONE
            }
            // Each emission builds new adapters, so the previous data is replaced. When all is
            // null, the new ClubListAdapter is attached without data.
            val nearClubAdapter = NearClubAdapter(it.near)
            recycle_near_club.adapter = nearClubAdapter
            val clubListAdapter = ClubListAdapter()
            it.all?.apply {
                clubListAdapter.notifyData(this)
            }
            recycle_all_club.adapter = clubListAdapter
        })

        relRank.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.add(com.leto.game.fcm.R.id.parent, ClubRankFragment())?.commitNow()
        }
        ivBack.setOnClickListener {
            (context as Activity).finish()
        }
        // Request code 1 is the value onActivityResult checks before it reloads.
        ivFilter.setOnClickListener {
            startActivityForResult(Intent(context, CityPickerActivity::class.java), 1)
        }

        bg_search2.setOnClickListener {
            activity?.let{
                SearchActivity.start(it, SearchActivity.SEARCH_CLUB)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // A cancelled pick or another request code leaves the list as it is. A missing "city"
            // extra also skips the reload.
            resultCode == Activity.RESULT_OK && requestCode == 1 -> {
                data!!.extras!!.getString("city")?.apply {
                    viewModel.getClubList(this)
                }
            }
        }
    }

    private fun initTopAdapter() {
        // Nearby clubs scroll sideways in one row.
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycle_near_club.layoutManager = linearLayoutManager
    }
}
