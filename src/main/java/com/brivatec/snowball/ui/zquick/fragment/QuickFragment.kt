/*
 * Runs a booking form for a snow site and its payment. The user picks a site, an equipment option,
 * dates, a duration, optional insurance, a package and the people taking part. All choices live in
 * QuickViewModel, and QuickActivity2's static fields (mRePay, mTicketData, mSnowSiteInfo,
 * mDistance) switch between a new order, a renewal and a flow where a ticket presets some choices.
 * Most edits end in initPrice, which either blanks the summary through setPrice(true) or sends the
 * current choices to refreshCash. Data the view model loads comes back through LiveData observers
 * registered in initBus, and the pay button leads through createPayPop to payFunction.
 */
package com.brivatec.snowball.ui.zquick.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.cyrenex.TicketNormalPop
import com.cyrenex.TicketTimePop
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.AddPeopleData
import com.brivatec.snowball.net.data.GroupSetResult
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.zquick.activity.QuickActivity2
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.fragment_quick.*
import java.util.Calendar
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CashVolumeResult
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectSingleActivity
import org.json.JSONObject
import android.graphics.Color
import android.text.TextUtils
import androidx.core.view.children
import com.brivatec.snowball.extension.setNetClick
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.zquick.activity.SnowSelectActivity
import com.brivatec.snowball.ui.zme.activity.CashSiteVolumeActivity
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.ui.zme.activity.SettingActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.net.data.SafeListResult
import com.brivatec.snowball.ui.zgroup.adapter.GroupItemAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.net.data.TicketDateResult

class QuickFragment : BaseFragment() {
    /**
     * Holds every selection and list this screen reads and writes; other methods assume it is set,
     * so onActivityCreated must assign it before initListener or initBus run.
     */
    lateinit var viewModel: QuickViewModel
    /**
     * Duration, insurance, equipment and pay popups are kept in fields so that the click handlers
     * built with each popup can dismiss that popup.
     */
    private var mTimeLongPop: EasyPopup? = null
    private var mSafePop: EasyPopup? = null
    private var mEquipPop: EasyPopup? = null
    private var mPayPop: EasyPopup? = null
    /**
     * Set from the ticket's validity window each time showPop runs; the date listener reads
     * endCalendar later to stop a multi-day range at the window's end.
     */
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null
    /**
     * Created once on the first showPop and reused afterwards, so its select listener is
     * registered only once.
     */
    var pop: TicketTimePop? = null
    /**
     * Created once in showPop2 and reused; its data and listener are replaced on every call.
     */
    private var pop2: TicketNormalPop? = null

