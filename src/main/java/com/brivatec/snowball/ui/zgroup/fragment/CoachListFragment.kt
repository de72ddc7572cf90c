/*
 * Shows a paged coach list with pull-to-refresh, and lets the user narrow it with sort tabs, three
 * dropdown popups and a separate filter panel. Each choice is written to the companion object's
 * fields and then viewModel.refresh() is called with no arguments, so the criteria live in static
 * state shared by every instance. onActivityCreated registers the observers, reads type and siteId
 * from the arguments, and requests filter data and the first page. The filter data fills listLevel
 * and builds the panel that showFilter later shows.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.widget.filter.FilterCoachPop
import com.brivatec.snowball.ui.zgroup.activity.CoachTotalActivity
import com.brivatec.snowball.ui.zgroup.adapter.CoachListAdpter2
import com.brivatec.snowball.ui.zgroup.adapter.CoachScreenEntryAdapter
import com.brivatec.snowball.ui.zgroup.viewmodel.CoachListViewModel
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.coach_list_fragment.*

class CoachListFragment : Fragment() {
	private lateinit var adapter: CoachListAdpter2
	// Replaced with a new adapter each time a dropdown opens.
	var coachScAdapter: CoachScreenEntryAdapter? = null

	// These fields are static, so values outlive this fragment. tab_all resets oneScreen, sex,
	// servicePop and coachLv. mScreenCondition is reset to "0" by pull-to-refresh, the empty-view
	// retry and the panel's reset.
	companion object {
		var siteId = "" //教练所属雪场的ID
		var type = "0"
		var mScreenCondition = "1"
		var oneScreen = ""
		var sex = ""
		var servicePop = ""
		var coachLv = ""
	}
	
	override fun onCreateView(
			inflater: LayoutInflater, container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.coach_list_fragment, container, false)
	}
	
	private lateinit var viewModel: CoachListViewModel
	// Item order matters: in showJubaoPopVideo, position 0 maps to an empty value, position 1 to
	// "1", and later positions to "2".
	var listSex = arrayListOf("不限", "男", "女")
	var listTeach = arrayListOf("不限", "1对1", "1对2")//教学模式：
	var listLevel = arrayListOf<String>()
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		
		viewModel = ViewModelProviders.of(this)
				.get(CoachListViewModel::class.java!!)
		initBus()
		initSwipeToRefresh()
		initAdapter()
		initListener()
		// This runs after the init calls. A missing argument yields the text "null", because
		// toString() on a null String? returns that text rather than an empty string.
		type = arguments?.getString("type").toString()
		siteId = arguments?.getString("siteID").toString()
		viewModel.getFilterData()
		
		
		// populate the data.
		viewModel.showSubreddit("test", type,"","1")
		viewModel.fileData.observe(this, Observer {
			// Cleared first so that a repeated arrival replaces the level names instead of
			// appending to them.
			listLevel.clear()
			//循环获取所有level
			if (it.data.coachLv.isNotEmpty()) {
				for (i in 0 until it.data.coachLv.size) {
					listLevel.add(it.data.coachLv[i].name)
				}
			}
			// The filter popup is built once, on the first filter data; showFilter shows it.
			if (filterActPop == null) {
				filterActPop = FilterCoachPop(context)
				// setData preselects the first level, so it takes only a list that has one.
				if (it.data.coachLv.isNotEmpty()) filterActPop?.setData(it.data.coachLv)
			}
		})
	}
	
	private fun initListener() {
		//全部
		tab_all.setOnClickListener {
			// Sets oneScreen to "0". The evaluation tab uses "1" and the number tab uses "2". Each
			// of the three handlers highlights only its own tab and greys the other two.
			tvHnit.text = "全部可预约教练"
			oneScreen = "0"
			sex = ""
			tab_number.text = "预约数"
			servicePop = ""
			coachLv = ""
			tab_evaluation.text = "按评价"
			tab_all.setTextColor(resources.getColor(R.color.color_67abe8))
			tab_evaluation.setTextColor(resources.getColor(R.color.color_666666))
			tab_number.setTextColor(resources.getColor(R.color.color_666666))
			viewModel.refresh()
			
		}
		//按教练等级
		tab_level.setOnClickListener {
			// Dropdown tabs refresh as soon as the popup opens, before any choice. Picking an item
			// refreshes again, and the popup's dismiss listener greys the tab.
			tab_level.setTextColor(resources.getColor(R.color.color_67abe8))
			showJubaoPopVideo(tab_level, 1, listLevel)
			viewModel.refresh()
			tvHnit.text = "按教练等级筛选"
			
		}
		//按服务项目
		tab_teach.setOnClickListener {
			tab_teach.setTextColor(resources.getColor(R.color.color_67abe8))
			showJubaoPopVideo(tab_teach, 2, listTeach)
			viewModel.refresh()
			tvHnit.text = "按照教练1对几教学筛选"
			
		}
		//按照性别
		tab_sex.setOnClickListener {
			tab_sex.setTextColor(resources.getColor(R.color.color_67abe8))
			showJubaoPopVideo(tab_sex, 3, listSex)
			viewModel.refresh()
			tvHnit.text = "按照教练性别筛选"
		}
		//按照评价
		tab_evaluation.setOnClickListener {
			// The arrow marks the active sort. The other sort tab's label loses its arrow.
			tab_evaluation.text = "按评价↑"
			oneScreen = "1"
			tab_number.text = "预约数"
			tab_all.setTextColor(resources.getColor(R.color.color_666666))
			tab_evaluation.setTextColor(resources.getColor(R.color.color_67abe8))
			tab_number.setTextColor(resources.getColor(R.color.color_666666))
			viewModel.refresh()
			tvHnit.text = "按当前教练评论从高到底筛选"
			
		}
		//按照人数
		tab_number.setOnClickListener {
			tab_number.text = "预约数↑"
			oneScreen = "2"
			tab_all.setTextColor(resources.getColor(R.color.color_666666))
			tab_number.setTextColor(resources.getColor(R.color.color_67abe8))
			tab_evaluation.setTextColor(resources.getColor(R.color.color_666666))
			viewModel.refresh()
			tab_evaluation.text = "按评价"
			tvHnit.text = "按当前教练预约次数从高到低筛选"
			
		}
	}
	
	private fun initBus() {
		viewModel.emtpryState
			.observe(this, Observer {
				// Forwards the view model's empty-state value to the list's placeholder image.
				rvList.showDefaultImg(it)
			})
	}
	
	private fun initSwipeToRefresh() {
		viewModel.refreshState.observe(this, Observer {
			// The spinner shows only while the state equals LOADING.
			swipeLayout.isRefreshing = it == NetworkState.LOADING
		})
		swipeLayout.setOnRefreshListener {
			// Drops the filter panel's condition but keeps the tab and dropdown choices.
			mScreenCondition = "0"
			
			viewModel.refresh()
		}
	}
	
	private fun initAdapter() {
		adapter = CoachListAdpter2()
		rvList.wrapRecyclerView.layoutManager = LinearLayoutManager(context)
		rvList.wrapRecyclerView.adapter = adapter
		rvList.setEmptyListener(object : EmptyRecyclerView.IEmptyListener {
			override fun onRefresh() {
				mScreenCondition = "0"
				
				viewModel.refresh()
				
			}
		})
		viewModel.posts.observe(this, Observer {
			// Each new paged list replaces the adapter's list.
			adapter.submitList(it)
		})
		
	}
	
	//筛选
	private var filterActPop: FilterCoachPop? = null
	fun showFilter() {
		// When no filter popup exists yet (its data has not arrived), this only requests filter
		// data, whose arrival builds it. Otherwise the popup is shown unless it is already showing.
		if (filterActPop == null) {
			viewModel.getFilterData()
			
		} else {
			if (filterActPop!!.isShowing) {
				
			} else {
				filterActPop?.apply {
					// The host must be a CoachTotalActivity, or the cast throws
					// ClassCastException.
					show((activity as CoachTotalActivity).findViewById<View>(com.leto.game.fcm.R.id.container),
							object : FilterCoachPop.IFilterListener {
								override fun onDismiss() {
								
								}
								
								override fun onReset() {
									mScreenCondition = "0"
									viewModel.refresh()
								}
								
								override fun onFilter() {
									mScreenCondition = ""
									// Joins four panel values with commas. For example, "1", "2",
									// "" and "A" give "1,2,,A", so an empty value still keeps its
									// slot.
									mScreenCondition =
											filterActPop!!.mType + "," + filterActPop!!.mTime + "," + filterActPop!!.mSex + "," + filterActPop!!.mLevel
									
									viewModel.refresh()
									
								}
								
							})
				}
			}
			
		}
		
		
	}
	
	private fun showJubaoPopVideo(
			textView: TextView,
			flag: Int,
			listData: ArrayList<String> = arrayListOf()
	) {
		// Each tap builds a new adapter and popup. Nothing reuses the previous ones.
		coachScAdapter = CoachScreenEntryAdapter(context, listData)
		// The popup is screen-wide with height WRAP_CONTENT. Outside touches dismiss
		// it.
		val mJubaoPop = EasyPopup.create()
				.setContentView(context, R.layout.pop_coach_screen_item, screenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
				.setFocusAndOutsideEnable(true).setBackgroundDimEnable(false)
				.setDimValue(0.5f)
				.apply()
		val listview = mJubaoPop.findViewById<ListView>(R.id.mlistview)
		val view1 = mJubaoPop.findViewById<TextView>(R.id.view)
		
		listview.adapter = coachScAdapter
		mJubaoPop.showAtAnchorView(
				linhnit,
				2,
				0, 0, 0
		)
		listview.onItemClickListener =
				object : AdapterView.OnItemClickListener {
					override fun onItemClick(
							parent: AdapterView<*>?,
							view: View?,
							position: Int,
							id: Long
					) {
						// flag picks the static field to set: 1 for coachLv, 2 for servicePop, 3
						// for sex. Level stores the item's text, even at position 0. For the other
						// two, position 0 clears the field, and any other position also clears
						// oneScreen, dropping the rating or booking sort. For example, choosing
						// "女" at position 2 sets sex to "2" and oneScreen to "".
						if (flag == 1) {
							oneScreen = ""
							textView.text = listData[position]
							coachLv = listData[position]
						} else if (flag == 2) {
							textView.text = listData[position]
							when (position) {
								0 -> {
									servicePop = ""
								}
								1 -> {
									servicePop = "1"
									oneScreen = ""
								}
								else -> {
									servicePop = "2"
									oneScreen = ""
								}
							}
						} else if (flag == 3) {
							textView.text = listData[position]
							when (position) {
								0 -> {
									sex = ""
								}
								1 -> {
									sex = "1"
									oneScreen = ""
								}
								else -> {
									sex = "2"
									oneScreen = ""
								}
							}
						}
						// Refresh runs before dismiss, and dismiss then greys the tab.
						viewModel.refresh()
						mJubaoPop.dismiss()
						
					}
				}
		mJubaoPop.setOnDismissListener(object : PopupWindow.OnDismissListener {
			override fun onDismiss() {
				textView.setTextColor(resources.getColor(R.color.color_666666))
			}
		})
		
	}
	
	
}
