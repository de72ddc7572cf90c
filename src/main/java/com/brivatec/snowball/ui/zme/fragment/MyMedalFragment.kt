/*
 * Hosts the medal screen, with a title taken from MyMedalActivity.mTitle, a back button, and a
 * view pager of four MyMedalV2Fragment pages linked to a tab strip. Every page is the same
 * fragment class, and the pages differ only in the "type" string in their arguments.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zme.activity.MyMedalActivity
import com.brivatec.snowball.ui.zme.viewmodel.MyMedalViewModel
import kotlinx.android.synthetic.main.my_medal_fragment.*

class MyMedalFragment : Fragment() {

    private lateinit var viewModel: MyMedalViewModel

    companion object {
        fun newInstance() = MyMedalFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.my_medal_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Created directly instead of through a ViewModel provider, so it is not kept across
        // configuration changes.
        viewModel = MyMedalViewModel()
        txtTitle.text = MyMedalActivity.mTitle
        initViewPager()
        // Must run after initViewPager, because the tab strip builds its tabs from the pager's
        // adapter.
        initTab()
        ivback.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun initViewPager() {
        // Pages go through childFragmentManager, so they belong to this fragment; tab order and
        // the type values "0" to "3" follow the order of the add calls.
        val titleAdapter = FragmentPagerItemAdapter(
            childFragmentManager, FragmentPagerItems.with(context)
                .add(R.string.txt_medal1, MyMedalV2Fragment::class.java, Bundle().apply {
                    this.putString("type", "0")
                })
                .add(R.string.txt_medal2, MyMedalV2Fragment::class.java, Bundle().apply {
                    this.putString("type", "1")
                })
                .add(R.string.txt_medal3, MyMedalV2Fragment::class.java, Bundle().apply {
                    this.putString("type", "2")
                })
                .add(R.string.txt_medal4, MyMedalV2Fragment::class.java, Bundle().apply {
                    this.putString("type", "3")
                }).create()
        )
        viewpager.adapter = titleAdapter
    }

    private fun initTab() {
        smartTab.setViewPager(viewpager)
    }

}
