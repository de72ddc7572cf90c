/*
 * Shows a swipeable month calendar above a list of trajectory records for one selected day, and
 * lets the user switch between a per-record and a per-day view. onActivityCreated builds the view
 * model and the CalendarDelegate and reads a list of error records from a multi-process MMKV
 * store. It then registers observers, the month pager, click handlers and the list before asking
 * for the selected day's records. Paging to a month fetches that month's marked days from the data
 * repository, adds the days of the stored error records, and redraws the page. The delegate holds
 * the selection state (indexMonth, selectDateInMonth, clickIndexMonth) that the pager callbacks
 * read and rewrite.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.calendar.BaseDatePagerAdapter
import com.brivatec.snowball.calendar.CalendarDelegate
import com.brivatec.snowball.calendar.MonthView
import com.brivatec.snowball.calendar.MonthViewPagerAdapter
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.net.data.TrajectoryRecordListResult
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryDetailParentActivity
import com.brivatec.snowball.ui.ztrajectory.adapter.TrajectoryRecordListAdapter
import com.brivatec.snowball.ui.ztrajectory.viewmodel.TrajectoryRecordListViewModel
import com.tencent.mmkv.MMKV

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.trajectory_record_list_fragment.*

import java.util.ArrayList
import java.util.Calendar

class TrajectoryRecordListFragment : Fragment() {


    internal lateinit var monthAdapter: MonthViewPagerAdapter
    internal var delegate: CalendarDelegate? = null
    private var scaleAnimation: Animation? = null
    /**
     * Error records decoded from the "error_file_list" key. Their createTime days are added to the
     * calendar marks, and a record is put at the top of the list when its day matches the view
     * model's timeCurrent. When Gson yields nothing it stays null, which every ?.forEach use
     * tolerates.
     */
    internal var errList: ArrayList<TrajectoryRecordListResult.RecordData>? = null
    internal lateinit var viewModel: TrajectoryRecordListViewModel

    private var numTime: Int = 2

    /**
     * The day whose records the list shows. It starts at now and is replaced only by a day tap in
     * the displayed month. It is reused by refresh, by the view switch, and as the id passed to
     * the detail screen in per-day mode.
     */
    private var calendarSelect = Calendar.getInstance()

    /**
     * Holds the month-mark subscriptions so onDestroyView can stop their callbacks before they
     * touch views that no longer exist.
     */
    private val monthDisposables = CompositeDisposable()



    private lateinit var listAdapter: TrajectoryRecordListAdapter

    companion object {
        fun newInstance() = TrajectoryRecordListFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.trajectory_record_list_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(TrajectoryRecordListViewModel::class.java)

        delegate = CalendarDelegate(context?.resources)

        // Read before initBus and the first request, so the list observer can already merge these
        // records into the first result.
        errList = Gson().fromJson(MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeString("error_file_list",""), object : TypeToken<ArrayList<TrajectoryRecordListResult.RecordData>>() {}.type)

        // Order matters: observers are registered before the first getRankings call, and
        // initMonthLayout dereferences delegate with !!, so it must run after the delegate is
        // created.
        initBus()
        initMonthLayout()
        initListener()
        initList()
        viewModel.getRankings(calendarSelect.timeInMillis,viewModel.type)
    }

    private fun initMonthLayout() {
        monthAdapter = MonthViewPagerAdapter(delegate!!)
        //监听月份滑动
        monthAdapter.setSelectListener(object : BaseDatePagerAdapter.ISelectListener {
            override fun onSelect(date: Calendar) {
                delegate!!.selectDateInMonth = date
                delegate!!.touchWeek = false
                viewModel?.apply {
                    viewModel?.getSiteRankings(date.timeInMillis,viewModel.type)
                }

            }

        })
        monthAdapter.setDaySelectLisetner(object : BaseDatePagerAdapter.IDaySelectLisetner {
            override fun onDaySelect(
                    view: MonthView,
                    calendar: Calendar,
                    startDay: Int,
                    endDay: Int
            ) {
                // The month grid can show days from neighbouring months. A tap counts only when
                // its MONTH equals the view model's currentMonth, which onPageSelected keeps in
                // step with the page on screen.
                if (viewModel?.currentMonth != calendar.get(Calendar.MONTH)){
                    return
                }
                calendarSelect = calendar
                loading.showLoading()
                viewModel?.getRankings(calendarSelect.timeInMillis,viewModel.type)
            }
        })
        monthViewPager.adapter = monthAdapter
        monthViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {

                // Direction of the page change: -1 when moving to a lower index (an earlier
                // month), 1 for a higher index, and 0 when the index is unchanged. For example,
                // indexMonth 12 and position 11 gives -1.
                var preAction = 0
                if ((delegate?.indexMonth?:0) > position) {
                    preAction = -1
                } else if ((delegate?.indexMonth?:0) < position) {
                    preAction = 1
                }

                //position代表滑动的哪个页面
                delegate?.indexMonth = position
                //更新delegate当前的年月
                val date = delegate!!.getMonthByLocation(position)
                val year = date[0]
                val month = date[1]
                val tempCalendar = Calendar.getInstance()
                // The day is set to 1 before the year and month. Otherwise, with the lenient
                // Calendar, a current day such as the 31st combined with a shorter month would
                // roll over into the following month.
                tempCalendar.set(Calendar.DAY_OF_MONTH, 1)
                tempCalendar.set(Calendar.YEAR, year)
                tempCalendar.set(Calendar.MONTH, month)

                viewModel!!.currentMonth = month

                if (delegate?.selectDateInMonth != null) {
                    //获取当前年月日
                    val calendar = Calendar.getInstance()
                    //用来确定选中用户点击了哪个日期
                    delegate?.clickIndexMonth = calendar.get(Calendar.DAY_OF_MONTH)

                    // For a page that is not the real current month, the selected day is chosen by
                    // direction. Moving forward selects day 1, and moving back selects the last
                    // day of that month. For example, from 15 March, swiping to April gives 1
                    // April, swiping back to March restores the 15th, and swiping on to February
                    // gives the last day of February.
                    if (!(calendar.get(Calendar.YEAR) == year && calendar.get(
                                    Calendar.MONTH
                            ) == month)
                    ) {
                        if (preAction == 1) {
                            delegate?.clickIndexMonth = 1
                        } else if (preAction == -1) {
                            delegate?.clickIndexMonth =
                                    delegate?.getDaysInMonth(tempCalendar.get(Calendar.MONTH), tempCalendar.get(
                                            Calendar.YEAR)) ?: 1
                        }

                    }
                }

                tempCalendar.set(Calendar.DAY_OF_MONTH, delegate?.clickIndexMonth ?: 1)

                delegate?.selectDateInMonth= tempCalendar


                //设置月份ViewPager的高度
                val params = monthViewPager.layoutParams
                // The pager height follows the month, because months span different numbers of
                // week rows.
                params.height = delegate!!.getMonthViewHeight(year, month)

                // Clears the old marks right away, so the page does not show the previous month's
                // days while the request is pending.
                monthAdapter.refreshView(position, arrayListOf())

                loading.showLoading()

                // The request is keyed by the selected date's millis as a string. A non-200 code
                // only shows the server message. On success the title is refreshed, and each error
                // record's day is added once to isSlip before the page is redrawn with those
                // marks.
                monthDisposables.add(SnowApp.instance.mDataRepository.getTrajectoryRecordList(tempCalendar.timeInMillis.toString(),viewModel.type).subscribe(Consumer { result ->
                    if (result.code != 200)
                    {
                        result.message?.let { it1 -> niceContext().niceToast(it1) }
                    }else{
                        initCalendarData()

                        errList?.forEach {
                            it.createTime?.apply {
                                val timeY = niceContext().toTimeYMDStr(this)
                                if (!result.data.isSlip.contains(timeY)) {
                                    result.data.isSlip.add(timeY)
                                }
                            }
                        }


                        monthAdapter.refreshView(position,result.data.isSlip)

                    }
                },Consumer {
                    // A failed request leaves the page with no marks and shows a network error
                    // toast.
                    niceContext().niceToast(niceString(R.string.net_err_network))
                }))
            }
        })

        //设置ViewPager的默认选中项
        val index = delegate!!.getLocationCurrentMonth(Calendar.getInstance())
        // indexMonth is set before setCurrentItem, so onPageSelected for this page computes
        // preAction 0.
        delegate?.indexMonth = index
        monthViewPager.setCurrentItem(index)
    }

    private fun initBus() {
        viewModel.liveErrorData.observe(this, Observer {
            if (it == true) {
                loading.showError()
            }
        })
        // The incoming list is changed in place, because matching error records are put at index
        // 0. The empty check therefore counts those merged records as well.
        viewModel.liveListData.observe(this, Observer { data ->

            errList?.forEach {
                it.createTime?.apply {
                    if (niceContext().toTimeYMDStr(this) == viewModel.timeCurrent){
                        data.add(0,it)
                    }
                }
            }

            if (data.isEmpty()) {
                loading.showEmpty()
            } else {
                loading.showContent()
                initListData(data)
            }
        })
    }

    private fun initList() {
        //设置布局管理器
        val layoutManager = LinearLayoutManager(context)
        //设置为垂直布局，这也是默认的
        layoutManager.orientation = RecyclerView.VERTICAL

        rv_list.layoutManager = layoutManager

        listAdapter =  TrajectoryRecordListAdapter()
        listAdapter.setItemClickListener(object :TrajectoryRecordListAdapter.IItemClickListener{
            override fun onClick(recordId: String, siteImg: String, createTime: Long) {
                // In per-day mode (type 1) the detail screen gets the selected day's millis and
                // flag 1. Otherwise it gets the tapped record's id and flag 0.
                TrajectoryDetailParentActivity.start(context!!,siteImg,if (viewModel.type == 1)calendarSelect.timeInMillis.toString() else recordId,if (viewModel.type == 1) 1 else 0,createTime )
            }

            override fun onRefresh() {
                // Reads the error list from MMKV again before reloading, so records stored since
                // the last read take part in the merge.
                errList = Gson().fromJson(MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeString("error_file_list",""), object : TypeToken<ArrayList<TrajectoryRecordListResult.RecordData>>() {}.type)
                loading.showLoading()
                viewModel?.getRankings(calendarSelect.timeInMillis,viewModel.type)
            }

        })
        rv_list.adapter = listAdapter
    }

    /**
     * The animation is loaded only on first use and then reused.
     */
    private fun scaleText() {
        if (scaleAnimation == null) {
            scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.scaletext)

        }
        txtSet.startAnimation(scaleAnimation)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onDestroyView() {
        // Clearing before super stops pending repository callbacks from reaching views that are
        // being torn down.
        monthDisposables.clear()
        super.onDestroyView()
    }

    private fun initListener() {


        txtSet.setOnClickListener {
            context?.let { it1 ->
                WebActivity.start(it1,"http://www.appmaker.example/quanxianshezhi.html?type=${Build.MANUFACTURER}","轨迹权限设置")
            }
        }

        txtTitle.setOnClickListener {

            numTime += 1
        }


        ivLeft.setOnClickListener {

            // Index 1 of getMonthByLocation's result is the month, which is the same value
            // onPageSelected stores.
            viewModel.currentMonth = delegate!!.getMonthByLocation(monthViewPager.currentItem)[1]

            // Pages relative to the page on screen; onPageSelected then sets currentMonth
            // from the new page.
            monthViewPager.setCurrentItem(monthViewPager.currentItem  - 1, true)

        }

        // Same as the left arrow, but one page forward.
        ivRight.setOnClickListener {

            viewModel.currentMonth = delegate!!.getMonthByLocation(monthViewPager.currentItem)[1]

            monthViewPager.setCurrentItem(monthViewPager.currentItem  + 1, true)
        }

        iv_back.setOnClickListener {
           context?.let { it1 -> (it1 as Activity).finish() }
        }

        txtShare.setOnClickListener {
        }

        // Checked selects type 0 (one row per record) and unchecked selects type 1 (one row per
        // day). Either way, the list reloads for calendarSelect.
        swich_right.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
               viewModel.type = 0

                txt_head_title.text = "视图切换（逐条显示）"
            } else {
                viewModel.type = 1
                txt_head_title.text = "视图切换（逐天显示）"
            }
            loading.showLoading()
            viewModel?.getRankings(calendarSelect.timeInMillis,viewModel.type)
        }

    }

    internal fun initCalendarData() {
        // Calendar.MONTH is zero-based, so 1 is added for display, for example MONTH 2 shows as
        // 3月. The !! holds because onPageSelected sets selectDateInMonth before the request that
        // leads here.
        txt_title.text = "${delegate?.selectDateInMonth?.get(Calendar.YEAR)}年${(delegate?.selectDateInMonth?.get(Calendar.MONTH)!! + 1)}月"
        initMonth()
    }


    private fun initListData(data: ArrayList<TrajectoryRecordListResult.RecordData>) {
        // listAdapter is assigned in initList, which runs in onActivityCreated before the
        // observers can deliver data.
        listAdapter?.notifyData(data)
    }

    private fun initMonth() {
    }

}
