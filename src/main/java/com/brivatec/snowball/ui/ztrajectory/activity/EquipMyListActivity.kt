/*
 * Shows the user's equipment in eight horizontally scrolling lists, one per equipment category.
 * onCreate gets the view model, sets up click handlers and layout managers, registers observers,
 * then requests the data. The view model publishes an EquipAllResult.Data through liveEquipData,
 * and initData gives each list its own adapter from it. Any LiveEventBus post of true on the
 * "refresh_equip" channel requests the data again, so another screen can make this one reload.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.EquipAllResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.ztrajectory.adapter.EquipMyListAdapter
import com.brivatec.snowball.ui.ztrajectory.viewmodel.EquipMyListViewModel

/**
 * 功能：我的装备
 */
class EquipMyListActivity : BaseActivity() {

    /**
     * Assigned at the start of onCreate, before initBus and equipAllApi use it.
     */
    private lateinit var viewModel: EquipMyListViewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_equip_my_list
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this activity, so it outlives
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(EquipMyListViewModel::class.java)
        initListener()
        initBus()
        // Runs after initBus, so the observer registered there receives the result.
        viewModel.equipAllApi()
    }

    private fun initBus(){
        // The observer is bound to this activity's lifecycle, and null values are dropped before
        // initData.
        viewModel.liveEquipData.observe(this, Observer  {
            it?.let {
                initData(it)
            }
        })

        // Only the value true triggers a reload. False, null or any other value is ignored.
        LiveEventBus.get().with("refresh_equip").observe(this, Observer {
            if(it == true){
                viewModel.equipAllApi()
            }
        })
    }

    /**
     * Each non-null list gets a fresh adapter, so every refresh rebuilds all lists. A null list
     * leaves that RecyclerView's previous adapter, if any, in place. The first adapter argument is
     * the row's equipment type (4 board, 5 trousers, 7 shoes), which its add entry opens.
     */
    private fun initData(obj: EquipAllResult.Data){
        // From rvList4 on, the list index and the adapter's first argument differ: rvList4 gets 5,
        // rvList5 gets 7 and rvList7 gets 4. Keep these pairs together when reordering.
        obj.helmetList?.let {
            findViewById<RecyclerView>(R.id.rvList1).adapter = EquipMyListAdapter(1, it)
        }
        obj.glassesList?.let {
            findViewById<RecyclerView>(R.id.rvList2).adapter = EquipMyListAdapter(2, it)
        }
        obj.snowSuitList?.let {
            findViewById<RecyclerView>(R.id.rvList3).adapter = EquipMyListAdapter(3, it)
        }
        obj.snowTrousersList?.let {
            findViewById<RecyclerView>(R.id.rvList4).adapter = EquipMyListAdapter(5, it)
        }
        obj.snowShoesList?.let {
            findViewById<RecyclerView>(R.id.rvList5).adapter = EquipMyListAdapter(7, it)
        }
        obj.fixatorList?.let {
            findViewById<RecyclerView>(R.id.rvList6).adapter = EquipMyListAdapter(6, it)
        }
        obj.skiList?.let {
            findViewById<RecyclerView>(R.id.rvList7).adapter = EquipMyListAdapter(4, it)
        }
        obj.stickList?.let {
            findViewById<RecyclerView>(R.id.rvList8).adapter = EquipMyListAdapter(8, it)
        }
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.txtDrop).setOnClickListener {
            EquipDropListActivity.start(this)
        }
        // Layout managers are set here, before any data is requested, so each adapter attached
        // later already has one. Every list scrolls horizontally and is not reversed.
        findViewById<RecyclerView>(R.id.rvList1).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvList2).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvList3).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvList4).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvList5).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvList6).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvList7).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvList8).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

    }

    companion object {
        /**
         * The Intent carries no extras, because the screen fetches all of its data itself through
         * equipAllApi.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, EquipMyListActivity::class.java))
        }
    }
}
