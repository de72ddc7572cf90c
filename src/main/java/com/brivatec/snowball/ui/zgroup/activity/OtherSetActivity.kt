/*
 * Runs a form screen that creates a group outing of one of four kinds, chosen through the static
 * CurrentSelet that start() sets before launching. onCreate shows or hides fields for that kind,
 * then sets up bus observers, click and text listeners, and the people list, in that order. Start
 * and end places and the invited people come back from other activities over LiveEventBus channels
 * and are stored in the view model. The date popup fills selectDate and deadMin, which the
 * deadline picker needs before it can open. Submit validates the fields, joins dates and account
 * ids into comma strings and calls groupCreateApi; a true result from liveCreateData posts a
 * refresh event and closes the screen.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.services.core.PoiItem
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyrenex.TicketNormalPop
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.net.data.TicketDateResult.TicketData
import com.brivatec.snowball.net.data.TicketDateResult.TicketDataItem
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.widget.CustomDatePicker
import com.brivatec.snowball.ui.widget.LayoutProgressView
import com.brivatec.snowball.ui.zgroup.adapter.GroupSetPeopleAdapter
import com.brivatec.snowball.ui.zgroup.viewmodel.OtherSetViewModel
import kotlinx.android.synthetic.main.activity_other_set.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Form values such as dates, places, deadline and people live in viewModel rather than in this
 * class, so they survive a configuration change.
 */
class OtherSetActivity : BaseActivity() {
    /**
     * Created on the first showPop call and reused after that; onBackPressed closes it before it
     * lets the screen close.
     */
    private var pop: TicketNormalPop? = null
    private lateinit var peopleAdapter: GroupSetPeopleAdapter
    /**
     * The current user as a list entry, built in onCreate from the repository user; submit puts it
     * at the front of the people list.
     */
    private lateinit var singePerson: PeopleListResult.PeopleData
    private lateinit var viewModel: OtherSetViewModel
    override fun getLayoutId(): Int
        = R.layout.activity_other_set

    override fun initLoading(): View? {
        return findViewById<LayoutProgressView>(R.id.loading)
    }

