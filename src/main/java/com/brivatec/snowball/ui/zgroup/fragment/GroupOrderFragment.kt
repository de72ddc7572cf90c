/*
 * Shows the order confirmation screen for a group built from an OrderBundle passed in the
 * arguments, and submits that order for payment or publishing. The user can change companions,
 * toggle and pick an insurance option, pick a ticket package and apply a coupon. Each change
 * updates fields on GroupOrderViewModel, and initPrice sends them through refreshCash. The view
 * model's LiveData results come back through the observers registered in initBus, which rebuild
 * the rows and totals. Payment outcomes arrive through liveCreateData, through WeChat events on
 * LiveEventBus, or through onPayResult. Every outcome except a failed payment ends the host
 * activity with RESULT_OK.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.net.data.CashVolumeResult
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.OrderBundle
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.PayFragment
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import com.brivatec.snowball.ui.zgroup.adapter.GroupSetPeopleAdapter
import com.brivatec.snowball.ui.zgroup.viewmodel.GroupOrderViewModel
import com.brivatec.snowball.ui.zme.activity.CashSiteVolumeActivity
import com.brivatec.snowball.ui.zme.activity.SettingActivity
import com.zyyoona7.popup.EasyPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.group_order_fragment.*
import org.json.JSONObject

/**
 * Order screen for one group. It extends PayFragment, which supplies alipayFun, payweixin and the
 * onPayResult callback used below.
 */
class GroupOrderFragment : PayFragment() {
    /**
     * Assigned in initPeople. initData and the "addpeople" observer call refreshData on it, so
     * initPeople must have run before either can fire.
     */
    private lateinit var peopleAdapter: GroupSetPeopleAdapter

    /**
     * Holds all selection state: companions, insurance on/off and choice, ticket package, coupon
     * and pay type. Every redraw and request reads from it.
     */
    lateinit var viewModel: GroupOrderViewModel

    /**
     * Payment-method popup. createPayPop replaces it with a new instance each time the submit
     * button opens it.
     */
    private var mPayPop: EasyPopup? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.group_order_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives a
        // configuration change of the host.
        viewModel = ViewModelProviders.of(this).get(GroupOrderViewModel::class.java)
        // initBus comes first so its observers are registered before the delayed requests below
        // post results. initListener and initPeople then wire the views.
        initBus()
        initListener()
        initPeople()
        // Submit stays disabled until liveRefreshSubmit reports true.
        txtSubmit.isClickable = false
        // The insurance list is requested after 200 ms. Its result lands in the liveSafeData
        // observer.
        txtName.postDelayed({
            viewModel.safeListApi()
        }, 200)

