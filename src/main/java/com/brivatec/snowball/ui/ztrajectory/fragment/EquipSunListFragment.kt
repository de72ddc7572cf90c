/*
 * Shows the products of one brand for the equipment category held in
 * EquipListActivity.CURRENTTYPE. The title is chosen from that category, the view model and list
 * observers are set up, and then loading starts with a fixed user string, the brandId argument and
 * the category. Each posts value goes to the adapter, and each emptyState value goes to the list
 * view. A refresh requested through the empty view is passed to viewModel.refresh.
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
import androidx.recyclerview.widget.LinearLayoutManager

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.ztrajectory.activity.EquipListActivity
import com.brivatec.snowball.ui.ztrajectory.adapter.EquipSunListAdapter
import com.brivatec.snowball.ui.ztrajectory.viewmodel.EquipSunListViewModel
import kotlinx.android.synthetic.main.equip_sun_list_fragment.*

class EquipSunListFragment : Fragment() {

    companion object {
        fun newInstance() = EquipSunListFragment()
    }

    private lateinit var viewModel: EquipSunListViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.equip_sun_list_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Categories 1 to 8 each get their own title. Any other value leaves the layout's title
        // text unchanged.
        when (EquipListActivity.CURRENTTYPE) {
            1 -> txtTitle.text = "添加头盔产品"
            2 -> txtTitle.text = "添加眼镜产品"
            3 -> txtTitle.text = "添加雪服产品"
            4 -> txtTitle.text = "添加滑板产品"
            5 -> txtTitle.text = "添加雪裤产品"
            6 -> txtTitle.text = "添加固定器产品"
            7 -> txtTitle.text = "添加雪鞋产品"
            8 -> txtTitle.text = "添加手杖产品"
        }

        viewModel = ViewModelProviders.of(this).get(EquipSunListViewModel::class.java)
        initListener()
        initAdapter()
        // Loading starts only when arguments exist, and then brandId is required (!!). It runs
        // after initAdapter, so the posts observer is already attached.
        arguments?.let {
            viewModel.showSubreddit(
                "testUser",
                it.getString("brandId")!!,
                EquipListActivity.CURRENTTYPE
            )
        }

    }

    private fun initListener() {
        viewModel.emptyState.observe(this, Observer {
            rvList.showDefaultImg(it)
        })
        // Back finishes the whole host activity rather than popping this fragment.
        ivBack.setOnClickListener {
            (context as Activity).finish()
        }
    }

    private fun initAdapter() {
        val adapter = EquipSunListAdapter()
        // The layout manager and adapter go on the inner wrapRecyclerView, not on rvList itself.
        rvList.wrapRecyclerView.layoutManager = LinearLayoutManager(context)
        rvList.wrapRecyclerView.adapter = adapter

        rvList.setEmptyListener(object : EmptyRecyclerView.IEmptyListener {
            override fun onRefresh() {
                viewModel.refresh()
            }
        })
        viewModel.posts.observe(this, Observer {
            adapter.submitList(it)
        })
    }


}