    companion object {
        const val GROUP_CAR: Int = 2
        const val GROUP_EAT: Int = 3
        const val GROUP_GAME: Int = 4
        const val GROUP_CUSTOM: Int = 5
        /**
         * Static, so every instance shares it; start() writes it instead of putting an extra on
         * the intent. Only 2 to 5 match a branch in onCreate's when, so any other value leaves
         * every field visible.
         */
        var CurrentSelet = GROUP_CAR
        fun start(context: Context, current: Int) {
            CurrentSelet = current
            context.startActivity(Intent(context, OtherSetActivity::class.java))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one onCreate reads when it restores this value.
        outState.putInt("current_selet", CurrentSelet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored first so every later step in onCreate sees the saved kind; if the key is
        // missing, the current static value is kept.
        savedInstanceState?.let { CurrentSelet = it.getInt("current_selet", CurrentSelet) }
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(OtherSetViewModel::class.java)
        //当前行程默认包含自己
        singePerson = PeopleListResult.PeopleData()

        singePerson.headImage = SnowApp.getInstance().mDataRepository.user?.headImage
        // Both fields stay null when the repository has no user.
        singePerson.accountId = SnowApp.getInstance().mDataRepository.user?.accountId?.toInt()

        // The car kind hides the people-count row because its count is copied from the seat field.
        // The other three kinds hide the seat and start-place rows, so only the car kind asks for
        // a start place.
        when (CurrentSelet) {
            GROUP_CAR -> {
                txtName.setText("车团儿")
                edt_nums.isEnabled = false
                textView6.visibility = (View.GONE)
                ivRight7.visibility = (View.GONE)
                edt_nums.visibility = (View.GONE)
            }
            GROUP_EAT -> {
                txtName.setText("饭团儿")
                textView10.visibility = (View.GONE)
                txtCarNum.visibility = (View.GONE)
                textView4.visibility = (View.GONE)
                ivRight4.visibility = (View.GONE)
                ivRight6.visibility = (View.GONE)
                txtStartLocation.visibility = View.GONE
                edt_nums.isEnabled = true
            }
            GROUP_GAME -> {
                txtName.setText("玩团儿")
                textView10.visibility = (View.GONE)
                txtCarNum.visibility = (View.GONE)
                textView4.visibility = (View.GONE)
                ivRight4.visibility = (View.GONE)
                ivRight6.visibility = (View.GONE)
                txtStartLocation.visibility = View.GONE
                edt_nums.isEnabled = true
            }
            GROUP_CUSTOM -> {
                // Only the custom kind lets txtName be edited and focuses it; at submit its text
                // becomes customName.
                txtName.isEnabled = true
                textView10.visibility = (View.GONE)
                txtCarNum.visibility = (View.GONE)
                textView4.visibility = (View.GONE)
                ivRight4.visibility = (View.GONE)
                ivRight6.visibility = (View.GONE)
                txtStartLocation.visibility = View.GONE
                edt_nums.isEnabled = true
                txtName.requestFocus()
            }
        }
        initBus()
        initListener()
        initPeople()
    }

    private fun initPeople() {
        // A removal changes the shared view-model list and then redraws the whole list from it.
        peopleAdapter = GroupSetPeopleAdapter(object : GroupSetPeopleAdapter.IRemoveListener {
            override fun remove(data: PeopleListResult.PeopleData) {
                viewModel.selectPoeple.remove(data)
                peopleAdapter.refreshData(viewModel.selectPoeple)
            }

        })
        val mLayoutManger = LinearLayoutManager(this)
        mLayoutManger.orientation = LinearLayoutManager.VERTICAL
        rvPeople.layoutManager = mLayoutManger
        rvPeople.adapter = peopleAdapter
        //初始化人
        peopleAdapter.refreshData(viewModel.selectPoeple)
    }

    private fun initBus() {
        LiveEventBus.get()
            .with("loading_show")
            .observe(this, object : Observer<Any> {
                override fun onChanged(value: Any?) {
                    // Only a value of exactly true starts the animation; any other value, null
                    // included, stops it.
                    if (value == true) loading.startLoadingAnim()
                    else loading.stopLoadingAnim()
                }
            })


        LiveEventBus.get()
            .with("locationclick")
            .observe(this, object : Observer<Any> {
                override fun onChanged(value: Any?) {
                    // The static LocationSelectActivity.TYPE picks the target field: 0 is set for
                    // the start place and 1 for the end place by the click listeners below. The
                    // value must be a PoiItem.
                    if (LocationSelectActivity.TYPE == 0) {
                        viewModel.startPoint = value as PoiItem
                        txtStartLocation.setText(viewModel.startPoint?.title)
                    } else if (LocationSelectActivity.TYPE == 1) {
                        viewModel.endPoint = value as PoiItem
                        txtEndLocation.setText(viewModel.endPoint?.title)
                    }

                }
            })

        // Loading is hidden for every result, but only true signals other screens and closes this
        // one; false leaves the form filled in so it can be sent again.
        viewModel.liveCreateData.observe(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean?) {
                hideLoading()
                if (value == true) {
                    LiveEventBus.get().with("refresh_after_create_group").postValue(true)
                    finish()
                }

            }
        })

        LiveEventBus.get()
            .with("addpeople")
            .observe(this, object : Observer<Any> {
                override fun onChanged(value: Any?) {
                    // Replaces the whole selection with PeopleSelectActivity's static selectList
                    // rather than merging it.
                    if (value == true) {
                        viewModel.selectPoeple.clear()
                        viewModel.selectPoeple.addAll(PeopleSelectActivity.selectList)
                        peopleAdapter.refreshData(viewModel.selectPoeple)
                    }
                }
            })
    }

