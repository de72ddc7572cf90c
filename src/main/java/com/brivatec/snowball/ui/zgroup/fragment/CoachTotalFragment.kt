/*
 * Shows a coach screen with two tabbed CoachListFragment pages for one site ID, plus back, filter
 * and search controls. newInstance stores the site ID in the arguments. onActivityCreated copies
 * it into the companion siteID before initViewPager runs, because each page's bundle reads that
 * field. The filter button reaches into the first page through the adapter.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zgroup.viewmodel.CoachTotalViewModel
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

class CoachTotalFragment : Fragment() {
    private lateinit var viewModel: CoachTotalViewModel
    companion object {
        fun newInstance(siteID: String): CoachTotalFragment {
           val fragment   = CoachTotalFragment()
            val bundle = Bundle()
            bundle.putString(SITEID, siteID)
            fragment.setArguments(bundle)
            return fragment
        }
        val search: String = ""
        const val SITEID = "siteID"
        /**
         * Held in the companion, so every instance shares it, and each call to onActivityCreated
         * overwrites it.
         */
        var siteID:String = ""
    }
    private lateinit var adapter: FragmentPagerItemAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.coach_total_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(CoachTotalViewModel::class.java)
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
        // A missing argument becomes the text "null", since toString is called on a nullable
        // String. This must come before initViewPager, which copies siteID into both page bundles.
        siteID = arguments?.getString(SITEID).toString()

        initViewPager()
        // Page 0 is the "type" "1" tab added first in initViewPager, and the cast relies on both
        // pages being CoachListFragment.
        requireView().findViewById<ImageView>(R.id.ivSx).setOnClickListener {
            (adapter.getPage(0) as CoachListFragment).showFilter()
        }
        requireView().findViewById<TextView>(R.id.edtContent).setOnClickListener {
            activity?.let { it1 -> SearchActivity.startOther(it1,SearchActivity.SEARCH_COACH, arguments?.getString(SITEID).toString()) }
        }

    }

    private fun initViewPager() {
        val pagerItem =  FragmentPagerItems.with(context)
        pagerItem.add(R.string.txt_coach_double, CoachListFragment::class.java, Bundle().apply {
            putString("type","1")
            putString("siteID",siteID)
        })
        pagerItem.add(R.string.txt_coach_veneer, CoachListFragment::class.java, Bundle().apply { putString("type","2")
            putString("siteID",siteID)
        })
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        adapter = FragmentPagerItemAdapter(childFragmentManager,pagerItem.create())
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        // The tab strip is bound only after the adapter is set, so its tabs come from the two
        // titles.
        requireView().findViewById<SmartTabLayout>(R.id.smartTab).setViewPager(requireView().findViewById<ViewPager>(R.id.viewpager))
    }
}
