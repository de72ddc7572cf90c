package com.brivatec.snowball.ui.zquick.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.cyrenex.TicketNormalPop
import com.cyrenex.TicketTimePop
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.AddPeopleData
import com.brivatec.snowball.net.data.GroupSetResult
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.widget.LayoutProgressView
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.activity_quick2.*
import java.util.Calendar

class QuickActivity2 : BaseActivity() {

    /**
     * These fields are static, so they are shared by every instance and outlive this activity;
     * onCreate reads mRePay and mDistance from whatever was stored last.
     */
    companion object{
        private var mTicketData: SnowDetailResult.TicketSnowData? = null
        private var mSnowSiteInfo: SnowDetailResult.SnowSiteInfo? = null
        private  var OrderGroupNum = 0//组番号 组类型
        //是否重新支付
        private var mRePay = false
        //订单号
        private var mOrderId=""
        //折扣
        private var mDistance=1.0
    }

    //普通弹出框选项
    private var pop2: TicketNormalPop? = null
    private var pop: TicketTimePop? =null
    //结束计时
    private var endCalendar: Calendar? = null
    //开始计时
    private var startCalendar: Calendar? = null
    private var mSafePop: EasyPopup?=null
    private var mPayPop: EasyPopup?=null
    private var mTimeLongPop: EasyPopup?=null
    private var mEquipPop: EasyPopup?=null
    lateinit var viewModel: QuickViewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_quick2
    }

    override fun initLoading(): View? {
        return findViewById<LayoutProgressView>(R.id.loading)
    }
    override fun onPayResult(cancel: Boolean, payOk: Boolean) {
        if (cancel) {
            niceToast("取消支付")
            onBackPressed()
        } else if (payOk) {
            niceToast("支付成功")
            onBackPressed()
        } else {
            // On failure the activity stays open so payment can be retried.
            niceToast("支付失败")
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(QuickViewModel::class.java)
        // The ViewModel can outlive a recreated activity, so the list is cleared first to keep the
        // two options from being added twice.
        viewModel.listEquip.clear()
        viewModel.listEquip.add(GroupSetResult.SetStringData(1,"包含雪具"))
        viewModel.listEquip.add(GroupSetResult.SetStringData(2,"不包含雪具"))
        txtPay.isClickable=false
        initListener()
        initBus()
        txtPrice.text="0"
        //重新支付时显示折扣
        if (mRePay){
            txtDistance.visibility=View.VISIBLE
            // Shows the discount on a ten-point scale, e.g. mDistance 0.8 gives "(8.0折)"; the
            // default 1.0 gives "(10.0折)".
            txtDistance.text="(${mDistance*10}折)"
        }else{
            txtDistance.visibility=View.GONE
        }
        //转入自己
        val self = AddPeopleData(SnowApp.getInstance().mDataRepository.user?.accountId, SnowApp.getInstance().mDataRepository.user?.nickName, "", "", true, mRePay &&SnowApp.getInstance().mDataRepository.user?.verify=="2")
        //插入自己
        insertPeople(self)
        viewModel.safeListApi()
        //初始化价格
        initPrice()
    }
    override fun onBackPressed() {
        // Each press closes only one open popup; the activity closes only when neither is showing,
        // including when onPayResult calls this.
        if (pop != null && pop?.isShowing!!) {
            pop?.dismiss()
        } else if (pop2 != null && pop2?.isShowing!!) {
            pop2?.dismiss()
        }  else {
            super.onBackPressed()
        }
    }
}
