/*
 * Drives a form for setting up a group booking at one site: the user picks an equipment option,
 * play dates, a riding duration, a group size, a sign-up deadline, a title, a split type and the
 * participants, and submit packs all of it into an OrderBundle for GroupOrderActivity. Choosing
 * equipment opens a date request through viewModel.getDateList, whose liveDateData result opens
 * the date popup. Each later pick calls groupSetApi with the current choices, and the
 * liveGroupData observer refills the duration list, group sizes, market price and discount.
 * Selections live in GroupSetViewModel; the participant list comes back through
 * PeopleSelectActivity.selectList and a "addpeople" bus event. The handlers require equipment
 * before dates, and dates before duration, size or deadline.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyrenex.TicketNormalPop
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.net.data.GroupSetResult
import com.brivatec.snowball.net.data.OrderBundle
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.net.data.TicketDateResult
import com.brivatec.snowball.ui.widget.CustomDatePicker
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import com.brivatec.snowball.ui.zgroup.adapter.GroupItemAdapter
import com.brivatec.snowball.ui.zgroup.adapter.GroupSetPeopleAdapter
import com.brivatec.snowball.ui.zgroup.viewmodel.GroupSetViewModel
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil
import com.zyyoona7.popup.EasyPopup
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Views are looked up with requireView() at each use, so every handler and observer here must run
 * while the fragment's view exists, or requireView() throws IllegalStateException.
 */
class GroupSetFragment : Fragment() {

    private lateinit var viewModel: GroupSetViewModel

    /**
     * Created once on first use and then reused; each new date list replaces its data and its
     * select listener.
     */
    var ticketDatePop: TicketNormalPop? = null
    /**
     * Each of the three pop fields holds the popup most recently built by its create method, so
     * that popup's item click can dismiss it; a new popup is built every time the field is opened.
     */
    private var mEquipPop: EasyPopup? = null
    private var mTimeLongPop: EasyPopup? = null
    private var mNumPop: EasyPopup? = null

    /**
     * Assigned in initPeople; the remove callback below refers back to it, so initPeople must run
     * before any removal can fire.
     */
    private lateinit var peopleAdapter: GroupSetPeopleAdapter

    companion object {
        /**
         * Shared by every instance because it lives in the companion. Set from the latest group
         * data that carries priceMarket, read at submit as bean.price; stays 0.0 until such data
         * arrives and keeps an earlier screen's value otherwise.
         */
        var PRICEMARKET: Double = 0.0

        /**
         * The fragment reads "siteid" with !! in several places, so it must be created here or
         * with the same keys in its arguments.
         */
        fun newInstance(
            siteId: String,
            siteName: String
        ): GroupSetFragment {
            val fragment = GroupSetFragment()
            val bundle = Bundle()
            bundle.putString("siteid", siteId)
            bundle.putString("sitename", siteName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.group_set_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the view model and its selection lists outlive a view
        // recreation.
        viewModel = ViewModelProviders.of(this).get(GroupSetViewModel::class.java)

        // Cleared before adding because the retained view model would otherwise gain duplicate
        // entries each time onActivityCreated runs again; the codes 1 and 2 are what later goes
        // out as the nature/equipment code.
        viewModel.listEquip.clear()
        viewModel.listEquip.add(GroupSetResult.SetStringData(1, "包含雪具"))
        viewModel.listEquip.add(GroupSetResult.SetStringData(2, "不包含雪具"))

        // Observers are registered before the click listeners, and initPeople resets the
        // participant lists, so a recreated screen starts with no participants even though the
        // view model survived.
        initBus()
        initListener()
        initPeople()
    }

    private fun initPeople() {
        // Both lists are emptied together: the "addpeople" handler copies from the static
        // selectList, so leftovers from an earlier screen would reappear otherwise.
        PeopleSelectActivity.selectList.clear()
        viewModel.selectPoeple.clear()
        peopleAdapter = GroupSetPeopleAdapter(object : GroupSetPeopleAdapter.IRemoveListener {
            // Only the view model's list shrinks here; PeopleSelectActivity.selectList is left as
            // it is.
            override fun remove(data: PeopleListResult.PeopleData) {
                viewModel.selectPoeple.remove(data)
                peopleAdapter.refreshData(viewModel.selectPoeple)
            }

        })
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rvPeople).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvPeople).adapter = peopleAdapter
        peopleAdapter.refreshData(viewModel.selectPoeple)
    }