        // After 1000 ms the bundle is read, the header is filled and insurance starts switched
        // off. Only then is cashVolumeList called with the bundle's site id.
        txtName.postDelayed({
            arguments?.let {
                // The key must match the one written in newInstance.
                viewModel.groupBundle = it.getSerializable("groupbundle") as OrderBundle?
                viewModel.groupBundle?.let {
                    initData(it)
                    // Besides hiding the insurance block, this runs refreshSafe and then
                    // initPrice. Because the bundle is now set, this sends the first price
                    // request.
                    setSafeView(false)
                }

            }

            viewModel.cashVolumeList(viewModel.groupBundle?.siteId.toString())
        }, 1000)


    }


    /**
     * Fills the header and trip summary from the bundle and seeds the companion list with the
     * people it carries.
     */
    private fun initData(obj: OrderBundle) {
        // For groupType "2" the submit button reads as publish. Its click handler in initListener
        // also skips the pay-method popup for this type.
        if (viewModel.groupBundle?.groupType == "2") {
            txtSubmit.text = "立即发布"
        }

        txtName.text = obj.siteName
        txtValue3.text = "${obj.groupNum}人团"
        // groupDis is parsed as a fraction and scaled by 10; for example "0.8" is shown as
        // "(8.0折)".
        txtValue4.text = "(${obj.groupDis?.toDouble()!! * 10}折)"
        // playTime is a comma-separated list of days, and the day count is the number of entries.
        // One entry "a" shows "a" and 1 day. Entries "a,b,c" show "a至c" and 3 days, whatever the
        // dates are.
        val times = obj.playTime?.split(",")
        times?.let {
            if (times.size == 1) {
                txtTimes.text = times[0]
                txtSafeTime.text = times[0]
                txtSafeDays.text = "共计1天"
            } else {
                txtTimes.text = times[0] + "至" + times[times.size - 1]
                txtSafeTime.text = times[0] + "至" + times[times.size - 1]
                txtSafeDays.text = "共计" + times.size + "天"
            }
        }

        txtDuration.text = obj.durationName

        // Expects the bundle's people to be non-null. Its entries are appended to any companions
        // already selected.
        viewModel.selectPoeple.addAll(obj.people!!)
        peopleAdapter.refreshData(viewModel.selectPoeple)


    }

    private fun initPeople() {
        // Removing a row drops that person from the shared selection and redraws the list.
        peopleAdapter = GroupSetPeopleAdapter(object : GroupSetPeopleAdapter.IRemoveListener {
            override fun remove(data: PeopleListResult.PeopleData) {
                viewModel.selectPoeple.remove(data)
                peopleAdapter.refreshData(viewModel.selectPoeple)
            }
        })
        val llm = LinearLayoutManager(context)
        llm.orientation = LinearLayoutManager.VERTICAL
        rvPeople.layoutManager = llm
        rvPeople.adapter = peopleAdapter

    }

    private fun initBus() {
        // Only an exact true enables submit. False or null greys it out and makes it unclickable.
        viewModel.liveRefreshSubmit.observe(this, Observer {
            if (it == true) {
                txtSubmit.setBackgroundResource(R.drawable.shape_round_blue)
                txtSubmit.isClickable = true
            } else {
                txtSubmit.setBackgroundResource(R.drawable.shape_round_dark_gray)
                txtSubmit.isClickable = false
            }
        })
        // Replaces the insurance options and preselects the first one, so the result is expected
        // to be non-empty. It then rebuilds the insurance rows, which ends in a price request.
        viewModel.liveSafeData.observe(this, Observer {
            if (it != null) {
                viewModel.safeList.clear()
                viewModel.safeList.addAll(it)
                viewModel.selectSafe = viewModel.safeList[0]
                initSafeList()
            }
        })

        // Handles the order result by its payType. "alipay" and "weixin" hand the body to the
        // matching PayFragment payment call. Any other payType is treated as already complete and
        // closes the screen.
        viewModel.liveCreateData.observe(this, Observer {
            if (it is GroupJoinResult.Data) {
                if (it.payType == "alipay") {
                    it.body?.let { it1 -> alipayFun(it1) }
                } else if (it.payType == "weixin") {
                    // The body is parsed as a JSON object. org.json get throws if any of the seven
                    // keys is missing. The values are passed in the order payweixin expects.
                    it.body?.let { it1 ->
                        val `object` = JSONObject(it1)
                        payweixin(
                            `object`.get("appid").toString(),
                            `object`.get("partnerid").toString(),
                            `object`.get("prepayid").toString(),
                            `object`.get("noncestr").toString(),
                            `object`.get("timestamp").toString(),
                            `object`.get("sign").toString(),
                            `object`.get("package").toString()
                        )
                    }
                } else {
                    niceToast(niceContext(this), "支付成功")
                    (context as Activity).setResult(Activity.RESULT_OK)
                    (context as Activity).finish()
                }
            }
        })
        // Result of a publish that needs no payment; true closes the screen as published.
        viewModel.liveSingleData.observe(this, Observer {
            if (it == true) {
                niceToast(niceContext(this), "发布成功")
                (context as Activity).setResult(Activity.RESULT_OK)
                (context as Activity).finish()
            }
        })
        // Replaces the package list with fresh data. With no current choice, the first package is
        // taken, so the list must be non-empty then. Otherwise the package whose type matches the
        // current choice replaces it, so prices shown come from the new objects. Example: a choice
        // of type "B" and a new list A, B, C select the new B. If no type matches, the old object
        // stays selected.
        viewModel.liveCashData.observe(this, Observer {
            viewModel.ticketList.clear()
            viewModel.ticketList.addAll(it)
            if (viewModel.cashData == null) {
                viewModel.cashData = viewModel.ticketList[0]
            } else {
                viewModel.ticketList.forEach { it1 ->
                    if (viewModel.cashData != null && viewModel.cashData!!.type == it1.type) {
                        viewModel.cashData = it1
                    }
                }

            }
            // initTicketList redraws and calls setPrice but never initPrice. A price result
            // therefore does not trigger another price request from here.
            initTicketList()
        })
        // Only handled while this fragment is visible. The view model then holds the same list
        // instance as PeopleSelectActivity.selectList, and the price is requested again for the
        // new companions.
        LiveEventBus.get().with("addpeople").observe(this, Observer {
            if (this.isVisible) {
                if (it == true) {
                    viewModel.selectPoeple = PeopleSelectActivity.selectList
                    peopleAdapter.refreshData(PeopleSelectActivity.selectList)
                    initPrice()
                }
            }

        })
        LiveEventBus.get().with("wxpaysuccess").observe(this, Observer {
            // Other observers of this event are told a group was created before the screen closes.
            LiveEventBus.get().with("refresh_after_create_group").postValue(true)
            niceToast(niceContext(this), "发布成功")
            (context as Activity).setResult(Activity.RESULT_OK)
            (context as Activity).finish()
        })
        // A cancelled WeChat payment also returns RESULT_OK, the same as success.
        LiveEventBus.get().with("wxpaycancel").observe(this, Observer {
            (context as Activity).setResult(Activity.RESULT_OK)
            (context as Activity).finish()
        })
        // Applies a coupon sent on the "cash" event. It shows the amount off, stores the coupon
        // for the order and reprices.
        LiveEventBus.get().with("cash").observe(this, Observer<Any> {
            if (it is CashVolumeResult.CashVolumeBean.CashVolume) {
                tvCashMuch.text = "-${it.couponMoney}元"
                viewModel.cashVolume = it
                initPrice()
            }
        })
        // A null count is stored as 0. This also writes tvCashMuch, so the available-count text
        // and the coupon amount overwrite each other; whichever arrives last is shown.
        viewModel.cashCount.observe(this, Observer {
            viewModel.cashNums = it.data.count ?: 0
            tvCashMuch.text = it.data.count.toString() + "张可用"
        })
    }

    /**
     * Builds one row per insurance option into llSafe, replacing any earlier rows.
     */
    private fun initSafeList() {
        llSafe.removeAllViews()
        viewModel.safeList.forEach {
            val pushupView = LayoutInflater.from(context)
                .inflate(R.layout.item_quick_safe, null)
            // The tag is the option id as a string, which refreshSafe compares with the selected
            // id to pick the highlighted row.
            pushupView.tag = it.insuranceinfo_id.toString()
            // Insurance rows reuse the package row layout, so the title slot is blanked.
            pushupView.findViewById<TextView>(R.id.txtSafeTitle).text = ""
            pushupView.findViewById<TextView>(R.id.txtSafe).text = it.insurance_name
            pushupView.findViewById<TextView>(R.id.txtPrice).text =
                it.insurance_price.toString() + "¥"
            pushupView.findViewById<TextView>(R.id.txtSafe)
                .setOnClickListener { _ ->
                    viewModel.selectSafe = it
                    refreshSafe()
                }
            llSafe.addView(pushupView)
        }
        refreshSafe()
    }


    /**
     * Builds one row per ticket package into llType, or hides the block when there are none.
     */
    private fun initTicketList() {
        if (viewModel.ticketList.size <= 0) {
            llType.visibility = View.GONE
        } else {
            llType.visibility = View.VISIBLE
            llType.removeAllViews()
            viewModel.ticketList.forEachIndexed { index, it ->
                val pushupView = LayoutInflater.from(context)
                    .inflate(R.layout.item_quick_safe, null)
                // The tag is the package type. refreshType compares it with viewModel.cashData to
                // pick the highlighted row.
                pushupView.tag = it.type
                // Generic numbered title. Indexes 0 to 6 overwrite it below with a Chinese
                // numeral, so only the eighth package onward keeps this form; index 8, for
                // example, shows "套餐9：".
                pushupView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐${index + 1}："
                when (index) {
                    0 -> {
                        pushupView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐一"
                    }
                    1 -> {
                        pushupView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐二"
                    }
                    2 -> {
                        pushupView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐三"
                    }
                    3 -> {
                        pushupView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐四"
                    }
                    4 -> {
                        pushupView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐五"
                    }
                    5 -> {
                        pushupView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐六"
                    }
                    6 -> {
                        pushupView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐七"
                    }
                }
                // The shown title is stored on the package so setPrice can repeat it in the price
                // breakdown.
                it.title = pushupView.findViewById<TextView>(R.id.txtSafeTitle).text.toString()
                pushupView.findViewById<TextView>(R.id.txtSafe).text = "：" + it.name
                pushupView.findViewById<TextView>(R.id.txtPrice).text =
                    it.siteTicketPrice.toString() + "¥"
                pushupView.findViewById<TextView>(R.id.txtSafe)
                    .setOnClickListener { _ ->
                        viewModel.cashData = it
                        refreshType()
                    }

                // The selected package is drawn in the highlight style with up to three lines, and
                // its figures go to setPrice. Every other row is one line with an ellipsis, in
                // grey.
                if (it.type == viewModel.cashData?.type) {
                    pushupView.findViewById<TextView>(R.id.txtSafe).maxLines = 3
                    pushupView.findViewById<TextView>(R.id.txtSafe)
                        .setTextColor(Color.parseColor("#67ABE8"))
                    pushupView.findViewById<TextView>(R.id.txtSafeTitle)
                        .setTextColor(Color.parseColor("#67ABE8"))
                    pushupView.findViewById<LinearLayout>(R.id.llBg)
                        .setBackgroundResource(R.drawable.shape_stroke_67abe8)
                    pushupView.findViewById<TextView>(R.id.txtPrice)
                        .setTextColor(Color.parseColor("#67ABE8"))
                    setPrice(false)
                } else {
                    pushupView.findViewById<TextView>(R.id.txtSafe).maxLines = 1
                    pushupView.findViewById<TextView>(R.id.txtSafe).ellipsize =
                        TextUtils.TruncateAt.END
                    pushupView.findViewById<TextView>(R.id.txtSafeTitle)
                        .setTextColor(Color.parseColor("#666666"))
                    pushupView.findViewById<TextView>(R.id.txtSafe)
                        .setTextColor(Color.parseColor("#666666"))
                    pushupView.findViewById<LinearLayout>(R.id.llBg)
                        .setBackgroundResource(R.drawable.shape_stroke_eeeeee)
                    pushupView.findViewById<TextView>(R.id.txtPrice)
                        .setTextColor(Color.parseColor("#666666"))
                }

                llType.addView(pushupView)
            }



        }
    }

    /**
     * Restyles every insurance row by comparing its tag with the selected id. When nothing is
     * selected, the id becomes the string "null" and no row matches. It always ends with
     * initPrice, so every insurance change reprices.
     */
    fun refreshSafe() {
        for (view in llSafe.children) {
            if (view.tag == viewModel.selectSafe?.insuranceinfo_id.toString()) {
                view.findViewById<TextView>(R.id.txtSafe)
                    .setTextColor(Color.parseColor("#67ABE8"))
                view.findViewById<LinearLayout>(R.id.llBg)
                    .setBackgroundResource(R.drawable.shape_stroke_67abe8)
                view.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#67ABE8"))
            } else {
                view.findViewById<TextView>(R.id.txtSafe)
                    .setTextColor(Color.parseColor("#666666"))
                view.findViewById<LinearLayout>(R.id.llBg)
                    .setBackgroundResource(R.drawable.shape_stroke_eeeeee)
                view.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#666666"))
            }
        }
        initPrice()
    }

    /**
     * Restyles package rows the same way by type, and calls setPrice for the selected one before
     * requesting a fresh price.
     */
    fun refreshType() {
        for (view in llType.children) {
            if (view.tag == viewModel.cashData?.type) {
                view.findViewById<TextView>(R.id.txtSafe).maxLines = 3
                view.findViewById<TextView>(R.id.txtSafe)
                    .setTextColor(Color.parseColor("#67ABE8"))
                view.findViewById<TextView>(R.id.txtSafeTitle)
                    .setTextColor(Color.parseColor("#67ABE8"))
                view.findViewById<LinearLayout>(R.id.llBg)
                    .setBackgroundResource(R.drawable.shape_stroke_67abe8)
                view.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#67ABE8"))

                setPrice(false)
            } else {
                view.findViewById<TextView>(R.id.txtSafe).maxLines = 1
                view.findViewById<TextView>(R.id.txtSafe).ellipsize = TextUtils.TruncateAt.END
                view.findViewById<TextView>(R.id.txtSafeTitle).setTextColor(Color.parseColor("#666666"))
                view.findViewById<TextView>(R.id.txtSafe)
                    .setTextColor(Color.parseColor("#666666"))
                view.findViewById<LinearLayout>(R.id.llBg)
                    .setBackgroundResource(R.drawable.shape_stroke_eeeeee)
                view.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#666666"))
            }
        }
        initPrice()
    }


    /**
     * Sends the current selection to refreshCash. Until the bundle is loaded it does nothing,
     * which makes early calls from row setup harmless.
     */
    private fun initPrice() {
        if (viewModel.groupBundle == null) return
        val user = SnowApp.instance.mDataRepository.user
        val usersb = StringBuilder()
        // Account ids of the selected companions, each followed by a comma, with the current
        // user's id last. For example, companions 11 and 12 and user 7 give "11,12,7"; with no
        // companions it is just "7".
        viewModel.selectPoeple.forEach {
            usersb.append(it.accountId)
            usersb.append(",")
        }
        usersb.append(user?.accountId.toString())

        val friend_user = usersb.toString()

        val group_type = viewModel.groupBundle?.groupType.toString()

        // This is the chosen option's id, or 0 if none, when insurance is on, and "0" when it is
        // off. Both branches are turned into text at the call.
        val insurance_user_num =
            if (viewModel.safeSelect) viewModel.selectSafe?.insuranceinfo_id ?: 0 else "0"

        val site_id = viewModel.groupBundle?.siteId.toString()
        val nature = viewModel.groupBundle?.nature.toString()


        val duration = viewModel.groupBundle?.duration.toString()
        val user_skill = viewModel.groupBundle?.playTime.toString()
        val group_num = viewModel.groupBundle?.groupNum.toString()
        // The empty string and "1" are fixed values for those two parameters.
        viewModel.refreshCash(
            friend_user,
            group_type,
            insurance_user_num.toString(),
            site_id,
            nature,
            duration,
            "",
            "1",
            user_skill,
            group_num
        )
    }

    /**
     * Fills the price panel from the selected package. With clearFlag, it only zeroes the total
     * and hides the savings.
     */
    private fun setPrice(clearFlag: Boolean) {
        if (clearFlag) {
            txtPrice2.text = "0"
            txtDisPrice.visibility = View.GONE
        } else {
            viewModel.cashData?.let {
                // A negative amount is shown as 0.
                txtPrice2.text = if (it.money < 0) "0" else it.money.toString()
                // The savings line appears only when saveMoney is above zero.
                if (it.saveMoney > 0) {
                    txtDisPrice.visibility = View.VISIBLE
                    txtDisPrice.text = "省${it.saveMoney}"
                } else {
                    txtDisPrice.visibility = View.GONE
                }

                // For groupType "1" the package subtotal is a single ticket price. In the else
                // branch it is multiplied by groupNum, so the inner type checks here always give 1
                // in this branch and groupNum in the other.
                if (viewModel.groupBundle?.groupType == "1") {
                    txtType1.text = "(${it.title})"
                    txtPtotal.text = it.siteTicketPrice.toString() + "¥"
                    txtValue1.text = it.name
                    txtValue11.text =
                        "${(if (viewModel.groupBundle?.groupType == "1") 1 else viewModel.groupBundle?.groupNum)}人*(${it.ticketSingleContent})"
                    txtDisTitle.visibility = View.VISIBLE
                    txtDisContent.visibility = View.VISIBLE
                    // The discount is scaled by 10; for example 0.9 shows "9.0折扣".
                    txtDisContent.text = "${it.discount * 10}折扣"
                    if (viewModel.safeSelect) {
                        txtPTitle2.visibility = View.VISIBLE
                        txtValue2.visibility = View.VISIBLE
                        txtStotal.visibility = View.VISIBLE
                        txtValue333.visibility = View.VISIBLE
                        txtValue2.text = "(" + viewModel.selectSafe?.insurance_name + ")"
                        // The insurance subtotal comes from the server figure insurancePrice. The
                        // line below only shows how it is made up.
                        txtStotal.text = it.insurancePrice.toString() + "¥"

                        // People times days times unit price. Days is the number of playTime
                        // entries. For example one person, two days and 10 per day shows
                        // "1人*2天*10¥".
                        txtValue333.text = "${
                            if (viewModel.groupBundle?.groupType == "1") 1 else viewModel.groupBundle?.groupNum
                        }人*${viewModel.groupBundle?.playTime?.split(",")?.size}天*${viewModel.selectSafe?.insurance_price}¥"

                    } else {
                        txtValue333.visibility = View.INVISIBLE
                        txtPTitle2.visibility = View.INVISIBLE
                        txtValue2.visibility = View.INVISIBLE
                        txtStotal.visibility = View.INVISIBLE
                    }

                    // 成雪券
                    viewModel.cashVolume?.let { item ->
                        txtTitle3.visibility = View.VISIBLE
                        txtValue33.visibility = View.VISIBLE
                        txtValue33.text = "-${item.couponMoney}¥"
                    } ?: let {
                        txtTitle3.visibility = View.INVISIBLE
                        txtValue33.visibility = View.INVISIBLE
                    }
                } else {
                    txtType1.text = "(${it.title})"
                    // Requires groupNum to parse as an integer. For example groupNum "4" and a
                    // price of 50 show "200¥".
                    txtPtotal.text = "${viewModel.groupBundle?.groupNum!!.toInt() * it.siteTicketPrice}¥"
                    txtValue1.text = it.name
                    txtValue11.text =
                        "${(if (viewModel.groupBundle?.groupType == "1") 1 else viewModel.groupBundle?.groupNum)}人*(${it.ticketSingleContent})"
                    txtDisTitle.visibility = View.VISIBLE
                    txtDisContent.visibility = View.VISIBLE
                    txtDisContent.text = "${it.discount * 10}折扣"
                    if (viewModel.safeSelect) {
                        txtPTitle2.visibility = View.VISIBLE
                        txtValue2.visibility = View.VISIBLE
                        txtStotal.visibility = View.VISIBLE
                        txtValue333.visibility = View.VISIBLE
                        txtValue2.text = "(" + viewModel.selectSafe?.insurance_name + ")"
                        txtStotal.text = it.insurancePrice.toString() + "¥"

                        txtValue333.text = "${
                            if (viewModel.groupBundle?.groupType == "1") 1 else viewModel.groupBundle?.groupNum
                        }人*${viewModel.groupBundle?.playTime?.split(",")?.size}天*${viewModel.selectSafe?.insurance_price}¥"

                    } else {
                        txtValue333.visibility = View.INVISIBLE
                        txtPTitle2.visibility = View.INVISIBLE
                        txtValue2.visibility = View.INVISIBLE
                        txtStotal.visibility = View.INVISIBLE
                    }

                    // 成雪券
                    viewModel.cashVolume?.let { item ->
                        txtTitle3.visibility = View.VISIBLE
                        txtValue33.visibility = View.VISIBLE
                        txtValue33.text = "-${item.couponMoney}¥"
                    } ?: let {
                        txtTitle3.visibility = View.INVISIBLE
                        txtValue33.visibility = View.INVISIBLE
                    }
                }


            }
        }
    }

    /**
     * Called by PayFragment after a payment attempt. Cancel is checked first. A failed payment
     * only shows a toast and leaves the screen open so the user can retry.
     */
    override fun onPayResult(cancel: Boolean, payOk: Boolean) {
        if (cancel) {
            niceToast(niceContext(this), "取消支付")
            (context as Activity).setResult(Activity.RESULT_OK)
            (context as Activity).finish()
        } else if (payOk) {
            niceToast(niceContext(this), "发布成功")
            // As with the WeChat success event, other observers are told to refresh before
            // closing.
            LiveEventBus.get().with("refresh_after_create_group").postValue(true)
            (context as Activity).setResult(Activity.RESULT_OK)
            (context as Activity).finish()
        } else {
            niceToast(niceContext(this), "支付失败")
        }
    }

    /**
     * Switches insurance on or off and stores the choice for pricing and ordering.
     */
    private fun setSafeView(select: Boolean) {
        viewModel.safeSelect = select
        if (select) {
            // Turning insurance on with no choice yet picks the first option, which requires the
            // list to be loaded. refreshSafe then reprices with the new flag.
            if (viewModel.selectSafe == null) viewModel.selectSafe = viewModel.safeList[0]
            ivSafeCheck.setImageResource(R.mipmap.img_quick_ok)
            llSafe.visibility = View.VISIBLE
            clSafeNum.visibility = View.VISIBLE
        } else {
            ivSafeCheck.setImageResource(R.mipmap.img_quick_no)
            llSafe.visibility = View.GONE
            clSafeNum.visibility = View.GONE
        }
        refreshSafe()
    }

    private fun initListener() {
        ivBack.setOnClickListener {
            activity?.finish()
        }
        // The order can be submitted only when the user's verify status is "2"; otherwise the
        // verification prompt opens instead.
        txtSubmit.setOnClickListener {
            val user = SnowApp.instance.mDataRepository.user
            if (user?.verify != "2") {
                showSelfSetPop()
            } else {
                // Type "2" orders go straight to the order request with the current
                // viewModel.payType. All others first choose a method in the pay popup.
                if (viewModel.groupBundle?.groupType == "2") {
                    payFunction()
                } else {
                    createPayPop()
                }
            }

        }

        ll_add.setOnClickListener {
            // The new selection comes back through the "addpeople" event handled in initBus.
            context?.let { it1 -> PeopleSelectActivity.start(it1, viewModel.selectPoeple) }

        }

        txtNotice.setOnClickListener {
            context?.let { it1 ->
                WebActivity.start(
                    it1, "http://www.vendor.example/xuzhi.html", "购买须知"
                )
            }
        }
        // Flips the insurance flag; setSafeView redraws and reprices.
        ivSafeCheck.setOnClickListener {
            setSafeView(!viewModel.safeSelect)
        }

        // consume touches so they don't reach the views underneath
        clCenter2.setOnTouchListener { _, _ -> true }
        // Tapping the expanded overlay collapses it by reusing the toggle handler.
        clCenter.setOnClickListener {
            ivSwitch.performClick()
        }
        ivSwitch.setOnClickListener {
            // The price detail panel only opens once a package is selected.
            if (viewModel.cashData == null) return@setOnClickListener
            if (viewModel.showBottom) {
                viewModel.showBottom = false
                clCenter.visibility = View.GONE
                ivSwitch.setImageResource(R.drawable.ic_arrow_up_black_18dp)
            } else {
                viewModel.showBottom = true
                clCenter.visibility = View.VISIBLE
                ivSwitch.setImageResource(R.drawable.ic_arrow_down_black_18dp)
            }
        }

        tvxjq.setOnClickListener {
            // Coupons can only be picked once a package is chosen. The site id and the package's
            // prePrice are passed to the picker.
            viewModel.cashData?.let {
                CashSiteVolumeActivity.startActivity(
                    context!!,
                    viewModel.groupBundle?.siteId.toString(), viewModel.cashData?.prePrice.toString()
                )
            }
        }


    }

    private fun createPayPop() {
        // Local choice captured by the click handlers below. It is written to viewModel.payType
        // only when pay is tapped, so cancelling keeps the previous method.
        var payTempType = viewModel.payType

        mPayPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_pay)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth(niceContext(this)))
            .setDimValue(0.5f)
            .apply()

        mPayPop?.findViewById<TextView>(R.id.txtWX)?.setOnClickListener {
            mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_yes)
            mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_no)
            payTempType = "weixin"
        }
        mPayPop?.findViewById<TextView>(R.id.txtAli)?.setOnClickListener {
            mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_no)
            mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_yes)
            payTempType = "alipay"
        }

        mPayPop?.findViewById<TextView>(R.id.txt_cancel)?.setOnClickListener {
            mPayPop?.dismiss()
        }


        mPayPop?.findViewById<TextView>(R.id.txt_pay)?.setOnClickListener {
            viewModel.payType = payTempType
            mPayPop?.dismiss()
            payFunction()

        }

        // countdown shown in the popup, starting from one hour
        val timerDisposable = CompositeDisposable()
        // interval emits 0, 1, 2… once a second, and take(3601) stops after 3601 ticks, so the text
        // runs from 3600 seconds left down to 0.
        timerDisposable.add(
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(3601)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer {
                        context?.let { con ->
                            mPayPop?.findViewById<TextView>(R.id.txtValue)
                                ?.setText(toRunTime(con, 3600 - it.toInt()));
                        }
                    }, Consumer<Throwable> { }, Action { }
                )

        )

        // Disposing on dismiss stops the countdown from updating a popup that is gone.
        mPayPop?.setOnDismissListener(PopupWindow.OnDismissListener { timerDisposable.dispose() })
        mPayPop?.showAtAnchorView(
            root,
            4,
            0,
            0,
            0
        )
    }

    /**
     * Shows a centered dialog explaining that joining a paid group requires identity verification.
     * Its right button closes the dialog and opens SettingActivity, and the left button only
     * closes it.
     */
    private fun showSelfSetPop() {
        val popup = EasyPopup.create()
            .setContentView(context, R.layout.pop_center_dialog)
            // 是否允许点击PopupWindow之外的地方消失
            .setFocusAndOutsideEnable(true)
            // 允许背景变暗
            .setBackgroundDimEnable(true)
            // 变暗的透明度(0-1)，0为完全透明，1为完全不透明
            .setDimValue(0.5f)
            .apply()
        popup.findViewById<TextView>(R.id.txtContent).text = "系统检测您未实名认证，\n加入付费团需要实名认证"
        popup.findViewById<TextView>(R.id.txtRight).text = "去实名认证"
        popup.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            popup.dismiss()
            context?.let { it1 -> SettingActivity.startActivity(it1, true) }
        }
        popup.findViewById<TextView>(R.id.txtLeft).text = "取消"
        popup.findViewById<TextView>(R.id.txtLeft).setOnClickListener { popup.dismiss() }
        popup.showAtAnchorView(root, 0, 0, 0, 0)
    }

    /**
     * Sends the order with the current selections. A package must be selected, since cashData is
     * dereferenced with !!.
     */
    private fun payFunction() {
        // Builds the same companion-plus-user id list as initPrice, so the ordered people match
        // those priced.
        val usersb = StringBuilder()
        viewModel.selectPoeple.forEach {
            usersb.append(it.accountId)
            usersb.append(",")
        }
        usersb.append(SnowApp.instance.mDataRepository.user?.accountId.toString())

        // Element 1 of latitudeAndLongitude goes before element 0. Insurance and coupon are sent
        // as their ids, or "0" when not used, and the package is sent by its type.
        viewModel.groupCreateApi(
            viewModel.cashData?.name!!,
            viewModel.groupBundle?.siteId ?: "",
            viewModel.groupBundle?.siteName ?: "",
            viewModel.groupBundle?.playTime ?: "",
            viewModel.groupBundle?.groupName ?: "",
            viewModel.groupBundle?.groupNum ?: "",
            viewModel.groupBundle?.groupLable ?: "",
            viewModel.groupBundle?.groupType ?: "",
            viewModel.payType,
            viewModel.groupBundle?.nature ?: "",
            viewModel.groupBundle?.duration ?: "",
            LocationMan.newInstance().latitudeAndLongitude[1].toString(),
            LocationMan.newInstance().latitudeAndLongitude[0].toString(),
            "",
            "",
            usersb.toString(),
            if (viewModel.safeSelect) (viewModel.selectSafe?.insuranceinfo_id ?: 0).toString() else "0",
            viewModel.groupBundle?.endTime.toString(),
            if (viewModel.cashVolume == null) "0" else viewModel.cashVolume?.couponId.toString(),
            viewModel.cashData?.type.toString()
        )
    }

    companion object {
        /**
         * Writes the bundle under "groupbundle", the key onActivityCreated reads back.
         */
        fun newInstance(obj: OrderBundle): GroupOrderFragment {
            val fragment = GroupOrderFragment()
            val bundle = Bundle()
            bundle.putSerializable("groupbundle", obj)
            fragment.arguments = bundle
            return fragment
        }
    }


}
