/*
 * Shows a three-page pager holding ActionListFragment, GroupNearFragment and PhotoAlbumFragment,
 * with a search box, a filter button and the user's avatar above it. onActivityCreated builds the
 * pager adapter first, then binds the tab strip and wires the header, because initTab and
 * initListener both read the pager and the adapter field that initViewPager sets. The selected
 * page decides what the search box opens and which child fragment the filter button addresses. The
 * avatar and certification badge come from the user stored in the data repository.
 */
package com.brivatec.snowball.ui.fragment.newversion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.ui.activity.MeActivity
import com.brivatec.snowball.ui.viewmodel.ActViewModel
import com.brivatec.snowball.ui.zgroup.fragment.PhotoAlbumFragment
import com.brivatec.snowball.ui.zhome.fragment.GroupNearFragment
import com.brivatec.snowball.ui.zmatch.fragment.ActionListFragment
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

import kotlinx.android.synthetic.main.act_fragment.view.*

class ActFragment : Fragment() {

    companion object {
        fun newInstance() = ActFragment()
    }

    private lateinit var viewModel: ActViewModel
    // Set in initViewPager; the filter click later reads child fragments from it by index.
    private lateinit var adapter: FragmentPagerItemAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Setup waits until onActivityCreated because every view lookup goes through
        // requireView(), which needs the view returned here.
        return inflater.inflate(R.layout.act_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(ActViewModel::class.java)
        initViewPager()
        initTab()
        initListener()
        // The avatar is left as laid out when there is no stored user or it has no headImage.
        SnowApp.instance.mDataRepository.getUser()?.headImage?.let {
            requireView().ivHead.loadAvatarRound(it, 18)
        }

    }

    private fun initListener() {
        val state = SnowApp.instance.mDataRepository.getUser()?.videoFlag
        // A null user or a null videoFlag takes the else branch and shows the badge; only a flag
        // of exactly 0 hides it.
        if (state == 0) {
            requireView().iv_certification.visibility = View.GONE
        } else {
            requireView().iv_certification.visibility = View.VISIBLE
        }

        requireView().ivHead.setOnClickListener {
            context?.let {
                MeActivity.start(it)
            }
        }

        requireView().txtFilter.setOnClickListener {
            // Indices follow the add order in initViewPager, so each cast matches that page's
            // class; any other index does nothing.
            when (requireView().viewpager.currentItem) {
                0 -> (adapter.getPage(0) as ActionListFragment).showFilter()
                1 -> (adapter.getPage(1) as GroupNearFragment).showFilter()
                2 -> (adapter.getPage(2) as PhotoAlbumFragment).showFilter()
            }
        }

    }


    private fun initViewPager() {

        // Only the third page receives arguments, with photoType set to 0.
        val bundle = Bundle()
        bundle.putInt("photoType", 0)
        adapter = FragmentPagerItemAdapter(
            childFragmentManager, FragmentPagerItems.with(context)
                .add(R.string.act_tan_1, ActionListFragment::class.java)
                .add(R.string.act_tan_2, GroupNearFragment::class.java)
                .add(R.string.act_tan_3, PhotoAlbumFragment::class.java, bundle)
                .create()
        )
        // With three pages, a limit of 3 keeps every page's fragment alive, so the filter button
        // can reach the fragment of whichever tab is selected.
        requireView().viewpager.offscreenPageLimit = 3
        requireView().viewpager.adapter = adapter

        // This first listener matches page 0, which is selected at start; onPageSelected replaces
        // it on each page change.
        requireView().edtContent.setOnClickListener {
            activity?.let {
                SearchActivity.start(it, SearchActivity.SEARCH_ACT)

            }
        }
    }


    private fun initTab() {
        // Must run after initViewPager, since the tab strip takes its pages from the adapter
        // already set on the pager.
        requireView().smartTab.setViewPager(requireView().viewpager)
        // The search box opens a different search type depending on the selected tab
        requireView().smartTab.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Scroll callbacks are left empty; only the selected position matters here.
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Each selection installs a fresh click listener on edtContent, mapping positions 0, 1
            // and 2 to SEARCH_ACT, SEARCH_GROUP and SEARCH_PHOTO; any other position keeps the
            // previous listener.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    requireView().edtContent.setOnClickListener {
                        activity?.let {
                            SearchActivity.start(it, SearchActivity.SEARCH_ACT)

                        }
                    }

                } else if (position == 1) {
                    requireView().edtContent.setOnClickListener {
                        activity?.let {
                            SearchActivity.start(it, SearchActivity.SEARCH_GROUP)

                        }
                    }
                } else if (position == 2) {
                    requireView().edtContent.setOnClickListener {
                        activity?.let {
                            SearchActivity.start(it, SearchActivity.SEARCH_PHOTO)

                        }
                    }
                }
            }
        })
    }


}
