/*
 * Builds a ranking screen whose title and tab pages depend on the club id and rank type passed
 * through newInstance. onActivityCreated wires the back and right-bar buttons, reads both
 * arguments into fields and sets the title. It then creates three SeasonFragment pages, and each
 * gets those two values plus a different "dayTape" index. The tab strip is bound to the pager
 * last, because it builds its tabs from the pager's adapter.
 */
package com.brivatec.snowball.ui.zgroup.fragment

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
import com.brivatec.snowball.ui.zgroup.activity.ClubRankV2Activity
import com.brivatec.snowball.ui.zgroup.activity.SiteClubRankActivity

class ClubRankFragment : Fragment() {
    /**
     * Both fields stay "" until onActivityCreated runs and become null if the argument is missing;
     * initViewPager copies whatever they hold into every page.
     */
    var clubId:String? ="";
    var rankType:String? ="";
    companion object{
        const val CLUBID = "clubId"
        const val RANKTYPE = "rankType"
        fun newInstance(clubId:String,rankType:String):ClubRankFragment{
            val fragment = ClubRankFragment()
            val bundle = Bundle()
            bundle.putString(CLUBID,clubId)
            bundle.putString(RANKTYPE,rankType)
            fragment.arguments= bundle

            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.club_rank_fragment, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<ImageView>(R.id.bar_button_left).setOnClickListener {
            // Inside SiteClubRankActivity the whole activity closes; anywhere else only the top
            // back-stack entry is popped.
            if(context is SiteClubRankActivity){
                activity?.finish()
            }else{
                fragmentManager?.popBackStack()
            }

        }
        requireView().findViewById<TextView>(R.id.bar_text_right).setOnClickListener {
            // The let skips the launch when the fragment has no context.
            context?.let { it1 -> ClubRankV2Activity.startActivity(it1) };
        }
        clubId = arguments?.getString(CLUBID)
        rankType = arguments?.getString(RANKTYPE);
        // Only "2" and "3" get their own titles; null, "" or any other value falls back to the
        // generic leaderboard title.
        if(rankType=="2"){
            requireView().findViewById<TextView>(R.id.tv_title).text = "俱乐部成员排行榜"
        }else if(rankType=="3"){
            requireView().findViewById<TextView>(R.id.tv_title).text = "雪场成员排行榜";
        }else{
            requireView().findViewById<TextView>(R.id.tv_title).text = "排行榜"
        }

        initViewPager();
        initTab();
    }


     private fun initViewPager() {

         // Each page gets its own bundle. The pages differ only in dayTape (0, 1, 2), which
         // follows the tab order, while rankType and clubId are the same for all three.
         var bundle0 = Bundle();
         bundle0.putInt("dayTape",0)
         bundle0.putString("rankType",rankType)
         bundle0.putString(CLUBID,clubId)
         var bundle1 = Bundle();
         bundle1.putInt("dayTape",1)
         bundle1.putString("rankType",rankType)
         bundle1.putString(CLUBID,clubId)
         var bundle2 = Bundle();
         bundle2.putInt("dayTape",2)
         bundle2.putString("rankType",rankType)
         bundle2.putString(CLUBID,clubId)

         val pages = FragmentPagerItems.with(context)
             .add(R.string.txt_jt, SeasonFragment::class.java,bundle0)
             .add(R.string.txt_by, SeasonFragment::class.java,bundle1)
             .add(R.string.txt_bxj, SeasonFragment::class.java,bundle2)
             .create()

         // Using the child fragment manager ties the pages to this fragment rather than to the
         // hosting activity.
         val adapter = FragmentPagerItemAdapter(childFragmentManager, pages)

         val viewPager = requireView().findViewById<ViewPager>(R.id.tabs_viewpager)
         viewPager.adapter = adapter

     }
     private fun initTab() {
         // setViewPager reads the pager's adapter to build one tab per page, so it must run after
         // initViewPager.
         requireView().findViewById<SmartTabLayout>(R.id.tabs_common).setViewPager(requireView().findViewById(R.id.tabs_viewpager))

     }




}
