/*
 * Shows a full-screen popup with a month calendar of ticket days, lets the user page through the
 * supplied months and hands the chosen days back as Calendar objects. setData keeps only months
 * that have days, pads each month to its full length, marks past days unusable and picks the month
 * matching the current date. initContent then sets the arrow visibility and calls
 * initCalendarDatas, which wraps that month in grey cells from the neighbouring months and pushes
 * the grid to the adapter. The confirm button turns the adapter's selected range into Calendars
 * for the listener. The paging arrows index into mListData, so setData must have run before they
 * are shown.
 */
package com.cyrenex

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.toTimeYMStr
import com.brivatec.snowball.net.data.TicketDateResult
import java.util.Calendar

class TicketNormalPop : PopupWindow {
    /**
     * Position of currentData inside mListData; the arrows move it by one and initContent hides an
     * arrow at either end.
     */
    private var currentIndex: Int = 0
    private var currentData: TicketDateResult.TicketDataItem? = null
    private val DAYS_IN_WEEK = 7
    /**
     * Scratch calendar that setCanCheck reuses for every day. Only its year, month and day are
     * overwritten, so it keeps the time of day it was created with.
     */
    var weekCalendar: Calendar = Calendar.getInstance()
    var selectListener: ISelectListener? = null
    /**
     * Grid cells for the shown month, cleared and refilled on each redraw and then handed to the
     * adapter.
     */
    private val datas = arrayListOf<TicketDateResult.TicketData>()
    private lateinit var adapter: TicketNormalAdapter
    /**
     * Months that have at least one day, in the order given to setData.
     */
    private val mListData = arrayListOf<TicketDateResult.TicketDataItem>()

    constructor() : super()
    constructor(contentView: View?) : super(contentView)
    constructor(
        contentView: View?,
        width: Int,
        height: Int,
        focusable: Boolean,
    ) : super(contentView, width, height, focusable)

    constructor(contentView: View?, width: Int, height: Int) : super(
        contentView,
        width,
        height
    )

    private var mDayOfWeekStart = 0

    private val currentCalendar: Calendar = Calendar.getInstance()
    private val todayCalendar: Calendar = Calendar.getInstance()

    private var root: View? = null

    /**
     * Only this constructor inflates the layout and creates the adapter. With the other
     * constructors root stays null and the adapter is never set.
     */
    constructor(context: Context?) : super(context) {
        root = LayoutInflater.from(context).inflate(R.layout.pop_ticket_time, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        initView(context)
        contentView = root
        // The popup fills the screen with a transparent background, so the area outside the
        // content panel is the root view's own touch area.
        val color: Int? = context?.resources?.getColor(android.R.color.transparent)
        /*设置背景色，这里设置为透明色*/
        this.setBackgroundDrawable(ColorDrawable(color!!))
    }

    fun setListener(listener: ISelectListener) {
        selectListener = listener
    }

    private fun initView(context: Context?) {
        // Confirm: each selected item's day string becomes a Calendar using the adapter's year and
        // zero-based month. The time of day is whatever Calendar.getInstance returned, and the
        // popup closes even when no listener is set.
        root?.findViewById<TextView?>(R.id.txtSure)?.setOnClickListener {
            val list = adapter.getSelectRangeDate()
            val listCalendar = arrayListOf<Calendar>()
            list.forEach {
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, adapter.mYear)
                calendar.set(Calendar.MONTH, adapter.mMonth)
                calendar.set(Calendar.DAY_OF_MONTH, it.day?.toInt()!!)
                listCalendar.add(calendar)
            }
            selectListener?.onSelect(listCalendar)
            this.dismiss()
        }
        root?.findViewById<ImageView?>(R.id.imgPrevious)?.setOnClickListener {
            // The arrow is hidden at index 0 (and at the last index for next), so the index stays
            // inside mListData.
            currentIndex--
            currentData = mListData[currentIndex]
            initContent()
        }
        root?.findViewById<ImageView?>(R.id.imgNext)?.setOnClickListener {
            currentIndex++
            currentData = mListData[currentIndex]
            initContent()
        }
        // Seven columns, one per weekday, with the first column matching DAY_OF_WEEK 1.
        val layoutManager = GridLayoutManager(context, DAYS_IN_WEEK)
        // Starts with 30 blank cells so the grid has content before setData supplies a month.
        adapter = TicketNormalAdapter(
            listOf(
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData(),
                TicketDateResult.TicketData()
            ), 18
        )
        root?.findViewById<RecyclerView?>(R.id.rvMonth)?.layoutManager = layoutManager
        root?.findViewById<RecyclerView?>(R.id.rvMonth)?.adapter = adapter
        // 弹窗内容区域拦截触摸，点击不消失
        root?.findViewById<ConstraintLayout?>(R.id.layPop)?.setOnTouchListener { v, event ->
            return@setOnTouchListener true
        }
        // 外部区域监听
        root?.setOnTouchListener { v, event ->
            if (event != null) {
                // Any press that reaches the root lies outside layPop, because layPop consumes its
                // own touches, so it closes the popup.
                if (MotionEvent.ACTION_DOWN == event.action) {
                    // 消失
                    this.dismiss()
                }
            }
            // Consuming every event keeps touches from passing through to views under the
            // full-screen popup.
            return@setOnTouchListener true
        }
    }

