/*
 * Shows a paged list of matches for one club, using the club id and name that start puts into
 * companion fields before launching. In onCreate, the view model is created first, then its
 * LiveData is observed, and only then is the load for clubId requested. Paged results from posts
 * go to the adapter. The emptyState value switches the list's default image on or off. Either a
 * "refreshmatch" bus event or a tap on the default image calls viewModel.refresh().
 */
package com.brivatec.snowball.ui.zmatch.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zmatch.adapter.MatchListAdapter
import com.brivatec.snowball.ui.zmatch.viewmodel.ClubMatchListViewModel
import kotlinx.android.synthetic.main.activity_club_match_list.*

class ClubMatchListActivity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_club_match_list
    }

    override fun initLoading(): View? {
        return null
    }

    companion object {
        /**
         * These companion fields are shared by every instance, so the most recent start call
         * decides which club any newly created screen shows.
         */
        var clubId = ""
        var clubName = ""
        fun start(context: Context, clubid: String, clubname: String) {
            clubId = clubid
            clubName = clubname
            context.startActivity(Intent(context, ClubMatchListActivity::class.java))
        }
    }

    private lateinit var viewModel: ClubMatchListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must be assigned before initBus and initAdapter, because both of them observe
        // LiveData on viewModel.
        viewModel = ViewModelProviders.of(this@ClubMatchListActivity).get(ClubMatchListViewModel::class.java)
        initBus()
        initListener()
        initAdapter()

        txtTitle.text = clubName + "活动"
        // The first argument is passed as a fixed literal, and only clubId changes between clubs.
        viewModel.showSubreddit("testUser", clubId)
    }


    private fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }
    }

    private fun initBus() {
        viewModel.emptyState.observe(this, Observer {
            rvList.showDefaultImg(it)
        })

        // A post on this key from anywhere reloads the list, even when the posted value is
        // ignored.
        LiveEventBus.get().with("refreshmatch").observe(this, Observer {
            viewModel.refresh()
        })

    }

    private fun initAdapter() {
        val adapter = MatchListAdapter()
        val layoutManager = LinearLayoutManager(this@ClubMatchListActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvList.wrapRecyclerView.layoutManager = layoutManager
        rvList.wrapRecyclerView.adapter = adapter
        // The default image, shown for an empty state, also works as a retry button.
        rvList.defaulImg.setOnClickListener {
            viewModel.refresh()
        }
        viewModel.posts.observe(this, Observer<PagedList<MatchData>> {
            // Each new PagedList replaces the old one, and the adapter diffs the two to update
            // rows.
            adapter.submitList(it)
        })
    }

}
