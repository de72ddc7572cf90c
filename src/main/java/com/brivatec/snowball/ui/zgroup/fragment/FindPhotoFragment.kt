/*
 * Hosts two photo album tabs in a pager, plus the back, search and filter buttons. The filter
 * state sits in companion fields, which every instance shares and which outlive this fragment. The
 * filter button passes the stored location and raw time to the screening activity. A "unifi" event
 * writes the new choice into those fields and then posts "refreshSx".
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zgroup.viewmodel.FindPhotoViewModel
import com.brivatec.snowball.ui.zhome.activity.UnifiedScreeningActivity
import com.brivatec.snowball.ui.zhome.fragment.UnifiedScreeningFragment
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.brivatec.snowball.utils.Util
import kotlinx.android.synthetic.main.find_photo_fragment.*

class FindPhotoFragment : Fragment() {

    companion object {
        /**
         * sxtime holds the result of Util.getStringToDate as a string, and mTime keeps the raw
         * time text given to the screening page.
         */
        var sxtime = ""
        var mTime = ""
        var sxlocation = ""
        var search = ""
        fun newInstance() = FindPhotoFragment()
    }

    private lateinit var viewModel: FindPhotoViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.find_photo_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(FindPhotoViewModel::class.java)
        initViewPager()
        initTab()
        ivBack.setOnClickListener {
            (context as Activity).finish()
        }
        bg_search2.setOnClickListener {
            activity?.let{
                SearchActivity.start(it, SearchActivity.SEARCH_PHOTO)
            }
        }
        ivFilter.setOnClickListener {
            context?.let{
                // Passes the raw mTime, not sxtime, so the screening page gets back the same text
                // it produced.
                UnifiedScreeningActivity.startActivityWithFilter(it, sxlocation, mTime)
            }
        }
        // Stores the filter chosen on the screening page and asks the lists to refresh
        LiveEventBus.get().with("unifi").observe(this, Observer {
            // The event payload must be a UnifiSX, or this cast throws.
            val unifiSX = it as UnifiedScreeningFragment.UnifiSX
            // An empty time clears both time fields and keeps only the location; otherwise both
            // time forms and the location are stored.
            if (TextUtils.isEmpty(unifiSX.time.toString())) {
                sxtime = ""
                mTime = ""
                sxlocation = unifiSX.location.toString()
            } else {
                mTime = unifiSX.time.toString()
                sxtime = Util.getStringToDate(unifiSX.time.toString()).toString()
                sxlocation = unifiSX.location.toString()
            }
            // Posted only after the fields are assigned, so whatever handles "refreshSx" runs
            // after the new filter values are stored.
            LiveEventBus.get().with("refreshSx").postValue(true);
        })
    }

    private fun initViewPager() {
        val bundle = Bundle()
        // The two tabs differ only by photoType, 0 or 1, which each PhotoAlbumFragment receives as
        // its arguments.
        bundle.putInt("photoType", 0)
        val bundle2 = Bundle()
        bundle2.putInt("photoType", 1)
        val creator = FragmentPagerItems.with(context)
            .add(R.string.txt_photo_tab_1, PhotoAlbumFragment::class.java, bundle)
            .add(R.string.txt_photo_tab_2, PhotoAlbumFragment::class.java, bundle2)
            .create()

        // childFragmentManager makes the pages children of this fragment.
        val adapter = FragmentPagerItemAdapter(
            childFragmentManager, creator
        )
        tabs_viewpager.adapter = adapter
    }

    private fun initTab(){
        // Must run after initViewPager, because the tab strip builds its tabs from the pager's
        // adapter.
        tabs_common.setViewPager(tabs_viewpager)
    }
}