    // 显示在 rootView 的正中间
    fun show(rootView: ViewGroup) {
        showAtLocation(rootView, Gravity.CENTER, 0, 0)
    }

    /**
     * month is a zero-based Calendar constant, so callers holding a 1-based month subtract 1. Any
     * other value throws. February has 29 days whenever year % 4 == 0, for example 2024 gives 29
     * and 2023 gives 28.
     */
    fun getDaysInMonth(year: Int, month: Int): Int {
        when (month) {
            Calendar.JANUARY, Calendar.MARCH, Calendar.MAY, Calendar.JULY, Calendar.AUGUST, Calendar.OCTOBER, Calendar.DECEMBER -> return 31
            Calendar.APRIL, Calendar.JUNE, Calendar.SEPTEMBER, Calendar.NOVEMBER -> return 30
            Calendar.FEBRUARY -> {
                return if (year % 4 == 0) 29 else 28
            }
            else -> throw IllegalArgumentException("Invalid Month")
        }
    }

    /**
     * 当月第一天在一周中的偏移量
     */
    private fun findDayOffset(): Int {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this gives the number of empty leading cells.
        // For example, a month starting on Wednesday (4) gives offset 3.
        return if (mDayOfWeekStart < 1) mDayOfWeekStart - 1 + DAYS_IN_WEEK else mDayOfWeekStart - 1
    }

    /**
     * 初始化日历的数据
     */
    private fun initCalendarDatas(mCalendar: Calendar) {
        //日历最小值 日期
        mCalendar.set(Calendar.DAY_OF_MONTH, 1)
        //一周中的某一天（星期一，星期天等）
        mDayOfWeekStart = mCalendar[Calendar.DAY_OF_WEEK]

        //当前月共多少天
        val current_days = getDaysInMonth(
            mCalendar[Calendar.YEAR],
            mCalendar[Calendar.MONTH]
        )

        val preCalendar = Calendar.getInstance()
        // One day before the 1st falls in the previous month, which gives its length. The product
        // is 86,400,000 and fits in an Int.
        preCalendar.timeInMillis = mCalendar.timeInMillis - 24 * 60 * 60 * 1000
        //上个月共多少天
        val pre_days = getDaysInMonth(
            preCalendar[Calendar.YEAR],
            preCalendar[Calendar.MONTH]
        )
        //offest指示从第几天开始
        val offest = findDayOffset()
        // For example, offset 3 and 31 days give (3+31+7)/7 = 5 rows (35 cells), and offset 6
        // gives 44/7 = 6 rows. When offset plus days fills exact weeks, one extra row of
        // next-month days is added.
        val MAX_WEEKS_IN_MONTH = (offest + current_days + DAYS_IN_WEEK) / DAYS_IN_WEEK
        //设置标题栏
        root?.findViewById<TextView?>(R.id.txtTitleTime)?.text =
            niceContext(this).toTimeYMStr(mCalendar.timeInMillis)
        //初始化日历的view数据
        datas.clear()
        for (i in 0 until MAX_WEEKS_IN_MONTH * DAYS_IN_WEEK) {
            // Indexing days by i - offest relies on fixData having padded the list to start at day
            // 1.
            if (i >= offest && i < offest + current_days) {
                datas.add(currentData?.days!![i - offest])
            } else {
                //上月、下月置灰
                var pre_days_val = 0
                // With pre_days 30 and offset 3, cells 0 to 2 show 28, 29 and 30. Trailing cells
                // count up from 1.
                if (i < offest) {
                    // 上月
                    pre_days_val = pre_days - (offest - i) + 1
                } else if (i >= offest + current_days) {
                    // 下月
                    pre_days_val = i - offest - current_days + 1
                }
                datas.add(
                    TicketDateResult.TicketData(
                        pre_days_val.toString(),
                        "",
                        false,
                        true
                    )
                )
            }
        }

        //刷新日历的detail数据
        adapter.notifyDays(datas, mCalendar.get(Calendar.YEAR), mCalendar[Calendar.MONTH])
    }