    private fun initListener() {
        /******************** 选日期 ********************/
        ivBack.setOnClickListener { finish() }
        edt_date.setOnClickListener { //选日期
            showPop()
        }

        /******************** 选截止  ********************/
        edt_deadline.setOnClickListener {
            // A date must be picked first because the picker's upper bound, deadMin, comes from
            // the latest selected date.
            if (viewModel.selectDate.isEmpty()) {
                niceToast("请先选择日期")
                return@setOnClickListener
            }
            val f: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
            // The earliest deadline is one hour from now, formatted as "yyyy-MM-dd HH:mm", so at
            // 14:20 the bound reads 15:20. The latest is deadMin plus " 23:00", which means up to
            // 23:00 on the last selected day.
            val now: String = f.format(Date(System.currentTimeMillis() + 60 * 60 * 1000))
            val datePicker = CustomDatePicker(
                this@OtherSetActivity,
                object : CustomDatePicker.ResultHandler {
                    override fun handle(time: String, select: Calendar) {
                        edt_deadline.text = time
                        viewModel.deadTime = time
                    }
                }, now, viewModel.deadMin + " 23:00"
            )
            datePicker.showSpecificMTime(false) // 不显示时和分
            datePicker.setIsLoop(false) // 不允许循环滚动
            // The picker opens at the lower bound.
            datePicker.show(now)
        }

        /******************** 选地点 ********************/
        txtStartLocation.setOnClickListener {
            // The 0 or 1 passed here becomes LocationSelectActivity.TYPE, which the locationclick
            // observer reads.
            LocationSelectActivity.start(this@OtherSetActivity, 0)
        }
        txtEndLocation.setOnClickListener {
            LocationSelectActivity.start(this@OtherSetActivity, 1)
        }
        /******************** 邀请人 ********************/
        ll_add.setOnClickListener {
            //邀请人,把新的人传过去，加上返回的人就是全部的人
            PeopleSelectActivity.start(this, viewModel.selectPoeple)
        }
        /******************** 座位 ********************/
        //限制座位,不能低于2,跟数量联动
        txtCarNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Clearing the text calls this watcher again with empty text, which the empty branch
            // ignores, so it does not loop.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                } else {
                    // A seat count of 0 is cleared without a message; counts below 2 are refused
                    // at submit. Counts above 50 are cleared with a toast.
                    if (s!!.toString().toInt() < 1) {
                        txtCarNum.setText("")
                    } else if (s!!.toString().toInt() > 50) {
                        txtCarNum.setText("")
                        niceToast("座位最多50个")
                    }
                }

            }
        })
        //限制人数 min 2
        edt_nums.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Works like the seat watcher. For the car kind this field is hidden, and its value
            // comes from the mirror watcher below.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                } else {
                    // A people count of 0 is cleared; counts below 2 are refused at submit.
                    // Counts above 50 are cleared with a toast.
                    if (s!!.toString().toInt() < 1) {
                        edt_nums.setText("")
                    } else if (s!!.toString().toInt() > 50) {
                        edt_nums.setText("")
                        niceToast("参团人数最多50个")

                    }
                }
            }
        })
        // Seat rows are hidden again here as in onCreate. A second watcher copies the seat count
        // into edt_nums because submit always sends edt_nums as the count.
        if (CurrentSelet == GROUP_CAR) {
            textView6.visibility = (View.GONE)
            ivRight7.visibility = (View.GONE)
            edt_nums.visibility = (View.GONE)
            txtCarNum.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrEmpty()) {
                    } else {
                        // The round trip through Int normalises the text, so "08" is copied as
                        // "8".
                        edt_nums.setText(s!!.toString().toInt().toString())
                    }
                }
            })
        }

        /******************** 提交 ********************/
        txtSubmit.setOnClickListener {
            // Checks run in order, and the first one that fails shows a toast and stops the
            // submit.
            if (edt_title.text.isNullOrBlank()) {
                niceToast("请输入标题")
                return@setOnClickListener
            }

            // Watchers only clear 0 and values over 50, so the lower bound of 2 is enforced here:
            // a count of 1 passes the watcher and is refused now.
            if (CurrentSelet == GROUP_CAR) {
                if (txtStartLocation.text.isNullOrEmpty()) {
                    niceToast("请选择出发地")
                    return@setOnClickListener
                }
                if (txtCarNum.text.isNullOrEmpty()) {
                    niceToast("请选择座位数")
                    return@setOnClickListener
                }
                if (txtCarNum.text.toString().toInt() > 50) {
                    niceToast("座位数不能多余50")
                    return@setOnClickListener
                }
                if (txtCarNum.text.toString().toInt() < 2) {
                    niceToast("座位数不能少于2")
                    return@setOnClickListener
                }
            }else{
                if (edt_nums.text.isNullOrEmpty()) {
                    niceToast("请选择参团人数")
                    return@setOnClickListener
                }
                if (edt_nums.text.toString().toInt() > 50) {
                    niceToast("参团人数不能多余50")
                    return@setOnClickListener
                }
                if (edt_nums.text.toString().toInt() < 2) {
                    niceToast("参团人数不能少于2")
                    return@setOnClickListener
                }
            }
            // These checks apply to every kind.
            if (txtEndLocation.text.isNullOrEmpty()) {
                niceToast("请选择目的地")
                return@setOnClickListener
            }
            if (viewModel.deadTime.isNullOrEmpty()) {
                niceToast("请选择截止日期")
                return@setOnClickListener
            }
            if (viewModel.selectDate.isEmpty()) {
                niceToast("请选择日期")
                return@setOnClickListener
            }
            // Each date is written as year-month-day with a 1-based month, no zero padding and a
            // comma after it, so two days give "Y-M-D,Y-M-D,"; the trailing comma is sent as is.
            val stringBuilder = StringBuilder()
            for (item in viewModel.selectDate) {
                stringBuilder
                    .append("${item.get(Calendar.YEAR)}-${item.get(Calendar.MONTH) + 1}-${item.get(Calendar.DAY_OF_MONTH)}")
                stringBuilder.append(",")
            }
            // Because selectPoeple lives in the view model, a failed submit followed by a retry
            // finds the user already present, as long as PeopleData compares equal, and does not
            // add it twice.
            if (!viewModel.selectPoeple.contains(singePerson)) {
                viewModel.selectPoeple.add(0, singePerson)
            }
            val accountIdList = StringBuilder()
            viewModel.selectPoeple.forEach {
                accountIdList.append(it.accountId); accountIdList.append(",")
            }
            showLoading()
            val s = if (viewModel.startPoint != null) viewModel.startPoint?.title!! else ""
            val e = if (viewModel.endPoint != null) viewModel.endPoint?.title!! else ""
            // Drops the trailing comma. The list is never empty here because the current user was
            // just ensured, so the length is at least 2.
            val people: String = accountIdList.substring(0, accountIdList.length - 1);
            //自定义独有的
            val customName =
                if (CurrentSelet == GROUP_CUSTOM) if (txtName.text.isNullOrEmpty()) "自定义团儿" else txtName.text.toString() else ""
            // The kind goes as its number, for example "3" for the eat kind. The second element of
            // getLatitudeAndLongitude is passed before the first. customName is empty unless the
            // kind is custom, and a blank custom name is replaced by a default.
            viewModel.groupCreateApi(
                "0",
                "",
                stringBuilder.toString(),
                edt_title.text.toString(),
                edt_nums.text.toString(),
                "$CurrentSelet",
                "3",
                "",
                "",
                "",
                LocationMan.newInstance().getLatitudeAndLongitude()[1].toString(),
                LocationMan.newInstance().getLatitudeAndLongitude()[0].toString(),
                e,
                s,
                people,
                viewModel.deadTime,
                customName
                )
        }
    }

    /**
     * Back closes an open date popup first, so a second press is needed to leave the screen.
     */
    override fun onBackPressed() {
        if (pop?.isShowing == true) {
            pop?.dismiss()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The listener is attached only once, but the list of selectable dates is rebuilt from today
     * on every call.
     */
    private fun showPop() {
        if (pop == null) {
            pop = TicketNormalPop(this)
            pop?.setListener(object : TicketNormalPop.ISelectListener {
                override fun onSelect(calendarList: ArrayList<Calendar>) {
                    // An empty pick is ignored, so the earlier dates, label and deadMin stay.
                    if (calendarList.size == 0) return

                    viewModel.selectDate.clear()
                    viewModel.selectDate.addAll(calendarList)
                    // For more than one date, the label shows the first and last list elements as
                    // the range ends, so it relies on the popup's order.
                    val preSize = viewModel.selectDate.size
                    if (preSize == 1) {
                        edt_date.text = this@OtherSetActivity.toTimeYMDStr(viewModel.selectDate[0].timeInMillis)
                    } else {
                        //显示 起始日期至结束日期
                        edt_date.text =
                                this@OtherSetActivity.toTimeYMDStr(viewModel.selectDate[0].timeInMillis) + "至" + this@OtherSetActivity.toTimeYMDStr(viewModel.selectDate[preSize - 1].timeInMillis)
                    }

                    //遍历数组，取时间最晚的一天
                    //作为截止日期的上限
                    var min: Calendar? = null
                    // Whatever its name, min ends up holding the latest selected date, which
                    // becomes the deadline's upper bound.
                    for (item in viewModel.selectDate) {
                        if (min == null) {
                            min = item
                        } else {
                            if (min.timeInMillis < item.timeInMillis) {
                                min = item
                            }
                        }
                    }
                    val mon = min!!.get(Calendar.MONTH) + 1
                    // The month is zero-padded but the day is not, so March 7 gives "YYYY-03-7";
                    // the deadline picker then adds " 23:00" to this string.
                    viewModel.deadMin = "${min.get(Calendar.YEAR)}-${if (mon < 10) "0${mon}" else "${mon}"}-${min.get(
                        Calendar.DAY_OF_MONTH
                    )}"
                }

            })
            // Touching outside the popup closes it.
            pop?.isOutsideTouchable = true
        }
        //填充从今天起90天的日期
        val ONE_DAY_MILLI = 24 * 60 * 60 * 1000L
        val ticketDateList = arrayListOf<Calendar>()
        var s = Calendar.getInstance()
        var e = Calendar.getInstance()
        // The end is exactly 90 days after now, and the do-while includes both ends, so the list
        // holds 91 entries. Each entry is its own Calendar, because s keeps changing.
        e.timeInMillis = s.timeInMillis + ONE_DAY_MILLI * 90
        do {
            val ca = Calendar.getInstance()
            ca.timeInMillis = s.timeInMillis
            ticketDateList.add(ca)
            s.timeInMillis = s.timeInMillis + ONE_DAY_MILLI
        } while (s.timeInMillis <= e.timeInMillis)
        //按月分组
        var bf: Calendar? = null
        var tempItem: TicketDataItem? = null
        val finalDatas = arrayListOf<TicketDataItem>()
        // Consecutive days are grouped into one TicketDataItem per year and month, using bf as the
        // previous day. A finished month is stored when the month changes, and the last one is
        // stored at the final index. For example, starting on the 20th of a 30-day month puts 11
        // days in the first group.
        for ((i, ca: Calendar) in ticketDateList.withIndex()) {
            if (bf == null) {
                tempItem = TicketDataItem( //年
                    ca.get(Calendar.YEAR).toString(), //月
                    "${ca.get(Calendar.MONTH) + 1}", //天
                    arrayListOf(
                        TicketData(
                            "${ca.get(Calendar.DAY_OF_MONTH)}",
                            "0", true, false
                        )
                    )
                )
            } else {
                if (bf.get(Calendar.YEAR) == ca.get(Calendar.YEAR) && bf.get(Calendar.MONTH) == ca.get(
                        Calendar.MONTH
                    )
                ) {
                    tempItem?.days?.add(
                        TicketData(
                            "${ca.get(Calendar.DAY_OF_MONTH)}",
                            "0", true, false
                        )
                    )
                } else {
                    //月份变化，保存上一个月
                    finalDatas.add(tempItem!!)
                    tempItem = TicketDataItem( //年
                        "${ca.get(Calendar.YEAR)}", //月
                        "${ca.get(Calendar.MONTH) + 1}", //天
                        arrayListOf(
                            TicketData(
                                "${ca.get(Calendar.DAY_OF_MONTH)}",
                                "0", true, false
                            )
                        )
                    )

                }
            }
            if (i == ticketDateList.size - 1) {
                //添加到finalDatas中
                finalDatas.add(tempItem!!)
            }
            bf = ca
        }
        // The popup receives the month groups in date order and is shown over the root view.
        pop?.setData(finalDatas)
        pop?.show(root)
    }

}
