/*
 * Shows the user's fans in a paged list so several can be removed at once. onCreate gets
 * FansEditViewModel, wires the listeners and attaches FansEditAdapter to viewModel.posts, then
 * starts loading with showSubreddit. Each list the view model emits is handed to submitList.
 * Selected fans are held in the companion's fansSelect, which outlives any one activity instance.
 * Leaving through ivBack posts true on "refresh_fans" through LiveEventBus.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.adapter.FansEditAdapter
import com.brivatec.snowball.ui.zme.viewmodel.FansEditViewModel
import kotlinx.android.synthetic.main.activity_fans_edit.*

class FansEditActivity : BaseActivity() {
    // Assigned first in onCreate, because initAdapter reads posts from it and the click handler
    // calls refresh.
    private lateinit var viewModel: FansEditViewModel

    private lateinit var adapter: FansEditAdapter

    override fun getLayoutId() = R.layout.activity_fans_edit

    override fun initLoading() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders keeps the same view model across configuration changes of this
        // activity.
        viewModel = ViewModelProviders.of(this)[FansEditViewModel::class.java]

        initListener()
        initAdapter()
        // Called last, after the posts observer exists, so the pages that result go straight to
        // the adapter.
        viewModel.showSubreddit("fans")
    }


    private fun initListener(){
        ivBack.setOnClickListener {
            finish()
            // finish only schedules teardown, so this post still runs.
            LiveEventBus.get().with("refresh_fans").postValue(true)
        }

        clBottom.setOnClickListener {
            // The paged list is read-only: the fans in fansSelect (ids joined with commas) are
            // removed on the server, and the list is loaded again without them.
            SnowApp.instance.mDataRepository.unFansPeople(fansSelect.joinToString(",") { "${it.accountId}" }).subscribe({
                // On a non-200 code fansSelect is kept, so the next click sends the same ids
                // again. For example, ids 3 and 7 are sent as "3,7".
                if (it.code == 200) {
                    fansSelect.clear()
                    viewModel.refresh()
                } else niceToast(it.message)
            }, { it.message?.let { msg -> niceToast(msg) } })
        }
    }


    private fun initAdapter(){
        adapter = FansEditAdapter()
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter

        viewModel.apply {
            posts.observe(this@FansEditActivity, Observer {
                adapter.submitList(it)
            })
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, FansEditActivity::class.java)
            context.startActivity(intent)
        }
        // Fans removed from the current list when the bottom bar is clicked
        var fansSelect: ArrayList<PeopleListResult.PeopleData> = arrayListOf()
    }
}
