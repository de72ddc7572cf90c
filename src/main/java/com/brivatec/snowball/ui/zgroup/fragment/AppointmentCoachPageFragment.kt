/*
 * Runs the coach booking screen for one coach. It asks the view model for that month's bookable
 * days and shows them in a calendar grid. The user picks a party size of 1 or 2, taps a date, then
 * toggles day and night time slots for that date. Each tap re-checks that the date's slot count
 * matches an allowed length, rebuilds the date chips, and reprices the detail rows that are passed
 * to CheckOrderActivity. All selection state and most adapters live in companion-object fields, so
 * they are shared by every instance and must be reset through cleanConfig. onActivityCreated
 * creates the adapters in initCalendar before any listener, observer or reset touches them.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.AppointmentReadyCoachResult
import com.brivatec.snowball.net.data.AppointmentReadyCoachResult.AppointmentReadyCoachData
import com.brivatec.snowball.ui.base.PayFragment
import com.brivatec.snowball.ui.widget.CustomDatePicker
import com.brivatec.snowball.ui.zgroup.activity.CheckOrderActivity
import com.brivatec.snowball.ui.zgroup.adapter.DayOfMonthCoachAdapter
import com.brivatec.snowball.ui.zgroup.adapter.DayOfOptionalCoachAdapter
import com.brivatec.snowball.ui.zgroup.adapter.DayOfSelectorAdapter
import com.brivatec.snowball.ui.zgroup.adapter.NightOfOptionalCoachAdapter
import com.brivatec.snowball.ui.zgroup.adapter.PriceDetailDateAdapter
import com.brivatec.snowball.ui.zgroup.viewmodel.AppointmentCoachPageViewModel
import com.brivatec.snowball.utils.Util
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import kotlinx.android.synthetic.main.appointment_coach_page_fragment.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Booking page; payment results arrive through PayFragment's onPayResult, and the price panel and
 * order launch are driven from the listeners set up in initListener.
 */
class AppointmentCoachPageFragment : PayFragment() {
    /**
     * A cancel or a failure resets the view model's payType to "weixin" and shows a toast, so
     * another attempt starts from that pay type. A successful payment finishes the host activity;
     * the cast needs the fragment to be attached to an Activity.
     */
    override fun onPayResult(cancel: Boolean, payOk: Boolean) {
        if(cancel){
            viewModel.payType = "weixin"
            niceToast(niceContext(),"取消支付")
        }else {
            if (payOk) {
                niceToast(niceContext(), "预约成功")
                (context as Activity).finish()
            } else {
                viewModel.payType = "weixin"
                niceToast(niceContext(), "支付失败")
            }
        }
    }

