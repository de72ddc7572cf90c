/*
 * Shows a full-screen popup with a month grid of ticket dates. The user can page between the
 * supplied months, and the picked day is reported as a Calendar through ISelectListener. setData
 * keeps the months that have days, pads each month to a full run of dates in fixData, and marks
 * each day's canUse in setCanCheck from mType and mDays. It then picks the month to open and calls
 * initContent, which sets the arrows and has initCalendarDatas build the 7-column grid for the
 * adapter. The arrows, the confirm button and the day listener all read currentData and
 * currentIndex, so they need setData to have run first.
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
import com.brivatec.snowball.net.data.TicketDateResult.TicketData
import java.util.Calendar

class TicketTimePop : PopupWindow {

    /**
     * Only the Context constructor assigns root; with the other constructors every findViewById
     * below is skipped through the safe calls.
     */
    private var root: View? = null

    var selectListener: ISelectListener? = null
    /**
     * The month on screen; the confirm action and the day listener take the year and month of the
     * reported date from it.
     */
    private var currentData: TicketDateResult.TicketDataItem? = null
    /**
     * Position of currentData in mListData; the arrow buttons move it by one.
     */
    private var currentIndex: Int = 0 // 当前年月数据的下标
    private lateinit var adapter: TiketTimeAdapter
    private var mType: Int = 0 // 日历类型
    private var mDays: Int = 0 // 门票种类
    private var mPrice: String = ""
    /**
     * Calendar.DAY_OF_WEEK of day 1 of the month on screen (1 for Sunday through 7 for Saturday),
     * written by initCalendarDatas and read by findDayOffset.
     */
    private var mDayOfWeekStart: Int = 0
    private val DAYS_IN_WEEK = 7
    /**
     * A scratch calendar that setCanCheck reuses for every day; afterwards it holds the last day
     * it checked.
     */
    var weekCalendar: Calendar = Calendar.getInstance()
    private val datas = ArrayList<TicketData>()
    private val mListData = ArrayList<TicketDateResult.TicketDataItem>()
    /**
     * Captured once at construction; setData uses it to choose which month opens first.
     */
    private val currentCalendar = Calendar.getInstance()
    /**
     * Also captured at construction. setCanCheck moves its hour and minute to 15:30 when it meets
     * today's date, and that change stays on this object.
     */
    private val todayCalendar = Calendar.getInstance()

    constructor() : super()
    constructor(contentView: View?) : super(contentView)
    constructor(contentView: View?, width: Int, height: Int) : super(contentView, width, height)
    constructor(contentView: View?, width: Int, height: Int, focusable: Boolean) : super(
        contentView,
        width,
        height,
        focusable
    )

    constructor(context: Context?) : super(context) {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so the size comes from the MATCH_PARENT width and height set
        // next.
        root = inflater.inflate(R.layout.pop_ticket_time, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT

        initView(context)

        contentView = root

        // 透明背景
        val color = context?.resources?.getColor(android.R.color.transparent)!!
        setBackgroundDrawable(ColorDrawable(color))
    }

    fun setListener(listener: ISelectListener) {
        this.selectListener = listener
    }

    private fun initView(context: Context?) {
        // Reports only when the adapter has a selected date; the popup stays open. Months are
        // one-based in the data, so "3" becomes 2, Calendar.MARCH.
        root?.findViewById<TextView>(R.id.txtConfirm)?.setOnClickListener {
            adapter.selectDate?.let { selectDate ->
                val calendar = Calendar.getInstance()
                // getInstance keeps the current time of day; only the year, month and date are
                // replaced.
                calendar.set(Calendar.YEAR, currentData?.year?.toInt()!!)
                calendar.set(Calendar.MONTH, currentData?.month?.toInt()!! -1)
                calendar.set(Calendar.DATE, selectDate.day?.toInt()!!)
                selectListener?.onSelect(calendar)
            }

        }

        root?.findViewById<TextView>(R.id.txtClose)?.setOnClickListener {
            dismiss()
        }

        root?.findViewById<TextView>(R.id.txtTitle)?.let {
            it.text = "请选择开始出游日期"
        }

        root?.findViewById<ImageView>(R.id.imgLeft)?.let {
            it.setOnClickListener {
                // There is no bounds check here. initContent hides the arrow at each end of
                // mListData, which keeps the index in range.
                currentIndex--
                currentData = mListData[currentIndex]
                initContent(mType, mDays)
            }
        }

        root?.findViewById<ImageView>(R.id.imgRight)?.let {
            it.setOnClickListener {
                currentIndex++
                currentData = mListData[currentIndex]
                initContent(mType, mDays)
            }
        }

        // Seven columns, one per weekday starting on Sunday, matching the offset from
        // findDayOffset.
        val layoutManager = GridLayoutManager(context, DAYS_IN_WEEK)
        // Until setData runs, the grid shows blank placeholder items built with type 0 and 0 days.
        adapter = TiketTimeAdapter(listOf<TicketData>(TicketData(), TicketData(),
                TicketData(),TicketData(),
                TicketData(),TicketData(),
                TicketData(),TicketData(),
                TicketData(),TicketData(),
                TicketData(),TicketData(),
                TicketData(),TicketData(),
                TicketData(),TicketData(),
                TicketData(),TicketData(),
                TicketData(),TicketData(),
                TicketData(),TicketData(),
                TicketData(), TicketData(), TicketData(), TicketData(), TicketData(),
                TicketData(), TicketData(), TicketData())
                , 0, 0, mPrice)

        // A tap on a day reports at once, building the same Calendar as the confirm button.
        adapter.setTicketTimeListener(object : TiketTimeAdapter.ITicketTimeListener {
            override fun onDaySelect(day: TicketData) {
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, currentData?.year?.toInt()!!)
                calendar.set(Calendar.MONTH, currentData?.month?.toInt()!! -1)
                calendar.set(Calendar.DATE, day.day?.toInt()!!)
                selectListener?.onSelect(calendar)
            }
        })

        root?.findViewById<RecyclerView>(R.id.recycler_view)?.let {
            it.layoutManager = layoutManager
        }

        root?.findViewById<RecyclerView>(R.id.recycler_view)?.let {
            it.adapter = adapter
        }

        // Consuming touches on the centre panel keeps them from reaching the dismiss handler on
        // root.
        root?.findViewById<ConstraintLayout>(R.id.consCenter)?.let {
            it.setOnTouchListener { _, _ ->
                true
            }
        }

        // Any press outside the centre panel dismisses the popup; returning true consumes the
        // whole gesture.
        root?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    dismiss()
                }
                return true
            }
        })

        // This replaces the close listener set earlier with the same dismiss action.
        root?.findViewById<TextView>(R.id.txtClose)?.let {
            it.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Centred over the window that rootView belongs to.
     */
    fun show(rootView: ViewGroup) {
        this.showAtLocation(rootView, Gravity.CENTER, 0, 0)
    }

    /**
     *  获取某年某月天数
     *
     * @param year
     * @param month
     * @return
     */
    fun getDaysInMonth(year: Int, month: Int): Int {
        // month is a zero-based Calendar constant. February looks only at year % 4, so 2024 gives
        // 29 and 2023 gives 28. A month string of "13" becomes 12 and reaches the throw.
        when (month) {
            Calendar.JANUARY, Calendar.MARCH, Calendar.MAY, Calendar.JULY, Calendar.AUGUST, Calendar.OCTOBER, Calendar.DECEMBER -> return 31
            Calendar.APRIL, Calendar.JUNE, Calendar.SEPTEMBER, Calendar.NOVEMBER -> return 30
            Calendar.FEBRUARY -> return if (year % 4 == 0) 29 else 28
            else -> throw IllegalArgumentException("Invalid Month")
        }
    }

    /**
     * 月初第一天在一周中的偏移
     *
     * @return
     */
    private fun findDayOffset(): Int {
        // Calendar gives 1 to 7, so normally the else branch applies and the result is DAY_OF_WEEK
        // - 1. A month starting on Wednesday (4) puts day 1 in column 3.
        val offset = mDayOfWeekStart
        return if (mDayOfWeekStart < Calendar.SUNDAY) {
            offset + DAYS_IN_WEEK - 1
        } else {
            offset - 1
        }
    }

    /**
     * 处理日期
     * @param mCalendar
     */
    private fun initCalendarDatas(mCalendar: Calendar, type: Int, days: Int) {

        // This changes the caller's calendar. It must come before any get, because Calendar
        // resolves its fields lazily, and the day taken from today (for example 31) would
        // otherwise roll a 30-day month over.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1)
        mDayOfWeekStart = mCalendar.get(Calendar.DAY_OF_WEEK)
        val MAX_DAYS_IN_MONTH = getDaysInMonth(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH))
        val preCal = Calendar.getInstance()
        // One day before day 1 in milliseconds lands in the previous month, for example from March
        // 1 back to the end of February.
        preCal.timeInMillis = mCalendar.timeInMillis - 24 * 60 * 60 * 1000
        val MAX_DAYS_IN_PRE_MONTH = getDaysInMonth(preCal.get(Calendar.YEAR), preCal.get(Calendar.MONTH))
        val firstDateDays = findDayOffset()
        // Row count uses integer division. An offset of 3 with 31 days gives (3+31+7)/7 = 5 rows.
        // An offset of 0 with 28 days gives 35/7 = 5, which adds a full row of next-month cells.
        val MAX_WEEKS_IN_MONTH = (firstDateDays + MAX_DAYS_IN_MONTH + DAYS_IN_WEEK) / DAYS_IN_WEEK

        // 设置年月
        root?.findViewById<TextView>(R.id.txtTime)?.let {
            it.text = toTimeYMStr(this.niceContext(), mCalendar.timeInMillis)
        }

        datas.clear()
        val MAX_COUNT = MAX_WEEKS_IN_MONTH * DAYS_IN_WEEK

        for (i in 0 until MAX_COUNT) {
            // In-month cells are taken by position from currentData.days. This relies on fixData
            // having made index 0 the 1st of the month.
            if (i >= firstDateDays && i < firstDateDays + MAX_DAYS_IN_MONTH) {
                datas.add((currentData?.days)!![i - firstDateDays])
                continue
            }
            var day = 0
            if (i < firstDateDays){
                // Leading cells count back from the previous month's end. With an offset of 3 and
                // a 28-day February, cell 0 is 26 and cell 2 is 28.
                day = MAX_DAYS_IN_PRE_MONTH - (firstDateDays - i) + 1
            }else if (i >= firstDateDays + MAX_DAYS_IN_MONTH) {
                // Trailing cells restart at 1 for the next month.
                day = i - firstDateDays - MAX_DAYS_IN_MONTH + 1
            }
            datas.add(TicketData(day.toString(), "", false, true))
        }

        // The adapter gets the stored mType and mDays; the type and days parameters are not read
        // in this method.
        adapter.notifyDays(datas, mType, mDays, mPrice)
    }

    /**
     * type, days and price are stored before the loop because fixData → setCanCheck reads mType
     * and mDays.
     */
    fun setData(list: ArrayList<TicketDateResult.TicketDataItem>?, type: Int, days: Int, price: String) {
        mListData.clear()
        mType = type
        mDays = days
        mPrice = price
        list?.let { it ->
            // 获取可选年月日历数据
            for (value in it) {
                // Null items and items without days give a size of 0 and are dropped.
                if ((value?.days?.size ?: 0) > 0) {
                    mListData.add(value!!)
                }
            }
            // Nothing to show when no item has any days; the month shown before stays.
            if (mListData.isEmpty()) return
            currentData = null
            currentIndex = 0

            // Every kept month is padded and checked on each call. The last month matching the
            // construction-time year and month wins.
            mListData.forEachIndexed { index , it ->
                fixData(it!!)

                // 判断当前是否是可选取日期
                if (currentCalendar.get(Calendar.YEAR) == it?.year?.toInt() && currentCalendar.get(Calendar.MONTH) == it?.month?.toInt()!! - 1) {
                    currentData = it
                    currentIndex = index
                }
            }

            // 如果当前时间不在可选取日期范围内 则默认第一个月
            if (null == currentData) {
                currentData = mListData[0]
                currentIndex = 0
            }

            // Shows the chosen month and sets the arrows for its position.
            initContent(type, days)
        }


    }

    /**
     * Fills the days list in place so that it runs from 1 to the month's length. It looks only at
     * the first and last entries, so dates missing in the middle stay missing. For example, June
     * with days 10–20 gets 9 down to 1 inserted at the front, which leaves them in order 1–9, and
     * 21–30 appended at the end.
     */
    private fun fixData(data: TicketDateResult.TicketDataItem) {
        val MAX_DAYS_IN_MONTH = getDaysInMonth(data.year!!.toInt(), data.month!!.toInt() - 1)

        if(data?.days!!.size < MAX_DAYS_IN_MONTH){
            if (data?.days!![0].day!!.toInt() > 1) {
                for (i in data?.days!![0].day!!.toInt() - 1 downTo 1){
                    val day =  TicketDateResult.TicketData(i.toString(), "-1", false)
                    data?.days!!.add(0, day)
                }
            }
            if(data?.days!![data?.days!!.size - 1].day!!.toInt() < MAX_DAYS_IN_MONTH){
                var last = data?.days!![data?.days!!.size - 1].day!!.toInt() + 1
                if(last <= MAX_DAYS_IN_MONTH){
                    for (i in last .. MAX_DAYS_IN_MONTH){
                        val day =  TicketDateResult.TicketData(i.toString(), "-1", false)
                        data?.days!!.add(day)
                    }
                }
            }
        }

        // canUse is worked out for every entry, the padding included.
        setCanCheck(data)
    }

    /**
     * week is DAY_OF_WEEK - 1, so 0 is Sunday and 6 is Saturday. For type 0, a start day is
     * dropped when the ticket would run past Friday. A 3-day ticket may start Wednesday (Wed–Fri)
     * but not Thursday or Friday. Weekend entries keep whatever canUse they came with.
     */
    private fun setCanCheck(data: TicketDateResult.TicketDataItem) {

        data.days?.forEach {

            weekCalendar.set(Calendar.YEAR, data.year!!.toInt())
            weekCalendar.set(Calendar.MONTH, data.month!!.toInt() - 1)
            weekCalendar.set(Calendar.DAY_OF_MONTH, it.day!!.toInt())
            val week = weekCalendar.get(Calendar.DAY_OF_WEEK) - 1

            when (mType) {
                0 -> {
                    // 周一至周五可选择
                    if(week == 1 || week == 2 || week == 3 || week == 4 || week == 5){
                        it.canUse = true
                    }
                    // 按门票天数限制可选的开始日期
                    when (mDays) {
                        1 -> {
                        }                       // 1天门票不限制
                        2 ->                     // 2天门票增加限制
                            if (week == 5) {
                                it.canUse = false
                            }
                        3 ->                     // 3天门票增加限制
                            if (week == 4 || week == 5) {
                                it.canUse = false
                            }
                        4 ->                     // 4天门票增加限制
                            if (week == 3 || week == 4 || week == 5) {
                                it.canUse = false
                            }
                        5 ->                     // 5天门票增加限制
                            if (week == 2 || week == 3 || week == 4 || week == 5) {
                                it.canUse = false
                            }
                        else -> {
                        }
                    }
                    // Under types 0 and 1, status "2" overrides the weekday rules. Under type 2,
                    // the same status is what enables a day.
                    if("2" == it.status){
                        it.canUse = false
                    }
                }
                // Only sets canUse to true. A 1-day ticket allows Saturday and Sunday; longer
                // tickets also allow Friday.
                1 -> {
                    // 周末可选择, 多天门票周五也可选择
                    if (mDays == 1) {
                        if (week == 0 || week == 6) {
                            it.canUse = true
                        }
                    }else {
                        if (week == 5 || week == 0 || week == 6) {
                            it.canUse = true
                        }
                    }
                    if("2" == it.status){
                        it.canUse = false
                    }
                }
                // canUse comes only from the status. Dates before today are then cleared by
                // comparing year, then month, then day.
                2 -> {
                    if("2" == it.status){
                        it.canUse = true
                    }
                    // 今天之前的日期不可选
                    if(todayCalendar.get(Calendar.YEAR) > weekCalendar.get(Calendar.YEAR) ){
                        it.canUse = false
                    }else if(todayCalendar.get(Calendar.YEAR) == weekCalendar.get(Calendar.YEAR) && todayCalendar.get(Calendar.MONTH) > weekCalendar.get(Calendar.MONTH)){
                        it.canUse = false
                    }else if(todayCalendar.get(Calendar.YEAR) == weekCalendar.get(Calendar.YEAR) && todayCalendar.get(Calendar.MONTH) == weekCalendar.get(Calendar.MONTH)
                            && todayCalendar.get(Calendar.DAY_OF_MONTH) > weekCalendar.get(Calendar.DAY_OF_MONTH)){
                        it.canUse = false
                    }
                }
            }

            // 如果是今天
            if (todayCalendar.get(Calendar.YEAR) == weekCalendar.get(Calendar.YEAR) && todayCalendar.get(Calendar.MONTH) == weekCalendar.get(Calendar.MONTH) &&
                    todayCalendar.get(Calendar.DAY_OF_MONTH) == weekCalendar.get(Calendar.DAY_OF_MONTH)
            ) {
                // 15.30 之前可选
                todayCalendar.set(Calendar.HOUR_OF_DAY, 15)
                // The seconds and milliseconds stay as they were at construction. Later date
                // checks compare only the year, month and day, so the moved time does not affect
                // them.
                todayCalendar.set(Calendar.MINUTE, 30)

                // 如果当前时间大于 当前日期的15.30
                if (System.currentTimeMillis() > todayCalendar.timeInMillis) {
                    // Past today's cutoff, today is unusable whatever the calendar type.
                    it.canUse = false
                }
            }
        }
    }

    /**
     * Both arrows are shown first, then hidden at the ends, so with a single month both are
     * hidden.
     */
    private fun initContent(type: Int, days: Int) {
        root?.findViewById<ImageView>(R.id.imgLeft)?.setVisibility(View.VISIBLE)

        root?.findViewById<ImageView>(R.id.imgRight)?.setVisibility(View.VISIBLE)

        if (currentIndex == 0) {
            root?.findViewById<ImageView>(R.id.imgLeft)?.setVisibility(View.GONE)
        }

        if (currentIndex == mListData.size - 1) {
            root?.findViewById<ImageView>(R.id.imgRight)?.setVisibility(View.GONE)
        }

        val calendar: Calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, currentData?.year?.toInt()!!)
        calendar.set(Calendar.MONTH, currentData?.month?.toInt()!! -1)
        initCalendarDatas(calendar, type, days)

    }

    /**
     * onSelect can fire both on a day tap and on confirm, with a Calendar that carries the current
     * time of day.
     */
    interface ISelectListener {
        fun onSelect(calendar: Calendar)
    }
}
