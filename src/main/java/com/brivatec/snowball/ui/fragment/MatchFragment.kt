/*
 * Shows a two-tab pager of a ranking page and a match list page, with a SmartTabLayout strip above
 * it. Once the activity is created, the fragment gets its view model, fills the pager with child
 * fragments and then binds the tab strip to that pager. The strip takes its tab titles from the
 * pager's adapter, so the adapter has to be set first.
 */
package com.brivatec.snowball.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.viewmodel.MatchViewModel
import com.brivatec.snowball.ui.zmatch.fragment.MatchListFragment
import com.brivatec.snowball.ui.zmatch.fragment.RankingFragment

class MatchFragment : Fragment() {

    companion object {
        fun newInstance(): MatchFragment {
            return MatchFragment()
        }
    }

    private lateinit var viewModel: MatchViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_match, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes the model to this fragment, not to the parent
        // activity, so it lasts across configuration changes.
        viewModel = ViewModelProviders.of(this).get(MatchViewModel::class.java)
        initViewPager()
        initTab()
    }

    private fun initViewPager() {
        // The child fragment manager creates the pages, so they belong to this fragment; index 0
        // is RankingFragment and index 1 is MatchListFragment, and each tab is titled from a
        // string resource.
        val pageAdapter = FragmentPagerItemAdapter(
            childFragmentManager, FragmentPagerItems.with(context)
                .add(R.string.txt_match_tab_1, RankingFragment::class.java)
                .add(R.string.txt_match_tab_2, MatchListFragment::class.java)
                .create()
        )

        requireView().findViewById<ViewPager>(R.id.matchViewPager).adapter = pageAdapter
    }

    private fun initTab() {
        requireView().findViewById<SmartTabLayout>(R.id.smartTab)
            .setViewPager(requireView().findViewById<ViewPager>(R.id.matchViewPager))
    }

}
