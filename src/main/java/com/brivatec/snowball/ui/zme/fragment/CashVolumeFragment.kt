/*
 * Builds a screen with a back arrow and a three-tab pager, where every tab holds the same child
 * list fragment and the tabs differ only by an integer "type" argument of 0, 1 or 2. onCreateView
 * inflates the layout, and onActivityCreated then gets the view model, wires the back arrow, fills
 * the ViewPager and only after that binds the tab strip to the pager.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zme.viewmodel.CashVolumeViewModel

class CashVolumeFragment : Fragment() {

    companion object {
        fun newInstance() = CashVolumeFragment()
    }

    private lateinit var viewModel: CashVolumeViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.cash_volume_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(CashVolumeViewModel::class.java)
        // The back arrow finishes the hosting activity; the cast assumes the fragment's context is
        // an Activity.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }

        // initViewPager must run before initTab, because SmartTabLayout.setViewPager builds its
        // tab titles from the pager's adapter, which has to be set already.
        initViewPager()
        initTab()
    }

    private fun initViewPager() {
        // Each Bundle carries the "type" key that CashVolumeV2Fragment reads to pick which list to
        // request and to pass to its adapter.
        val type0 = Bundle()
        type0.putInt("type", 0)
        val type1 = Bundle()
        type1.putInt("type", 1)
        val type2 = Bundle()
        type2.putInt("type", 2)
        // childFragmentManager is used because the pages are nested fragments owned by this one;
        // the order of add calls fixes tab positions 0, 1 and 2, matching the type values.
        val mAdapter = FragmentPagerItemAdapter(
                childFragmentManager,
                FragmentPagerItems.with(context)
                        .add(R.string.txt_cash_tab_1, CashVolumeV2Fragment::class.java, type0)
                        .add(R.string.txt_cash_tab_2, CashVolumeV2Fragment::class.java, type1)
                        .add(R.string.txt_cash_tab_3, CashVolumeV2Fragment::class.java, type2)
                        .create()
        )
        requireView().findViewById<ViewPager>(R.id.matchViewPager).adapter = mAdapter
    }

    private fun initTab() {
        requireView().findViewById<SmartTabLayout>(R.id.smartTab)
                .setViewPager(requireView().findViewById<ViewPager>(R.id.matchViewPager))
    }
}