    /**
     * Resets the selection first. A null list leaves nothing to page through and returns without
     * redrawing.
     */
    fun setData(list: ArrayList<TicketDateResult.TicketDataItem>?) {
        mListData.clear()
        currentData = null
        currentIndex = 0
        list ?: return
        // Months whose days are null or empty are dropped before any indexing.
        list.filter { it.days.isNullOrEmpty().not() }.let { mListData.addAll(it) }
        mListData.forEachIndexed { i, data ->
            fixData(data)
            // data.month is 1-based while Calendar.MONTH is zero-based. If several items match the
            // current month, the last one wins.
            if (currentCalendar.get(Calendar.YEAR) == (data.year?.toInt())
                && currentCalendar.get(Calendar.MONTH) == (data.month?.toInt())?.minus(1)
            ) {
                currentData = data
                currentIndex = i
            }
        }
        if (mListData.isEmpty()) return
        // With no month matching today, the first remaining month is shown.
        if (currentData == null) {
            currentData = mListData[0]
            currentIndex = 0
        }
        initContent()
    }

    /**
     * Must run before setCanCheck, which it calls last, so padded days are also checked.
     */
    private fun fixData(data: TicketDateResult.TicketDataItem) {
        val daysOfMonth = getDaysInMonth(data.year!!.toInt(), data.month!!.toInt() - 1)
        // Only a list shorter than the month is padded. Each leading day is inserted at index 0
        // counting down, so a list starting at day 4 gets 3, 2 and 1 prepended in ascending order.
        if (data.days?.size!! < daysOfMonth) {
            if (data.days?.get(0)?.day?.toInt()!! > 1) {
                for (i in data.days?.get(0)?.day?.toInt()!! - 1 downTo 1) {
                    data.days?.add(
                        0,
                        TicketDateResult.TicketData(
                            i.toString(),
                            "-1",
                            false
                        )
                    )
                }
            }
            // Days after the last given day, up to the month length, are appended in order.
            if (data.days?.get(data.days?.size!! - 1)!!.day?.toInt()!! < daysOfMonth) {
                for (i in data.days?.get(data.days?.size!! - 1)!!.day?.toInt()!! + 1..daysOfMonth) {
                    data.days?.add(
                        TicketDateResult.TicketData(
                            i.toString(),
                            "-1",
                            false
                        )
                    )
                }
            }
        }
        setCanCheck(data)
    }

    // 现在只处理了是否已经过期的问题
    private fun setCanCheck(data: TicketDateResult.TicketDataItem) {
        // Every day starts usable and is then turned off if it lies in the past.
        data.days?.forEach {
            it.canUse = true
            weekCalendar.set(Calendar.YEAR, data.year!!.toInt())
            weekCalendar.set(Calendar.MONTH, data.month!!.toInt() - 1)
            weekCalendar.set(Calendar.DAY_OF_MONTH, it.day!!.toInt())
            if (todayCalendar.get(Calendar.YEAR) == weekCalendar.get(Calendar.YEAR) && todayCalendar.get(
                    Calendar.MONTH
                ) == weekCalendar.get(Calendar.MONTH)
                && todayCalendar.get(Calendar.DAY_OF_MONTH) == weekCalendar.get(Calendar.DAY_OF_MONTH)
            ) {
                // This moves todayCalendar itself to 15:30, and the change persists for later
                // items and later setData calls. Today stays usable only until that time.
                todayCalendar.set(Calendar.HOUR_OF_DAY, 15)
                todayCalendar.set(Calendar.MINUTE, 30)
                if (System.currentTimeMillis() > todayCalendar.timeInMillis) {
                    it.canUse = false
                }
            } else {
                // Both calendars carry roughly the same time of day, so this marks every earlier
                // date unusable.
                if (weekCalendar.timeInMillis < todayCalendar.timeInMillis) {
                    it.canUse = false
                }
            }
        }
    }

    /**
     * Reattaches the close listener on each redraw. With a single month both arrows end up hidden.
     */
    private fun initContent() {
        // 关闭按钮
        root?.findViewById<TextView>(R.id.txtClose)?.setOnClickListener {
            dismiss()
        }
        root?.findViewById<ImageView?>(R.id.imgPrevious)?.visibility = View.VISIBLE
        root?.findViewById<ImageView?>(R.id.imgNext)?.visibility = View.VISIBLE
        if (currentIndex == 0) {
            root?.findViewById<ImageView?>(R.id.imgPrevious)?.visibility = View.GONE
        }
        if (currentIndex == mListData.size - 1) {
            root?.findViewById<ImageView?>(R.id.imgNext)?.visibility = View.GONE
        }
        val calendar = Calendar.getInstance()
        // currentData must be non-null here. The day of month is reset to 1 inside
        // initCalendarDatas.
        calendar.set(Calendar.YEAR, currentData?.year?.toInt()!!)
        calendar.set(Calendar.MONTH, currentData?.month?.toInt()!! - 1)
        initCalendarDatas(calendar)
    }

    /**
     * Receives the selected days, all in the month shown when the confirm button was pressed.
     */
    interface ISelectListener {
        fun onSelect(calendarList: ArrayList<Calendar>)
    }
}
