/*
 * Builds a tab strip over a pager of eight search-result fragments, one per kind of result, inside
 * the search_all_fragment layout.
 */
package com.brivatec.snowball.ui.zsearch.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zgroup.fragment.SearchClubFragment
import com.brivatec.snowball.ui.zgroup.fragment.SearchPhotoFragment
import com.brivatec.snowball.ui.zhome.fragment.SearchPeopleFragment
import com.brivatec.snowball.ui.zlottery.activity.FragmentAdapter
import com.brivatec.snowball.ui.zmatch.fragment.SearchActFragment
import kotlinx.android.synthetic.main.search_all_fragment.*

/**
 * 综合搜索: one tab per kind of result. Every tab reloads on "searchAction" 7.
 */
class SearchAllFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.search_all_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fragments and titles are matched by index, so both lists must keep the same order and
        // length: index 0 is SearchPeopleFragment under 用户, and index 7 is SearchPhotoFragment
        // under 照片.
        val fragments = arrayListOf<Fragment>(
            SearchPeopleFragment(), SearchDynamicFragment(), SearchVideoFragment(), SearchGroupFragment(),
            SearchSnowFragment(), SearchClubFragment(), SearchActFragment(), SearchPhotoFragment()
        )
        val titles = arrayListOf("用户", "动态", "视频", "群", "雪场", "俱乐部", "活动", "照片")
        // childFragmentManager is used because the pages are nested inside this fragment, and the
        // tab strip is bound to the pager only after the pager has its adapter.
        vpAll.adapter = FragmentAdapter(childFragmentManager, fragments, titles)
        tabAll.setViewPager(vpAll)
    }
}
