/*
 * Shows a paged list of equipment for the category held in EquipListActivity.CURRENTTYPE, with a
 * header title and icon picked from that category. Once the activity exists, the fragment gets
 * EquipListViewModel, sets up listeners and the adapter, and only then asks the view model to
 * load, so both observers are in place before loading starts. Paged results flow from
 * viewModel.posts into EquipListAdapter, while viewModel.emptyState switches the placeholder image
 * of the empty-aware list. The add button moves to the add screen inside the activity's navigation
 * host.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.EquipListResult
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.ztrajectory.activity.EquipListActivity
import com.brivatec.snowball.ui.ztrajectory.adapter.EquipListAdapter
import com.brivatec.snowball.ui.ztrajectory.viewmodel.EquipListViewModel
import kotlinx.android.synthetic.main.equip_list_fragment.*

class EquipListFragment : Fragment() {

    companion object {
        fun newInstance() = EquipListFragment()
    }

    private lateinit var viewModel: EquipListViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.equip_list_fragment, container, false)
    }

    // The synthetic view properties used here resolve through the fragment's inflated view, so
    // this setup must run after onCreateView has returned it.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each category code from 1 to 8 sets its own title text and default icon; any other value
        // leaves whatever the layout defines.
        when (EquipListActivity.CURRENTTYPE) {
            1 -> {
                txtTitle.text = "添加头盔产品"
                ivIcon.setImageResource(R.mipmap.ic_default_toukui)
            }
            2 -> {
                txtTitle.text = "添加眼镜产品"
                ivIcon.setImageResource(R.mipmap.ic_default_yanjing)
            }
            3 -> {
                txtTitle.text = "添加雪服产品"
                ivIcon.setImageResource(R.mipmap.ic_default_xuefu)
            }
            4 -> {
                txtTitle.text = "添加滑板产品"
                ivIcon.setImageResource(R.mipmap.ic_default_single)
            }
            5 -> {
                txtTitle.text = "添加雪裤产品"
                ivIcon.setImageResource(R.mipmap.ic_default_xueku)
            }
            6 -> {
                txtTitle.text = "添加固定器产品"
                ivIcon.setImageResource(R.mipmap.ic_default_guding)
            }
            7 -> {
                txtTitle.text = "添加雪鞋产品"
                ivIcon.setImageResource(R.mipmap.ic_default_xuexie)
            }
            8 -> {
                txtTitle.text = "添加手杖产品"
                ivIcon.setImageResource(R.mipmap.ic_default_shouzhang)
            }
        }
        viewModel = ViewModelProviders.of(this).get(EquipListViewModel::class.java)
        initListener()
        initAdapter()
        // The same CURRENTTYPE that chose the header also selects which category the view model
        // loads.
        viewModel.showSubreddit("testUser", EquipListActivity.CURRENTTYPE)
    }

    private fun initListener() {
        viewModel.emptyState.observe(this, Observer {
            rvList.showDefaultImg(it)
        })
        ivBack.setOnClickListener {
            (context as Activity).finish()
        }
        txtAdd.setOnClickListener {

            // Requires the fragment to be attached to its activity; the nav host is looked up by
            // id in the activity's layout, not in this fragment's.
            Navigation.findNavController(activity!!, R.id.equip_nav_host_fragment)
                .navigate(R.id.action_equipListFragment_to_equipAddFragment)
        }
    }

    private fun initAdapter() {
        val adapter = EquipListAdapter()
        rvList.wrapRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@EquipListFragment.context)
            rvList.wrapRecyclerView.adapter = adapter
        }
        // When the empty-aware list asks for a refresh, the view model reloads its data.
        rvList.setEmptyListener(object : EmptyRecyclerView.IEmptyListener {

            override fun onRefresh() {
                viewModel.refresh()
            }
        })
        // Each new PagedList emitted by posts replaces what the adapter shows.
        viewModel.posts.observe(this,
            Observer<PagedList<EquipListResult.EquipListData>>
            {
                adapter.submitList(it)
            })
    }

}