    private fun initBus() {

        // Each date list result from getDateList opens (or refreshes) the date popup.
        viewModel.liveDateData.observe(viewLifecycleOwner, Observer {
            showTicketDatePop(it)
        })

        viewModel.liveGroupData.observe(viewLifecycleOwner, Observer {
            // An empty duration or nature list means the chosen dates cannot be sold, so a tip is
            // shown and nothing is updated. A null list does not trigger this: null?.size == 0 is
            // false, so processing goes on.
            if (it.durationType?.size == 0 || it.nature?.size == 0) {
                showTipPop()
                return@Observer
            }
            if (it.durationType != null) {
                viewModel.listTimeLong.clear()
                viewModel.listTimeLong.addAll(it.durationType!!)
                // With exactly one duration offered it is picked for the user and shown, so the
                // duration popup is not needed.
                if (viewModel.listTimeLong.size == 1) {
                    viewModel.selectLong = viewModel.listTimeLong.first()
                    requireView().findViewById<TextView>(R.id.edt_long).text =
                        viewModel.selectLong?.name
                }
            }
            // The group sizes replace the previous list wholesale; createNumPop reads this list
            // when opened.
            if (it.groupNum != null) {
                viewModel.listNums = it.groupNum!!
            }
            if (it.priceMarket != null) {
                PRICEMARKET = it.priceMarket!!.toDouble()
            }

            // Lists and price above are refreshed on every result, but the discount label changes
            // only when equipment, duration, size and at least one date are all chosen.
            if (viewModel.selectEquip == null || viewModel.selectLong == null || viewModel.selectDate.size <= 0 || viewModel.selectNum == null) {
                return@Observer
            }
            if (it.discount != null) {
                // Going through BigDecimal of the string form keeps decimal digits exact: a
                // discount of 0.85 becomes "0.85", times ten gives 8.5, shown as "8.5折".
                requireView().findViewById<TextView>(R.id.txtDis).text = BigDecimal(it.discount!!.toDouble().toString()).multiply(BigDecimal.TEN).toDouble().toString() + "折"
            }
        })

        // Fired with true when the participant chooser finishes. A hidden instance ignores it, so
        // only the visible form copies the shared selectList and then asks for fresh group data
        // with its current choices.
        LiveEventBus.get().with("addpeople").observe(viewLifecycleOwner, Observer {
            if (!isVisible) return@Observer
            if (it == true) {
                viewModel.selectPoeple.clear()
                viewModel.selectPoeple.addAll(PeopleSelectActivity.selectList)
                peopleAdapter.refreshData(viewModel.selectPoeple)

                arguments?.apply {
                    // Dates go out as year-month-day with a 1-based month and no zero padding,
                    // joined by commas; the trailing comma is cut before the call, and an empty
                    // selection sends an empty string.
                    var str = StringBuilder()
                    for (bean in viewModel.selectDate) {
                        str.append("${bean[Calendar.YEAR]}-${bean[Calendar.MONTH] + 1}-${bean[Calendar.DAY_OF_MONTH]}")
                        str.append(",")
                    }
                    // Missing choices fall back to code 0 for equipment and duration and to a
                    // count of 1, so the request can be made before every field is filled.
                    viewModel.groupSetApi(
                        getString("siteid")!!,
                        if (str.isEmpty()) "" else str.substring(0, str.length - 1),
                        (viewModel.selectEquip?.code ?: 0).toString(),
                        (viewModel.selectLong?.code ?: 0).toString(),
                        (viewModel.selectNum?.count ?: 1).toString()
                    )

                }

            }
        })
    }