    /**
     * Hands BaseFragment the view named loading from the inflated layout, which showLoading and
     * hideLoading presumably act on.
     */
    override fun initLoading(): View {
        return loading
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with a null parent, so layout parameters on the root of fragment_quick are not
        // resolved against the container.
        return inflater.inflate(R.layout.fragment_quick, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the view model and its lists can outlive the view; the
        // following lines rebuild or clear what would otherwise be doubled.
        viewModel = ViewModelProviders.of(this).get(QuickViewModel::class.java)
        // Cleared first so that a retained view model does not end up with the two equipment
        // options listed twice.
        viewModel.listEquip.clear()
        // The codes 1 and 2 here match the spare1 codes that initListener maps to the same two
        // labels on the ticket path.
        viewModel.listEquip.add(GroupSetResult.SetStringData(1, "包含雪具"))
        viewModel.listEquip.add(GroupSetResult.SetStringData(2, "不包含雪具"))
        // Pay stays disabled until liveRefreshSubmit posts true.
        txtPay.isClickable = false
        // initListener runs first because it reads views and QuickActivity2's preset site,
        // duration and equipment, which initPrice later checks.
        initListener()
        initBus()
        txtPrice.text="0"
        // On a renewal the discount shows as mDistance times ten; a mDistance of 0.8 gives a label
        // of 8.0 followed by 折.
        if (QuickActivity2.mRePay) {
            txtDistance.visibility = View.VISIBLE
            txtDistance.text = "(${QuickActivity2.mDistance * 10}折)"
        } else {
            txtDistance.visibility = View.GONE
        }
        // Add the signed-in user to the list of people, or rebuild the rows of a retained list
        val keptPeoples = ArrayList(viewModel.addPeoples)
        // Cleared because insertPeople appends to addPeoples as well as to the row list, so the
        // kept entries would otherwise be listed twice.
        viewModel.addPeoples.clear()
        if (keptPeoples.isEmpty()) {
        // First entry on a fresh list is the signed-in user. On a renewal the last argument is
        // true only when the user's verify value equals "2"; elvis binds tighter than ==, so a
        // null verify compares as "" and yields false.
        insertPeople(
            AddPeopleData(
                SnowApp.instance.mDataRepository.user?.accountId, SnowApp.instance.mDataRepository.user?.nickName,
                "",
                "", true, if (QuickActivity2.mRePay) SnowApp.instance.mDataRepository.user?.verify ?: "" == "2" else false
            )
        )
        } else {
            // refreshPrice is false for each kept row; a single initPrice call follows once all
            // rows are in place.
            keptPeoples.forEach { insertPeople(it, -1, false) }
        }
        // Requests the insurance list, which arrives through liveSafeData and builds the insurance
        // rows.
        viewModel.safeListApi()

        // Prices once with whatever is chosen so far; with nothing chosen this only blanks the
        // summary.
        initPrice()
    }

    /**
     * Registers every observer bound to this fragment's lifecycle: people sync, submit state, date
     * and ticket data, loading, insurance, packages, duration, payment results, WeChat outcome and
     * coupons.
     */
    private fun initBus() {
        // Sync the people rows with the selection made in PeopleSelectActivity
        LiveEventBus.get().with("addpeople").observe(this, Observer {
            // An empty selection means every friend was deselected, so all rows with a uid are
            // dropped while the signed-in user and rows added by hand stay.
            if (PeopleSelectActivity.selectList.size == 0) {
                val removeList = arrayListOf<View>()
                // With an empty selection, rows are matched to addPeoples by position, so list
                // order and row order must agree.
                // Walked backwards, and each row leaves addPeoples with its view, so indices stay valid.
                viewModel.addPeoples.withIndex().reversed().forEach { (index, people) ->
                    if (people.self != true && !people.uid.isNullOrEmpty()) {
                        view!!.findViewById<LinearLayout>(R.id.llPeoples).removeViewAt(index)
                        viewModel.addPeoples.removeAt(index)
                    }
                }
            } else {
                // With a selection, all friend rows are first gathered and then removed after the
                // loop, because removing a child while indexing by childCount would shift the
                // later children.
                val removeList = arrayListOf<View>()
                for (index in 0 until view!!.findViewById<LinearLayout>(R.id.llPeoples).childCount) {
                    var child = view!!.findViewById<LinearLayout>(R.id.llPeoples).getChildAt(index)
                    val people: AddPeopleData = child.tag as AddPeopleData
                    if (people.self != true && people.uid != null && people.uid!!.length > 0) {
                        viewModel.addPeoples.remove(people)
                        removeList.add(view!!.findViewById<LinearLayout>(R.id.llPeoples).getChildAt(index))
                    }
                }
                removeList.forEach { view!!.findViewById<LinearLayout>(R.id.llPeoples).removeView(it) }
                // Friend rows are then rebuilt in selection order; only the last one triggers
                // initPrice, so three friends give one pricing call instead of three.
                PeopleSelectActivity.selectList.forEachIndexed { index, data ->
                    var addP = AddPeopleData()
                    addP.name = data.nickName
                    addP.uid = data.accountId.toString()
                    addP.self = false
                    insertPeople(addP, -1, index == PeopleSelectActivity.selectList.size - 1)
                }
            }
        })

        // Pay becomes blue and clickable on true; any other value, including null, greys it out
        // and blocks it.
        viewModel.liveRefreshSubmit.observe(this, Observer {
            if (it == true) {
                view!!.findViewById<TextView>(R.id.txtPay).setBackgroundResource(R.drawable.shape_round_blue)
                view!!.findViewById<TextView>(R.id.txtPay).isClickable = true
            } else {
                view!!.findViewById<TextView>(R.id.txtPay).setBackgroundResource(R.drawable.shape_round_dark_gray)
                view!!.findViewById<TextView>(R.id.txtPay).isClickable = false
            }
        })

        // Date data for the site arrives here and opens the general date picker, which handles an
        // empty list itself.
        viewModel.liveDateData.observe(this, Observer {
            showPop2(it)
        })

        viewModel.ticketDate.observe(this, TicketListObserver(this))

        // Lets any sender on the loading_show bus toggle the loading view; true shows it and any
        // other value hides it.
        LiveEventBus.get().with("loading_show").observe(this, Observer {
            if (it == true) {
                showLoading()
            } else {
                hideLoading()
            }
        })

        // Replaces the insurance list and takes its first entry as the default choice, which
        // assumes at least one entry, then rebuilds the insurance rows.
        viewModel.liveSafeData.observe(this, Observer {
            if (it != null) {
                viewModel.safeList.clear()
                viewModel.safeList.addAll(it)
                // safeList[0] throws on an empty list, so this line relies on the null check above
                // and a non-empty server response.
                viewModel.selectSafe = viewModel.safeList[0]
                initSafeList()
            }
        })
        // Replaces the package list; with no earlier choice the first package is taken, otherwise
        // the package of the same type is picked from the new list.
        viewModel.liveCashData.observe(this, Observer {
            viewModel.ticketList.clear()
            viewModel.ticketList.addAll(it)
            if (viewModel.cashData == null) {
                viewModel.cashData = viewModel.ticketList.firstOrNull()
            } else {
                // If no entry matches the earlier type, cashData keeps the old object, which is
                // then no longer in ticketList and leaves no row highlighted.
                viewModel.ticketList.forEach { bean ->
                    if (viewModel.cashData?.type == bean.type) {
                        viewModel.cashData = bean
                    }
                }
            }
            initTicketList()
        })

        // Fills the duration choices; only a single duration is chosen automatically, while two or
        // more wait for the user to pick in createTimeLongPop.
        viewModel.liveGroupData.observe(this, Observer {
            if (it != null && it.durationType != null) {
                viewModel.listTimeLong.clear()
                viewModel.listTimeLong.addAll(it.durationType!!)
                if (viewModel.listTimeLong.size == 1) {
                    viewModel.selectLong = viewModel.listTimeLong.first()
                    view!!.findViewById<TextView>(R.id.txtSnowTimeContent).text = viewModel.selectLong?.name
                    initPrice()
                }
            }
        })

        // Result of a new order. For alipay the body goes straight to the host's Alipay function;
        // for weixin it is parsed as JSON; any other type counts as paid and closes the screen.
        viewModel.liveQuickData.observe(this, Observer {
            if (it!!.payType == "alipay") {
                // The cast requires the host activity to be QuickActivity2; any other host throws
                // here.
                it!!.body?.let { it1 -> (context as QuickActivity2).alipayFun(it1) }
            } else if (it!!.payType == "weixin") {
                if (it!!.body != null) {
                    // JSONObject.get throws when a key is missing, so the body must contain all
                    // seven keys read below.
                    var ob: JSONObject = JSONObject(it!!.body)
                    (context as QuickActivity2).payweixin(
                        ob.get("appid").toString(),
                        ob.get("partnerid").toString(),
                        ob.get("prepayid").toString(),
                        ob.get("noncestr").toString(),
                        ob.get("timestamp").toString(),
                        ob.get("sign").toString(),
                        ob.get("package").toString()
                    )
                }
            } else {
                // Covers payment types other than alipay and weixin, so no third-party payment
                // step follows.
                niceToast(niceContext(this), "支付成功")
                activity?.finish()
            }
        })
        // Result of the renewal order, handled the same way as liveQuickData: Alipay body, WeChat
        // JSON fields, or success and finish.
        viewModel.liveCreateData.observe(this, Observer {
            if (it!!.payType == "alipay") {
                it!!.body?.let { it1 -> (context as QuickActivity2).alipayFun(it1) }
            } else if (it!!.payType == "weixin") {
                if (it!!.body != null) {
                    var ob: JSONObject = JSONObject(it!!.body)
                    (context as QuickActivity2).payweixin(
                        ob.get("appid").toString(),
                        ob.get("partnerid").toString(),
                        ob.get("prepayid").toString(),
                        ob.get("noncestr").toString(),
                        ob.get("timestamp").toString(),
                        ob.get("sign").toString(),
                        ob.get("package").toString()
                    )
                }
            } else {
                niceToast(niceContext(this), "支付成功")
                activity?.finish()
            }
        })
        // A WeChat payment reported as successful asks other screens to refresh through
        // refresh_after_create_group before closing this one.
        LiveEventBus.get().with("wxpaysuccess").observe(this, Observer {
            LiveEventBus.get().with("refresh_after_create_group").postValue(true)
            activity?.finish()
        })
        // A cancelled WeChat payment also closes the screen, without the refresh post.
        LiveEventBus.get().with("wxpaycancel").observe(this, Observer {
            activity?.finish()
        })

        // A coupon chosen elsewhere arrives on the cash bus; other payload types are ignored. It
        // is shown as a deduction, stored for payFunction's couponId, and prices are redone.
        LiveEventBus.get().with("cash").observe(this, Observer {
            if (it is CashVolumeResult.CashVolumeBean.CashVolume) {
                view!!.findViewById<TextView>(R.id.txtCashNum).text = "-" + it.couponMoney + "元"
                viewModel.cashVolume = it
                initPrice()
            }
        })

        // Shows how many coupons can be used; a null count is stored as 0 in cashNums, while the
        // label uses the count as it came.
        viewModel.cashCount.observe(this, Observer {
            viewModel.cashNums = it!!.data.count ?: 0
            view!!.findViewById<TextView>(R.id.txtCashNum).text = it.data.count.toString() + "张可用"
        })
    }

    /**
     * Rebuilds one row per insurance entry in llSafe, then highlights the current choice.
     */
    private fun initSafeList() {
        requireView().findViewById<LinearLayout>(R.id.llSafe).removeAllViews()
        viewModel.safeList.forEach {
            val itemSiteView =
                    LayoutInflater.from(context).inflate(R.layout.item_quick_safe, null)
            // Tagged with the id as a string so that refreshSafe can find the selected row by
            // comparing strings.
            itemSiteView.tag = it.insuranceinfo_id.toString()
            // Insurance rows reuse the package row layout, so the title slot is blanked.
            itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text =
                    ""
            itemSiteView.findViewById<TextView>(R.id.txtSafe).text =
                    it.insurance_name
            itemSiteView.findViewById<TextView>(R.id.txtPrice).text =
                    "${it.insurance_price}¥"
            // Tapping a row makes it the selected insurance; refreshSafe then restyles the rows
            // and reprices.
            itemSiteView.findViewById<TextView>(R.id.txtSafe).setNetClick { _ ->
                viewModel.selectSafe = it
                refreshSafe()
            }
            requireView().findViewById<LinearLayout>(R.id.llSafe).addView(itemSiteView)
        }
        // Applies the highlight to the chosen row and runs initPrice once the rows exist.
        refreshSafe()
    }


    /**
     * Draws one row per package in llType and hides the section when the list is empty;
     * txtTypeMore stays hidden in both cases.
     */
    private fun initTicketList() {
        if (viewModel.ticketList.size <= 0) {
            requireView().findViewById<LinearLayout>(R.id.llType).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtTypeMore).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llType).visibility = View.VISIBLE
            // txtTypeMore is set to GONE on this branch as well, so it never shows here.
            requireView().findViewById<TextView>(R.id.txtTypeMore).visibility = View.GONE
            // Old rows are removed before drawing, because this runs on every liveCashData update.
            requireView().findViewById<LinearLayout>(R.id.llType).removeAllViews()
            viewModel.ticketList.forEachIndexed { index, ticketEntity ->
                val itemSiteView =
                        LayoutInflater.from(context).inflate(R.layout.item_quick_safe, null)
                // Tag is the package type, which refreshType compares with cashData.type to find
                // the selected row.
                itemSiteView.tag = ticketEntity.type
                // A numeric title is set first; indexes 0 to 6 then get spelled-out numerals, so
                // an eighth or later package keeps the numeric form, such as 套餐8 at index 7.
                itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐${index + 1}"
                when (index) {
                    0 -> {
                        itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐一"
                    }
                    1 -> {
                        itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐二"
                    }
                    2 -> {
                        itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐三"
                    }
                    3 -> {
                        itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐四"
                    }
                    4 -> {
                        itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐五"
                    }
                    5 -> {
                        itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐六"
                    }
                    6 -> {
                        itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐七"
                    }
                }
                // The title is written back onto the package so that setPrice can show it in
                // txtType1.
                ticketEntity.title = itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text.toString()
                itemSiteView.findViewById<TextView>(R.id.txtSafe).text = "：${ticketEntity.name}"
                itemSiteView.findViewById<TextView>(R.id.txtPrice).text = "${ticketEntity.siteTicketPrice}¥"
                //套餐
                itemSiteView.findViewById<TextView>(R.id.txtSafe).setNetClick { _ ->
                    viewModel.cashData = ticketEntity
                    refreshType()
                }

                // The package equal in type to cashData is drawn expanded and in the highlight
                // colour, and the price summary is filled from it.
                val type = ticketEntity.type
                val cashData = viewModel.cashData
                if (cashData != null && type == cashData.type) {
                    itemSiteView.findViewById<TextView>(R.id.txtSafe).setMaxLines(3)
                    itemSiteView.findViewById<TextView>(R.id.txtSafe).setTextColor(Color.parseColor("#67ABE8"))
                    itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).setTextColor(Color.parseColor("#67ABE8"))
                    itemSiteView.findViewById<LinearLayout>(R.id.llBg).setBackgroundResource(R.drawable.shape_stroke_67abe8)
                    itemSiteView.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#67ABE8"));
                    // Called from inside the loop, so the summary uses the selected package as
                    // soon as its row is built.
                    setPrice(false)
                } else {
                    // Other packages collapse to one line with an ellipsis in grey.
                    itemSiteView.findViewById<TextView>(R.id.txtSafe).setMaxLines(1)
                    itemSiteView.findViewById<TextView>(R.id.txtSafe).setEllipsize(TextUtils.TruncateAt.END)
                    itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).setTextColor(Color.parseColor("#666666"))
                    itemSiteView.findViewById<TextView>(R.id.txtSafe).setTextColor(Color.parseColor("#666666"))
                    itemSiteView.findViewById<LinearLayout>(R.id.llBg).setBackgroundResource(R.drawable.shape_stroke_eeeeee)
                    itemSiteView.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#666666"))
                }

