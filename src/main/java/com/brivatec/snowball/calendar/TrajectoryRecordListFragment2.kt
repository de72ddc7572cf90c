/*
 * Shows a month pager and a week pager that share one CalendarDelegate for all calendar state,
 * keeps the selected date of the two in step, and lists the records the view model emits.
 * onActivityCreated creates the view model and delegate once and registers observers, then wires
 * the views: calendar layout, week pager, month pager, then the expand/collapse button. Picking a
 * day or swiping a page writes the date into the delegate, moves the other pager and asks the view
 * model for data. liveListData results rebuild the record list. The delegate must exist before any
 * init step, since they all dereference it with !!.
 */
package com.brivatec.snowball.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.TrajectoryRecordListResult
import com.brivatec.snowball.ui.ztrajectory.viewmodel.TrajectoryRecordListViewModel
import kotlinx.android.synthetic.main.fragment_trajectory_record_list.*
import java.util.Calendar

class TrajectoryRecordListFragment2 : Fragment()  {

    /**
     * lateinit so onActivityCreated can test isInitialized and keep one view model across repeated
     * view creation.
     */
    private lateinit var viewModel: TrajectoryRecordListViewModel

    private lateinit var monthAdapter: MonthViewPagerAdapter
    /**
     * Nullable, so the month callbacks reach the week pager only through ?. if it exists.
     */
    private var weekAdapter: WeekViewPagerAdapter? = null

    /**
     * Holds the shared selection state (selected dates, page indexes, touch flags, open or closed)
     * that both pagers read and write.
     */
    private var delegate:CalendarDelegate? = null



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent, so the root view gets no layout params from the container.
        return inflater.inflate(R.layout.fragment_trajectory_record_list, null)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Create the view model and observers only once per fragment instance
        if (!this::viewModel.isInitialized){
            viewModel = TrajectoryRecordListViewModel()
            delegate = CalendarDelegate(context?.resources)

            initBus()
        }

            // Runs on every call, because it binds adapters and listeners to the views of the
            // layout just inflated. initWeek runs before initMonth so weekAdapter is set before
            // the month pager handles its first page change.
            initCalendarLayout()

            initWeek()
            initMonth()

