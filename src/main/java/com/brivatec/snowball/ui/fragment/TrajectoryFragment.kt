/*
 * Hosts a three-page pager for equipment, records and challenges under a SmartTabLayout strip, and
 * switches to the challenge page when a bus event asks for it. Setup runs in a fixed order: the
 * adapter is attached, the record page is preselected and the tabs are bound, and only then is the
 * bus observer registered. Each step looks up views that requireView returns only after
 * onCreateView.
 */
package com.brivatec.snowball.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.viewmodel.TrajectoryViewModel
import com.brivatec.snowball.ui.ztrajectory.fragment.TrajectoryChallengeFragment
import com.brivatec.snowball.ui.ztrajectory.fragment.TrajectoryEquipFragment
import com.brivatec.snowball.ui.ztrajectory.fragment.TrajectoryRecordFragment

class TrajectoryFragment : BaseFragment() {

    companion object {
        fun newInstance(): TrajectoryFragment {
            return TrajectoryFragment()
        }
    }

    private lateinit var viewModel: TrajectoryViewModel

    override fun initLoading(): View? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trajectory, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(TrajectoryViewModel::class.java)

        initViewPager()
        initTab()
        initBus()
    }

    private fun initBus() {
        // The "groupnumclick" event with true jumps to index 2, the challenge page. Observing with
        // the fragment's view lifecycle as the owner ends delivery when the view is destroyed.
        LiveEventBus.get().with("groupnumclick").observe(viewLifecycleOwner, Observer {
            // The comparison with true lets only a true Boolean payload through; false, null or
            // any other value leaves the page unchanged.
            if (it == true) {
                requireView().findViewById<ViewPager>(R.id.trajViewPager).currentItem = 2
            }
        })
    }

    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        // The page order fixes the indices used elsewhere, even though the string resources are
        // numbered in a different order: 0 is equipment, 1 is records and 2 is challenge.
        val pageAdapter = FragmentPagerItemAdapter(
            childFragmentManager, FragmentPagerItems.with(context)
                .add(R.string.txt_traj_tab_2, TrajectoryEquipFragment::class.java)
                .add(R.string.txt_traj_tab_1, TrajectoryRecordFragment::class.java)
                .add(R.string.txt_traj_tab_3, TrajectoryChallengeFragment::class.java)
                .create()
        )

        // A limit of 3 is more than the two neighbours any page can have, so all three pages stay
        // created while the user swipes.
        requireView().findViewById<ViewPager>(R.id.trajViewPager).offscreenPageLimit = 3
        requireView().findViewById<ViewPager>(R.id.trajViewPager).adapter = pageAdapter


    }

    /**
     * 初始化Tab
     */
    private fun initTab() {
        // Selecting index 1 before the tabs are bound makes the record page the first one shown
        // and highlighted.
        requireView().findViewById<ViewPager>(R.id.trajViewPager).currentItem = 1
        requireView().findViewById<SmartTabLayout>(R.id.smartTab)
            .setViewPager(requireView().findViewById<ViewPager>(R.id.trajViewPager))
    }
}
