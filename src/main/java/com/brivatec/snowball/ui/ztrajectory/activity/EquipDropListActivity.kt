/*
 * Shows eight categories of equipment from an EquipAllResult.Data, each in its own horizontal
 * RecyclerView. onCreate gets the ViewModel, wires the back button and the eight layout managers,
 * observes liveEquipData and only then calls equipAllApi. Each non-null value that reaches the
 * observer goes to initData, which gives each non-null category list a new EquipDropListAdapter in
 * its fixed slot.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.EquipAllResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.ztrajectory.adapter.EquipDropListAdapter
import com.brivatec.snowball.ui.ztrajectory.viewmodel.EquipDropListViewModel

//装备掉落列表

class EquipDropListActivity: BaseActivity() {

    override fun getLayoutId() = R.layout.activity_equip_drop_list

    /**
     * Supplies no loading view to the base class.
     */
    override fun initLoading(): View? = null

    companion object {
        /**
         * Takes no extras, because the screen needs no input beyond the Context used to launch it.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, EquipDropListActivity::class.java))
        }
    }

    /**
     * Assigned first thing in onCreate, and read only after that.
     */
    private lateinit var viewModel: EquipDropListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to this activity, so a recreated activity gets back the same
        // ViewModel and the value it last held.
        viewModel = ViewModelProviders.of(this).get(EquipDropListViewModel::class.java)
        initListener()
        initBus()
        // Called last, so the back button, the layout managers and the observer are all in place
        // before any result can arrive.
        viewModel.equipAllApi()
    }

    private fun initBus() {
        // Bound to this activity's lifecycle, so updates arrive only while it is started. A new
        // observer is handed the latest value already held.
        viewModel.liveEquipData.observe(this, Observer {
            // A null value is skipped, and every list keeps its current adapter.
            it?.let {
                initData(it)
            }
        })
    }

    /**
     * Each category has a fixed slot, from helmetList in rvList1 through stickList in rvList8. A
     * null list leaves its RecyclerView untouched, and every other list gets a new adapter that
     * replaces the old one.
     */
    private fun initData(obj: EquipAllResult.Data) {
        obj.helmetList?.let {
            val rv = findViewById<RecyclerView>(R.id.rvList1)
            rv.adapter = EquipDropListAdapter(it)
        }
        obj.glassesList?.let {
            val rv = findViewById<RecyclerView>(R.id.rvList2)
            rv.adapter = EquipDropListAdapter(it)
        }
        obj.snowSuitList?.let {
            val rv = findViewById<RecyclerView>(R.id.rvList3)
            rv.adapter = EquipDropListAdapter(it)
        }
        obj.snowTrousersList?.let {
            val rv = findViewById<RecyclerView>(R.id.rvList4)
            rv.adapter = EquipDropListAdapter(it)
        }
        obj.snowShoesList?.let {
            val rv = findViewById<RecyclerView>(R.id.rvList5)
            rv.adapter = EquipDropListAdapter(it)
        }
        obj.fixatorList?.let {
            val rv = findViewById<RecyclerView>(R.id.rvList6)
            rv.adapter = EquipDropListAdapter(it)
        }
        obj.skiList?.let {
            val rv = findViewById<RecyclerView>(R.id.rvList7)
            rv.adapter = EquipDropListAdapter(it)
        }
        obj.stickList?.let {
            val rv = findViewById<RecyclerView>(R.id.rvList8)
            rv.adapter = EquipDropListAdapter(it)
        }
    }

    /**
     * Must run before initData. It sets each list's horizontal, non-reversed layout manager, which
     * the adapters need so that their items are laid out.
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.rvList1).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        findViewById<RecyclerView>(R.id.rvList2).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        findViewById<RecyclerView>(R.id.rvList3).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        findViewById<RecyclerView>(R.id.rvList4).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        findViewById<RecyclerView>(R.id.rvList5).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        findViewById<RecyclerView>(R.id.rvList6).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        findViewById<RecyclerView>(R.id.rvList7).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        findViewById<RecyclerView>(R.id.rvList8).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
    }


}
