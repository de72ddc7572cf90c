package com.brivatec.snowball.ui.zquick.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.AddPeopleData
import com.brivatec.snowball.net.data.CashVolumeResult
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import com.brivatec.snowball.ui.zquick.activity.QuickActivity2
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel
import org.json.JSONObject

class QuickFragment : BaseFragment() {

    lateinit var viewModel: QuickViewModel

    private fun initBus() {
        // Sync the people rows with the selection made in PeopleSelectActivity
        LiveEventBus.get().with("addpeople").observe(this, Observer {
            if (PeopleSelectActivity.selectList.size == 0) {
                val removeList = arrayListOf<View>()
                // With an empty selection, rows are matched to addPeoples by position, so list
                // order and row order must agree.
                viewModel.addPeoples.forEachIndexed { index, people ->
                    if (people.self != true && !people.uid.isNullOrEmpty()) {
                        view!!.findViewById<LinearLayout>(R.id.llPeoples).removeViewAt(index)
                    }
                }
            } else {
                val removeList = arrayListOf<View>()
                for (index in 0 until view!!.findViewById<LinearLayout>(R.id.llPeoples).childCount) {
                    var child = view!!.findViewById<LinearLayout>(R.id.llPeoples).getChildAt(index)
                    // Every child of llPeoples must carry an AddPeopleData tag, or this cast
                    // throws.
                    val people: AddPeopleData = child.tag as AddPeopleData
                    // Self rows and rows without a uid are kept. Only people picked in
                    // PeopleSelectActivity are replaced by the new selection.
                    if (people.self != true && people.uid != null && people.uid!!.length > 0) {
                        viewModel.addPeoples.remove(people)
                        removeList.add(view!!.findViewById<LinearLayout>(R.id.llPeoples).getChildAt(index))
                    }
                }
                // Rows are removed only after the scan, so the child indices stay valid while the
                // loop reads them.
                removeList.forEach { view!!.findViewById<LinearLayout>(R.id.llPeoples).removeView(it) }
                PeopleSelectActivity.selectList.forEachIndexed { index, data ->
                    var addP = AddPeopleData()
                    addP.name = data.nickName
                    addP.uid = data.accountId.toString()
                    addP.self = false
                    // The last argument is true only for the final selected person. For example,
                    // with 3 selected it is true at index 2.
                    insertPeople(addP, -1, index == PeopleSelectActivity.selectList.size - 1)
                }
            }
        })

        // The pay button is enabled and turned blue only when the view model reports true.
        viewModel.liveRefreshSubmit.observe(this, Observer {
            if (it == true) {
                view!!.findViewById<TextView>(R.id.txtPay).setBackgroundResource(R.drawable.shape_round_blue)
                view!!.findViewById<TextView>(R.id.txtPay).isClickable = true
            } else {
                view!!.findViewById<TextView>(R.id.txtPay).setBackgroundResource(R.drawable.shape_round_dark_gray)
                view!!.findViewById<TextView>(R.id.txtPay).isClickable = false
            }
        })

        viewModel.liveDateData.observe(this, Observer {
            showPop2(it)
        })

        viewModel.ticketDate.observe(this, TicketDateObserver(this))

        LiveEventBus.get().with("loading_show").observe(this, Observer {
            if (it == true) {
                showLoading()
            } else {
                hideLoading()
            }
        })

        viewModel.liveSafeData.observe(this, Observer {
            if (it != null) {
                viewModel.safeList.clear()
                viewModel.safeList.addAll(it)
                // The first safe entry becomes the default selection, so the list needs at least
                // one entry.
                viewModel.selectSafe = viewModel.safeList[0]
                initSafeList()
            }
        })
        viewModel.liveCashData.observe(this, Observer {
            viewModel.ticketList.clear()
            viewModel.ticketList.addAll(it)
            // The first load defaults to the first ticket. Later loads keep the chosen ticket by
            // matching type; with no match the old object stays selected.
            if (viewModel.cashData == null) {
                viewModel.cashData = viewModel.ticketList[0]
            } else {
                viewModel.ticketList.forEach { bean ->
                    if (viewModel.cashData?.type == bean.type) {
                        viewModel.cashData = bean
                    }
                }
            }
            initTicketList()
        })

        viewModel.liveGroupData.observe(this, Observer {
            if (it != null && it.durationType != null) {
                viewModel.listTimeLong.clear()
                viewModel.listTimeLong.addAll(it.durationType!!)
                // A duration is chosen automatically only when exactly one option exists.
                if (viewModel.listTimeLong.size == 1) {
                    viewModel.selectLong = viewModel.listTimeLong.first()
                    view!!.findViewById<TextView>(R.id.txtSnowTimeContent).text = viewModel.selectLong?.name
                    initPrice()
                }
            }
        })

        viewModel.liveQuickData.observe(this, Observer {
            if (it!!.payType == "alipay") {
                // The host activity must be QuickActivity2, or this cast throws.
                it!!.body?.let { it1 -> (context as QuickActivity2).alipayFun(it1) }
            } else if (it!!.payType == "weixin") {
                if (it!!.body != null) {
                    // The weixin body must be a JSON object with all seven keys, since
                    // JSONObject.get throws if one is missing.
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
        LiveEventBus.get().with("wxpaysuccess").observe(this, Observer {
            // Listeners are told to refresh before this screen closes.
            LiveEventBus.get().with("refresh_after_create_group").postValue(true)
            activity?.finish()
        })
        LiveEventBus.get().with("wxpaycancel").observe(this, Observer {
            activity?.finish()
        })

        LiveEventBus.get().with("cash").observe(this, Observer {
            if (it is CashVolumeResult.CashVolumeBean.CashVolume) {
                // A couponMoney of 10 shows as "-10元".
                view!!.findViewById<TextView>(R.id.txtCashNum).text = "-" + it.couponMoney + "元"
                viewModel.cashVolume = it
                initPrice()
            }
        })

        viewModel.cashCount.observe(this, Observer {
            // A null count is stored as 0.
            viewModel.cashNums = it!!.data.count ?: 0
            view!!.findViewById<TextView>(R.id.txtCashNum).text = it.data.count.toString() + "张可用"
        })
    }
}
