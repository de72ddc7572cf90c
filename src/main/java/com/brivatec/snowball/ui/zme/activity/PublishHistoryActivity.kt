/*
 * Shows the current user's posts in an EmptyRecyclerView, fed by the posts LiveData of
 * PublishHistoryViewModel. The empty-state LiveData switches the list's default image on and off.
 * onCreate gets the view model first, because initListener and initAdapter both observe its
 * LiveData. It then starts loading with showSubreddit, passing a fixed user string. Tapping the
 * default image calls refresh, and the back icon closes the screen.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.zhome.adapter.DynamicNearAdapter
import com.brivatec.snowball.ui.zme.viewmodel.PublishHistoryViewModel

class PublishHistoryActivity : BaseActivity() {
    private lateinit var viewModel: PublishHistoryViewModel

    override fun getLayoutId(): Int = R.layout.activity_publish_history

    override fun initLoading(): View? = null

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PublishHistoryActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders ties the view model to this activity, so the same instance survives
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(PublishHistoryViewModel::class.java)
        initListener()
        initAdapter()
        viewModel.showSubreddit("testUser")
    }

    private fun initAdapter() {
        val adapter = DynamicNearAdapter()
        findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.layoutManager = LinearLayoutManager(this)
        findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.adapter = adapter
        findViewById<EmptyRecyclerView>(R.id.rvList).defaulImg.setOnClickListener {
            viewModel.refresh()
        }
        // Each emission replaces the adapter's whole list through submitList. The observer is
        // bound to this activity's lifecycle.
        viewModel.posts.observe(this) {
            adapter.submitList(it)
        }
    }

    private fun initListener() {
        viewModel.emptyState.observe(this) {
            findViewById<EmptyRecyclerView>(R.id.rvList).showDefaultImg(it)
        }
        //返回
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }
}
