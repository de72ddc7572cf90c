/*
 * Supplies one MonthView per pager position, asks the delegate for each month's parameters, and
 * keeps the live views in a map keyed by position. Pages are created and added to the map in
 * instantiateItem and removed again in destroyItem, so refreshView can update only pages the pager
 * currently holds. Day clicks and day selections inside a month are forwarded to the listeners
 * held by the base adapter.
 */
package com.brivatec.snowball.calendar

import android.view.View
import android.view.ViewGroup
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class MonthViewPagerAdapter(val delegate: CalendarDelegate) : BaseDatePagerAdapter() {
    private val cacheMap: HashMap<Int, MonthView>

    override fun isViewFromObject(view: View, other: Any): Boolean {
        // instantiateItem returns the view itself as the page key, so the match is identity with
        // the view.
        return view == other
    }

    override fun getCount(): Int {
        return delegate.allMonthRank
    }

    /**
     * 刷新某一个月显示
     */
    override fun refreshView(position: Int, datas: ArrayList<String>) {
        // A position with no cached view, because its page was never created or was already
        // destroyed, is ignored without error.
        val view: MonthView? = cacheMap.get(position)
        if (view != null) {
            val params: IntArray = delegate.getMonthByLocation(position)
            view.setMonthParams(
                datas, delegate.selectDateInMonth, params[1], params[0], 1, params[2],
                params[3], position
            )
            delegate.touchMonth = true
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = MonthView(delegate, container.getContext())
        view.setOnDayClickListener(object : MonthView.OnDayClickListener {
            override fun onDayClick(view: MonthView?, day: Calendar?) {
                selectListener.onSelect(day)
            }
        })
        view.setmOnDaySelectListener(object : MonthView.OnDaySelectListener {
            override fun onDaySelect(
                view: MonthView?, day: Calendar?, startDay: Int,
                endDay: Int
            ) {
                daySelectLisetner.onDaySelect(view, day, startDay, endDay)
            }
        })
        val params: IntArray = delegate.getMonthByLocation(position)
        // New pages start with an empty list and the current date; refreshView later supplies real
        // data and the delegate's selected date.
        view.setMonthParams(
            ArrayList<String>(), Calendar.getInstance(), params[1],
            params[0], 1, params[2], params[3], position
        )
        container.addView(view)
        cacheMap.put(position, view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as MonthView
        container.removeView(view)
        cacheMap.remove(position)
    }

    init {
        cacheMap = HashMap()
    }
}
