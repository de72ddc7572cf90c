/*
 * Shows a ranking screen: a ViewPager of three RankDetailsFragment pages tied to a SmartTabLayout,
 * plus a three-way switch between all people, clubs and ski resorts. The chosen scope and site are
 * kept in companion-object fields, which every instance shares. A "refreshRank" LiveEventBus event
 * reads those fields again to reload. Each scope change goes through refreshAll, which posts a
 * refresh to every page and covers the screen with the loading overlay for one second. The resort
 * scope first asks the view model for the user's resorts, shows them in a bottom popup when the
 * LiveData delivers, and refreshes only once one is picked.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.net.data.SnowRankListResult
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.zme.adapter.StringListAdapter
import com.brivatec.snowball.ui.zme.viewmodel.AllRankListViewModel
import kotlinx.android.synthetic.main.all_rank_list_fragment.*
import kotlinx.android.synthetic.main.all_rank_list_fragment.view.*

class AllRankListFragment : BaseFragment() {
    private lateinit var viewModel: AllRankListViewModel
    private lateinit var adapter: FragmentPagerItemAdapter  //当前个人排名 整个列表的适配器
    // Holds the resort popup that is showing, so a new popup can replace it and onDestroyView can
    // dismiss it.
    private var skiPopup: PopupWindow? = null

    // requireView throws if this is called before onCreateView has returned or after the view is
    // destroyed.
    override fun initLoading(): View?=requireView().findViewById<FrameLayout>(R.id.loading)


    companion object {
        fun newInstance() =
                AllRankListFragment()
        // Set to 0 by tvAllPeople, 1 by tvClub and 2 by a resort list item, and read again by the
        // "refreshRank" handler.
        var flag =0//是个人，团队还是滑雪场
        // Passed as mTime to every page and every refresh; this file only reads it.
        var now=""
        var siteId=""//滑雪场下表
        // When non-blank, refreshAll writes selectYear onto tab 2 and selectMonth onto tab 1.
        var selectYear=""
        var selectMonth=""

    }
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.all_rank_list_fragment, container, false)
    }

    override fun onDestroyView() {
        // Dismissing first keeps the popup window from outliving the view it was shown over.
        skiPopup?.dismiss()
        skiPopup = null
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(AllRankListViewModel::class.java)
        // The two strings become the titles of tabs 1 and 2, and partType "0" goes to the first
        // two pages.
        initViewPager("本月","本雪季",now,"0")
        initTab()
        initClick()
        //点击查看我去过的滑雪场回调
        viewModel.snowranllist.observe(this, Observer {
            showSkiResorts(it)
        })
        // Any post on this key reloads every page with the scope and site last stored in the
        // companion fields.
        LiveEventBus.get().with("refreshRank").observe(this,
            Observer<Any> {
                refreshAll(flag, siteId)
            }
        )
    }

    // Page rankType is 0, 1 and 2 in tab order; only the first two receive the given partType,
    // while the third always gets "0".
    private fun initViewPager(month: String,year:String,now: String,part:String) {
        val ranktype0 = Bundle()
        ranktype0.putString("rankType","0")
        ranktype0.putString("partType",part)
        ranktype0.putString("mTime",now)
        val ranktype1 = Bundle()
        ranktype1.putString("rankType","1")
        ranktype1.putString("partType",part)
        ranktype1.putString("mTime",now)
        val ranktype2 = Bundle()
        ranktype2.putString("rankType","2")
        ranktype2.putString("partType","0")
        ranktype2.putString("mTime",now)
        adapter = FragmentPagerItemAdapter(
                childFragmentManager, FragmentPagerItems.with(context)
                .add(R.string.txt_jt, RankDetailsFragment::class.java,ranktype0)
                .add(month, RankDetailsFragment::class.java,ranktype1)
                .add(year, RankDetailsFragment::class.java,ranktype2)
                .create()
        )
        // A limit of 3 keeps all three pages created, so adapter.getPage in refreshAll finds a
        // fragment at each index.
        requireView().findViewById<ViewPager>(R.id.tabs_viewpager).offscreenPageLimit = 3
        requireView().findViewById<ViewPager>(R.id.tabs_viewpager).adapter = adapter

        requireView().findViewById<ViewPager>(R.id.tabs_viewpager).currentItem = 0
    }

    private fun initTab() {
        requireView().findViewById<SmartTabLayout>(R.id.tabs_common).setViewPager(
                requireView().findViewById<ViewPager>(
                        R.id.tabs_viewpager
                )
        )
    }
    private fun refreshAll(type: Int,siteid: String){
        showLoading()
        // Refreshes are staggered by index: with three pages they run at 0, 100 and 200 ms, and
        // the overlay hides at 1000 ms whether or not loading has finished.
        for (i in 0 until adapter.count ){
            requireView().findViewById<SmartTabLayout>(R.id.tabs_common).postDelayed({
                // The cast holds because initViewPager adds only RankDetailsFragment pages.
                val fragment: Fragment = adapter.getPage(i)
                (fragment as RankDetailsFragment).refresh(type,siteid,now)
            },(i*100).toLong())
        }
        requireView().findViewById<SmartTabLayout>(R.id.tabs_common).postDelayed({
            hideLoading()
        },1000)
        // The tab keeps its first title unless selectMonth is non-blank and the tab view is a
        // TextView; the empty branch deliberately does nothing.
        if(selectMonth.isNullOrBlank()||requireView().findViewById<SmartTabLayout>(R.id.tabs_common).getTabAt(1)==null||requireView().findViewById<SmartTabLayout>(R.id.tabs_common).getTabAt(1) !is TextView){

        }else{
            (requireView().findViewById<SmartTabLayout>(R.id.tabs_common).getTabAt(1) as TextView).text=selectMonth
        }
        if(selectYear.isNullOrBlank()||requireView().findViewById<SmartTabLayout>(R.id.tabs_common).getTabAt(2)==null||requireView().findViewById<SmartTabLayout>(R.id.tabs_common).getTabAt(2) !is TextView){

        }else{
            (requireView().findViewById<SmartTabLayout>(R.id.tabs_common).getTabAt(2) as TextView).text=selectYear
        }
    }
    fun initClick(){
        // Returning true consumes every touch on the overlay, so the views under it can't be used
        // while it shows.
        requireView().loading.setOnTouchListener { _, _ -> return@setOnTouchListener true }
        // Clears the site filter by passing an empty siteId; the selected button gets a blue
        // background and white text, the other two white backgrounds and grey text.
        tvAllPeople.setNetClick {
            flag=0
            refreshAll(0, "")

            tvAllPeople.setBackgroundResource(R.drawable.icon_left_concer_blue)

            tvClub.setBackgroundResource(R.color.color_ffffff)

            tvSnowResorts.setBackgroundResource(R.color.color_ffffff)

            tvAllPeople.setTextColor(resources.getColor(R.color.color_ffffff))
            tvClub.setTextColor(resources.getColor(R.color.color_999999))
            tvSnowResorts.setTextColor(resources.getColor(R.color.color_999999))
        }
        tvClub.setNetClick {
            flag=1
            refreshAll(1, "")

            tvAllPeople.setBackgroundResource(R.color.color_ffffff)

            tvClub.setBackgroundResource(R.color.color_67abe8)

            tvSnowResorts.setBackgroundResource(R.color.color_ffffff)

            tvAllPeople.setTextColor(resources.getColor(R.color.color_999999))
            tvClub.setTextColor(resources.getColor(R.color.color_ffffff))
            tvSnowResorts.setTextColor(resources.getColor(R.color.color_999999))
        }
        // Only the styling changes here; flag and the pages change once a resort is picked, so
        // closing the popup leaves the previous scope's rankings under a highlighted resort
        // button.
        tvSnowResorts.setNetClick {
            //添加接口返回滑雪场集合对象弹出当前用户去过的滑雪场列表
            tvAllPeople.setBackgroundResource(R.color.color_ffffff)

            tvClub.setBackgroundResource(R.color.color_ffffff)

            tvSnowResorts.setBackgroundResource(R.drawable.icon_right_concer_blue)

            tvAllPeople.setTextColor(resources.getColor(R.color.color_999999))
            tvClub.setTextColor(resources.getColor(R.color.color_999999))
            tvSnowResorts.setTextColor(resources.getColor(R.color.color_ffffff))
            viewModel.getSnowList()
        }


    }

    //弹出当前用户的去过的滑雪场列表
    @SuppressLint("InflateParams")
    fun showSkiResorts(snowlist: SnowRankListResult){

        // With an empty list only a toast appears, and any earlier popup stays as it is.
        if (snowlist.data.size<=0){//去过滑雪场的个数
            context?.niceToast("你暂未去过任何雪场")
            return
        }
        val pop = LayoutInflater.from(context).inflate(R.layout.layout_snow_list_item, null)

        val poppWindow = PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        // Dismissing the previous popup stops repeated taps from stacking windows.
        skiPopup?.dismiss()
        skiPopup = poppWindow

        val  listview= pop.findViewById<ListView>(R.id.listview)
        val adapter=  StringListAdapter(context,snowlist.data)
        listview.adapter=adapter
        poppWindow.isTouchable = true
        // Taps outside the popup don't close it; ivClose is the way out.
        poppWindow.isOutsideTouchable = false
        poppWindow.animationStyle = R.style.anim_menu_bottombar
        poppWindow.showAtLocation(requireView().findViewById<RelativeLayout>(R.id.parent_rank), Gravity.BOTTOM, 0, 0)
        val  ivClose= pop.findViewById<ImageView>(R.id.ivClose)
        ivClose.setNetClick {
            poppWindow.dismiss()
        }
        //点击切换滑雪场排行
   listview.setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
       siteId= snowlist.data.get(position).siteId.toString()
       // The chosen item's siteId is stored as a string in the shared siteId before refreshing
       // with scope 2, and the popup stays open after the choice.
       flag=2
       refreshAll(2, siteId)
   })





    }



}