                requireView().findViewById<LinearLayout>(R.id.llType).addView(itemSiteView)
            }
        }
    }


    /**
     * Restyles the insurance rows so that only the one whose tag equals selectSafe's id is
     * highlighted, then reprices.
     */
    fun refreshSafe() {
        val llSafe = requireView().findViewById<LinearLayout>(R.id.llSafe)
        llSafe.children.forEach {
            // Tags hold the id as a string, so the id is converted before comparing; with no
            // selection nothing matches and every row is grey.
            if (it.tag == viewModel.selectSafe?.insuranceinfo_id.toString()) {
                it.findViewById<TextView>(R.id.txtSafe).setTextColor(Color.parseColor("#67ABE8"))
                it.findViewById<LinearLayout>(R.id.llBg).setBackgroundResource(R.drawable.shape_stroke_67abe8)
                it.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#67ABE8"))
            } else {
                it.findViewById<TextView>(R.id.txtSafe).setTextColor(Color.parseColor("#666666"))
                it.findViewById<LinearLayout>(R.id.llBg).setBackgroundResource(R.drawable.shape_stroke_eeeeee)
                it.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#666666"))
            }
        }
        // Every change to insurance passes through here, so initPrice runs after each one.
        initPrice()
    }
    /**
     * Restyles the package rows to match cashData, the way initTicketList draws them, then
     * reprices.
     */
    fun refreshType() {
        val llType = requireView().findViewById<LinearLayout>(R.id.llType)
        llType.children.forEach {
            if (it.tag == viewModel.cashData?.type) {
                it.findViewById<TextView>(R.id.txtSafe).setMaxLines(3)
                it.findViewById<TextView>(R.id.txtSafe).setTextColor(Color.parseColor("#67ABE8"))
                it.findViewById<TextView>(R.id.txtSafeTitle).setTextColor(Color.parseColor("#67ABE8"))
                it.findViewById<LinearLayout>(R.id.llBg).setBackgroundResource(R.drawable.shape_stroke_67abe8)
                it.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#67ABE8"));
                // The summary is filled from the selected package first; initPrice below may then
                // replace it with the blank state if a required choice is missing.
                setPrice(false)
            } else {
                it.findViewById<TextView>(R.id.txtSafe).setMaxLines(1)
                it.findViewById<TextView>(R.id.txtSafe).setEllipsize(TextUtils.TruncateAt.END)
                it.findViewById<TextView>(R.id.txtSafeTitle).setTextColor(Color.parseColor("#666666"))
                it.findViewById<TextView>(R.id.txtSafe).setTextColor(Color.parseColor("#666666"))
                it.findViewById<LinearLayout>(R.id.llBg).setBackgroundResource(R.drawable.shape_stroke_eeeeee)
                it.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#666666"))
            }
        }
        // Runs after the restyle, so a failing guard in initPrice leaves the blank summary from
        // setPrice(true) on screen.
        initPrice()
    }

    /**
     * Draws the price summary. true gives the blank state (price 0, no saving) but still lists
     * package, people, discount, insurance and coupon lines; false also fills price, saving, title
     * and total from cashData.
     */
    private fun setPrice(boo: Boolean) {
        if (boo) {
            // The blank state shows a price of 0 and hides the saving label, whatever package is
            // chosen.
            requireView().findViewById<TextView>(R.id.txtPrice).text = "0"
            requireView().findViewById<TextView>(R.id.txtDisPrice).visibility = View.GONE
            if (viewModel.cashData != null) {
                requireView().findViewById<TextView>(R.id.txtValue1).text =
                    viewModel.cashData?.name
                // Only rows with checked true are counted, so the signed-in user counts only after
                // the check icon is tapped.
                var nums = 0
                for (addP in viewModel.addPeoples) {
                    if (addP.checked == true) {
                        nums++
                    }
                }
                // Shows the checked count and the package's per-person text, such as 2人*(...) for
                // two checked people.
                requireView().findViewById<TextView>(R.id.txtValue11).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtValue11).text =
                    "$nums" + "人*(" + viewModel.cashData?.ticketSingleContent + ")"
                // The discount lines show only on a renewal, as mDistance times ten followed by
                // 折扣.
                if (QuickActivity2.mRePay) {
                    requireView().findViewById<TextView>(R.id.txtDisTitle).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtDisContent).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtDisContent).text =
                        "${QuickActivity2.mDistance * 10}" + "折扣"


                } else {
                    requireView().findViewById<TextView>(R.id.txtDisTitle).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.txtDisContent).visibility =
                        View.GONE
                }
                // With insurance switched on, txtValue3 lists the factors and does not multiply
                // them: 2 people, 3 selected days and a price of 10 read 2人*3天*10¥. txtStotal
                // shows the package's insurancePrice.
                if (viewModel.safeSelect) {
                    requireView().findViewById<TextView>(R.id.txtPTitle2).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue2).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtStotal).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue3).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue2).text =
                        "("+viewModel.selectSafe?.insurance_name+")"
                    requireView().findViewById<TextView>(R.id.txtStotal).text =
                        "" + viewModel.cashData?.insurancePrice + "¥"
                    requireView().findViewById<TextView>(R.id.txtValue3).text =
                        "" + nums + "人*" + viewModel.selectDate.size + "天*" + viewModel.selectSafe?.insurance_price + "¥"
                } else {
                    // INVISIBLE instead of GONE keeps the space, so the layout does not move when
                    // insurance is toggled.
                    requireView().findViewById<TextView>(R.id.txtPTitle2).visibility =
                        View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue2).visibility =
                        View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.txtStotal).visibility =
                        View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue3).visibility =
                        View.INVISIBLE

                }
            } else {
                // Without a package there is nothing to count against, so the people line and all
                // insurance lines are hidden.
                requireView().findViewById<TextView>(R.id.txtValue11).visibility = View.INVISIBLE

                if (QuickActivity2.mRePay) {
                    requireView().findViewById<TextView>(R.id.txtDisTitle).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtDisContent).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtDisContent).text =
                        "${QuickActivity2.mDistance * 10}" + "折扣"


                } else {
                    requireView().findViewById<TextView>(R.id.txtDisTitle).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.txtDisContent).visibility =
                        View.GONE
                }
                requireView().findViewById<TextView>(R.id.txtPTitle2).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.txtValue2).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.txtStotal).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.txtValue3).visibility = View.INVISIBLE
            }
            // A chosen coupon shows as a deduction line with a minus sign; without one, the line
            // is hidden but keeps its space.
            if (viewModel.cashVolume != null) {
                requireView().findViewById<TextView>(R.id.txtTitle3).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtValue33).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtValue33).text =
                    "-" + viewModel.cashVolume?.couponMoney + "¥"
            } else {
                requireView().findViewById<TextView>(R.id.txtTitle3).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.txtValue33).visibility = View.INVISIBLE
            }
        } else {
            // Fills the summary from the selected package; the steps below repeat the blank branch
            // but also write price, saving, title and total.
            if (viewModel.cashData != null) {
                // A negative money is shown as 0; a null cashData.money is treated as 0.0 for the
                // comparison.
                requireView().findViewById<TextView>(R.id.txtPrice).text =
                    "${if ((viewModel.cashData?.money ?: 0.0) < 0) 0 else viewModel.cashData?.money}"
                // The saving label appears only when saveMoney is above zero.
                if ((viewModel.cashData?.saveMoney ?: 0.0) > 0) {
                    requireView().findViewById<TextView>(R.id.txtDisPrice).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtDisPrice).text =
                        "省" + viewModel.cashData?.saveMoney
                } else {
                    requireView().findViewById<TextView>(R.id.txtDisPrice).visibility = View.GONE
                }
                // Uses the title set in initTicketList, such as 套餐一, in brackets.
                requireView().findViewById<TextView>(R.id.txtType1).text =
                    "(" + viewModel.cashData?.title + ")"
                requireView().findViewById<TextView>(R.id.txtValue1).text =
                    viewModel.cashData?.name
                var nums = 0
                for (addP in viewModel.addPeoples) {
                    if (addP.checked == true) {
                        nums++
                    }
                }
                // Total equals the checked count times the per-person price, so 3 people at 120
                // show 360. siteTicketPrice must be non-null because of the !!.
                requireView().findViewById<TextView>(R.id.txtPtotal).text =
                    "" + nums * viewModel.cashData?.siteTicketPrice!! + "¥"
                requireView().findViewById<TextView>(R.id.txtValue11).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtValue11).text =
                    "$nums" + "人*(" + viewModel.cashData?.ticketSingleContent + ")"
                if (QuickActivity2.mRePay) {
                    requireView().findViewById<TextView>(R.id.txtDisTitle).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtDisContent).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtDisContent).text =
                        "${QuickActivity2.mDistance * 10}" + "折扣"


                } else {
                    requireView().findViewById<TextView>(R.id.txtDisTitle).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.txtDisContent).visibility =
                        View.GONE
                }
                if (viewModel.safeSelect) {
                    requireView().findViewById<TextView>(R.id.txtPTitle2).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue2).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtStotal).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue3).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue2).text =
                        "("+viewModel.selectSafe?.insurance_name+")"
                    requireView().findViewById<TextView>(R.id.txtStotal).text =
                        "" + viewModel.cashData?.insurancePrice + "¥"
                    requireView().findViewById<TextView>(R.id.txtValue3).text =
                        "" + nums + "人*" + viewModel.selectDate.size + "天*" + viewModel.selectSafe?.insurance_price + "¥"
                } else {
                    requireView().findViewById<TextView>(R.id.txtPTitle2).visibility =
                        View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue2).visibility =
                        View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.txtStotal).visibility =
                        View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue3).visibility =
                        View.INVISIBLE

                }
            } else {
                requireView().findViewById<TextView>(R.id.txtValue11).visibility = View.INVISIBLE

                if (QuickActivity2.mRePay) {
                    requireView().findViewById<TextView>(R.id.txtDisTitle).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtDisContent).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtDisContent).text =
                        "${QuickActivity2.mDistance * 10}" + "折扣"


                } else {
                    requireView().findViewById<TextView>(R.id.txtDisTitle).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.txtDisContent).visibility =
                        View.GONE
                }
                requireView().findViewById<TextView>(R.id.txtPTitle2).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.txtValue2).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.txtStotal).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.txtValue3).visibility = View.INVISIBLE
            }
            if (viewModel.cashVolume != null) {
                requireView().findViewById<TextView>(R.id.txtTitle3).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtValue33).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtValue33).text =
                    "-" + viewModel.cashVolume?.couponMoney + "¥"
            } else {
                requireView().findViewById<TextView>(R.id.txtTitle3).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.txtValue33).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 清空已选时长、保险与票务
     */
    private fun clearSelect(){
        // Used after the general date picker: resets duration, insurance and packages, since their
        // lists depend on the dates, but keeps site, equipment and dates.
        viewModel.selectLong = null
        viewModel.listTimeLong.clear()
        viewModel.selectSafe = null
        // Also switches insurance off and hides its rows.
        setSafeView(false)
        refreshSafe()
        requireView().findViewById<TextView>(R.id.txtSnowTimeContent).text = ""
        // The package is dropped together with its rows, so the pay check in initListener blocks
        // paying until a new package arrives.
        viewModel.cashData = null
        viewModel.ticketList.clear()
        requireView().findViewById<LinearLayout>(R.id.llType).removeAllViews()
    }

    /**
     * 清空已选时长、雪具、保险、票务与日期
     */
    private fun clearSelectAll(){
        // The ticket path presets duration and equipment and offers no picker for them.
        if (QuickActivity2.mTicketData == null) {
            // On the ticket path, duration and equipment come from the ticket and have no picker,
            // so they are kept.
            viewModel.selectLong = null
            viewModel.selectEquip = null
        }
        viewModel.selectSafe = null
        viewModel.cashData = null
        viewModel.ticketList.clear()
        requireView().findViewById<LinearLayout>(R.id.llType).removeAllViews()
        refreshSafe()
        if (QuickActivity2.mTicketData == null) {
            requireView().findViewById<TextView>(R.id.txtSnowTimeContent).text = ""
            requireView().findViewById<TextView>(R.id.txtSnowNatureContent).text = ""
        }
        // Dates are cleared as well, so initPrice falls back to the blank summary until new dates
        // are picked.
        viewModel.selectDate.clear()
        setSafeView(false)
        requireView().findViewById<TextView>(R.id.txtSnowDateContent).text = ""
        // Resets the insurance day count to zero along with the dates.
        requireView().findViewById<TextView>(R.id.txtSafeDays).text = "共计0天"
    }

    /**
     * 切换保险选中状态；选中时默认取第一个保险并显示保险区域
     */
    private fun setSafeView(select: Boolean){
        // Shows or hides the insurance rows and the day count to match the flag, then reprices
        // through refreshSafe.
        viewModel.safeSelect = select
        if (select){
            // Keeps an earlier choice. While safeList is empty, nothing is chosen yet.
            if (viewModel.selectSafe == null){
                // An earlier choice is kept; while safeList is still empty, selectSafe stays null.
                viewModel.selectSafe = viewModel.safeList.firstOrNull()
            }
            requireView().findViewById<ImageView>(R.id.ivSafeCheck).setImageResource(R.mipmap.img_quick_ok)
            requireView().findViewById<LinearLayout>(R.id.llSafe).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.clSafeNum).visibility = View.VISIBLE
        }else{
            requireView().findViewById<ImageView>(R.id.ivSafeCheck).setImageResource(R.mipmap.img_quick_no)
            requireView().findViewById<LinearLayout>(R.id.llSafe).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clSafeNum).visibility = View.GONE
        }
        // Repricing happens here for both on and off, because the flag changes which lines
        // setPrice shows.
        refreshSafe()
    }

    /**
     * Wires all form controls. On a renewal people cannot be added and coupons are hidden, while
     * preset site, duration and equipment from QuickActivity2 replace their pickers.
     */
    private fun initListener() {
        // A renewal hides both add buttons and the coupon entry, so people and coupon stay as they
        // are.
        if (QuickActivity2.mRePay) {
            requireView().findViewById<TextView>(R.id.txtAddLeft).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtAddRight).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtCash).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivRight5).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtCashNum).visibility = View.GONE
            requireView().findViewById<View>(R.id.line6).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.txtAddLeft).setNetClick {
                showAddPop()
            }
            requireView().findViewById<TextView>(R.id.txtAddRight).setNetClick {
                // Passes the friends already on the list, minus the signed-in user, so the
                // selection screen opens with them already chosen.
                val selectList = arrayListOf<PeopleListResult.PeopleData>()
                viewModel.addPeoples.forEach {
                    if (!it.uid.isNullOrEmpty()) {
                        if (it.uid != SnowApp.instance.mDataRepository.getUser()?.accountId) {
                            selectList.add(PeopleListResult.PeopleData(
                                it.uid?.toInt(),
                                it.name,
                                "",
                                it.phone
                            ))
                        }
                    }
                }
                // The reply comes back on the addpeople bus, handled in initBus, not through
                // onActivityResult.
                PeopleSelectActivity.start(requireActivity(),selectList)
            }
        }
        //防穿透
        requireView().findViewById<ConstraintLayout>(R.id.clCenter2).setOnTouchListener { _, _ -> true }
        // Tapping the detail panel toggles it the same way as the arrow.
        requireView().findViewById<ConstraintLayout>(R.id.clCenter).setNetClick {
            requireView().findViewById<ImageView>(R.id.ivSwitch).performClick()
        }
        // Shows or hides the detail panel and flips the arrow icon; showBottom holds the state in
        // the view model.
        requireView().findViewById<ImageView>(R.id.ivSwitch).setNetClick {
            // Without a package there is nothing to detail, so the toggle does nothing.
            if (viewModel.cashData == null) return@setNetClick
            if (viewModel.showBottom) {
                viewModel.showBottom = false
                requireView().findViewById<ConstraintLayout>(R.id.clCenter).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivSwitch).setImageResource(R.drawable.ic_arrow_up_black_18dp)
            } else {
                viewModel.showBottom = true
                requireView().findViewById<ConstraintLayout>(R.id.clCenter).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivSwitch)
                        .setImageResource(R.drawable.ic_arrow_down_black_18dp)
            }
        }
        // With a preset site from the host, the site is copied into selectSnow and its picker is
        // never wired.
        if (QuickActivity2.mSnowSiteInfo != null) {
            viewModel.selectSnow = SnowData()
            viewModel.selectSnow?.siteId = QuickActivity2.mSnowSiteInfo?.siteId
            viewModel.selectSnow?.siteName = QuickActivity2.mSnowSiteInfo?.siteName
            viewModel.selectSnow?.highestPrice = QuickActivity2.mSnowSiteInfo?.highestPrice
            requireView().findViewById<TextView>(R.id.txtSnowSiteContent).text = QuickActivity2.mSnowSiteInfo?.siteName
            // Coupons for the preset site are loaded right away; cashCount presumably receives the
            // count.
            viewModel.cashVolumeList(QuickActivity2.mSnowSiteInfo?.siteId.toString())
        } else {
            // Without a preset site, the site comes from SnowSelectActivity and is read in
            // onActivityResult.
            requireView().findViewById<TextView>(R.id.txtSnowSite).setNetClick {
                SnowSelectActivity.startForResult(requireActivity())
            }
        }

        // A ticket with a valid window opens the ticket date picker. Without a ticket, site and
        // equipment are required before the date list loads. A ticket without a valid window asks
        // for ticket dates instead.
        requireView().findViewById<TextView>(R.id.txtSnowDate).setNetClick {
            if (QuickActivity2.mTicketData != null && QuickActivity2.mTicketData?.validityTimeStar != null && QuickActivity2.mTicketData?.validityTimeEnd != null
                    && QuickActivity2.mTicketData!!.validityTimeStar > 0 && QuickActivity2.mTicketData!!.validityTimeEnd > 0) {
                val vEnd = QuickActivity2.mTicketData?.validityTimeEnd
                // Refuses once the window's end lies in the past, compared with the current clock
                // in milliseconds.
                if (vEnd!! < System.currentTimeMillis()) {
                    niceToast(niceContext(this), "票务过期")
                    return@setNetClick
                }
                // The window's start and end are both positive here, which showPop needs for its
                // non-null asserts.
                showPop()
            } else {
                // Both checks give a toast and stop; the date list then arrives through
                // liveDateData and opens showPop2.
                if (QuickActivity2.mTicketData == null) {
                    if (viewModel.selectSnow == null) {
                        niceToast(niceContext(this), "请先选择雪场")
                        return@setNetClick
                    }
                    if (viewModel.selectEquip == null) {
                        niceToast(niceContext(this), "请先选择雪具")
                        return@setNetClick
                    }
                    // Site id and equipment code are sent as strings; the check above ensures both
                    // exist.
                    viewModel.getDateList(viewModel.selectSnow?.siteId.toString(), viewModel.selectEquip?.code.toString())
                    return@setNetClick
                }
                // Reached only with a ticket that lacks a valid window; the reply goes to the
                // ticketDate observer.
                viewModel.getTicketDate(viewModel.selectSnow?.siteId.toString(), QuickActivity2.mTicketData?.durationType.toString(), QuickActivity2.mTicketData?.ticketType.toString(), QuickActivity2.mTicketData?.spare1.toString())
            }
        }

        // Opens the pay-method popup only once dates, a site and a package are all chosen.
        requireView().findViewById<TextView>(R.id.txtPay).setNetClick {
            // This check is what lets payFunction trim the last character of its date string
            // without a length check.
            if (viewModel.selectDate.isEmpty() || viewModel.selectSnow == null || viewModel.cashData == null) {
                niceToast(niceContext(this),"请选择地点和日期")
                return@setNetClick
            }
            createPayPop()
        }

        // On the ticket path the duration code maps to a fixed label, codes 1 to 6, and any other
        // code gives an empty label.
        if (QuickActivity2.mTicketData != null) {
            val tName = when (QuickActivity2.mTicketData?.durationType) {
                "1" -> "4小时"
                "2" -> "1天"
                "3" -> "1.5天"
                "4" -> "2天"
                "5" -> "2.5天"
                "6" -> "3天"
                else -> ""
            }
            // The code must parse as an integer; toInt throws on anything else.
            val selectLong = GroupSetResult.SetStringData(QuickActivity2.mTicketData?.durationType?.toInt(),
                tName)
            requireView().findViewById<TextView>(R.id.txtSnowTimeContent).text = selectLong.name.toString().trim()
            viewModel.selectLong = selectLong
        } else {
            requireView().findViewById<TextView>(R.id.txtSnowTimeContent).setNetClick {
                if (viewModel.selectDate.isEmpty()) {
                    niceToast(niceContext(this),"请选择地点和日期")
                    return@setNetClick
                }
                if (viewModel.listTimeLong.size > 0) {
                    createTimeLongPop(requireView().findViewById(R.id.txtSnowTimeContent), "选取滑行时长", viewModel.listTimeLong)
                }
            }

        }

        // Equipment is preset the same way from spare1, with codes 1 and 2 matching the two
        // entries built in onActivityCreated.
        if (QuickActivity2.mTicketData != null) {
            val equipName = when (QuickActivity2.mTicketData?.spare1) {
                "1" -> "包含雪具"
                "2" -> "不包含雪具"
                else -> ""
            }
            // As with duration, a non-numeric spare1 throws in toInt.
            val selectEquip = GroupSetResult.SetStringData(QuickActivity2.mTicketData?.spare1?.toInt(),
                equipName)
            requireView().findViewById<TextView>(R.id.txtSnowNatureContent).text = equipName.trim()
            viewModel.selectEquip = selectEquip
        } else {
            requireView().findViewById<TextView>(R.id.txtSnowNatureContent).setNetClick {
                createEquipPop(requireView().findViewById(R.id.txtSnowNatureContent), "选择雪具", viewModel.listEquip)
            }

        }

        // Each tap flips insurance on or off through setSafeView.
        requireView().findViewById<ImageView>(R.id.ivSafeCheck).setNetClick {
            setSafeView(!viewModel.safeSelect)
        }

        // Opens a web page titled with the insurance terms in WebActivity.
        requireView().findViewById<ImageView>(R.id.ivSafeTitle).setNetClick {
            WebActivity.start(requireActivity(), "http://www.insurance-terms.example/baoxan.html", "意外承保方案及服务条款")
        }

        // Coupons are opened only once a package is chosen, with its prePrice passed as a string.
        requireView().findViewById<TextView>(R.id.txtCash).setNetClick {
            if (viewModel.cashData != null) {
                CashSiteVolumeActivity.startActivity(requireActivity(),viewModel.selectSnow?.siteId.toString(), viewModel.cashData?.prePrice.toString())
            }
        }
    }

    /**
     * Adds one person row and appends the entry to addPeoples, so row order and list order stay
     * equal, which the addpeople observer in initBus relies on. Self, hand-added and friend rows
     * differ only in label and tap action.
     */
    private fun insertPeople(people: AddPeopleData, index: Int? = -1, refreshPrice: Boolean? = true) {
        val peoView = LayoutInflater.from(context).inflate(R.layout.item_quick2_people, null)
        // The tag holds the entry so that the addpeople observer can recover it from each row.
        peoView.tag = people
        // The signed-in user's icon shows the checked state and is hidden on a renewal.
        if (people.self == true) { // 本人
            peoView.findViewById<TextView>(R.id.txtPeople).apply {
                text = people.name + "(本人)"
            }
            peoView.findViewById<ImageView>(R.id.ivPeople).apply {
                visibility = if (QuickActivity2.mRePay) View.GONE else View.VISIBLE
            }
            peoView.findViewById<ImageView>(R.id.ivPeople).apply {
                setImageResource(if ( people.checked == true) R.mipmap.img_quick_ok else R.mipmap.img_quick_no)
            }
            peoView.findViewById<ImageView>(R.id.ivPeople).setNetClick {
                // Only an unchecked entry reacts; null and true both return, so the user can check
                // once but not uncheck here.
                if (people.checked != false) return@setNetClick
                // Checking the user resets every choice but the preset ones, including dates,
                // before marking the row.
                clearSelectAll()
                peoView.findViewById<ImageView>(R.id.ivPeople).setImageResource(R.mipmap.img_quick_ok)
                people.checked = true
                initPrice()
            }
        } else if (people.uid.isNullOrBlank()) { // 手动添加
            // A row without a uid was entered by hand and shows name, phone and ID number.
            peoView.findViewById<TextView>(R.id.txtPeople).apply {
                text = people.name + "(手动)" + "  ${people.phone}  ${people.no}"
            }
            // Tapping the icon removes the row and its entry, then reprices.
            peoView.findViewById<ImageView>(R.id.ivPeople).setNetClick {
                requireView().findViewById<LinearLayout>(R.id.llPeoples).removeView(peoView)
                viewModel.addPeoples.remove(people)
                initPrice()
            }
        } else { // 添加好友
            peoView.findViewById<TextView>(R.id.txtPeople).apply {
                text = people.name + "(好友)"
            }
            // Friend rows also drop the matching entry from PeopleSelectActivity.selectList, so
            // the selection screen no longer shows that friend as chosen.
            peoView.findViewById<ImageView>(R.id.ivPeople).setNetClick {
                requireView().findViewById<LinearLayout>(R.id.llPeoples).removeView(peoView)
                viewModel.addPeoples.remove(people)

                // The loop keeps the last match, comparing accountId as a string with uid.
                var removePeople: PeopleListResult.PeopleData? = null
                PeopleSelectActivity.selectList.forEach {
                    if (it.accountId.toString() == people.uid) {
                        removePeople = it
                    }
                }
                if (removePeople != null) {
                    PeopleSelectActivity.selectList.remove(removePeople!!)
                }
                initPrice()
            }
        }
        // Row and entry are appended together at the end, in the same order.
        requireView().findViewById<LinearLayout>(R.id.llPeoples).addView(peoView)
        viewModel.addPeoples.add(people)
        // Bulk callers pass false and price once at the end.
        if (refreshPrice == true) {
            initPrice()
        }
    }
    /**
     * Builds a centred dialog asking for identity verification; the right button closes it and
     * opens SettingActivity with true.
     */
    fun showSelfSetPop() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()

        mJubaoPop.findViewById<TextView>(R.id.txtContent).apply {
            text = "系统检测您未实名认证，\n需要实名认证"
        }
        mJubaoPop.findViewById<TextView>(R.id.txtRight).apply {
            text = "去实名认证"
            setNetClick {
                mJubaoPop.dismiss()
                SettingActivity.startActivity(activity!!, true)
            }
        }
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).apply {
            text = "取消"
            setNetClick {
                mJubaoPop.dismiss()
            }
        }

        // Shown at the root layout with zero offsets.
        mJubaoPop.showAtAnchorView(requireView().findViewById<ConstraintLayout>(R.id.rootView), 0, 0, 0, 0)
    }

    /**
     * Popup for adding a person by hand; when an entry is passed, its name, ID number and phone
     * fill the fields first.
     */
    private fun showAddPop(people: AddPeopleData? = null) {
        val mAddPop = EasyPopup.create()
            .setContentView(activity!!, R.layout.pop_add_people)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth())
            .setDimValue(0.5f)
            .apply()

        if (people != null) {
            mAddPop.findViewById<TextView>(R.id.edtName).apply {
                text = people.name
            }
            mAddPop.findViewById<TextView>(R.id.edtNo).apply {
                text = people.no
            }
            mAddPop.findViewById<TextView>(R.id.edtPhone).apply {
                text = people.phone
            }
        }
        // Caps the name at 15 characters by cutting it and moving the cursor to the end; the cut
        // text fires the watcher again but is then short enough to stop.
        mAddPop.findViewById<TextView>(R.id.edtName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length > 15) {
                    s.toString().substring(0, 15).let {
                        mAddPop.findViewById<TextView>(R.id.edtName).text = it
                        mAddPop.findViewById<EditText>(R.id.edtName).setSelection(it.length)
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Caps the ID number at 18 characters in the same way.
        mAddPop.findViewById<TextView>(R.id.edtNo).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length > 18) {
                    s.toString().substring(0, 18).let {
                        mAddPop.findViewById<TextView>(R.id.edtNo).text = it
                        mAddPop.findViewById<EditText>(R.id.edtNo).setSelection(it.length)
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Caps the phone number at 11 characters in the same way.
        mAddPop.findViewById<TextView>(R.id.edtPhone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length > 11) {
                    s.toString().substring(0, 11).let {
                        mAddPop.findViewById<TextView>(R.id.edtPhone).text = it
                        mAddPop.findViewById<EditText>(R.id.edtPhone).setSelection(it.length)
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {

            }
        })
        // 取消按钮
        mAddPop.findViewById<TextView>(R.id.txtLeft).apply {
            setNetClick {
                mAddPop.dismiss()
            }
        }
        // 确定按钮
        mAddPop.findViewById<TextView>(R.id.txtRight).apply {
            setNetClick {
                // Read as CharSequence, so the lengths below count characters.
                val name = mAddPop.findViewById<TextView>(R.id.edtName).text
                val no = mAddPop.findViewById<TextView>(R.id.edtNo).text
                val phone = mAddPop.findViewById<TextView>(R.id.edtPhone).text
                // Name must be 2 to 15 characters, ID number 15 to 18, and phone exactly 11; any
                // miss shows the same toast and keeps the popup open.
                if (name.length < 2 || name.length > 15) {
                    niceToast(niceContext(), "填入信息不正确")
                    return@setNetClick
                }
                if (no.length < 15 || no.length > 18) {
                    niceToast(niceContext(), "填入信息不正确")
                    return@setNetClick
                }
                if (phone.length != 11) {
                    niceToast(niceContext(), "填入信息不正确")
                    return@setNetClick
                }
                // With an entry passed, that same object is edited in place and handed to
                // insertPeople with its index in addPeoples.
                if (people != null) {
                    val index = viewModel.addPeoples.indexOf(people)
                    people.name = name.toString()
                    people.no = no.toString()
                    people.phone = phone.toString()
                    insertPeople(people, index)
                } else {
                    // 手动添加的人
                    val addP = AddPeopleData("", name.toString(), no.toString(), phone.toString(), false)
                    // A new entry has an empty uid, which insertPeople and payFunction treat as
                    // added by hand.
                    insertPeople(addP)
                }
                mAddPop.dismiss()
            }
        }
        // Shown full width at the root layout.
        mAddPop.showAtAnchorView(requireView().findViewById<ConstraintLayout>(R.id.rootView), 4, 0, 0, 0)
    }
    /**
     * Handles the site picker on code 111 and a single friend on REQUEST_ADD_SINGLE; anything else
     * goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                viewModel.selectSnow = SnowData()
                // snowId, snowName and price extras must be present; the asserts throw otherwise,
                // and snowId and price must also parse as numbers.
                viewModel.selectSnow?.siteId = data.getStringExtra("snowId")!!.toInt()
                viewModel.selectSnow?.siteName = data.getStringExtra("snowName")
                viewModel.selectSnow?.highestPrice = data.getStringExtra("price")!!.toDouble()
                requireView().findViewById<TextView>(R.id.txtSnowSiteContent).apply {
                    text = viewModel.selectSnow?.siteName
                }
                // A new site makes every earlier choice stale except preset ones, so they are
                // reset before coupons for the new site load.
                clearSelectAll()
                viewModel.cashVolumeList(data.getStringExtra("snowId")!!)
            }
        } else if (requestCode == PeopleSelectSingleActivity.REQUEST_ADD_SINGLE && resultCode == Activity.RESULT_OK) { // 添加好友返回
            // The cast requires a PeopleData extra; a null intent would throw here.
            val people = (data?.getSerializableExtra("result_add_single")) as PeopleListResult.PeopleData
            val addP = AddPeopleData()
            addP.name = people.nickName
            addP.uid = people.accountId.toString()
            addP.self = false
            insertPeople(addP)
        } else {
            // Any other request code, or a cancelled result, goes to BaseFragment.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Duration popup: a list of choices whose tap sets selectLong, writes its name into the given
     * view and reprices.
     */
    private fun createTimeLongPop(
        textView: TextView,
        name: String,
        list: MutableList<GroupSetResult.SetStringData>
    ) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_time_long, null)
        val txtTitle = contentView.findViewById<TextView>(R.id.txtTitle)
        txtTitle.text = name
        val rvItem = contentView.findViewById<RecyclerView>(R.id.rvItem)
        rvItem.layoutManager = LinearLayoutManager(context)
        // The click closes the popup before the type check, so a tap on another item type only
        // dismisses it.
        rvItem.adapter = GroupItemAdapter(list, object : GroupItemAdapter.IClickListener {
            override fun click(any: Any) {
                mTimeLongPop?.dismiss()
                if (any is GroupSetResult.SetStringData) {
                    textView.text = any.name
                    viewModel.selectLong = any

                    //最后生成价格
                    initPrice()
                }
            }
        })
        // Height grows by 52 dp per item over a base of 74 dp, and is capped at 334 dp above five
        // items; three items give 230 dp.
        mTimeLongPop = EasyPopup.create()
            .setContentView(contentView)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setHeight(if (list.size > 5) dpToPx(niceContext(), 334) else dpToPx(niceContext(),list.size * 52 + 74))
            .apply()
        val parentView = requireView().findViewById<ConstraintLayout>(R.id.rootView)
        mTimeLongPop?.showAtAnchorView(parentView, 0, 0, 0, 0)
    }

    /**
     * Equipment popup, built like the duration one but setting selectEquip.
     */
    private fun createEquipPop(
        textView: TextView,
        name: String,
        list: MutableList<GroupSetResult.SetStringData>
    ) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_time_long, null)
        val txtTitle = contentView.findViewById<TextView>(R.id.txtTitle)
        txtTitle.text = name
        val rvItem = contentView.findViewById<RecyclerView>(R.id.rvItem)
        rvItem.layoutManager = LinearLayoutManager(context)
        rvItem.adapter = GroupItemAdapter(list, object : GroupItemAdapter.IClickListener {
            override fun click(any: Any) {
                mEquipPop?.dismiss()
                if (any is GroupSetResult.SetStringData) {
                    textView.text = any.name
                    viewModel.selectEquip = any

                    //最后生成价格
                    initPrice()
                }
            }
        })

        mEquipPop = EasyPopup.create()
            .setContentView(contentView)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setHeight(if (list.size > 5) dpToPx(niceContext(), 334) else dpToPx(niceContext(),list.size * 52 + 74))
            .apply()

        val parentView = requireView().findViewById<ConstraintLayout>(R.id.rootView)
        mEquipPop?.showAtAnchorView(parentView, 0, 0, 0, 0)
    }

    /**
     * Insurance popup in the same form, setting selectSafe and writing its insurance_name into the
     * given view.
     */
    private fun createSafePop(
        textView: TextView,
        name: String,
        list: MutableList<SafeListResult.SafeData>
    ) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_time_long, null)
        val txtTitle = contentView.findViewById<TextView>(R.id.txtTitle)
        txtTitle.text = name
        val rvItem = contentView.findViewById<RecyclerView>(R.id.rvItem)
        rvItem.layoutManager = LinearLayoutManager(context)
        rvItem.adapter = GroupItemAdapter(list, object : GroupItemAdapter.IClickListener {
            override fun click(any: Any) {
                mSafePop?.dismiss()
                if (any is SafeListResult.SafeData) {
                    textView.text = any.insurance_name.toString()
                    viewModel.selectSafe = any

                    //最后生成价格
                    initPrice()
                }
            }
        })

        mSafePop = EasyPopup.create()
            .setContentView(contentView)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setHeight(if (list.size > 5) dpToPx(niceContext(), 334) else dpToPx(niceContext(),list.size * 52 + 74))
            .apply()

        val parentView = requireView().findViewById<ConstraintLayout>(R.id.rootView)
        mSafePop?.showAtAnchorView(parentView, 0, 0, 0, 0)
    }

    /**
     * Pay-method popup: a choice between WeChat and Alipay, a one-hour countdown, and a pay button
     * that starts payFunction.
     */
    private fun createPayPop() {
        // The choice is kept locally and copied to viewModel.payType only when pay is pressed, so
        // cancelling leaves the earlier type.
        var tempPayType = viewModel.payType

        mPayPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_pay)
            .setFocusAndOutsideEnable(true) //是否允许点击PopupWindow之外的地方消失
            .setBackgroundDimEnable(true) //弹窗背景是否变暗
            .setWidth(screenWidth(niceContext()))
            .setDimValue(0.5f)
            .apply()

        // Each option swaps the two check icons and sets the local type to weixin or alipay.
        mPayPop?.findViewById<TextView>(R.id.txtWX)?.setNetClick {
            mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_yes)
            mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_no)
            tempPayType = "weixin"
        }
        mPayPop?.findViewById<TextView>(R.id.txtAli)?.setNetClick {
            mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_no)
            mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_yes)
            tempPayType = "alipay"
        }
        mPayPop?.findViewById<TextView>(R.id.txt_cancel)?.setNetClick {
            mPayPop?.dismiss()
        }
        // Stores the type, closes the popup and then pays; payFunction reads viewModel.payType, so
        // the store must come first.
        mPayPop?.findViewById<TextView>(R.id.txt_pay)?.setNetClick {
            //保存值
            viewModel.payType = tempPayType
            //关掉
            mPayPop?.dismiss()
            //支付
            payFunction()
        }

        // Holds the countdown subscription so that closing the popup stops it.
        val mDisposable = CompositeDisposable()
        // take(3601) emits 0 through 3600 once per second, so the label counts down from
        // toRunTime(3600) to toRunTime(0).
        mDisposable.add(
            Observable.interval(0, 1, TimeUnit.SECONDS).take(3601)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({ aLong ->
                    mPayPop?.findViewById<TextView>(R.id.txtValue)
                        ?.apply { text = toRunTime(niceContext(), 3600 - aLong.toInt()) }
                }, {}, {})
        )
        // Disposing on dismiss stops the timer writing into a popup that is gone.
        mPayPop?.setOnDismissListener {
            mDisposable.dispose()
        }
        val parentView = requireView().findViewById<ConstraintLayout>(R.id.rootView)
        // Shown full width at the root layout.
        mPayPop?.showAtAnchorView(parentView, 4, 0, 0, 0)
    }

    /**
     * Builds the order from the current choices and sends it: a renewal uses groupCreateApi with
     * mOrderId, and a new order uses groupQuick with people, site, coupon and ticket id.
     */
    private fun payFunction() {
        //构造预定时间字符串
        val selectDateStr = StringBuilder()
        // Each date becomes year-month-day with a 1-based, unpadded month, followed by a comma;
        // the trailing comma is cut off when sent.
        viewModel.selectDate.forEach {
            val dateItem =
                it.get(Calendar.YEAR).toString() + "-" + (it.get(Calendar.MONTH) + 1) + "-" + it.get(
                    Calendar.DAY_OF_MONTH
                )
            selectDateStr.append(dateItem)
            selectDateStr.append(",")
        }

        //构造参与者
        val friendSb = StringBuilder()
        val userPhoneSb = StringBuilder()
        val userCardSb = StringBuilder()
        val userNameSb = StringBuilder()
        // Entries without a uid are sent as phone, ID number and name lists whether or not
        // checked; entries with a uid are sent only when checked.
        viewModel.addPeoples.apply {
            forEach {
                if (it.uid.isNullOrEmpty()) {
                    //构建非相声的雪球用户
                    userPhoneSb.append(it.phone)
                    userPhoneSb.append(",")
                    userCardSb.append(it.no)
                    userCardSb.append(",")
                    userNameSb.append(it.name)
                    userNameSb.append(",")
                } else {
                    if (it.checked == true) {
                        friendSb.append(it.uid)
                        friendSb.append(",")
                    }
                }
            }
        }

        // A renewal sends the package name, order id, dates, insurance id (empty when off), pay
        // type, equipment code and duration code.
        if (QuickActivity2.mRePay) {
            // cashData.name must be non-null, and selectDate must be non-empty for the substring,
            // which the pay check ensures.
            viewModel.groupCreateApi(
                viewModel.cashData?.name!!,
                QuickActivity2.mOrderId,
                selectDateStr.substring(0, selectDateStr.length - 1),
                if (viewModel.safeSelect) viewModel.selectSafe?.insuranceinfo_id.toString() else "",
                viewModel.payType,
                viewModel.selectEquip?.code.toString(),
                viewModel.selectLong?.code.toString()
            )
        } else {
            // Empty lists are sent as empty strings, otherwise with the trailing comma cut. With
            // no coupon the couponId is 0, and ticketId comes from the view model.
            viewModel.groupQuick(
                type = viewModel.cashData?.type.toString(),
                name = viewModel.cashData?.name!!,
                payType = viewModel.payType,
                playTime = selectDateStr.substring(0, selectDateStr.length - 1),
                siteId = viewModel.selectSnow?.siteId.toString(),
                nature = viewModel.selectEquip?.code.toString(),
                duration = viewModel.selectLong?.code.toString(),
                insuranceId = if (viewModel.safeSelect) viewModel.selectSafe?.insuranceinfo_id.toString() else "",
                friendUid = if (friendSb.isEmpty()) "" else friendSb.substring(0, friendSb.length - 1),
                friendPhone = if (userPhoneSb.isEmpty()) "" else userPhoneSb.substring(
                    0,
                    userPhoneSb.length - 1
                ),
                friendIDCard = if (userCardSb.isEmpty()) "" else userCardSb.substring(
                    0,
                    userCardSb.length - 1
                ),
                friendName = if (userNameSb.isEmpty()) "" else userNameSb.substring(
                    0,
                    userNameSb.length - 1
                ),
                endTime = "",
                couponId = if (viewModel.cashVolume == null) "0" else viewModel.cashVolume?.couponId.toString(),
                siteTicketId = viewModel.ticketId
            )
        }


    }

    /**
     *   初始化创建组对象时的价格
     */
    internal fun initPrice() {
        // Site, dates, equipment, duration and at least one checked person are all required;
        // missing any of them blanks the summary and sends no request.
        if (viewModel.selectSnow == null) {
            setPrice(true)
            return
        }
        if (viewModel.selectDate.size == 0) {
            setPrice(true)
            return
        }
        if (viewModel.selectEquip == null) {

            setPrice(true)
            return
        }
        if (viewModel.selectLong == null) {
            setPrice(true)
            return
        }
        if (viewModel.addPeoples.size <= 0) {

            setPrice(true)
            return
        }
        // Finds whether any person is checked; once one is, later entries are skipped.
        var check = false
        viewModel.addPeoples.forEach {
            if (!check) {
                if (it.checked == true) {
                    check = true
                }
            }
        }
        if (!check) {
            setPrice(true)
            return
        }
        // Unlike payFunction, only checked entries are collected here, uids and phones apart, and
        // allNums counts both kinds.
        var allNums = 0
        val peopleStr = StringBuilder()
        val otherStr = StringBuffer()
        viewModel.addPeoples.forEach {
            if (it.uid.isNullOrEmpty()) {
                //构建非相声的雪球用户
                if (it.checked == true) {
                    otherStr.append(it.phone)
                    otherStr.append(",")
                    allNums++
                }
            } else {
                if (it.checked == true) {
                    peopleStr.append(it.uid)
                    peopleStr.append(",")
                    allNums++
                }
            }
        }
        val selectDateStr = StringBuilder()
        viewModel.selectDate.forEach {
            val dateItem =
                it.get(Calendar.YEAR).toString() + "-" + (it.get(Calendar.MONTH) + 1) + "-" + it.get(
                    Calendar.DAY_OF_MONTH
                )
            selectDateStr.append(dateItem)
            selectDateStr.append(",")
        }
        // For a checked user plus one checked hand-added person, friendUid is that uid,
        // friendPhone is that phone, and groupNum is 2.
        val peopleData = if (peopleStr.isEmpty()) "" else peopleStr.substring(
            0,
            peopleStr.length - 1
        )//参与人uid
        // With insurance off, or none selected, the id is 0.
        val insuranceinfoId =
            if (viewModel.safeSelect) (viewModel.selectSafe?.insuranceinfo_id ?: 0).toString() else "0"
        // The guards above leave site, equipment and duration non-null, so the 0 fallbacks here
        // are not reached.
        val siteId = if (viewModel.selectSnow != null) viewModel.selectSnow?.siteId.toString() else "0"

        val mSkisId =
            if (viewModel.selectEquip != null) (viewModel.selectEquip?.code ?: 0).toString() else "0"

        val mSkisType =
            if (viewModel.selectLong != null) viewModel.selectLong?.code.toString() else "0"
        val seaLines = if (otherStr.isEmpty()) "" else otherStr.substring(
            0,
            otherStr.length - 1
        )// 参与人电话

        val rePay = if (QuickActivity2.mRePay) "1" else "0"//0新建 1 续费
        val mSiteTime =
            if (viewModel.selectDate.size > 0) selectDateStr.substring(0, selectDateStr.length - 1) else ""
        // A renewal uses the group size from QuickActivity2.OrderGroupNum, while a new order uses
        // the checked count.
        val mGroupNumber = if (QuickActivity2.mRePay) {
            QuickActivity2.OrderGroupNum.toString()
        } else {
            allNums.toString()
        }
        // groupPayType is fixed at 1, and the ticket id is passed through with the rest of the
        // choices.
        viewModel.refreshCash(
            friendUid = peopleData,
            groupPayType = "1",
            insuraceId = insuranceinfoId,
            siteId = siteId,
            nature = mSkisId,
            duration = mSkisType,
            friendPhone = seaLines,
            orderType = rePay,
            playTime = mSiteTime,
            groupNum = mGroupNumber,
            siteTicketID = viewModel.ticketId
        )
    }

    /**
     * Ticket date picker: lists each day of the ticket's validity window, grouped by month, and
     * marks which days may start a stay of the ticket's length.
     */
    private fun showPop() {
        // The listener is attached only when the popup is created; it reads endCalendar, which
        // each call then refreshes.
        if (pop == null) {
            pop = TicketTimePop(context)
            pop?.setListener(object : TicketTimePop.ISelectListener {
                override fun onSelect(calendar: Calendar) {
                    // A picked start day fills selectDate with consecutive days according to the
                    // duration code: codes 1–2 give one day, 3–4 two and 5–6 three.
                    viewModel.selectDate.clear()
                    //根据时长判断天数
                    var days = 1
                    when (QuickActivity2.mTicketData?.durationType) {
                        "1" -> {
                            days = 1
                        }
                        "2" -> {
                            days = 1
                        }
                        "3" -> {
                            days = 2
                        }
                        "4" -> {
                            days = 2
                        }
                        "5" -> {
                            days = 3
                        }
                        "6" -> {
                            days = 3
                        }
                    }
                    // Each day is copied before the picked calendar is moved on by 24 hours, so
                    // the list keeps separate instances.
                    for (i in 1..days) {
                        val calendarTemp = Calendar.getInstance()
                        calendarTemp.timeInMillis = calendar.timeInMillis
                        viewModel.selectDate.add(calendarTemp)
                        calendar.timeInMillis += 24 * 60 * 60 * 1000
                        // The range stops early when the next day passes the window's end, so a
                        // 2-day ticket picked on the last day yields one date.
                        if (calendar.timeInMillis > endCalendar?.timeInMillis!!) {
                            break
                        }
                    }

                    // One date shows alone; more show as first 至 last.
                    if (viewModel.selectDate.size == 1) {
                        requireView().findViewById<TextView>(R.id.txtSnowDateContent).text =
                            niceContext(this@QuickFragment).toTimeYMDStr(viewModel.selectDate[0].timeInMillis)
                    } else {
                        requireView().findViewById<TextView>(R.id.txtSnowDateContent).text =
                            niceContext(this@QuickFragment).toTimeYMDStr(viewModel.selectDate[0].timeInMillis) + "至" +
                                    niceContext(this@QuickFragment).toTimeYMDStr(
                                        viewModel.selectDate[viewModel.selectDate.size - 1].timeInMillis
                                    )
                    }
                    requireView().findViewById<TextView>(R.id.txtSafeDays).text = "共计" + viewModel.selectDate.size + "天"
                    // Reloads group settings for the site, which feed durations through
                    // liveGroupData, then reprices.
                    viewModel.groupSetApi(viewModel.selectSnow?.siteId.toString())
                    initPrice()
                    pop?.dismiss()
                }
            })
            pop?.setOutsideTouchable(true)
        }

        // Same mapping from duration code to days as the listener, but an unknown code gives 0
        // here.
        val days = when (QuickActivity2.mTicketData?.durationType) {
            "1" -> {
                1
            }
            "2" -> {
                1
            }
            "3" -> {
                2
            }
            "4" -> {
                2
            }
            "5" -> {
                3
            }
            "6" -> {
                3
            }

            else -> {
                0
            }
        }

        // Validity start and end must be non-null; the date button checks that both exist and are
        // positive before calling here.
        startCalendar = Calendar.getInstance()
        startCalendar?.timeInMillis = QuickActivity2.mTicketData?.validityTimeStar!!

        endCalendar = Calendar.getInstance()
        endCalendar?.timeInMillis = QuickActivity2.mTicketData?.validityTimeEnd!!

        //计算出所有日期
        val daysList = arrayListOf<Calendar>()
        // Collects every day from start to end, stepping 24 hours at a time; both ends are
        // included, and since do-while runs first, at least one day.
        do {
            val calendarTemp = Calendar.getInstance()
            startCalendar?.timeInMillis.apply {
                calendarTemp.timeInMillis = this!!
            }
            daysList.add(calendarTemp)
            startCalendar?.apply {
                timeInMillis += 24 * 60 * 60 * 1000
            }
        } while (startCalendar?.timeInMillis!! <= endCalendar?.timeInMillis!!)

        //按月份分组
        var lastCal: Calendar? = null
        val tempItemList = ArrayList<TicketDateResult.TicketDataItem>()
        var tempItem: TicketDateResult.TicketDataItem? = null
        // When the window is exactly the ticket's length, every day is marked "2" and selectable,
        // as the only possible range.
        if (daysList.size == days) {
            //同时间范围直接选中
            daysList.forEach { day ->
                if (lastCal !== null) {
                    // A change of month closes the current month group and starts a new one.
                    if (lastCal!!.get(Calendar.YEAR) == day.get(Calendar.YEAR) && lastCal!!.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                        tempItem?.days?.add(TicketDateResult.TicketData(day.get(Calendar.DAY_OF_MONTH).toString(), "2", true, false))
                    } else {
                        // The group started for the first day is added before the next month
                        // begins, so no month is lost.
                        tempItemList.add(tempItem!!)
                        tempItem = TicketDateResult.TicketDataItem(
                            day.get(Calendar.YEAR).toString(),
                            (day.get(Calendar.MONTH) + 1).toString(),
                            arrayListOf<TicketDateResult.TicketData>().apply {
                                add(TicketDateResult.TicketData(day.get(Calendar.DAY_OF_MONTH).toString(), "2", true, false))
                            })
                    }
                } else {
                    //第一个数据
                    tempItem = TicketDateResult.TicketDataItem(
                        day.get(Calendar.YEAR).toString(),
                        (day.get(Calendar.MONTH) + 1).toString(),
                        arrayListOf<TicketDateResult.TicketData>().apply {
                            add(TicketDateResult.TicketData(day.get(Calendar.DAY_OF_MONTH).toString(), "2", true, false))
                        })
                }

                // The last day closes the final month group.
                if (day === daysList.last()) {
                    tempItemList.add(tempItem!!)
                }
                lastCal = day
            }
        } else {
            // Otherwise, days too close to the end to fit the stay are marked "-1" and not
            // selectable. With 5 days in the window and a 2-day ticket, indexes 0 to 3 may start
            // and index 4 may not; a days value of 0 leaves all selectable.
            daysList.forEachIndexed { index, day ->
                if (lastCal !== null) {
                    if (lastCal!!.get(Calendar.YEAR) == day.get(Calendar.YEAR) && lastCal!!.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                        tempItem?.days?.add(
                            TicketDateResult.TicketData(
                                day.get(Calendar.DAY_OF_MONTH).toString(),
                                if (index > daysList.size - days) "-1" else "2",
                                index <= daysList.size - days,
                                false
                            )
                        )
                    } else {
                        tempItemList.add(tempItem!!)
                        tempItem = TicketDateResult.TicketDataItem(
                            day.get(Calendar.YEAR).toString(),
                            (day.get(Calendar.MONTH) + 1).toString(),
                            arrayListOf<TicketDateResult.TicketData>().apply {
                                add(
                                    TicketDateResult.TicketData(
                                        day.get(Calendar.DAY_OF_MONTH).toString(),
                                        if (index > daysList.size - days) "-1" else "2",
                                        index <= daysList.size - days,
                                        false
                                    )
                                )
                            })
                    }
                } else {
                    //第一个数据
                    tempItem = TicketDateResult.TicketDataItem(
                        day.get(Calendar.YEAR).toString(),
                        (day.get(Calendar.MONTH) + 1).toString(),
                        arrayListOf<TicketDateResult.TicketData>().apply {
                            add(
                                TicketDateResult.TicketData(
                                    day.get(Calendar.DAY_OF_MONTH).toString(),
                                    if (index > daysList.size - days) "-1" else "2",
                                    index <= daysList.size - days,
                                    false
                                )
                            )
                        })
                }

                // The final month group is added after the last index.
                if (index == daysList.size - 1) {
                    tempItemList.add(tempItem!!)
                }

                lastCal = day
            }
        }

        //根据天数标记显示
        pop?.setData(
            tempItemList,
            QuickActivity2.mTicketData?.ticketType?.toInt()!! -1,
            days,
            QuickActivity2.mTicketData?.priceProposal.toString())
        // setData above receives the month groups, the ticketType minus one (which must parse as
        // an integer), the day count and the suggested price; the popup then shows over the root
        // layout.
        pop?.show(requireView().findViewById<ConstraintLayout>(R.id.rootView) as ViewGroup)
    }

    /**
     * General date picker for sites without a ticket; an empty list ends with a toast instead of
     * opening.
     */
    private fun showPop2(ticketList: ArrayList<TicketDateResult.TicketDataItem>) {
        if (ticketList.isEmpty()) {
            niceContext(this).niceToast("该雪场暂无票务信息，请选择其他雪场")
            return
        }

        // Created once and reused; the data and listener below are set on every call so that they
        // match the latest list.
        if (pop2 == null) {
            pop2 = TicketNormalPop(context)
            pop2?.setOutsideTouchable(true)
        }
        pop2?.setData(ticketList)
        // A pick replaces selectDate with the chosen calendars and shows the range and day count.
        pop2?.setListener(object : TicketNormalPop.ISelectListener {
            override fun onSelect(calendarList: ArrayList<Calendar>) {
                viewModel.selectDate.clear()
                viewModel.selectDate.addAll(calendarList)
                if (viewModel.selectDate.size == 1) {
                    requireView().findViewById<TextView>(R.id.txtSnowDateContent).text =
                        niceContext(this@QuickFragment).toTimeYMDStr(viewModel.selectDate[0].timeInMillis)
                } else {
                    requireView().findViewById<TextView>(R.id.txtSnowDateContent).text =
                        niceContext(this@QuickFragment).toTimeYMDStr(viewModel.selectDate[0].timeInMillis) + "至" +
                                niceContext(this@QuickFragment).toTimeYMDStr(
                                    viewModel.selectDate[viewModel.selectDate.size - 1].timeInMillis
                                )
                }
                requireView().findViewById<TextView>(R.id.txtSafeDays).text = "共计" + viewModel.selectDate.size + "天"
                // New dates make duration, insurance and packages stale, so they are reset before
                // group settings reload and prices are redone.
                clearSelect()
                viewModel.groupSetApi(viewModel.selectSnow?.siteId.toString())
                initPrice()
            }
        })
        // Shown over the root layout with the data set just above.
        pop2?.show(requireView().findViewById<ConstraintLayout>(R.id.rootView) as ViewGroup)
    }
}
