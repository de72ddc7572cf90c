/*
 * A ranking screen with three SeasonFragmentV2 tabs; newInstance takes no arguments. Each page
 * learns which ranking to show from an integer "rankType" of 1, 2 or 3, in tab order. Both
 * title-bar buttons act as back, and the tab strip is bound only after the pager adapter is set.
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
import androidx.viewpager.widget.ViewPager

import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zgroup.viewmodel.ClubRankV2ViewModel

class ClubRankV2Fragment : Fragment() {


companion object {


    fun newInstance(): ClubRankV2Fragment {
        return ClubRankV2Fragment()
    }
}
private lateinit var viewModel: ClubRankV2ViewModel

override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
): View? {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.club_rank_v2_fragment, container, false)

}

override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    requireView().findViewById<ImageView>(R.id.bar_button_left).setOnClickListener {
        (context as Activity).onBackPressed()
    }
    requireView().findViewById<TextView>(R.id.bar_text_right).setOnClickListener {
        (context as Activity).onBackPressed()
    }
    initViewPager();
    initTab();
}


private fun initViewPager() {

    // Unlike ClubRankFragment, rankType is stored as an Int here, and no club id or dayTape is
    // passed.
    var bundle0 = Bundle();
    bundle0.putInt("rankType",1)
    var bundle1 = Bundle();
    bundle1.putInt("rankType",2)
    var bundle2 = Bundle();
    bundle2.putInt("rankType",3)

    val pages = FragmentPagerItems.with(context)
        .add(R.string.txt_jt, SeasonFragmentV2::class.java,bundle0)
        .add(R.string.txt_by, SeasonFragmentV2::class.java,bundle1)
        .add(R.string.txt_bxj, SeasonFragmentV2::class.java,bundle2)
        .create()

    // The child fragment manager ties the three pages to this fragment's lifecycle.
    val adapter = FragmentPagerItemAdapter(childFragmentManager, pages)

    val viewPager = requireView().findViewById<ViewPager>(R.id.tabs_viewpager)
    viewPager.adapter = adapter

}
private fun initTab() {
    // This needs the adapter set in initViewPager to create one tab per page.
    requireView().findViewById<SmartTabLayout>(R.id.tabs_common).setViewPager(requireView().findViewById(R.id.tabs_viewpager))

}




}
