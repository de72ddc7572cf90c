/*
 * Supplies the week pages of a calendar pager. For each position it builds a WeekView from the
 * delegate's calendar for DEFAULT_START_YEAR with week index position + 1, and forwards day clicks
 * to selectListener. Live views are kept in cacheMap by position from instantiateItem until
 * destroyItem, so refreshView and refreshSign can update only the pages that currently exist.
 */
package com.brivatec.snowball.calendar

import android.view.View
import android.view.ViewGroup
import java.util.Calendar

class WeekViewPagerAdapter(dele: CalendarDelegate) : BaseDatePagerAdapter() {

    private val cacheMap = HashMap<Int, WeekView>()
    var delegate: CalendarDelegate? = dele
    /**
     * The page count is read once, at construction, and is not recomputed when the delegate
     * changes.
     */
    var mCount: Int = dele.weekCountBetweenBothCalendar
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the WeekView itself as the page key, so the key and the view are
        // the same object.
        return view == obj
    }

    override fun getCount(): Int {
        return mCount
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val weekView = WeekView(delegate, container.context)
        weekView.setOnDayClickListener { _: WeekView, day: Calendar ->
            selectListener.onSelect(day)
        }
        // Page 0 asks for week 1. The !! throws if DEFAULT_START_YEAR is null.
        weekView.setWeekParams(
            delegate?.getFirstCalendarStartWithMinCalendar(delegate?.DEFAULT_START_YEAR!!, 0, 1, position + 1, 1), position
        )
        container.addView(weekView)
        // If a position is instantiated again, the new view replaces the old cache entry.
        cacheMap[position] = weekView
        return weekView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as WeekView)
        cacheMap.remove(position)
    }

    override fun refreshView(position: Int) {
        cacheMap[position]?.apply {
            val adapterDelegate = this@WeekViewPagerAdapter.delegate
            setWeekParams(adapterDelegate?.getFirstCalendarStartWithMinCalendar(adapterDelegate.DEFAULT_START_YEAR!!, 0, 1, position + 1, 1), position)
            // touchWeek is set only when a view is cached for this position.
            this@WeekViewPagerAdapter.delegate?.touchWeek = true
        }
    }

    /**
     * 刷新签签到画面
     */
    fun refreshSign(calendar: Calendar) {

        cacheMap.map {
            it.value.let {weekView->
                if (weekView.mItems != null &&
                    weekView.mItems.isNotEmpty()) {
                    for (calendarData in weekView.mItems) {
                        // Calendar.MONTH is zero-based. For a March date it gives 2, so
                        // getRealMonth() must equal 3 to match.
                        if (calendarData.getRealYear() == calendar.get(Calendar.YEAR)
                            && calendarData.getRealMonth() == calendar.get(Calendar.MONTH)+1
                            && calendarData.getRealDay() == calendar.get(Calendar.DATE)){

                            // Every matching day in every cached week is marked, and its view is
                            // redrawn.
                            calendarData.isSignIn = 1
                            weekView.invalidate()
                        }
                    }
                }
            }
            }
    }
}