    /**
     * Everything here is static. Values left by an earlier page survive into a new instance until
     * cleanConfig runs, and two live instances would overwrite each other's selections.
     */
    companion object {
        const val COACHID = "coachID"
        const val COACHNAME = "coachName"
        const val HEADIMG = "coachHeadImg"
        /**
         * Calendar grid adapter, assigned in initCalendar; any access before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var adapter: DayOfMonthCoachAdapter
        private lateinit var adapterDate: DayOfSelectorAdapter
        private lateinit var adapterDayOptional: DayOfOptionalCoachAdapter
        private lateinit var adapterNightOptional: NightOfOptionalCoachAdapter
        private lateinit var adapterPriceDetail: PriceDetailDateAdapter
        /**
         * Set true by selectorDetail only after the last day-slot tap left a valid selection, and
         * set back to false at the start of each day-slot tap; tvPAy, ivSwitch and calendar taps
         * refuse to proceed while it is false and day slots are selected.
         */
        var nextFlag = false
        /**
         * Night counterpart of nextFlag, set by the night-slot listener and selectorDetail.
         */
        var nextNightFlag = false
        var price = 0.0
        /**
         * Day list and index of the most recently tapped calendar date; the party-size buttons
         * reuse them to refill the slot grids.
         */
        var temporaryPosition = 0
        /**
         * Month currently shown, 1–12, taken from Util.getMonth at start and from the date picker
         * afterwards; the observer rebuilds the calendar with it.
         */
        var valueOf = 0
        /**
         * Party size, 1 or 2; it picks which config lists drive the hints, validation and pricing.
         */
        var countFlag = 1
        var temporaryList = ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData>()
        /**
         * The tapped date's day configs with count == 1; count2ConfigDay receives every other
         * count, filled by the calendar tap listener.
         */
        var count1ConfigDay = ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.AppointmentConfigDay>()
        var count2ConfigDay = ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.AppointmentConfigDay>()
        /**
         * Night configs of the tapped date, split the same way as the day lists.
         */
        var count1ConfigNight = ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.AppointmentConfigDay>()
        var count2ConfigNight = ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.AppointmentConfigDay>()
        /**
         * Priced rows built by integrationDetail and sent to CheckOrderActivity. The same list
         * instance is handed to PriceDetailDateAdapter, so clearing and refilling it in place
         * changes that adapter's rows.
         */
        var parameterBeanList = ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.ParameterBean>()
        /**
         * Validated copy of countDataList, made by assignmentList only after a day selection
         * passes selectorDetail; integrationDetail prices day rows from this copy.
         */
        var countDayDetail =
            HashMap<String, ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.AppointmentReadyCoach>>()
        /**
         * Live day selection: date string to the tapped slot objects of that date. A date's key is
         * removed when its last slot is untapped, so a stored list is never empty.
         */
        var countDataList =
            HashMap<String, ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.AppointmentReadyCoach>>()
        /**
         * Per date, the day configs whose count equals the party size at the moment of the last
         * day-slot tap; integrationDetail looks prices up here.
         */
        var priceConfigDay =
            HashMap<String, ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.AppointmentConfigDay>>()
        /**
         * Holds every key of countDataList when the last tapped date's slot count matched an
         * allowed timeLength, and is empty otherwise. selectorDetail treats the date as valid only
         * if it appears here.
         */
        var countTotalDataList =
            ArrayList<String>()
        /**
         * Night counterparts of the four day structures above; countNightDetail is written only on
         * validated night taps.
         */
        var countNightDetail =
            HashMap<String, ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.AppointmentReadyCoach>>()
        var countNightList =
            HashMap<String, ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.AppointmentReadyCoach>>()
        var priceConfigNight =
            HashMap<String, ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.AppointmentConfigDay>>()
        var countTotalNightList =
            ArrayList<String>()

        var calendar: Calendar = Calendar.getInstance()
        /**
         * Builds the fragment with the coach id, name and head-image URL in its arguments;
         * onActivityCreated and the pay button read them back.
         */
        fun newInstance(
            coachID: String,
            coachName: String,
            coachHeadImg: String
        ): AppointmentCoachPageFragment {
            val fragment = AppointmentCoachPageFragment()
            val bundle = Bundle()
            bundle.putString(COACHID, coachID)
            bundle.putString(COACHNAME, coachName)
            bundle.putString(HEADIMG, coachHeadImg)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var viewModel: AppointmentCoachPageViewModel
    private var customDatePicker: CustomDatePicker? = null
    /**
     * Day-number strings for the shown month. The same instance is given to DayOfMonthCoachAdapter
     * and refilled by initCalendarData.
     */
    private val mData: ArrayList<String> = ArrayList<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.appointment_coach_page_fragment, container, false)


    /**
     * Order matters here. initCalendar creates the lateinit adapters that initListener, the
     * observer and cleanConfig use, and initBus registers the observer before the first request is
     * made. With no coach id argument, no request is sent and the calendar stays empty.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(AppointmentCoachPageViewModel::class.java)
        valueOf = Util.getMonth()
        initCalendar()
        initDatePicker()
        initListener()
        initBus()
        arguments?.getString(COACHID)?.let {
            // Requests the current month, from its first moment to its last moment as computed by
            // Util, both passed as strings.
            viewModel.getAppoinmentDateInfo(
                it,
                Util.getTimesMonthmorning(Util.getMonth()).toString(),
                Util.getTimesMonthLastTime(Util.getMonth()).toString()
            )
        }
        // Clears any static state left by a previous page before the user can interact.
        cleanConfig()
    }

    private fun initBus() {
        viewModel.apply {
            // Each response redraws the calendar for the current year and valueOf, then wipes all
            // selections, so switching months drops every chosen slot.
            apppointmentInfo.observe(this@AppointmentCoachPageFragment, Observer {
                initCalendarData(it.data, Util.getYear(), valueOf)
                cleanConfig()
            })
        }
    }


    private fun initListener() {
        // Switches to party size 1. It blanks both hint texts and empties both slot grids, then
        // refills them from temporaryList and temporaryPosition when the tapped date has count-1
        // configs. Existing selections are not cleared here.
        tvCount1.setOnClickListener {
            tv_appointTime_matinee.text = "日场暂无可预约时间段"
            tv_appointTime_evening.text = "夜场暂无可预约时间段"
            adapterDayOptional.setData(ArrayList(), 0)
            adapterNightOptional.setData(ArrayList(), 0)
            countFlag = 1
            tvCount1.setBackgroundResource(R.drawable.shape_round_blue)
            tvCount2.setBackgroundResource(R.drawable.gray_width_no_bg)
            tvCount1.setTextColor(resources.getColor(R.color.color_ffffff))
            tvCount2.setTextColor(resources.getColor(R.color.color_666666))
            // The loop repeats the same update once per matching entry, so the result equals one
            // update whenever the list holds at least one count-1 config.
            for (item in count1ConfigDay.indices) {
                if (count1ConfigDay[item].count == 1) {
                    initConfigDay(count1ConfigDay)
                    adapterDayOptional.setData(temporaryList, temporaryPosition)
                }
            }
            for (item in count1ConfigNight.indices) {
                if (count1ConfigNight[item].count == 1) {
                    initConfigNight(count1ConfigNight)
                    adapterNightOptional.setData(temporaryList, temporaryPosition)
                }
            }

        }
        // Switches to party size 2, unless a validated day selection exists and the current date
        // already has day slots chosen under size 1. In that case a toast is shown and the size is
        // left unchanged.
        tvCount2.setOnClickListener {
            if (countDayDetail.size > 0) {
                if (countDataList.containsKey(temporaryList[temporaryPosition].date) && countFlag == 1) {
                    context?.let { it1 ->
                        niceToast(
                            it1,
                            "已有时间段被选择，不可更改人数"
                        )
                    }
                    return@setOnClickListener
                }
            }
            tv_appointTime_matinee.text = "日场暂无可预约时间段"
            tv_appointTime_evening.text = "夜场暂无可预约时间段"
            countFlag = 2
            adapterDayOptional.setData(ArrayList(), 0)
            adapterNightOptional.setData(ArrayList(), 0)
            tvCount2.setBackgroundResource(R.drawable.shape_round_blue)
            tvCount1.setBackgroundResource(R.drawable.gray_width_no_bg)
            tvCount2.setTextColor(resources.getColor(R.color.color_ffffff))
            tvCount1.setTextColor(resources.getColor(R.color.color_666666))
            // count2ConfigDay can hold counts other than 2; the grids and hints refresh only when
            // at least one entry has count exactly 2.
            for (item in count2ConfigDay.indices) {
                if (count2ConfigDay[item].count == 2) {
                    initConfigDay(count2ConfigDay)
                    adapterDayOptional.setData(temporaryList, temporaryPosition)
                }
            }
            for (item in count2ConfigNight.indices) {
                if (count2ConfigNight[item].count == 2) {
                    initConfigNight(count2ConfigNight)
                    adapterNightOptional.setData(temporaryList, temporaryPosition)
                }
            }
        }
        // Pay button. With both day and night slots chosen, both validity flags must be true; with
        // only one side chosen, only that side's flag is checked. The order screen receives the
        // coach arguments, the party size as a string and parameterBeanList. A missing argument
        // becomes the text "null" through toString on a nullable value.
        tvPAy.setOnClickListener {
            if(countDataList.size>0 && countNightList.size>0){
                if( !nextFlag || !nextNightFlag) {
                    context?.let { it1 -> niceToast(it1, "选择时间不合法，无法预约支付") }
                    return@setOnClickListener
                }

                context?.let { it1 ->
                    CheckOrderActivity.startActivity(
                        it1,arguments?.getString(COACHID).toString(),
                        arguments?.getString(COACHNAME).toString(),
                        arguments?.getString(HEADIMG).toString(),countFlag.toString()
                        , parameterBeanList)
                }

            }else if (countDataList.size > 0 ) {
                if( !nextFlag) {
                    context?.let { it1 -> niceToast(it1, "选择时间不合法，无法预约支付") }
                    return@setOnClickListener
                }

                context?.let { it1 ->
                    CheckOrderActivity.startActivity(
                        it1,arguments?.getString(COACHID).toString(),
                        arguments?.getString(COACHNAME).toString(),
                        arguments?.getString(HEADIMG).toString(),countFlag.toString()
                        , parameterBeanList)
                }

            }else  if (countNightList.size > 0 ) {
                if( !nextNightFlag) {
                    context?.let { it1 -> niceToast(it1, "选择时间不合法，无法预约支付") }
                    return@setOnClickListener
                }

                context?.let { it1 ->
                    CheckOrderActivity.startActivity(
                        it1,arguments?.getString(COACHID).toString(),
                        arguments?.getString(COACHNAME).toString(),
                        arguments?.getString(HEADIMG).toString(),countFlag.toString()
                        , parameterBeanList)
                }

            }else{
                // This branch is reached only when neither map holds a date, so the toast is shown
                // and the click ends.
                if(countDataList.size == 0 && countNightList.size == 0){
                    context?.let { it -> niceToast(it, "暂未选择预约时间") }
                    return@setOnClickListener
                }
                context?.let { it1 ->
                    CheckOrderActivity.startActivity(
                        it1,arguments?.getString(COACHID).toString(),
                        arguments?.getString(COACHNAME).toString(),
                        arguments?.getString(HEADIMG).toString(),countFlag.toString()
                        , parameterBeanList)
                }
            }

        }

        // Opens the price detail panel only under the same validity checks as the pay button; with
        // nothing selected it shows a toast instead.
        ivSwitch.setOnClickListener {
            if(countDataList.size > 0 && countNightList.size>0){
                if( !nextFlag || !nextNightFlag) {
                    context?.let { it -> niceToast(it, "选择时间不合法，无法查看明细") }
                    return@setOnClickListener
                }
            }else if (countDataList.size > 0 ) {
                if( !nextFlag) {
                    context?.let { it -> niceToast(it, "选择时间不合法，无法查看明细") }
                    return@setOnClickListener
                }
            }else if (countNightList.size > 0 ) {
                if( !nextNightFlag) {
                    context?.let { it -> niceToast(it, "选择时间不合法，无法查看明细") }
                    return@setOnClickListener
                }
            }else{
                if(countDataList.size == 0 && countNightList.size == 0){
                    context?.let { it -> niceToast(it, "未选择时间") }
                    return@setOnClickListener
                }

            }

            // The adapter already holds this list by reference; setData is called only when rows
            // exist.
            if ( parameterBeanList.size > 0 ) {
                Log.e("adapter", "明细列表" + parameterBeanList.toString())
                adapterPriceDetail.setData(parameterBeanList)
            }
            conPrice.visibility = View.VISIBLE
            viewmb.visibility = View.VISIBLE
            // Alpha 160 of 255 makes the overlay a partly transparent dim layer behind the panel.
            viewmb.background.alpha = 160
            ivSwitchOff.visibility = View.VISIBLE
            ivSwitch.visibility = View.GONE
            // Scrolls to the last detail row; the index is itemCount - 1.
            listView.smoothScrollToPosition(adapterPriceDetail.itemCount - 1)
        }
        // Closes the panel and swaps the toggle icons back.
        ivSwitchOff.setOnClickListener {
            viewmb.visibility = View.GONE
            conPrice.visibility = View.GONE
            ivSwitchOff.visibility = View.GONE
            ivSwitch.visibility = View.VISIBLE
        }
        ibBack.setOnClickListener {
            (context as Activity).finish()
        }
        // Opens the month picker with the current time as its starting value.
        ivtime.setOnClickListener {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
            val now = sdf.format(Date())
            customDatePicker?.show(now)
        }
    }

    /**
     * Returns every static selection structure to its start state: party size 1, no dates, both
     * flags false, both size buttons clickable. It needs initCalendar to have run first, because
     * it calls methods on the lateinit adapters. The day and night slot adapters are only notified
     * and keep their own data, while the price detail adapter shows the now-empty shared
     * parameterBeanList.
     */
    private fun cleanConfig() {
        countFlag = 1
        nextFlag = false
        nextNightFlag = false
        temporaryList.clear()
        temporaryPosition = 0
        count1ConfigDay.clear()
        count2ConfigDay.clear()
        count1ConfigNight.clear()
        count2ConfigNight.clear()
        parameterBeanList.clear()
        countDayDetail.clear()
        countDataList.clear()
        priceConfigDay.clear()
        countTotalDataList.clear()
        countNightDetail.clear()
        countNightList.clear()
        priceConfigNight.clear()
        countTotalNightList.clear()
        adapterDate.setData(ArrayList())
        adapterDayOptional.notifyDataSetChanged()
        adapterNightOptional.notifyDataSetChanged()
        adapterDate.notifyDataSetChanged()
        adapterPriceDetail.notifyDataSetChanged()
        tv_appointTime_matinee.text = ""
        tv_appointTime_evening.text = ""
        tvCount1.setBackgroundResource(R.drawable.shape_round_blue)
        tvCount1.setTextColor(resources.getColor(R.color.color_ffffff))
        tvCount2.setBackgroundResource(R.drawable.gray_width_no_bg)
        tvCount2.setTextColor(resources.getColor(R.color.color_666666))
        tvCount2.isClickable = true
        tvCount1.isClickable = true
    }

    /**
     * Builds a month-only picker, with day and time hidden and no looping, that ranges from now to
     * 23:59 on the last day of December of the current year.
     */
    private fun initDatePicker() {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        val now = sdf.format(Date())
        tvMonth.text = Util.getMonth().toString()
        customDatePicker = CustomDatePicker(
            context,
            CustomDatePicker.ResultHandler { time, _ ->
                valueOf = time.substring(5, 7).toInt()
                val selectedYear = time.substring(0, 4).toInt()
                arguments?.getString(COACHID)?.let {
                    // Fetches the picked month. The observer then redraws the calendar and clears
                    // all selections.
                    viewModel.getAppoinmentDateInfo(
                        it,
                        Util.getTimesMonthmorning(valueOf).toString(),
                        Util.getTimesMonthLastTime(valueOf).toString()
                    )
                }
                tvMonth.text = valueOf.toString()
            },
            now, Util.getYear().toString() + "-12-31 23:59"
        ).apply {
            showSpecificTime(false)
            setIsLoop(false)
            showSpecificDay(false)
        }
    }

    /**
     * Creates and attaches every adapter: a 7-column calendar, 4-column day and night slot grids,
     * and a 4-column chip grid of selected dates separated by white dividers.
     */
    private fun initCalendar(){
        rv_days.layoutManager = GridLayoutManager(context, 7)
        adapter = DayOfMonthCoachAdapter(context, mData)
        rv_days.adapter = adapter
        recycle_matinee.layoutManager = GridLayoutManager(context, 4)
        adapterDayOptional = DayOfOptionalCoachAdapter()
        recycle_matinee.adapter = adapterDayOptional
        recycle_evening.layoutManager = GridLayoutManager(context, 4)
        adapterNightOptional = NightOfOptionalCoachAdapter()
        recycle_evening.adapter = adapterNightOptional
        recycle_date.layoutManager = GridLayoutManager(context, 4)
        adapterDate = DayOfSelectorAdapter()
        recycle_date.addItemDecoration(
            VerticalDividerItemDecoration.Builder(context)
                .colorResId(R.color.white)
                .sizeResId(R.dimen.x2)
                .build()
        );
        recycle_date.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.white)
                .sizeResId(R.dimen.x2)
                .build()
        );
        // context!! throws if the fragment is not attached when this runs.
        recycle_date.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .color(ContextCompat.getColor(context!!, android.R.color.white))
                .sizeResId(R.dimen.x10)
                .build()
        )
        recycle_date.adapter = adapterDate
        listView.layoutManager = LinearLayoutManager(context)
        // Shares parameterBeanList with the detail adapter instead of copying it.
        adapterPriceDetail = PriceDetailDateAdapter(context, parameterBeanList)
        listView.adapter = adapterPriceDetail
        adapter.setListener(DayOfMonthCoachAdapter.IDaySelectListener { })
        // Calendar date tap. It is refused while the current day or night selection is invalid, so
        // the user must fix one date before moving to another.
        adapter.setOnItemClickListener(object : DayOfMonthCoachAdapter.OnItemClickListener {
            override fun onItemClick(
                result: List<AppointmentReadyCoachData>,
                postion: Int
            ) {
                if (countDataList.size > 0 && countNightList.size > 0) {
                    if (!nextFlag || !nextNightFlag) {
                        context?.let { it -> niceToast(it, "选择时间不合法，请修改选择") }
                        return
                    }
                } else if (countDataList.size > 0) {
                    if (!nextFlag ) {
                        context?.let { it -> niceToast(it, "选择时间不合法，请修改选择") }
                        return
                    }
                } else if (countNightList.size > 0) {
                    if (!nextNightFlag) {
                        context?.let { it -> niceToast(it, "选择时间不合法，请修改选择") }
                        return
                    }
                }
                // The adapter's list must be an ArrayList or this cast throws. temporaryList then
                // refers to the adapter's own list rather than a copy.
                temporaryList = result as ArrayList<AppointmentReadyCoachData>
                temporaryPosition = postion
                tv_appointTime_matinee.text = ""
                tv_appointTime_evening.text = ""
                // Re-splits the tapped date's configs by count; every count other than 1 goes to
                // the count-2 lists.
                count1ConfigDay.clear()
                count2ConfigDay.clear()
                count1ConfigNight.clear()
                count2ConfigNight.clear()
                for (item in 0 until result[postion].dayConfig.size) {
                    if (result[postion].dayConfig[item].count == 1) {
                        count1ConfigDay.add(result[postion].dayConfig[item])
                    } else {
                        count2ConfigDay.add(result[postion].dayConfig[item])
                    }
                }
                for (item in 0 until result[postion].nightConfig.size) {
                    if (result[postion].nightConfig[item].count == 1) {
                        count1ConfigNight.add(result[postion].nightConfig[item])
                    } else {
                        count2ConfigNight.add(result[postion].nightConfig[item])
                    }
                }
                // Once any slot is chosen, the unused party-size button is greyed and made
                // unclickable. With no slots chosen, both buttons stay clickable.
                if (countDataList.size > 0  || countNightList.size > 0 ) {
                    if (countFlag == 1) {
                        tvCount1.setBackgroundResource(R.drawable.shape_round_blue)
                        tvCount1.setTextColor(resources.getColor(R.color.color_ffffff))
                        tvCount2.setBackgroundResource(R.drawable.shape_round_40gray)
                        tvCount2.setTextColor(resources.getColor(R.color.color_ffffff))
                        tvCount2.isClickable = false
                    } else {
                        tvCount2.setBackgroundResource(R.drawable.shape_round_blue)
                        tvCount2.setTextColor(resources.getColor(R.color.color_ffffff))
                        tvCount1.setBackgroundResource(R.drawable.shape_round_40gray)
                        tvCount1.setTextColor(resources.getColor(R.color.color_ffffff))
                        tvCount1.isClickable = false
                    }
                } else {
                    if (countFlag == 1) {
                        tvCount1.setBackgroundResource(R.drawable.shape_round_blue)
                        tvCount1.setTextColor(resources.getColor(R.color.color_ffffff))
                        tvCount2.setBackgroundResource(R.drawable.gray_width_no_bg)
                        tvCount2.setTextColor(resources.getColor(R.color.color_666666))

                    } else {
                        tvCount2.setBackgroundResource(R.drawable.shape_round_blue)
                        tvCount2.setTextColor(resources.getColor(R.color.color_ffffff))
                        tvCount1.setBackgroundResource(R.drawable.gray_width_no_bg)
                        tvCount1.setTextColor(resources.getColor(R.color.color_666666))
                    }
                    tvCount2.isClickable = true
                    tvCount1.isClickable = true
                }
                if (countFlag == 1) {
                    for (item in count1ConfigDay.indices) {
                        if (count1ConfigDay[item].count == 1) {
                            initConfigDay(count1ConfigDay)
                            adapterDayOptional.setData(result, postion)
                        }
                    }
                    for (item in count1ConfigNight.indices) {
                        if (count1ConfigNight[item].count == 1) {
                            initConfigNight(count1ConfigNight)
                            adapterNightOptional.setData(result, postion)
                        }
                    }
                } else {
                    for (item in count2ConfigDay.indices) {
                        if (count2ConfigDay[item].count == 2) {
                            initConfigDay(count2ConfigDay)
                            adapterDayOptional.setData(result, postion)
                        }
                    }
                    for (item in count2ConfigNight.indices) {
                        if (count2ConfigNight[item].count == 2) {
                            initConfigNight(count2ConfigNight)
                            adapterNightOptional.setData(result, postion)
                        }
                    }
                }
                // The night grid is filled even when no config matches the party size, while the
                // day grid is filled only when one matches.
                adapterNightOptional.setData(result, postion)
                conDay.visibility = View.VISIBLE
                conNight.visibility = View.VISIBLE
                // Rewrites both hints for the current party size. An empty config list leaves the
                // text with no hour values between its prefix and suffix.
                if (countFlag == 1) {
                    initConfigDay(count1ConfigDay)
                    initConfigNight(count1ConfigNight)
                } else {
                    initConfigDay(count2ConfigDay)
                    initConfigNight(count2ConfigNight)
                }
            }
        })
        // Day slot tap. position indexes the date in result, and time indexes the slot in that
        // date's dayArray.
        adapterDayOptional.setOnItemClickListener(object :
            DayOfOptionalCoachAdapter.OnItemClickListener {
            override fun onItemClick(
                result: ArrayList<AppointmentReadyCoachData>?,
                time: Int,
                position: Int
            ) {
                // Recomputes this date's price configs on each tap, keeping only entries whose
                // count equals the party size; size 2 keeps count == 2 exactly.
                if (countFlag == 1) {
                    var dayconfigcount1 = ArrayList<AppointmentReadyCoachData.AppointmentConfigDay>()
                    for (item in 0 until result?.get(position)?.dayConfig?.size!!) {
                        if (result?.get(position)?.dayConfig?.get(item)!!.count == 1) {
                            dayconfigcount1.add(result?.get(position)?.dayConfig?.get(item)!!)
                        }
                    }
                    priceConfigDay[result?.get(position)?.date!!] = dayconfigcount1
                } else {
                    var dayconfigcount2 = ArrayList<AppointmentReadyCoachData.AppointmentConfigDay>()
                    for (item in 0 until result?.get(position)?.dayConfig?.size!!) {
                        if (result?.get(position)?.dayConfig?.get(item)!!.count == 2) {
                            dayconfigcount2.add(result?.get(position)?.dayConfig?.get(item)!!)
                        }
                    }
                    priceConfigDay[result?.get(position)?.date!!] = dayconfigcount2
                }
                // Toggle the tapped slot in the selection for this date
                if (countDataList.containsKey(result?.get(position)?.date!!)) {
                    var dataList = countDataList[result?.get(position)?.date!!]
                    // Removing a date's last slot drops the date key, so countDataList never keeps
                    // an empty list.
                    if (dataList?.contains(result?.get(position)?.dayArray?.get(time))!!) {
                        dataList?.remove(result?.get(position)?.dayArray?.get(time))
                        if (dataList?.size!! <= 0) {
                            countDataList.remove(result?.get(position)?.date!!)
                        }
                    } else {
                        result?.get(position)?.dayArray?.get(time)?.let { dataList?.add(it) }
                        countDataList[result?.get(position)?.date!!] = dataList!!
                    }
                } else {
                    var dataList =
                        ArrayList<AppointmentReadyCoachData.AppointmentReadyCoach>()
                    result?.get(position)?.dayArray?.get(time)?.let { dataList.add(it) }
                    countDataList[result?.get(position)?.date!!] = dataList
                }
                Log.e("adapter", "日场处理" + countDataList.toString())
                Log.e("adapter", "countDayDetail=" + countDayDetail.toString())
                // Validity check for the tapped date only. For example, if its configs allow
                // timeLength 2 and 4, then 2 or 4 selected slots put all current day dates in
                // countTotalDataList, while 3 slots leave it empty. Keys are added once per
                // matching config, so duplicates are possible.
                if (countDataList.containsKey(result?.get(position)?.date!!)) {
                    var sss = countDataList[result?.get(position)?.date!!]
                    if (countFlag == 1) {
                        countTotalDataList.clear()
                        for (item in count1ConfigDay.indices) {
                            var countLength = count1ConfigDay[item].timeLength
                            if (sss?.size == countLength) {
                                countTotalDataList.addAll(countDataList.keys)
                                Log.e("adapter", "日场人数一" + countTotalDataList.toString())
                            }
                        }
                    } else {
                        countTotalDataList.clear()
                        for (item in count2ConfigDay.indices) {
                            var countLength = count2ConfigDay[item].timeLength
                            if (sss?.size == countLength) {
                                countTotalDataList.addAll(countDataList.keys)
                                Log.e("adapter", "日场人数二" + countTotalDataList.toString())
                            }
                        }
                    }
                }
                // Cleared before selectorDetail, which sets it again only if the selection passes.
                nextFlag = false
                selectorDetail(1,result,position)
            }
        })

        // Night slot tap. It mirrors the day listener, using nightConfig and nightArray and
        // writing priceConfigNight, countNightList and countTotalNightList.
        adapterNightOptional.setOnItemClickListener(object :
            NightOfOptionalCoachAdapter.OnItemClickListener {
            override fun onItemClick(
                result: ArrayList<AppointmentReadyCoachData>?,
                time: Int,
                position: Int
            ) {
                if (countFlag == 1) {
                    var dayconfigcount1 = ArrayList<AppointmentReadyCoachData.AppointmentConfigDay>()
                    for (item in 0 until result?.get(position)?.nightConfig?.size!!) {
                        if (result?.get(position)?.nightConfig?.get(item)!!.count == 1) {
                            dayconfigcount1.add(result?.get(position)?.nightConfig?.get(item)!!)
                        }
                    }
                    priceConfigNight[result?.get(position)?.date!!] = dayconfigcount1
                } else {
                    var dayconfigcount2 = ArrayList<AppointmentReadyCoachData.AppointmentConfigDay>()
                    for (item in 0 until result?.get(position)?.nightConfig?.size!!) {
                        if (result?.get(position)?.nightConfig?.get(item)!!.count == 2) {
                            dayconfigcount2.add(result?.get(position)?.nightConfig?.get(item)!!)
                        }
                    }
                    priceConfigNight[result?.get(position)?.date!!] = dayconfigcount2
                }
                // Toggle the tapped slot in the selection for this date
                if (countNightList.containsKey(result?.get(position)?.date!!)) {
                    var dataList = countNightList[result?.get(position)?.date!!]
                    if (dataList?.contains(result?.get(position)?.nightArray?.get(time))!!) {
                        dataList?.remove(result?.get(position)?.nightArray?.get(time))
                        if (dataList?.size!! <= 0) {
                            countNightList.remove(result?.get(position)?.date!!)
                        }
                    } else {
                        result?.get(position)?.nightArray?.get(time)?.let { dataList?.add(it) }
                        countNightList[result?.get(position)?.date!!] = dataList!!
                    }
                } else {
                    var dataList =
                        ArrayList<AppointmentReadyCoachData.AppointmentReadyCoach>()
                    result?.get(position)?.nightArray?.get(time)?.let { dataList.add(it) }
                    countNightList[result?.get(position)?.date!!] = dataList
                }
                Log.e("adapter", "夜场选择MAP" + countNightList.toString())
                // For example, with night configs allowing 3 hours, exactly 3 selected night slots
                // on the tapped date mark every night date as valid.
                if (countNightList.containsKey(result?.get(position)?.date!!)) {
                    var sss = countNightList[result?.get(position)?.date!!]
                    if (countFlag == 1) {
                        countTotalNightList.clear()
                        for (item in count1ConfigNight.indices) {
                            var countLength = count1ConfigNight[item].timeLength
                            if (sss?.size == countLength) {
                                countTotalNightList.addAll(countNightList.keys)
                                Log.e("adapter", "夜场人数一" + countTotalNightList.toString())
                            }
                        }
                    } else {
                        countTotalNightList.clear()
                        for (item in count2ConfigNight.indices) {
                            var countLength = count2ConfigNight[item].timeLength
                            if (sss?.size == countLength) {
                                countTotalNightList.addAll(countNightList.keys)
                                Log.e("adapter", "夜场人数二" + countTotalNightList.toString())
                            }
                        }
                    }
                }
                // Reset before selectorDetail, which restores it only for a valid selection.
                nextNightFlag = false
                selectorDetail(2,result,position)
            }
        })
        adapterDate.setOnItemClickListener(object : DayOfSelectorAdapter.OnItemClickListener {
            override fun onItemClick(list: MutableList<String>?, position: Int) {
            }
        })
    }

    // Checks whether the selection for the date is valid (flag 1 = day, 2 = night) and rebuilds the details
    private fun selectorDetail(flag:Int,result:ArrayList<AppointmentReadyCoachData>?,position:Int){

        // A date still present passes when its slot count matched, which means it is listed in
        // countTotalDataList. A date that was just removed passes unconditionally, since no slots
        // remain on it to be wrong. A passing check refreshes the date chips, sets the flag and
        // takes a new snapshot; a failing one leaves the flag false and the old snapshot in place.
        if(flag == 1){
            if(countDataList.containsKey(result?.get(position)?.date)){
                if(countDataList[result?.get(position)?.date]?.size!! > 0){
                    if(countTotalDataList.indexOf(result?.get(position)?.date) !=-1){
                        Log.e("adapter", "日场正确人数一" + countDataList.toString())
                        dateCalculate()
                        nextFlag =true
                        assignmentList(flag)
                    }
                }
            }else{
                dateCalculate()
                Log.e("adapter", "日场正确人数二" + countDataList.toString())
                nextFlag = true
                assignmentList(flag)
            }

        }else{
            if(countNightList.containsKey(result?.get(position)?.date)){
                if(countNightList[result?.get(position)?.date]?.size!! > 0){
                    if(countTotalNightList.indexOf(result?.get(position)?.date) !=-1){
                        Log.e("adapter", "夜场正确人数一" + countNightList.toString())
                        dateCalculate()
                        nextNightFlag = true
                        assignmentList(flag)
                    }
                }

            }else{
                dateCalculate()
                Log.e("adapter", "夜场正确人数二" + countNightList.toString())
                nextNightFlag = true
                assignmentList(flag)
            }
        }



        // With no validated snapshot on either side, both party-size buttons are unlocked and
        // restyled for the current size.
        if(countDayDetail.size == 0 && countNightDetail.size == 0){
            if (countFlag == 1) {
                tvCount1.setBackgroundResource(R.drawable.shape_round_blue)
                tvCount1.setTextColor(resources.getColor(R.color.color_ffffff))
                tvCount2.setBackgroundResource(R.drawable.gray_width_no_bg)
                tvCount2.setTextColor(resources.getColor(R.color.color_666666))
            } else {
                tvCount2.setBackgroundResource(R.drawable.shape_round_blue)
                tvCount2.setTextColor(resources.getColor(R.color.color_ffffff))
                tvCount1.setBackgroundResource(R.drawable.gray_width_no_bg)
                tvCount1.setTextColor(resources.getColor(R.color.color_666666))
            }
            tvCount2.setClickable(true)
            tvCount1.setClickable(true)
        }
        // Runs on every tap, valid or not, so the total is always rebuilt from the current
        // snapshot and night map.
        integrationDetail()
    }

    // Fills the selected-dates list; dates used by both day and night are merged
    private fun dateCalculate(){
        // With only one side selected, the keys are simply listed. With both sides selected, the
        // combined list can repeat a date and is passed through Util.outAeelist before reaching
        // the chip adapter.
        var dateDay = ArrayList<String>()
        if(countDataList.size == 0 || countNightList.size == 0){
            dateDay.addAll(countDataList.keys)
            dateDay.addAll(countNightList.keys)
            adapterDate.setData(dateDay)
        }else{
            dateDay.addAll(countDataList.keys)
            dateDay.addAll(countNightList.keys)
            var de = Util.outAeelist(dateDay)
            adapterDate.setData(de)
        }
    }

    // Copies the current selections into the detail maps
    private fun assignmentList(flag:Int) {
        // The day path also locks the unused party-size button; the night path changes no buttons.
        // Each list is copied into a new ArrayList, so later toggles in the live maps do not
        // change the snapshot, although the slot objects themselves are shared.
        if(flag == 1){
            if (countFlag == 1) {
                tvCount1.setBackgroundResource(R.drawable.shape_round_blue)
                tvCount1.setTextColor(resources.getColor(R.color.color_ffffff))
                tvCount2.setBackgroundResource(R.drawable.shape_round_40gray)
                tvCount2.setTextColor(resources.getColor(R.color.color_ffffff))
                tvCount2.isClickable = false
            } else {
                tvCount2.setBackgroundResource(R.drawable.shape_round_blue)
                tvCount2.setTextColor(resources.getColor(R.color.color_ffffff))
                tvCount1.setBackgroundResource(R.drawable.shape_round_40gray)
                tvCount1.setTextColor(resources.getColor(R.color.color_ffffff))
                tvCount1.isClickable = false
            }
            countDayDetail.clear()
            for (item in countDataList.entries) {
                var arrlist = ArrayList<AppointmentReadyCoachData.AppointmentReadyCoach>()
                for (index in item.value.indices) {
                    arrlist.add(item.value[index])
                }
                countDayDetail[item.key] = arrlist
            }
        }else{
            countNightDetail.clear()
            for (item in countNightList.entries) {
                var arrlistNight = ArrayList<AppointmentReadyCoachData.AppointmentReadyCoach>()
                for (index in item.value.indices) {
                    arrlistNight.add(item.value[index])
                }
                countNightDetail[item.key] = arrlistNight
            }
        }


    }

    /**
     * Builds one row per selected date: dateType 0 for day, 1 for night. Each row gets the slot
     * times, the outModel of the last slot, and the outPrice of the config whose timeLength equals
     * the slot count, with the last match winning. For example, 2 day slots with a config of
     * timeLength 2 and outPrice 300 give a price of 300; with no matching config the price is
     * whatever a new ParameterBean holds.
     */
    private fun integrationDetail() {
        parameterBeanList.clear()
        // Local total that shadows the companion's price field; the companion value is not changed
        // here.
        var price = 0.0
        if (countDayDetail.size > 0) {
            var keySetDay = countDayDetail.keys
            for (item in keySetDay) {
                var parameterBean = AppointmentReadyCoachData.ParameterBean()
                parameterBean.date = item
                parameterBean.dateType = 0
                for (index in countDayDetail[item]!!.indices) {
                    parameterBean.time.add(countDayDetail[item]!![index].time)
                    parameterBean.outModel = countDayDetail[item]!![index].outModel
                }
                // priceConfigDay has an entry for every tapped date, because the day listener
                // writes it before the date can enter the selection.
                for (timeitem in priceConfigDay[item]!!.indices) {
                    if (priceConfigDay[item]!![timeitem].timeLength == parameterBean.time.size) {
                        parameterBean.price = priceConfigDay[item]!![timeitem].outPrice
                    }
                }
                parameterBean.timeLength = parameterBean.time.size
                parameterBeanList.add(parameterBean)
            }

        }

        // Night rows are read from the live countNightList rather than from countNightDetail.
        if (countNightList.size > 0) {
            var keySetNight = countNightList.keys
            for (item in keySetNight) {
                var parameterBean = AppointmentReadyCoachData.ParameterBean()
                parameterBean.date = item
                parameterBean.dateType = 1
                for (index in countNightList[item]!!.indices) {
                    parameterBean.time.add(countNightList[item]!![index].time)
                    parameterBean.outModel = countNightList[item]!![index].outModel
                }
                for (timeitem in priceConfigNight[item]!!.indices) {
                    if (priceConfigNight[item]!![timeitem].timeLength == parameterBean.time.size) {
                        parameterBean.price = priceConfigNight[item]!![timeitem].outPrice
                    }
                }
                parameterBean.timeLength = parameterBean.time.size
                parameterBeanList.add(parameterBean)
            }
        }


        for (index in parameterBeanList.indices) {
            price += parameterBeanList[index].price
        }
        Log.e("adapter", "最终确认" + parameterBeanList.toString())
        // The Double is concatenated as is, so a total of 300 is shown as "300.0".
        tvPrice.text = "总价：" + "¥" + price
    }

    /**
     * Joins the allowed hour lengths with "、" and writes them into the day hint; for example,
     * lengths 2 and 4 become "2、4".
     */
    private fun initConfigDay(dayList: ArrayList<AppointmentReadyCoachData.AppointmentConfigDay>) {
        var dayItem: String = ""
        for (index in 0 until dayList.size) {
            if (index == dayList.size - 1) {
                dayItem += dayList[index].timeLength.toString()
            } else {
                dayItem += dayList[index].timeLength.toString() + "、"
            }
        }
        tv_appointTime_matinee.text = "当前可约" + dayItem + "小时"

    }

    /**
     * Same as initConfigDay, but writes the night hint.
     */
    private fun initConfigNight(nightList: ArrayList<AppointmentReadyCoachData.AppointmentConfigDay>) {
        var dayItem: String = ""
        for (index in 0 until nightList.size) {
            if (index == nightList.size - 1) {
                dayItem += nightList[index].timeLength.toString()
            } else {
                dayItem += nightList[index].timeLength.toString() + "、"
            }
        }
        tv_appointTime_evening.text = "当前可约" + dayItem + "小时"

    }

    /**
     * Redraws the calendar. It counts the days in the month, finds how many blank cells come
     * before day 1, and gives both, with the server day list, to the grid adapter.
     */
    private fun initCalendarData(
        isSlip: List<AppointmentReadyCoachData>,
        year: Int,
        month: Int
    ) {
        calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.set(year, month - 1, 1)
        // getDaysInMonth takes a zero-based month, hence month - 1.
        val daysOfMonth: Int = getDaysInMonth(month - 1, year)
        // Starts from today, switches to the requested month and sets the date to 1, so the
        // weekday read below is that of the month's first day.
        val now = Calendar.getInstance()
        now[Calendar.MONTH] = month - 1
        now.firstDayOfWeek = Calendar.SUNDAY
        now.set(Calendar.DATE, 1)
        // Offset of the month's first day within the week, Sunday = 0
        var firstDayWeek = now.get(Calendar.DAY_OF_WEEK)
        firstDayWeek -= 1
        // Refills the shared list in place; a 30-day month yields "1" through "30".
        mData.clear()
        for (i in 1..daysOfMonth) {
            mData.add(i.toString())
        }
        adapter.setData(mData, firstDayWeek, isSlip, daysOfMonth)
    }

    // month is zero-based
    fun getDaysInMonth(month: Int, year: Int): Int {
        // For example, month 1 in a year divisible by 4 returns 29, and month 3 returns 30. Values
        // outside 0–11 throw IllegalArgumentException.
        when (month) {
            0, 2, 4, 6, 7, 9, 11
            -> return 31
            1
            -> return if (year % 4 == 0) 29 else 28
            3, 5, 8, 10
            -> return 30
            else -> throw IllegalArgumentException("Invalid Month")
        }
    }
}