    /**
     * Drops every choice that depends on the play dates, including the deadline and its upper
     * bound; called after new dates are picked.
     */
    private fun clearSelect() {
        viewModel.selectLong = null
        viewModel.deadMin = ""
        viewModel.deadTime = ""
        viewModel.selectNum = null

        requireView().findViewById<TextView>(R.id.edt_nums).text = ""
        requireView().findViewById<TextView>(R.id.edt_long).text = ""
        requireView().findViewById<TextView>(R.id.edt_deadline).text = ""
        requireView().findViewById<TextView>(R.id.txtDis).text = ""
    }

    /**
     * Used when equipment changes: duration, size and discount depend on it, but the deadline
     * depends only on the dates, so it is kept.
     */
    private fun clearSelectKeepDeadline() {
        viewModel.selectLong = null
        viewModel.selectNum = null
        requireView().findViewById<TextView>(R.id.edt_nums).text = ""
        requireView().findViewById<TextView>(R.id.edt_long).text = ""
        requireView().findViewById<TextView>(R.id.txtDis).text = ""
    }

    private fun initListener() {
        // AA and self-pay act as a two-state toggle: the tapped one turns white on blue, the other
        // grey outline, and groupType records 1 for AA or 2 for self-pay.
        requireView().findViewById<TextView>(R.id.txtAA).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                requireView().findViewById<TextView>(R.id.txtAA).setTextColor(Color.parseColor("#FFFFFF"))
                requireView().findViewById<TextView>(R.id.txtAA)
                    .setBackgroundResource(R.drawable.shape_round_blue)

                requireView().findViewById<TextView>(R.id.txtSelf)
                    .setTextColor(Color.parseColor("#999999"))
                requireView().findViewById<TextView>(R.id.txtSelf)
                    .setBackgroundResource(R.drawable.shape_round_stroke_gray)
                viewModel.groupType = 1
            }
        })
        requireView().findViewById<TextView>(R.id.txtSelf).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                requireView().findViewById<TextView>(R.id.txtSelf)
                    .setTextColor(Color.parseColor("#FFFFFF"))
                requireView().findViewById<TextView>(R.id.txtSelf)
                    .setBackgroundResource(R.drawable.shape_round_blue)

                requireView().findViewById<TextView>(R.id.txtAA)
                    .setTextColor(Color.parseColor("#999999"))
                requireView().findViewById<TextView>(R.id.txtAA)
                    .setBackgroundResource(R.drawable.shape_round_stroke_gray)
                viewModel.groupType = 2
            }
        })

        requireView().findViewById<TextView>(R.id.edt_date).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Any view's window token works for hiding the keyboard. Equipment is required
                // first because its code is part of the date request.
                SoftKeyBoardUtil.hideKeyBoard(requireView().findViewById<TextView>(R.id.edt_zu).windowToken)
                if (viewModel.selectEquip == null) {
                    niceToast(niceContext(this@GroupSetFragment), "请先选择雪具租赁")
                    return
                }
                // The !! throws if the fragment has no arguments; the "" default only covers a
                // missing key.
                viewModel.getDateList(
                    arguments?.getString("siteid", "")!!,
                    viewModel.selectEquip?.code.toString()
                )
            }

        })

        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                (this@GroupSetFragment.context as Activity).onBackPressed()
            }

        })

        requireView().findViewById<TextView>(R.id.edt_deadline)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The deadline range ends on the latest play day held in deadMin, which only
                    // exists once dates are picked.
                    if (viewModel.selectDate.size == 0) {
                        niceToast(niceContext(this@GroupSetFragment), "请先选择日期")
                        return
                    }
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                    // The earliest selectable deadline is one hour from now, formatted to the
                    // picker's "yyyy-MM-dd HH:mm" pattern; the latest is 23:00 on the last chosen
                    // play day.
                    val now = sdf.format(Date(System.currentTimeMillis() + 3600 * 1000))//把long转换成日期

                    val datePicker =
                        CustomDatePicker(
                            this@GroupSetFragment.context,
                            object : CustomDatePicker.ResultHandler {
                                // The chosen time is kept both in the field and in deadTime;
                                // submit validates deadTime, not the text.
                                override fun handle(time: String, select: Calendar) {
                                    requireView().findViewById<TextView>(R.id.edt_deadline).text =
                                        time
                                    viewModel.deadTime = time
                                }

                            },
                            now,
                            viewModel.deadMin + " 23:00"
                        )
                    datePicker.showSpecificMTime(false)
                    datePicker.setIsLoop(false)
                    datePicker.show(now)
                }
            })


        requireView().findViewById<TextView>(R.id.edt_long)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Duration depends on equipment and dates; its options come from the last
                    // group data result.
                    SoftKeyBoardUtil.hideKeyBoard(requireView().findViewById<TextView>(R.id.edt_zu).windowToken)
                    if (viewModel.selectEquip == null) {
                        niceToast(niceContext(this@GroupSetFragment), "请先选择雪具")
                        return
                    }
                    if (viewModel.selectDate.size == 0) {
                        niceToast(niceContext(this@GroupSetFragment), "请先选择日期")
                        return
                    }
                    createTimeLongPop(
                        requireView().findViewById<TextView>(R.id.edt_long),
                        "选取滑行时长",
                        viewModel.listTimeLong
                    )
                }
            })

        requireView().findViewById<TextView>(R.id.edt_zu)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    SoftKeyBoardUtil.hideKeyBoard(requireView().findViewById<TextView>(R.id.edt_zu).windowToken)
                    // The popup appears 500 ms after the keyboard is hidden; the view null check
                    // stops requireView() from throwing if the view was destroyed during that
                    // delay.
                    requireView().findViewById<TextView>(R.id.edt_zu).postDelayed(object :
                        Runnable {
                        override fun run() {
                            if (this@GroupSetFragment.view == null) return
                            createEquipPop(
                                requireView().findViewById<TextView>(R.id.edt_zu),
                                "选择雪具",
                                viewModel.listEquip
                            )
                        }

                    }, 500L)
                }
            })

        requireView().findViewById<TextView>(R.id.edt_nums)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (viewModel.selectEquip == null) {
                        niceToast(niceContext(this@GroupSetFragment), "请先选择雪具")
                        return
                    }
                    if (viewModel.selectDate.size == 0) {
                        niceToast(niceContext(this@GroupSetFragment), "请先选择日期")
                        return
                    }
                    // Size options come from the groupNum of the last group data result; picking
                    // one triggers a new request.
                    createNumPop(
                        requireView().findViewById<TextView>(R.id.edt_nums),
                        "选择人数",
                        viewModel.listNums
                    )
                }
            })

        requireView().findViewById<TextView>(R.id.ll_add).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                this@GroupSetFragment.context?.let {
                    // The chooser is opened with the current list; its result returns through the
                    // "addpeople" bus event, not an activity result.
                    PeopleSelectActivity.start(it, viewModel.selectPoeple)
                }
            }

        })

        requireView().findViewById<TextView>(R.id.txtSubmit)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // Checks run in a fixed order and the first failure toasts and stops: title,
                    // then the shown texts for duration, equipment and size, then the view model
                    // choices, deadline and dates. A field can show text while its model value is
                    // null, so both are checked.
                    if (requireView().findViewById<EditText>(R.id.edt_title).text.isNullOrBlank()) {
                        niceToast(niceContext(this@GroupSetFragment), "请输入标题")
                        return
                    } else if (requireView().findViewById<TextView>(R.id.edt_long).text.isNullOrEmpty()) {
                        niceToast(niceContext(this@GroupSetFragment), "请选择滑行时长")
                        return
                    } else if (requireView().findViewById<TextView>(R.id.edt_zu).text.isNullOrEmpty()) {
                        niceToast(niceContext(this@GroupSetFragment), "请选择雪具")
                        return
                    } else if (requireView().findViewById<TextView>(R.id.edt_nums).text.isNullOrEmpty()) {
                        niceToast(niceContext(this@GroupSetFragment), "请选择参团人数")
                        return
                    } else if (viewModel.selectEquip == null) {
                        niceToast(niceContext(this@GroupSetFragment), "请选择雪具")
                        return
                    } else if (viewModel.selectLong == null) {
                        niceToast(niceContext(this@GroupSetFragment), "请选择时长")
                        return
                    } else if (viewModel.selectNum == null) {
                        niceToast(niceContext(this@GroupSetFragment), "请选择人数")
                        return
                    } else if (viewModel.deadTime.isNullOrEmpty()) {
                        niceToast(niceContext(this@GroupSetFragment), "请选择截止日期")
                        return
                    } else if (viewModel.selectDate.size == 0) {
                        niceToast(niceContext(this@GroupSetFragment), "请选择日期")
                        return
                    } else {
                        val bean =
                            OrderBundle()
                        bean.endTime = viewModel.deadTime
                        // Uses the shared market price from the latest group data; 0.0 if none
                        // carried a price.
                        bean.price = PRICEMARKET
                        bean.siteId = arguments?.getString("siteid")
                        bean.siteName = arguments?.getString("sitename")


                        // The loop variable bean shadows the OrderBundle bean only inside the
                        // loop; after it, bean is the bundle again.
                        var str = StringBuilder()
                        for (bean in viewModel.selectDate) {
                            str.append("${bean[Calendar.YEAR]}-${bean[Calendar.MONTH] + 1}-${bean[Calendar.DAY_OF_MONTH]}")
                            str.append(",")
                        }

                        // Removing the last character is safe here because selectDate was checked
                        // to be non-empty, so the string ends in a comma.
                        bean.playTime = str.toString().substring(0, str.length - 1)

                        bean.groupName =
                            requireView().findViewById<EditText>(R.id.edt_title).text.toString()
                        // selectNum was checked non-null above, so these give the real count and
                        // discount rather than "null".
                        bean.groupNum = viewModel.selectNum?.count.toString()
                        bean.groupDis = viewModel.selectNum?.discount.toString()
                        bean.groupLable = "1"
                        bean.groupType = viewModel.groupType.toString()

                        bean.nature = viewModel.selectEquip?.code.toString()
                        bean.duration = viewModel.selectLong?.code.toString()
                        bean.durationName = viewModel.selectLong?.name.toString()
                        // The bundle gets the view model's list itself, so later changes to
                        // selectPoeple show through it.
                        bean.people = viewModel.selectPoeple
                        // context!! throws if the fragment is detached when submit is tapped.
                        GroupOrderActivity.start(this@GroupSetFragment.context!!, bean)
                    }

                }
            })

    }

    /**
     * Builds a scrollable list popup of group sizes; a pick shows the count, stores the choice and
     * re-requests group data with the new size.
     */
    private fun createNumPop(
        textView: TextView,
        title: String,
        list: List<GroupSetResult.SetDoubleData>
    ) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_time_long, null)
        contentView.findViewById<TextView>(R.id.txtTitle).text = title
        val rv = contentView.findViewById<RecyclerView>(R.id.rvItem)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = GroupItemAdapter(list, object : GroupItemAdapter.IClickListener {
            override fun click(item: Any) {
                mNumPop?.dismiss()
                if (item is GroupSetResult.SetDoubleData) {
                    textView.text = item.count.toString()
                    viewModel.selectNum = item

                    var str = StringBuilder()
                    for (bean in viewModel.selectDate) {
                        str.append("${bean[Calendar.YEAR]}-${bean[Calendar.MONTH] + 1}-${bean[Calendar.DAY_OF_MONTH]}")
                        str.append(",")
                    }
                    arguments?.apply {
                        viewModel.groupSetApi(
                            getString("siteid")!!,
                            if (str.isEmpty()) "" else str.substring(0, str.length - 1),
                            (viewModel.selectEquip?.code ?: 0).toString(),
                            (viewModel.selectLong?.code ?: 0).toString(),
                            (viewModel.selectNum?.count ?: 1).toString()
                        )
                    }
                }
            }

        })
        // Height in dp: more than five items caps at 334, otherwise 52 per item plus 74, so three
        // items give 230.
        mNumPop =
            EasyPopup.create().setContentView(contentView).setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true).setDimValue(0.5f)
                .setHeight(context!!.dpToPx((if (list.size > 5) 334 else (52 * list.size + 74))))
                .apply()
        // Shown relative to the form's root view with no offsets.
        mNumPop?.showAtAnchorView(requireView().findViewById(R.id.root), 0, 0, 0, 0)
    }

    /**
     * Same pattern as createNumPop for durations: a pick stores selectLong, shows its name and
     * re-requests group data with the new duration code.
     */
    private fun createTimeLongPop(
        textView: TextView,
        title: String,
        list: List<GroupSetResult.SetStringData>
    ) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_time_long, null)
        contentView.findViewById<TextView>(R.id.txtTitle).text = title
        val rv = contentView.findViewById<RecyclerView>(R.id.rvItem)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = GroupItemAdapter(list, object : GroupItemAdapter.IClickListener {
            override fun click(item: Any) {
                mTimeLongPop?.dismiss()
                if (item is GroupSetResult.SetStringData) {
                    textView.text = item.name
                    viewModel.selectLong = item

                    var str = StringBuilder()
                    for (bean in viewModel.selectDate) {
                        str.append("${bean[Calendar.YEAR]}-${bean[Calendar.MONTH] + 1}-${bean[Calendar.DAY_OF_MONTH]}")
                        str.append(",")
                    }
                    arguments?.apply {
                        viewModel.groupSetApi(
                            getString("siteid")!!,
                            if (str.isEmpty()) "" else str.substring(0, str.length - 1),
                            (viewModel.selectEquip?.code ?: 0).toString(),
                            (viewModel.selectLong?.code ?: 0).toString(),
                            (viewModel.selectNum?.count ?: 1).toString()
                        )

                    }

                }
            }

        })
        mTimeLongPop =
            EasyPopup.create().setContentView(contentView).setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true).setDimValue(0.5f)
                .setHeight(context!!.dpToPx((if (list.size > 5) 334 else (52 * list.size + 74))))
                .apply()
        mTimeLongPop?.showAtAnchorView(requireView().findViewById(R.id.root), 0, 0, 0, 0)
    }

    /**
     * Picking equipment first clears duration, size and discount, which depend on it, then stores
     * the new option. clearSelectKeepDeadline runs before the type check, so those choices are
     * cleared for any clicked item.
     */
    fun createEquipPop(
        textView: TextView,
        title: String,
        list: List<GroupSetResult.SetStringData>
    ) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_time_long, null)
        contentView.findViewById<TextView>(R.id.txtTitle).text = title
        val rv = contentView.findViewById<RecyclerView>(R.id.rvItem)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = GroupItemAdapter(list, object : GroupItemAdapter.IClickListener {
            override fun click(item: Any) {
                mEquipPop?.dismiss()
                clearSelectKeepDeadline()
                if (item is GroupSetResult.SetStringData) {
                    textView.text = item.name
                    viewModel.selectEquip = item

                    var str = StringBuilder()
                    for (bean in viewModel.selectDate) {
                        str.append("${bean[Calendar.YEAR]}-${bean[Calendar.MONTH] + 1}-${bean[Calendar.DAY_OF_MONTH]}")
                        str.append(",")
                    }
                    // Without dates no request is sent; the date picker will send one once dates
                    // are chosen and equipment exists.
                    if (viewModel.selectDate.size <= 0) {
                        return
                    }
                    arguments?.apply {
                        viewModel.groupSetApi(
                            getString("siteid")!!,
                            if (str.isEmpty()) "" else str.substring(0, str.length - 1),
                            (viewModel.selectEquip?.code ?: 0).toString(),
                            (viewModel.selectLong?.code ?: 0).toString(),
                            (viewModel.selectNum?.count ?: 1).toString()
                        )
                    }
                }
            }

        })
        mEquipPop =
            EasyPopup.create().setContentView(contentView).setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true).setDimValue(0.5f)
                .setHeight(context!!.dpToPx((if (list.size > 5) 334 else (52 * list.size + 74))))
                .apply()
        mEquipPop?.showAtAnchorView(requireView().findViewById(R.id.root), 0, 0, 0, 0)
    }

    /**
     * A one-button notice that the chosen dates are not on sale; the button only dismisses it.
     */
    private fun showTipPop() {
        val mJubaoPop =
            EasyPopup.create()
                .setContentView(context, R.layout.pop_center_dialog_single)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true).setDimValue(0.5f)
                .apply()

        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "亲，您选的滑行日期不在销售之内\n请重新选择"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "我再看看"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mJubaoPop.dismiss()
            }

        })
        mJubaoPop.showAtAnchorView(requireView().findViewById(R.id.root), 0, 0, 0, 0)
    }


    /**
     * Reuses one popup and replaces its data and listener on every call, so the listener always
     * writes into the current view model.
     */
    private fun showTicketDatePop(list: java.util.ArrayList<TicketDateResult.TicketDataItem>) {
        if (ticketDatePop == null) {
            ticketDatePop = TicketNormalPop(context).apply {
                isOutsideTouchable = true
            }
        }
        ticketDatePop?.setData(list)
        ticketDatePop?.setListener(object : TicketNormalPop.ISelectListener {
            override fun onSelect(calendarList: java.util.ArrayList<Calendar>) {
                viewModel.selectDate.clear()
                viewModel.selectDate.addAll(calendarList)
                // One date shows alone; several show the first and last list entries joined by
                // "至", in the order the popup returned them.
                if (viewModel.selectDate.size == 1) {
                    requireView().findViewById<TextView>(R.id.edt_date).text =
                        context!!.toTimeYMDStr(viewModel.selectDate.get(0).getTimeInMillis())
                } else {
                    requireView().findViewById<TextView>(R.id.edt_date).text =
                        context!!.toTimeYMDStr(viewModel.selectDate.get(0).getTimeInMillis()) + "至" + context!!
                            .toTimeYMDStr(
                                viewModel.selectDate[viewModel.selectDate.size - 1].getTimeInMillis()
                            )
                }

                // New dates invalidate duration, size, discount and deadline, so they are cleared
                // before deadMin is recomputed.
                clearSelect()

                // latest selected day, used as the end of the deadline picker
                var temp: Calendar? = null
                // Picks the latest day by comparing timeInMillis, regardless of list order.
                for (bean in viewModel.selectDate) {
                    if (temp == null) {
                        temp = bean
                    } else {
                        temp?.apply {
                            if (this.timeInMillis < bean.timeInMillis) {
                                temp = bean
                            }
                        }
                    }
                }
                // Month is zero-padded when Calendar.MONTH is below 9 (January to September); the
                // day is not padded. MONTH 2, day 7 gives year "-03-7".
                viewModel.deadMin = "${temp?.get(Calendar.YEAR)}-" + (if ((temp?.get(Calendar.MONTH)
                        ?: 0) < 9
                ) {
                    "0${temp!!.get(Calendar.MONTH) + 1}"
                } else {
                    temp!!.get(Calendar.MONTH) + 1
                }) + "-${temp!!.get(Calendar.DAY_OF_MONTH)}"

                var str = StringBuilder()
                for (bean in viewModel.selectDate) {
                    str.append("${bean[Calendar.YEAR]}-${bean[Calendar.MONTH] + 1}-${bean[Calendar.DAY_OF_MONTH]}")
                    str.append(",")
                }

                // Dates alone are not enough for a group data request; equipment is required too.
                if (viewModel.selectEquip == null) return

                arguments?.apply {
                    viewModel.groupSetApi(
                        getString("siteid")!!,
                        if (str.isEmpty()) "" else str.substring(0, str.length - 1),
                        (viewModel.selectEquip?.code ?: 0).toString(),
                        (viewModel.selectLong?.code ?: 0).toString(),
                        (viewModel.selectNum?.count ?: 1).toString()
                    )
                }
            }
        })
        // Anchored to the form's root view.
        if (ticketDatePop != null) {
            ticketDatePop?.show(requireView().findViewById(R.id.root))
        }
    }


}
