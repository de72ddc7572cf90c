package com.brivatec.snowball.ui.zquick.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.AddPeopleData
import com.brivatec.snowball.net.data.CashResult
import com.brivatec.snowball.net.data.CashVolumeResult
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.GroupSetResult
import com.brivatec.snowball.net.data.SafeListResult
import com.brivatec.snowball.net.data.TicketDateResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.widget.LayoutProgressView
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel
import org.json.JSONObject

class QuickActivity2 : BaseActivity() {
    private lateinit var viewModel: QuickViewModel

    //通知监听
    private fun initBus() {
        //组队的人有更新
        LiveEventBus.get().with("addpeople").observe(this, Observer<Any> {
            val llPeoples = findViewById<LinearLayout>(R.id.llPeoples)
            if (PeopleSelectActivity.selectList.size == 0) {
                //取消所有组队的人（倒序删除，避免下标错位）
                for (index in viewModel.addPeoples.indices.reversed()) {
                    val addPeopleData = viewModel.addPeoples[index]
                    // Only selected teammates are dropped; the user's own row and rows without a
                    // uid stay.
                    if (addPeopleData.self != true && !addPeopleData.uid.isNullOrEmpty()) {
                        llPeoples.removeViewAt(index)
                        viewModel.addPeoples.removeAt(index)
                    }
                }
            } else {
                //先删除所有的组队的人
                val removeIndex1 = arrayListOf<View>()
                for (v in 0 until llPeoples.childCount) {
                    // Every child of llPeoples must carry an AddPeopleData tag, or this cast
                    // throws.
                    val people = llPeoples.getChildAt(v).tag as AddPeopleData
                    if (people.self != true && !people.uid.isNullOrEmpty()) {
                        viewModel.addPeoples.remove(people)
                        removeIndex1.add(llPeoples.getChildAt(v))
                    }
                }
                if (removeIndex1.size > 0) {
                    removeIndex1.forEach {
                        llPeoples.removeView(it)
                    }
                }
                //然后新增
                PeopleSelectActivity.selectList.forEachIndexed { index, people ->
                    val addP = AddPeopleData()
                    addP.name = people.nickName
                    addP.uid = people.accountId.toString()
                    addP.self = false
                    // The last argument is true only for the final selected person.
                    insertPeople(addP, -1, index == PeopleSelectActivity.selectList.size - 1)
                }
            }
        })
        //刷新提交按钮的状态
        viewModel.liveRefreshSubmit.observe(this, Observer<Boolean> {
            val txtPay = findViewById<TextView>(R.id.txtPay)
            if (it == true) {
                txtPay.setBackgroundResource(R.drawable.shape_round_blue)
                txtPay.isClickable = true
            } else {
                txtPay.setBackgroundResource(R.drawable.shape_round_dark_gray)
                txtPay.isClickable = false
            }
        })
        //刷新日期列表
        viewModel.liveDateData.observe(this, Observer<ArrayList<TicketDateResult.TicketDataItem>> {
            showPop2(it)
        })
        viewModel.ticketDate.observe(this, TicketDateObserver(this))
        //loading框
        LiveEventBus.get().with("loading_show").observe(this, Observer<Any> {
            val loading = findViewById<LayoutProgressView>(R.id.loading)
            // Only a Boolean true starts the animation; any other payload stops it.
            if (it == true)
                loading.startLoadingAnim()
            else
                loading.stopLoadingAnim()
        })
        //刷新保险列表，默认选择第一个
        viewModel.liveSafeData.observe(this, Observer<List<SafeListResult.SafeData>> {
            if (it != null) {
                viewModel.safeList.clear()
                viewModel.safeList.addAll(it)
                // An empty list throws here, since index 0 is read without a size check.
                viewModel.selectSafe = viewModel.safeList[0]
                initSafeList()
            }
        })
        //刷新票种列表
        viewModel.liveCashData.observe(this, Observer<List<CashResult.CashData>> {
            viewModel.ticketList.clear()
            viewModel.ticketList.addAll(it)
            //初始化的时候默认选择第一个
            if (viewModel.cashData == null) {
                // An empty ticket list throws here on the first load.
                viewModel.cashData = viewModel.ticketList[0]
            } else {//按类型重新选中同一票种
                // Matching by type points cashData at the object from the refreshed list. If no
                // type matches, the old object is kept. If several match, the last one wins.
                viewModel.ticketList.forEach {
                    if (viewModel.cashData != null && viewModel.cashData!!.type == it.type) {
                        viewModel.cashData = it
                    }
                }
            }
            initTicketList()
        })
        //刷新时间
        viewModel.liveGroupData.observe(this, Observer<GroupSetResult.Data> {
            if (it != null && it.durationType != null) {
                viewModel.listTimeLong.clear()
                viewModel.listTimeLong.addAll(it.durationType!!)
                // A duration is picked automatically only when there is exactly one choice.
                if (viewModel.listTimeLong.size == 1) {
                    viewModel.selectLong = viewModel.listTimeLong.first()
                    findViewById<TextView>(R.id.txtSnowTimeContent).text = viewModel.selectLong?.name
                    initPrice()
                }
            }
        })
        //刷新支付内容
        viewModel.liveQuickData.observe(this, Observer<GroupJoinResult.Data> {
            if (it.payType == "alipay") {
                it.body?.let { alipayFun(it) }
            } else if (it.payType == "weixin") {
                it.body?.let {
                    // JSONObject.get throws JSONException if any of these seven keys is missing
                    // from body.
                    val jsonObject = JSONObject(it)
                    payweixin(jsonObject.get("appid").toString(), jsonObject.get("partnerid").toString(), jsonObject.get("prepayid").toString(), jsonObject.get("noncestr").toString(), jsonObject.get("timestamp").toString(), jsonObject.get("sign").toString(), jsonObject.get("package").toString())
                }
            } else {
                // Any payType other than alipay or weixin is treated as already paid.
                niceToast("支付成功")
                onBackPressed()
            }
        })
        //刷新支付内容
        viewModel.liveCreateData.observe(this, Observer<GroupJoinResult.Data> {
            if (it.payType == "alipay") {
                it.body?.let { alipayFun(it) }
            } else if (it.payType == "weixin") {
                it.body?.let {
                    val jsonObject = JSONObject(it)
                    payweixin(jsonObject.get("appid").toString(), jsonObject.get("partnerid").toString(), jsonObject.get("prepayid").toString(), jsonObject.get("noncestr").toString(), jsonObject.get("timestamp").toString(), jsonObject.get("sign").toString(), jsonObject.get("package").toString())
                }
            } else {
                niceToast("支付成功")
                onBackPressed()
            }
        })
        //微信支付成功
        LiveEventBus.get().with("wxpaysuccess").observe(this, Observer<Any> {
            // Success posts refresh_after_create_group before leaving. A cancel leaves without
            // posting it.
            LiveEventBus.get().with("refresh_after_create_group").postValue(true)
            onBackPressed()
        })
        //取消支付
        LiveEventBus.get().with("wxpaycancel").observe(this, Observer<Any> {
            onBackPressed()
        })
        //代金券通知
        LiveEventBus.get().with("cash").observe(this, Observer<Any> {
            // Payloads of any other type are ignored.
            if (it is CashVolumeResult.CashVolumeBean.CashVolume) {
                findViewById<TextView>(R.id.txtCashNum).text = "-" + it.couponMoney.toString() + "元"
                viewModel.cashVolume = it
                initPrice()
            }
        })
        //代金券数目更新
        viewModel.cashCount.observe(this, Observer<CashVolumeResult> {
            // A null count is stored as 0.
            viewModel.cashNums = it.data.count?:0
            findViewById<TextView>(R.id.txtCashNum).text = "${it.data.count}张可用"
        })
    }
}