            initListener()

    }

    private fun initBus() {
        // The fragment is the lifecycle owner. These observers are added only once, in the
        // initialisation branch above.
        viewModel?.liveListData?.observe(this, object :
            Observer<ArrayList<TrajectoryRecordListResult.RecordData>> {

            override fun onChanged(data: ArrayList<TrajectoryRecordListResult.RecordData>) {
                // Ends the loading state started in initCalendarLayout.
                loading.showContent()
                initContainer(data)
            }
        })
        viewModel?.liveRankData?.observe(this, object :
            Observer<TrajectoryRecordListResult.Data?> {
            override fun onChanged(data: TrajectoryRecordListResult.Data?) {
            }
        })

    }

    private fun initContainer(data: ArrayList<TrajectoryRecordListResult.RecordData>) {
        // Each emission replaces the previous rows; an empty list leaves the container empty.
        llContainer.removeAllViews()
        for(bean in data) {
            // context!! throws if the fragment is no longer attached.
            val view = RecordItemView(context!!);
            view.setData(bean)
            llContainer.addView(view)
        }
    }

    private fun initCalendarLayout() {
        calendarLayout.setup(delegate)
        calendarLayout.initStatus()

        // The icon follows delegate.isClose, not the isShow argument.
        calendarLayout.setShowWeekListener(object : CalendarLayout.IShowWeekListener {
            override fun onShow(isShow: Boolean) {
                if (!delegate!!.isClose) {
                    ivControlState.setImageResource(R.mipmap.ic_close_calendar)
                } else {
                    ivControlState.setImageResource(R.mipmap.ic_open_calendar)
                }
            }

        })
        loading.showLoading()
        // The first request uses the current time.
        viewModel?.getRankings(Calendar.getInstance().timeInMillis, 0)
    }

    private fun initMonth() {
        monthAdapter = MonthViewPagerAdapter(delegate!!)
        monthAdapter.setSelectListener(object : BaseDatePagerAdapter.ISelectListener {
            override fun onSelect(calendar: Calendar) {
                // Tapping a day in the month view sets both selected dates to it and moves the
                // week pager to the week holding it. touchWeek is cleared first, so the week
                // pager's onPageSelected skips its own sync branch and does not move the month
                // pager back.
                delegate!!.selectDateInWeek = calendar
                delegate!!.selectDateInMonth = calendar
                val currentWeek: Int? = delegate?.getLocationCurrentWeek(delegate?.selectDateInWeek)
                delegate!!.touchWeek = false
                weekViewPager.currentItem = currentWeek!!
                weekAdapter?.refreshView(currentWeek)
                viewModel?.getSiteRankings(calendar.timeInMillis, 0)
            }
        })
        monthAdapter.setDaySelectLisetner(object :
            BaseDatePagerAdapter.IDaySelectLisetner {
            override fun onDaySelect(
                view: MonthView,
                calendar: Calendar,
                startDay: Int,
                endDay: Int,
            ) {
               loadData(view,calendar,startDay,endDay)
            }
        })

        monthViewPager.adapter = monthAdapter

        monthViewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {

            }

            override fun onPageSelected(position: Int) {
                delegate?.indexMonth = position

                // month[0] is the year and month[1] the Calendar.MONTH value for this page.
                val month: IntArray = delegate!!.getMonthByLocation(position)
                val calendar = Calendar.getInstance()
                calendar[Calendar.YEAR] = month[0]
                calendar[Calendar.MONTH] = month[1]

                // Remembers the day of month last selected so the same day is selected on the new
                // page.
                delegate?.selectDateInMonth?.let {
                    delegate?.clickIndexMonth = it.get(Calendar.DATE)
                }
                // The day is reset to 1 so the clamp below is measured on the new month. Example:
                // clickIndexMonth 31 and a 30-day month gives day 30 instead of rolling into the
                // next month.
                calendar[Calendar.DATE] = 1
                calendar[Calendar.DATE] = minOf(delegate?.clickIndexMonth ?: 1, calendar.getActualMaximum(Calendar.DATE))

                delegate?.selectDateInMonth = calendar

                //当月的高度
                val monthHeight:Int = delegate!!.getMonthViewHeight(month[0], month[1])
                // The cast throws unless the month pager sits inside a CalendarWrap. Resizing it
                // fits the wrapper to the row count of the new month.
                var parnet:CalendarWrap = monthViewPager.parent as CalendarWrap;
                parnet.resetHeight(monthHeight)

                viewModel?.getRankings(calendar.timeInMillis, 0)

                weekAdapter?.let {
                    // The week pager is synced only while touchMonth is set. Selections made from
                    // the week side clear it, so moving the month pager from there does not move
                    // the week pager again.
                    if (delegate!!.touchMonth) {
                        //当前选中的那一天在当前面板的
                        delegate?.selectDateInWeek = calendar
                        var currentWeek: Int? = delegate?.getLocationCurrentWeek(delegate?.selectDateInWeek)
                        delegate!!.touchWeek = false
                        weekViewPager.currentItem = currentWeek!!
                        weekAdapter?.refreshView(currentWeek)

                    }
                }
            }
        })
        // Starts on the page of today's month. Its index is also stored in the delegate.
        val currentMonth = delegate!!.getLocationCurrentMonth(Calendar.getInstance())
        delegate?.indexMonth = currentMonth
        monthViewPager.currentItem = currentMonth
    }

    private fun loadData(
        view: MonthView,
        calendar: Calendar,
        startDay: Int,
        endDay: Int,) {
    }

    private fun initWeek() {

        weekAdapter = WeekViewPagerAdapter(delegate!!)

        weekAdapter?.setSelectListener(object :  BaseDatePagerAdapter.ISelectListener {
            // Tapping a day in the week view mirrors the month flow. It clears touchMonth before
            // moving the month pager so that pager's listener does not move the week pager back.
            override fun onSelect(calendar: Calendar) {
                delegate!!.selectDateInMonth = calendar
                delegate!!.selectDateInWeek = calendar
                var currentMonth: Int? = delegate?.getLocationCurrentMonth( delegate?.selectDateInMonth);
                delegate!!.indexMonth = currentMonth!!
                delegate!!.touchMonth = false

                monthViewPager.currentItem = currentMonth


                viewModel?.getSiteRankings(calendar.timeInMillis, 0)
            }
        })

        weekViewPager.adapter = weekAdapter

        weekViewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Acts only while touchWeek is set and a day column was clicked (clickIndexWeek >=
                // 0). It takes the days of week page position + 1 counted from DEFAULT_START_YEAR
                // and selects the one in the same column, so swiping weeks keeps the weekday.
                if (delegate!!.touchWeek && delegate!!.clickIndexWeek >= 0) {
                    delegate!!.selectDateInWeek = (delegate!!.initCalendarForWeekView(
                        delegate?.getFirstCalendarStartWithMinCalendar(delegate?.DEFAULT_START_YEAR!!, 0, 1, position + 1, 1),1)

                        [delegate!!.clickIndexWeek]);
                    weekAdapter?.refreshView(position)
                    delegate!!.selectDateInMonth = delegate!!.selectDateInWeek

                    //选中的日期切换周的时候，需要更新月面板的基准 与 高度
                    var parnet:CalendarWrap = monthViewPager.parent as CalendarWrap;
                    //当月的高度
                    var monthHeight:Int = delegate!!.getMonthViewHeight(delegate!!.selectDateInMonth!!.get(Calendar.YEAR),
                        delegate!!.selectDateInMonth!!.get(Calendar.MONTH));
                    // The month panel height must match the month of the new selected date before
                    // the month pager moves to it.
                    parnet.resetHeight(monthHeight)

                    //根据选中的日期更新当前面板
                    var currentMonth: Int? = delegate?.getLocationCurrentMonth(delegate?.selectDateInMonth)
                    delegate!!.indexMonth = currentMonth!!
                    delegate!!.touchMonth = false
                    monthViewPager.currentItem = currentMonth;
                }
            }

        })

        // Starts on the page of today's week.
        weekViewPager.currentItem = delegate!!.getLocationCurrentWeek(Calendar.getInstance())
    }


    private fun initListener() {
        ivControlState.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Expands when closed, shrinks when open, then flips isClose. The icon is then
                // chosen from the new value, as in the show-week listener.
                if (delegate!!.isClose) {
                    calendarLayout.expand()
                } else {
                    calendarLayout.shrink()
                }
                delegate!!.isClose = !delegate!!.isClose
                if (!delegate!!.isClose) {
                    ivControlState.setImageResource(R.mipmap.ic_close_calendar)
                } else {
                    ivControlState.setImageResource(R.mipmap.ic_open_calendar)
                }
            }

        })
    }

}
