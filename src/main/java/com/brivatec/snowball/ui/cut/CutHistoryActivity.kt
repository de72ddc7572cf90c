/*
 * Shows the bargain records for one uid as a list. The uid reaches the screen through the
 * companion's static field set by start, not through the Intent. onCreate copies it into a new
 * CutHistoryViewModel, observes liveHistoryData and then calls getHistory. Each emitted list
 * builds a new CutHistoryAdapter on the EmptyRecyclerView's inner wrapRecyclerView.
 */
package com.brivatec.snowball.ui.cut

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.CutRecordData
import com.brivatec.snowball.ui.adapter.CutHistoryAdapter
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.viewmodel.CutHistoryViewModel

/**
 * 砍价记录
 */
class CutHistoryActivity : BaseActivity() {
    private lateinit var viewModel: CutHistoryViewModel
    override fun getLayoutId() = R.layout.activity_cut_history

    override fun initLoading(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = CutHistoryViewModel()
        // Reads the companion field, so start must have stored the uid before launch; an instance
        // created any other way gets whatever value was stored last.
        viewModel.uid = uid
        initBus()
        initLisetner()
        viewModel.getHistory(uid)
    }

    private fun initLisetner() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    private fun initBus() {
        viewModel.liveHistoryData.observe(this, Observer {
            initAdapter(it)
        })
    }

    /**
     * Each emission replaces both the layout manager and the adapter rather than updating an
     * existing adapter.
     */
    private fun initAdapter(list:List<CutRecordData>){
        val adapter=CutHistoryAdapter(list)
        findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.layoutManager=LinearLayoutManager(this)
        findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.adapter=adapter
    }

    companion object {
        var uid:String = ""
        fun start(context: Context,tempId:String) {
            uid=tempId
            context.startActivity(Intent(context, CutHistoryActivity::class.java))
        }
    }
}
