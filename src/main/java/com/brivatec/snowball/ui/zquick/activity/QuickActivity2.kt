/*
 * Drives a ticket-purchase screen. The user picks a ski site, an equipment option, dates, a ride
 * duration, a ticket package, optional insurance, a coupon and a list of people, and then pays.
 * Launch state arrives through companion fields set by start or startRePay, and every choice is
 * stored in QuickViewModel. After most changes, initPrice either blanks the summary with
 * setPrice(true) or asks the view model to requote with refreshCash. Server replies come back
 * through the LiveData and LiveEventBus observers registered in initBus, which rebuild the option
 * rows and the summary. Paying opens a method popup with a countdown, and payFunction then sends
 * either a new quick order or, in re-pay mode, an order for the stored id.
 */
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.net.data.CashResult
import com.brivatec.snowball.net.data.CashVolumeResult
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.SafeListResult
import com.brivatec.snowball.net.data.TicketDateResult
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectSingleActivity
import org.json.JSONObject
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.core.view.children
import com.brivatec.snowball.extension.setNetClick
import kotlinx.android.synthetic.main.item_quick_safe.view.*
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.zme.activity.CashSiteVolumeActivity
import android.text.Editable
import android.text.TextWatcher
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.ui.zme.activity.SettingActivity
import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.ui.zgroup.adapter.GroupItemAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.pop_time_long.view.*
import java.util.concurrent.TimeUnit
import com.brivatec.snowball.extension.toTimeYMDStr
import android.app.ActivityOptions
import java.util.ArrayList

class QuickActivity2 : BaseActivity() {

    /**
     * These fields are static, so they are shared by every instance and outlive this activity;
     * onCreate reads mRePay and mDistance from whatever was stored last.
     */
    // Launch state handed over by start/startRePay
    companion object {
        /**
         * Read by initListener to preset the site and fetch its coupon count at once; when null,
         * the site row opens a picker instead.
         */
        var mSnowSiteInfo: SnowDetailResult.SnowSiteInfo? = null
        /**
         * When set, initListener fixes the duration and equipment from its durationType and spare1
         * codes, and the date row uses its validity window or getTicketDate instead of
         * getDateList.
         */
        var mTicketData: SnowDetailResult.TicketSnowData? = null
        //是否重新支付
        var mRePay = false
        /**
         * Read only in initPrice, where re-pay mode sends it as the people count instead of the
         * number of checked rows.
         */
        var OrderGroupNum = 0//组番号 组类型
        //订单号
        var mOrderId = ""
        //折扣
        var mDistance = 1.0
        //支持传三种数据，1:SafeListResult  2:GroupSetResult  3:CashResult （普通购票）
        var cacheList: String = ""

        //类型            if（1：是亲友套票 2：好友套票   3：自驾套票 4：滑道套票 5：吊带套票） else  6：（普通购票）
        var cacheNum: String = "1"

        //处理保险列表返回过来的source type
        var safeSource: String = "0"
        /**
         * Opens the screen for a fresh purchase. Only mRePay, mSnowSiteInfo and mTicketData are
         * reset here. mOrderId, mDistance and OrderGroupNum keep their earlier values, but the
         * shown code reads them only while mRePay is true.
         */
        fun start(
            context: Activity,
            ticketData: SnowDetailResult.TicketSnowData? = null,
            snowSiteInfo: SnowDetailResult.SnowSiteInfo? = null
        ) {
            mRePay = false
            mSnowSiteInfo = snowSiteInfo
            mTicketData = ticketData
            context.startActivity(
                Intent(context, QuickActivity2::class.java),
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }
        /**
         * Opens the screen to pay an existing order. mOrderId goes to groupCreateApi, mDistance to
         * the discount labels and OrderGroupNum to the requote count. All fields are written
         * before startActivity because onCreate and initListener read them.
         */
        fun startRePay(
            context: Activity,
            orderId: String,
            groupNum: Int,
            distance: Double,
            ticketData: SnowDetailResult.TicketSnowData? = null,
            snowSiteInfo: SnowDetailResult.SnowSiteInfo? = null
        ) {
            mRePay = true
            OrderGroupNum = groupNum
            mOrderId = orderId
            mDistance = distance
            mSnowSiteInfo = snowSiteInfo
            mTicketData = ticketData
            context.startActivity(
                Intent(context, QuickActivity2::class.java),
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }
    }

    //普通弹出框选项
    private var pop2: TicketNormalPop? = null
    /**
     * Created once in showPop and reused; its listener writes a run of consecutive dates into
     * viewModel.selectDate.
     */
    internal var pop: TicketTimePop? = null
    //结束计时
    private var endCalendar: Calendar? = null
    //开始计时
    private var startCalendar: Calendar? = null
    /**
     * Each of these holds the latest popup of its kind so that the item click handler inside can
     * dismiss it; mPayPop is also closed in onDestroy.
     */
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
    /**
     * Receives the payment outcome. Cancel and success both call onBackPressed, which closes an
     * open date popup first instead of leaving the screen; failure only shows a toast and stays.
     */
    override fun onPayResult(cancel: Boolean, payOk: Boolean) {
        if (cancel) {
            niceToast("取消支付")
            onBackPressed()
        } else if (payOk) {
            niceToast("支付成功")
            onBackPressed()
        } else {
            niceToast("支付失败")
        }
    }
    /**
     * Order matters here. The equipment options with codes 1 and 2 must exist before their popup
     * can open. initListener runs before initBus and initPrice, so any duration and equipment
     * taken from the ticket are already set. With no dates yet, the inserted self row and the
     * final initPrice both end in setPrice(true).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(QuickViewModel::class.java)
        // The view model outlives activity recreation, so the list is cleared first; otherwise the
        // two equipment entries would be added again on every onCreate.
        viewModel.listEquip.clear()
        viewModel.listEquip.add(GroupSetResult.SetStringData(1,"包含雪具"))
        viewModel.listEquip.add(GroupSetResult.SetStringData(2,"不包含雪具"))
        // Pay starts disabled; the liveRefreshSubmit observer turns it on and off afterwards.
        txtPay.isClickable=false
        initListener()
        initBus()
        txtPrice.text="0"
        //重新支付时显示折扣
        if (mRePay){
            txtDistance.visibility=View.VISIBLE
            // mDistance is a fraction shown on a ten-based discount scale, e.g. 0.85 gives (8.5折).
            txtDistance.text="(${mDistance*10}折)"
        }else{
            txtDistance.visibility=View.GONE
        }
        //转入自己
        val self = AddPeopleData(SnowApp.getInstance().mDataRepository.user?.accountId, SnowApp.getInstance().mDataRepository.user?.nickName, "", "", true, mRePay &&SnowApp.getInstance().mDataRepository.user?.verify=="2")
        //插入自己
        insertPeople(self)
        // The insurance list from this call arrives through liveSafeData, which selects its first
        // entry and builds the rows.
        viewModel.safeListApi()
        //初始化价格
        initPrice()
    }
    /**
     * Back first closes whichever date popup is open, and the screen finishes only when neither is
     * showing.
     */
    override fun onBackPressed() {
        if (pop != null && pop?.isShowing!!) {
            pop?.dismiss()
        } else if (pop2 != null && pop2?.isShowing!!) {
            pop2?.dismiss()
        }  else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Closing the pay popup runs its dismiss listener, which stops the countdown.
        mPayPop?.dismiss()
        super.onDestroy()
    }

    //通知监听
    private fun initBus() {
        //组队的人有更新
        LiveEventBus.get().with("addpeople").observe(this, Observer<Any> {
            // Rows in llPeoples and entries in addPeoples are appended together by insertPeople,
            // so a row index matches a list index; the reverse loop below relies on that.
            val llPeoples = findViewById<LinearLayout>(R.id.llPeoples)
            // PeopleSelectActivity.selectList is a shared list filled by the people picker; an
            // empty list means every friend was deselected.
            if (PeopleSelectActivity.selectList.size == 0) {
                //取消所有组队的人（倒序删除，避免下标错位）
                for (index in viewModel.addPeoples.indices.reversed()) {
                    val addPeopleData = viewModel.addPeoples[index]
                    // Only friend rows (not self, with a non-empty uid) are removed; the self row
                    // and manually entered people stay.
                    if (addPeopleData.self != true && !addPeopleData.uid.isNullOrEmpty()) {
                        llPeoples.removeViewAt(index)
                        viewModel.addPeoples.removeAt(index)
                    }
                }
            } else {
                //先删除所有的组队的人
                val removeList = arrayListOf<View>()
                // The views are collected first and removed afterwards, so childCount and the
                // indexes do not shift while the loop runs.
                for (v in 0 until llPeoples.childCount) {
                    val people = llPeoples.getChildAt(v).tag as AddPeopleData
                    if (people.self != true && !people.uid.isNullOrEmpty()) {
                        viewModel.addPeoples.remove(people)
                        removeList.add(llPeoples.getChildAt(v))
                    }
                }
                if (removeList.size > 0) {
                    removeList.forEach {
                        llPeoples.removeView(it)
                    }
                }
                //然后新增
                PeopleSelectActivity.selectList.forEachIndexed { index, people ->
                    val addP = AddPeopleData()
                    addP.name = people.nickName
                    addP.uid = people.accountId.toString()
                    addP.self = false
                    // Only the last insert requotes, so three picked friends cause one initPrice
                    // call rather than three.
                    insertPeople(addP, -1, index == PeopleSelectActivity.selectList.size - 1)
                }
            }
        })
        //刷新提交按钮的状态
        viewModel.liveRefreshSubmit.observe(this, Observer<Boolean> {
            // The pay button is enabled only while the view model reports a submittable state; the
            // grey background marks it disabled.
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
            // The server date list from getDateList; showPop2 shows a toast and returns when the
            // list is null or empty.
            showPop2(it)
        })
        viewModel.ticketDate.observe(this, TicketListObserver(this))
        //loading框
        LiveEventBus.get().with("loading_show").observe(this, Observer<Any> {
            // Any value other than true stops the loading animation.
            val loading = findViewById<LayoutProgressView>(R.id.loading)
            if (it == true)
                loading.startLoadingAnim()
            else
                loading.stopLoadingAnim()
        })
        //刷新保险列表，默认选择第一个
        viewModel.liveSafeData.observe(this, Observer<List<SafeListResult.SafeData>> {
            // Replaces the list and drops any earlier pick in favour of the first entry, then
            // rebuilds the rows.
            if (it != null) {
                viewModel.safeList.clear()
                viewModel.safeList.addAll(it)
                // An empty list leaves nothing selected.
                viewModel.selectSafe = viewModel.safeList.firstOrNull()
                initSafeList()
            }
        })
        //刷新票种列表
        viewModel.liveCashData.observe(this, Observer<List<CashResult.CashData>> {
            // Each requote returns a fresh package list. The first arrival selects the first
            // package. Later arrivals reselect the package with the same type, so the user's
            // choice survives; if no type matches, the old object stays selected.
            viewModel.ticketList.clear()
            viewModel.ticketList.addAll(it)
            //初始化的时候默认选择第一个
            if (viewModel.cashData == null) {
                // An empty ticket list leaves nothing selected, and initTicketList hides the section.
                viewModel.cashData = viewModel.ticketList.firstOrNull()
            } else {//按类型重新选中同一票种
                viewModel.ticketList.forEach {
                    if (viewModel.cashData != null && viewModel.cashData!!.type == it.type) {
                        viewModel.cashData = it
                    }
                }
            }
            // Rebuilding the rows also calls setPrice(false) for the selected row.
            initTicketList()
        })
        //刷新时间
        viewModel.liveGroupData.observe(this, Observer<GroupSetResult.Data> {
            // Durations come from groupSetApi after a date is picked. An option is selected
            // automatically only when it is the sole one; with several, the user picks in
            // createTimeLongPop.
            if (it != null && it.durationType != null) {
                viewModel.listTimeLong.clear()
                viewModel.listTimeLong.addAll(it.durationType!!)
                if (viewModel.listTimeLong.size == 1) {
                    viewModel.selectLong = viewModel.listTimeLong.first()
                    findViewById<TextView>(R.id.txtSnowTimeContent).text = viewModel.selectLong?.name
                    initPrice()
                }
            }
        })
        //刷新支付内容
        viewModel.liveQuickData.observe(this, Observer<GroupJoinResult.Data> {
            // payType decides the channel. alipay hands the body to alipayFun. weixin parses the
            // body as JSON and passes its appid, partnerid, prepayid, noncestr, timestamp, sign
            // and package fields to payweixin. Any other value counts as already paid.
            if (it.payType == "alipay") {
                it.body?.let { alipayFun(it) }
            } else if (it.payType == "weixin") {
                it.body?.let {
                    // JSONObject.get throws JSONException when one of these keys is missing.
                    val jsonObject = JSONObject(it)
                    payweixin(jsonObject.get("appid").toString(), jsonObject.get("partnerid").toString(), jsonObject.get("prepayid").toString(), jsonObject.get("noncestr").toString(), jsonObject.get("timestamp").toString(), jsonObject.get("sign").toString(), jsonObject.get("package").toString())
                }
            } else {
                niceToast("支付成功")
                onBackPressed()
            }
        })
        //刷新支付内容
        viewModel.liveCreateData.observe(this, Observer<GroupJoinResult.Data> {
            // Same handling, for re-pay orders created through groupCreateApi.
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
            // Listeners on refresh_after_create_group are notified before this screen closes.
            LiveEventBus.get().with("refresh_after_create_group").postValue(true)
            onBackPressed()
        })
        //取消支付
        LiveEventBus.get().with("wxpaycancel").observe(this, Observer<Any> {
            onBackPressed()
        })
        //代金券通知
        LiveEventBus.get().with("cash").observe(this, Observer<Any> {
            // Only a CashVolume payload is accepted and other values are ignored; setPrice then
            // shows the coupon amount as a deduction line.
            if (it is CashVolumeResult.CashVolumeBean.CashVolume) {
                findViewById<TextView>(R.id.txtCashNum).text = "-" + it.couponMoney.toString() + "元"
                viewModel.cashVolume = it
                initPrice()
            }
        })
        //代金券数目更新
        viewModel.cashCount.observe(this, Observer<CashVolumeResult> {
            // cashNums falls back to 0 when count is null.
            viewModel.cashNums = it.data.count?:0
            findViewById<TextView>(R.id.txtCashNum).text = "${it.data.count}张可用"
        })
    }

    //保险
    private fun initSafeList() {
        // Rows are rebuilt from scratch each time. Each tag holds the insurance id as a String,
        // which refreshSafe compares against the selected id's toString().
        findViewById<LinearLayout>(R.id.llSafe).removeAllViews()
        viewModel.safeList.forEach {
            val tempView = LayoutInflater.from(this).inflate(R.layout.item_quick_safe, null)
            tempView.tag = it.insuranceinfo_id.toString()
            tempView.txtSafeTitle.text = ""
            tempView.txtSafe.text = it.insurance_name
            tempView.txtPrice.text =  "${it.insurance_price}¥"

            // Tapping the selected entry clears the choice and tapping another entry selects it;
            // either way refreshSafe repaints the rows and requotes.
            tempView.txtSafe.setNetClick { _ ->
                //判断是否被选中了 被选中的话 取消选中
                //没被选中 选中
                val isSame = viewModel.selectSafe?.insuranceinfo_id == it.insuranceinfo_id
                if (isSame) {
                    viewModel.selectSafe = null

                } else {
                    viewModel.selectSafe = it

                }
                refreshSafe()
            }
            findViewById<LinearLayout>(R.id.llSafe).addView(tempView)

        }
        // Paints the current selection on the fresh rows and requotes.
        refreshSafe()


    }

    //套餐列表
    private fun initTicketList() {

        // With no packages the section is hidden; txtTypeMore is hidden in both branches.
        if (viewModel.ticketList.size <= 0) {
            findViewById<LinearLayout>(R.id.llType).visibility = View.GONE
            findViewById<TextView>(R.id.txtTypeMore).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llType).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtTypeMore).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llType).removeAllViews()
            viewModel.ticketList.forEachIndexed { index, it ->
                val tempView = LayoutInflater.from(this).inflate(R.layout.item_quick_safe, null)
                tempView.tag = it.type
                // The numbered title is a fallback. Indexes 0 to 6 are replaced by Chinese
                // numerals below, and from index 7 on the digit stays, e.g. index 7 gives 套餐8.
                tempView.txtSafeTitle.text = "套餐${index+1}"
                when(index){
                    0 ->  tempView.txtSafeTitle.text = "套餐一"
                    1 ->  tempView.txtSafeTitle.text = "套餐二"
                    2 ->  tempView.txtSafeTitle.text = "套餐三"
                    3 ->  tempView.txtSafeTitle.text = "套餐四"
                    4 ->  tempView.txtSafeTitle.text = "套餐五"
                    5 ->  tempView.txtSafeTitle.text = "套餐六"
                    6 ->  tempView.txtSafeTitle.text = "套餐七"
                }
                // The title is stored on the package so that setPrice can show it in txtType1.
                it.title = tempView.txtSafeTitle.text.toString()
                tempView.txtSafe.text = "："+it.name
                tempView.txtPrice.text = "${it.siteTicketPrice}¥"

                // Same toggle as for insurance, but rows are matched by package type.
                tempView.txtSafe.setNetClick { _ ->
                    //判断是否被选中了 被选中的话 取消选中
                    //没被选中 选中
                    val isSame = viewModel.cashData?.type == it.type
                    if (isSame) {
                        viewModel.cashData = null

                    } else {
                        viewModel.cashData = it

                    }
                    refreshType()
                }
                // The selected row is expanded to three lines in the highlight colour; the other
                // rows show one ellipsized line in grey.
                val type =  it.type
                val cashData = viewModel.cashData
                //判断是否与选择的购票套餐相等
                if (cashData != null && type == cashData.type) {
                    tempView.txtSafe.maxLines=3
                    tempView.txtSafe.setTextColor(Color.parseColor("#67ABE8"))
                    tempView.txtSafeTitle.setTextColor(Color.parseColor("#67ABE8"))
                    tempView.llSafe.setBackgroundResource(R.drawable.shape_stroke_67abe8)
                    tempView.txtPrice.setTextColor(Color.parseColor("#67ABE8"))
                    // Fills the summary for the selected package while the list is still being
                    // built.
                    setPrice(false)

                } else {
                    tempView.txtSafe.maxLines=1
                    tempView.txtSafe.ellipsize=TextUtils.TruncateAt.END
                    tempView.txtSafeTitle.setTextColor(Color.parseColor("#666666"))
                    tempView.txtSafe.setTextColor(Color.parseColor("#666666"))
                    tempView.llSafe.setBackgroundResource(R.drawable.shape_stroke_eeeeee)
                    tempView.txtPrice.setTextColor(Color.parseColor("#666666"))
                }
                findViewById<LinearLayout>(R.id.llType).addView(tempView)

            }
        }
    }

    //刷新保险列表
    fun refreshSafe() {
        // Repaints every insurance row, highlighting the one whose tag equals the selected id
        // string. With nothing selected the right side becomes the text null, so normally no row
        // matches.
        for (child in findViewById<LinearLayout>(R.id.llSafe).children) {
            // 在这里处理子控件
            val tag = child.tag

            if (tag == viewModel.selectSafe?.insuranceinfo_id.toString()) {
                child.txtSafe.setTextColor(Color.parseColor("#67ABE8"))
                child.llSafe.setBackgroundResource(R.drawable.shape_stroke_67abe8)
                child.txtPrice.setTextColor(Color.parseColor("#67ABE8"))
            }else{
                child.txtSafe.setTextColor(Color.parseColor("#666666"))
                child.llSafe.setBackgroundResource(R.drawable.shape_stroke_eeeeee)
                child.txtPrice.setTextColor(Color.parseColor("#666666"))
            }
        }
        // Every repaint ends in a requote, so any insurance change reaches refreshCash through
        // initPrice.
        initPrice()

    }

    //刷新套餐列表
    fun refreshType() {
        // Repaints the package rows by comparing each tag with the selected type; the matching row
        // also refreshes the summary through setPrice(false) before initPrice requotes.
        for (child in findViewById<LinearLayout>(R.id.llType).children) {
            // 在这里处理子控件
            val tag = child.tag
            if (tag == viewModel.cashData?.type) {
                child.txtSafe.maxLines=3
                child.txtSafe.setTextColor(Color.parseColor("#67ABE8"))
                child.txtSafeTitle.setTextColor(Color.parseColor("#67ABE8"))
                child.llSafe.setBackgroundResource(R.drawable.shape_stroke_67abe8)
                child.txtPrice.setTextColor(Color.parseColor("#67ABE8"))
                setPrice(false)
            } else {
                child.txtSafe.maxLines=1
                child.txtSafe.ellipsize=TextUtils.TruncateAt.END
                child.txtSafeTitle.setTextColor(Color.parseColor("#666666"))
                child.txtSafe.setTextColor(Color.parseColor("#666666"))
                child.llSafe.setBackgroundResource(R.drawable.shape_stroke_eeeeee)
                child.txtPrice.setTextColor(Color.parseColor("#666666"))
            }
        }
        initPrice()

    }


    // Refreshes the price, discount, insurance and coupon labels from the view model.
    private fun setPrice(clearFlag: Boolean) {
        // With clearFlag true the price is blanked to 0 and the saving is hidden, but the package
        // name, people count, discount, insurance and coupon labels are still filled. With false,
        // the price, saving, title and people total are also set. Both branches repeat the same
        // label logic.
        if (clearFlag) {
            findViewById<TextView>(R.id.txtPrice).text = "0"
            findViewById<TextView>(R.id.txtDisPrice).visibility = View.GONE
            if (viewModel.cashData != null) {
                findViewById<TextView>(R.id.txtValue1).text = viewModel.cashData?.name

                 // nums counts every checked row, whether it is self, a friend or a manual entry.
                 var nums =0
                for (p in viewModel.addPeoples) {
                    if (p.checked == true) nums++
                }
                findViewById<TextView>(R.id.txtValue11).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtValue11).text = StringBuilder().append(nums)
                    .append("人*(").append(viewModel.cashData?.ticketSingleContent)
                    .append(')').toString()
                if (mRePay) {
                    findViewById<TextView>(R.id.txtDisTitle).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtDisContent).visibility = View.VISIBLE
                    // Shows the stored fraction times ten, e.g. mDistance 0.8 gives 8.0折扣.
                    findViewById<TextView>(R.id.txtDisContent).text = (mDistance * 10).toString()+"折扣"
                } else {
                    findViewById<TextView>(R.id.txtDisTitle).visibility = View.GONE
                    findViewById<TextView>(R.id.txtDisContent).visibility = View.GONE
                }
                // The insurance lines show only while insurance is switched on, e.g. 2 people over
                // 3 days at price 10 read 2人*3天*10¥.
                if (viewModel.safeSelect) {
                    findViewById<TextView>(R.id.txtPTitle2).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtValue2).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtStotal).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtValue3).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtValue2).text = StringBuilder().append('(')
                        .append(viewModel.selectSafe?.insurance_name).append(')')
                        .toString()
                    findViewById<TextView>(R.id.txtStotal).text = StringBuilder()
                        .append(viewModel.cashData?.insurancePrice).append('¥').toString()
                    findViewById<TextView>(R.id.txtValue3).text = StringBuilder()
                        .append(nums).append("人*").append(viewModel.selectDate.size).append("天*")
                        .append(viewModel.selectSafe?.insurance_price).append('¥')
                        .toString()
                } else {
                    findViewById<TextView>(R.id.txtPTitle2).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.txtValue2).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.txtStotal).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.txtValue3).visibility = View.INVISIBLE
                }
            } else {
                // Without a package the people line hides, while the discount line still follows
                // re-pay mode.
                findViewById<TextView>(R.id.txtValue11).visibility = View.INVISIBLE
                if (mRePay) {
                    findViewById<TextView>(R.id.txtDisTitle).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtDisContent).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtDisContent).text = (mDistance * 10).toString()+"折扣"
                } else {
                    findViewById<TextView>(R.id.txtDisTitle).visibility = View.GONE
                    findViewById<TextView>(R.id.txtDisContent).visibility = View.GONE
                }
                findViewById<TextView>(R.id.txtPTitle2).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txtValue2).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txtStotal).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txtValue3).visibility = View.INVISIBLE
            }
            // The coupon line depends only on cashVolume, whether or not a package is chosen.
            if (viewModel.cashVolume != null) {
                findViewById<TextView>(R.id.txtTitle3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtValue33).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtValue33).text = StringBuilder().append('-')
                    .append(viewModel.cashVolume?.couponMoney).append('¥').toString()
            } else {
                findViewById<TextView>(R.id.txtTitle3).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txtValue33).visibility = View.INVISIBLE
            }

        } else {
            if (viewModel.cashData != null) {
                // A negative money value is shown as 0.
                findViewById<TextView>(R.id.txtPrice).text = StringBuilder().append(
                if (viewModel.cashData?.money?:0.0 < 0.0) 0 else viewModel.cashData?.money).toString()

                // The saving is shown only when it is above zero, e.g. 省20.0.
                if ( viewModel.cashData?.saveMoney?:0.0 > 0.0) {
                    findViewById<TextView>(R.id.txtDisPrice).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtDisPrice).text = StringBuilder().append('省')
                        .append(viewModel.cashData?.saveMoney).toString()
                } else {
                    findViewById<TextView>(R.id.txtDisPrice).visibility = View.GONE
                }
                findViewById<TextView>(R.id.txtType1).text = StringBuilder().append('(')
                    .append(viewModel.cashData?.title).append(')').toString()


                findViewById<TextView>(R.id.txtValue1).text = viewModel.cashData?.name

                var nums = 0
                for (p in viewModel.addPeoples) {
                    if (p.checked == true) nums++
                }
                // The ticket total is checked people times siteTicketPrice, e.g. 3 × 120.0 gives
                // 360.0¥; the !! requires siteTicketPrice to be non-null here.
                findViewById<TextView>(R.id.txtPtotal).text = StringBuilder().append(
                    (nums.toDouble() * (viewModel.cashData?.siteTicketPrice).let { it!!.toDouble() })
                        .toString()
                ).append('¥').toString()

                findViewById<TextView>(R.id.txtValue11).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtValue11).text = StringBuilder().append(nums)
                    .append("人*(").append(viewModel.cashData?.ticketSingleContent)
                    .append(')').toString()
                if (mRePay) {
                    findViewById<TextView>(R.id.txtDisTitle).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtDisContent).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtDisContent).text = (mDistance * 10).toString()+"折扣"
                } else {
                    findViewById<TextView>(R.id.txtDisTitle).visibility = View.GONE
                    findViewById<TextView>(R.id.txtDisContent).visibility = View.GONE
                }
                if (viewModel.safeSelect) {
                    findViewById<TextView>(R.id.txtPTitle2).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtValue2).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtStotal).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtValue3).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtValue2).text = StringBuilder().append('(')
                        .append(viewModel.selectSafe?.insurance_name).append(')')
                        .toString()
                    findViewById<TextView>(R.id.txtStotal).text = StringBuilder()
                        .append(viewModel.cashData?.insurancePrice).append('¥').toString()
                    findViewById<TextView>(R.id.txtValue3).text = StringBuilder()
                        .append(nums).append("人*").append(viewModel.selectDate.size).append("天*")
                        .append(viewModel.selectSafe?.insurance_price).append('¥')
                        .toString()
                } else {
                    findViewById<TextView>(R.id.txtPTitle2).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.txtValue2).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.txtStotal).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.txtValue3).visibility = View.INVISIBLE
                }
            } else {
                findViewById<TextView>(R.id.txtValue11).visibility = View.INVISIBLE
                if (mRePay) {
                    findViewById<TextView>(R.id.txtDisTitle).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtDisContent).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtDisContent).text = (mDistance * 10).toString()+"折扣"
                } else {
                    findViewById<TextView>(R.id.txtDisTitle).visibility = View.GONE
                    findViewById<TextView>(R.id.txtDisContent).visibility = View.GONE
                }
                findViewById<TextView>(R.id.txtPTitle2).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txtValue2).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txtStotal).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txtValue3).visibility = View.INVISIBLE
            }
            if (viewModel.cashVolume != null) {
                findViewById<TextView>(R.id.txtTitle3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtValue33).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtValue33).text = StringBuilder().append('-')
                    .append(viewModel.cashVolume?.couponMoney).append('¥').toString()
            } else {
                findViewById<TextView>(R.id.txtTitle3).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txtValue33).visibility = View.INVISIBLE
            }
        }
    }



    /**
     * 清除捡选
     */
    private fun clearSelect() {
        // Runs after dates are picked in showPop2. It drops the duration, insurance and package
        // choices because new dates need fresh options, but keeps the site, equipment and dates.
        // Emptying listTimeLong leaves the duration picker empty until groupSetApi refills it
        // through liveGroupData.
        viewModel.selectLong = null
        viewModel.listTimeLong.clear()
        viewModel.selectSafe = null
        setSafeView(false)
        refreshSafe()
        // 清空时间长度选择
        findViewById<TextView>(R.id.txtSnowTimeContent).text = ""
        // 清空票类
        viewModel.cashData = null
        viewModel.ticketList.clear()
        findViewById<LinearLayout>(R.id.llType).removeAllViews()
    }

    /**
     * 清除所有选择
     */
    private fun clearSelectAll() {
        // 清除长度选择
        viewModel.selectLong = null
        // Runs after a new site is chosen. Unlike clearSelect, it also drops the equipment and
        // dates, so the user must pick both again, and it leaves listTimeLong as it is.
        viewModel.selectEquip = null
        viewModel.selectSafe = null
        // 清空票类
        viewModel.cashData = null
        viewModel.ticketList.clear()
        findViewById<LinearLayout>(R.id.llType).removeAllViews()
        refreshSafe()
        findViewById<TextView>(R.id.txtSnowTimeContent).text = ""
        findViewById<TextView>(R.id.txtSnowNatureContent).text = ""
        // 清空时间选择
        viewModel.selectDate.clear()
        // 清空保险
        setSafeView(false)
        findViewById<TextView>(R.id.txtSnowDateContent).text = ""
        findViewById<TextView>(R.id.txtSafeDays).text = "共计0天"
    }

    /**
     * 设置保险选择
     */
    private fun setSafeView(data: Boolean) {
        // Stores the switch in safeSelect, which setPrice, initPrice and payFunction read.
        // selectSafe is kept when the switch goes off, so turning it back on restores the earlier
        // pick.
        viewModel.safeSelect = data
        if (data) {
            // Turning insurance on picks the first entry only when nothing is chosen yet; while
            // safeList is empty, nothing is chosen.
            if (viewModel.selectSafe == null) {
                // 默认选中第一项
                viewModel.selectSafe = viewModel.safeList.firstOrNull()
            }
            findViewById<ImageView>(R.id.ivSafeCheck).setImageResource(R.mipmap.img_quick_ok)
            findViewById<LinearLayout>(R.id.llSafe).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clSafeNum).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivSafeCheck).setImageResource(R.mipmap.img_quick_no)
            findViewById<LinearLayout>(R.id.llSafe).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clSafeNum).visibility = View.GONE
        }
        // refreshSafe repaints the rows and requotes.
        refreshSafe()
    }


    private fun initListener() {
        // Re-pay keeps the original party and coupon: the add-person buttons and the coupon row
        // are hidden and get no listeners.
        if (mRePay) {
            findViewById<TextView>(R.id.txtAddLeft).visibility = View.GONE
            findViewById<TextView>(R.id.txtAddRight).visibility = View.GONE
            findViewById<TextView>(R.id.txtCash).visibility = View.GONE
            findViewById<ImageView>(R.id.ivRight5).visibility = View.GONE
            findViewById<TextView>(R.id.txtCashNum).visibility = View.GONE
            findViewById<View>(R.id.line6).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txtAddLeft).setNetClick {
                showAddPop()
            }
            findViewById<TextView>(R.id.txtAddRight).setNetClick {
                // Passes the current friends to PeopleSelectActivity; manual entries (empty uid)
                // and the current user are left out. uid.toInt() throws if a uid is not numeric.
                // The addpeople handler in initBus later rebuilds the friend rows from
                // PeopleSelectActivity.selectList.
                var selectList = ArrayList<PeopleListResult.PeopleData>()
                // Everyone added so far except the current user
                viewModel.addPeoples.forEach {
                    if (!it.uid.isNullOrEmpty() && (it.uid != SnowApp.getInstance().mDataRepository.user?.accountId)) {
                        selectList.add(
                            PeopleListResult.PeopleData(
                                it.uid?.toInt(), it.name, "", it.phone
                            )
                        )
                    }
                }
                PeopleSelectActivity.start(this, selectList)
            }
        }
        // The listener returns true, so touches on clCenter2 are consumed there and do not reach
        // the views beneath.
        findViewById<ConstraintLayout>(R.id.clCenter2).setOnTouchListener { view, motionEvent -> true }
        // Tapping the expanded detail panel acts like tapping the arrow toggle.
        findViewById<ConstraintLayout>(R.id.clCenter).setNetClick {
            findViewById<ImageView>(R.id.ivSwitch).performClick()
        }
        findViewById<ImageView>(R.id.ivSwitch).setNetClick {
            // The detail panel cannot be toggled until a package is chosen.
            if (viewModel.cashData == null) {
                return@setNetClick
            }
            if (viewModel.showBottom) {
                viewModel.showBottom = false
                findViewById<ConstraintLayout>(R.id.clCenter).visibility = View.GONE
                findViewById<ImageView>(R.id.ivSwitch).setImageResource(R.drawable.ic_arrow_up_black_18dp)
            } else {
                viewModel.showBottom = true
                findViewById<ConstraintLayout>(R.id.clCenter).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivSwitch).setImageResource(R.drawable.ic_arrow_down_black_18dp)
            }
        }


        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }


        // A preset site skips the picker: SnowData copies its id, name and highest price, and the
        // coupon count is fetched at once. Without one, the site row opens the picker, whose
        // result onActivityResult handles.
        if (mSnowSiteInfo != null) {
            viewModel.selectSnow = SnowData()
            viewModel.selectSnow?.siteId = mSnowSiteInfo?.siteId
            viewModel.selectSnow?.siteName = mSnowSiteInfo?.siteName
            viewModel.selectSnow?.highestPrice = mSnowSiteInfo?.highestPrice
            findViewById<TextView>(R.id.txtSnowSiteContent).text = mSnowSiteInfo?.siteName
            viewModel.cashVolumeList(mSnowSiteInfo?.siteId.toString())
        } else {
            findViewById<TextView>(R.id.txtSnowSite).setNetClick {
                SnowSelectActivity.startForResult(this)
            }
        }


        // Ticket-based flow: a valid validity window (both times set and positive) opens the local
        // picker in showPop unless the window has already ended; otherwise dates come from
        // getTicketDate. The plain flow needs a site and equipment first, then getDateList
        // delivers dates to showPop2 through liveDateData.
        findViewById<TextView>(R.id.txtSnowDate).setNetClick {
            if (mTicketData != null) {
                if (mTicketData?.validityTimeStar != null && mTicketData?.validityTimeEnd != null && mTicketData?.validityTimeStar!! > 0 && mTicketData?.validityTimeEnd!! > 0) {
                    // validityTimeEnd is compared with System.currentTimeMillis, so it is read as
                    // epoch milliseconds, as it is in showPop.
                    if (mTicketData?.validityTimeEnd!! < System.currentTimeMillis()) {
                        niceToast("票务过期")
                        return@setNetClick
                    }
                    showPop()
                } else {
                    viewModel.getTicketDate(
                        viewModel.selectSnow?.siteId.toString(),
                        mTicketData?.durationType.toString(),
                        mTicketData?.ticketType.toString(),
                        mTicketData?.spare1.toString()
                    )
                }
            } else {
                if (viewModel.selectSnow == null) {
                    niceToast("请先选择雪场")
                    return@setNetClick
                }
                if (viewModel.selectEquip == null) {
                    niceToast("请先选择雪具")
                    return@setNetClick
                }
                viewModel.getDateList(
                    viewModel.selectSnow?.siteId.toString(), viewModel.selectEquip?.code.toString()
                )
            }

        }


        findViewById<TextView>(R.id.txtPay).setNetClick {
            // Payment needs at least one selected date, a site and a chosen ticket package.
            if (viewModel.selectDate.size != 0 && viewModel.selectSnow != null && viewModel.cashData != null) {
                // Opens the payment-method popup; payFunction runs only from that popup's pay
                // button.
                createPayPop()
            } else {
                niceToast("请选择地点和日期")
            }
        }

        // A ticket fixes the duration. Codes 1 to 6 map to labels, and any other code leaves the
        // label empty while the numeric code is still stored. durationType?.toInt() throws for
        // non-numeric text. Without a ticket, the duration row opens a picker once dates exist.
        if (mTicketData != null) {
            var name = ""
            when (mTicketData?.durationType) {
                "1" -> name = "4小时"
                "2" -> name = "1天"
                "3" -> name = "1.5天"
                "4" -> name = "2天"
                "5" -> name = "2.5天"
                "6" -> name = "3天"
            }
            val selectdata = GroupSetResult.SetStringData(
                mTicketData?.durationType?.toInt(), name
            )
            findViewById<TextView>(R.id.txtSnowTimeContent).text = selectdata.name.toString().trim()
            viewModel.selectLong = selectdata
        } else {
            findViewById<TextView>(R.id.txtSnowTimeContent).setNetClick {
                if (viewModel.selectDate.size == 0) {
                    niceToast("请选择地点和日期")
                    return@setNetClick
                }
                // With an empty duration list the tap does nothing; the list fills through
                // liveGroupData after dates are picked.
                if (viewModel.listTimeLong.size > 0) {
                    createTimeLongPop(
                        findViewById<TextView>(R.id.txtSnowTimeContent),
                        "选取滑行时长",
                        viewModel.listTimeLong
                    )
                }
            }
        }
        // The spare1 codes 1 and 2 match the listEquip entries built in onCreate.
        if (mTicketData != null) {
            var name = ""
            when (mTicketData?.spare1) {
                "1" -> name = "包含雪具"
                "2" -> name = "不包含雪具"
            }
            val selectdata = GroupSetResult.SetStringData(
                mTicketData?.spare1?.toInt(), name
            )
            findViewById<TextView>(R.id.txtSnowNatureContent).text = name.trim()
            viewModel.selectEquip = selectdata
        } else {
            findViewById<TextView>(R.id.txtSnowNatureContent).setNetClick {
                createEquipPop(
                    findViewById<TextView>(R.id.txtSnowNatureContent),
                    "选择雪具",
                    viewModel.listEquip
                )
            }
        }

        // Switches insurance on and off through setSafeView, which also requotes.
        findViewById<ImageView>(R.id.ivSafeCheck).setNetClick {
            setSafeView(!viewModel.safeSelect)
        }
        findViewById<ImageView>(R.id.ivSafeTitle).setNetClick {
            WebActivity.start(
                this, "http://www.snowapp.example/baoxan.html", "意险承保方案及服务条款"
            )
        }

        // Coupons need a package because its prePrice is passed to CashSiteVolumeActivity; the
        // cash event handler in initBus is what records a chosen coupon.
        findViewById<TextView>(R.id.txtCash).setNetClick {
            if (viewModel.cashData != null) {
                CashSiteVolumeActivity.startActivity(
                    this, viewModel.selectSnow?.siteId.toString(),
                    viewModel.cashData?.prePrice.toString()
                )
            }
        }
    }


    // The index is accepted but the row is always appended at the end.
    private fun insertPeople(people: AddPeopleData, index: Int? = -1, refreshPrice: Boolean? = true) {
        // Each person becomes a row whose tag is the AddPeopleData itself, which the addpeople
        // handler reads back. There are three kinds: self, with a checkbox that toggles checked
        // and is hidden in re-pay; manual entries with a blank uid; and friends. Manual and friend
        // rows remove themselves when their icon is tapped.
        val peoView = LayoutInflater.from(this).inflate(R.layout.item_quick2_people, null)
        peoView.tag = people
        if (people.self == true) {
            peoView.findViewById<TextView>(R.id.txtPeople).text = "${people.name}(本人)"
            peoView.findViewById<ImageView>(R.id.ivPeople).visibility = if (mRePay) View.GONE else View.VISIBLE
            peoView.findViewById<ImageView>(R.id.ivPeople).setImageResource(if (people.checked == true) R.mipmap.img_quick_ok else R.mipmap.img_quick_no)
            peoView.findViewById<ImageView>(R.id.ivPeople).setNetClick {
                // Flips checked; null counts as unchecked, so the first tap sets it to true.
                people.checked = people.checked != true
                peoView.findViewById<ImageView>(R.id.ivPeople).setImageResource(if (people.checked == true) R.mipmap.img_quick_ok else R.mipmap.img_quick_no)
                initPrice()
            }
        } else if (people.uid.isNullOrBlank()) {
            peoView.findViewById<TextView>(R.id.txtPeople).text = "${people.name}(手动)  ${people.phone}  ${people.no}"
            peoView.findViewById<ImageView>(R.id.ivPeople).setNetClick {
                findViewById<LinearLayout>(R.id.llPeoples).removeView(peoView)
                viewModel.addPeoples.remove(people)
                initPrice()
            }
        } else {
            peoView.findViewById<TextView>(R.id.txtPeople).text = "${people.name}(好友)"
            peoView.findViewById<ImageView>(R.id.ivPeople).setNetClick {
                findViewById<LinearLayout>(R.id.llPeoples).removeView(peoView)
                viewModel.addPeoples.remove(people)
                // Removing a friend also drops the matching entry from
                // PeopleSelectActivity.selectList, comparing accountId as text against uid, so the
                // shared list stays in step with the rows.
                val removePeople = PeopleSelectActivity.selectList.findLast { "${it.accountId}" == people.uid }
                removePeople?.let { PeopleSelectActivity.selectList.remove(it) }
                initPrice()
            }
        }
        findViewById<LinearLayout>(R.id.llPeoples).addView(peoView)
        viewModel.addPeoples.add(people)
        // Callers inserting many rows pass false for all but the last, which avoids repeated
        // requotes.
        if (refreshPrice == true) {
            initPrice()
        }
    }

    /**
     * Builds a centred prompt whose confirm button opens SettingActivity with true; a new popup is
     * created on every call.
     */
    fun showSelfSetPop() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "系统检测您未实名认证，\n需要实名认证"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "去实名认证"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setNetClick {
            mJubaoPop.dismiss()
            SettingActivity.startActivity(this, true)
        }
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "取消"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setNetClick {
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.rootView), 0, 0, 0, 0)
    }

    /**
     * Form for entering a person by hand. When people is given, the fields start from its values
     * and confirm writes the edits back onto that same object.
     */
    private fun showAddPop(people: AddPeopleData? = null) {
        val mAddPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_add_people)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth())
            .setDimValue(0.5f)
            .apply()
        people?.let {
            mAddPop.findViewById<TextView>(R.id.edtName).text = it.name
            mAddPop.findViewById<TextView>(R.id.edtNo).text = it.no
            mAddPop.findViewById<TextView>(R.id.edtPhone).text = it.phone
        }
        mAddPop.findViewById<TextView>(R.id.edtName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mAddPop.findViewById<TextView>(R.id.edtNo).addTextChangedListener(object : TextWatcher {
            // Replacing the text inside afterTextChanged fires the watcher again; the second pass
            // sees empty or 18-character text and stops. Input longer than 18 characters keeps the
            // first 18, e.g. 20 typed characters become 18.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.isNotEmpty()) {
                        var isOk = true
                        it.toString()
                        // Chinese characters are not allowed in an ID number
                        for (c in it) {
                            if (c in '\u4e00'..'\u9fff') {
                                isOk = false
                            }
                        }
                        if (!isOk) {
                            mAddPop.findViewById<TextView>(R.id.edtNo).text = ""
                            niceToast("请输入正确身份证数据")
                            return
                        }
                        if (it.length > 18) {
                            mAddPop.findViewById<TextView>(R.id.edtNo).text = it.subSequence(0, 18)
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        mAddPop.findViewById<TextView>(R.id.edtPhone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mAddPop.findViewById<TextView>(R.id.txtLeft).setNetClick {
            mAddPop.dismiss()
        }
        mAddPop.findViewById<TextView>(R.id.txtRight).setNetClick {
            val name = mAddPop.findViewById<TextView>(R.id.edtName).text
            val no = mAddPop.findViewById<TextView>(R.id.edtNo).text
            val phone = mAddPop.findViewById<TextView>(R.id.edtPhone).text
            // Accepted input is a name of 2 to 15 characters, an ID of 15 to 18 and a phone of
            // exactly 11; any failure keeps the form open and shows a toast.
            if (name.length >= 2 && name.length <= 15 && no.length >= 15 && no.length <= 18 && phone.length == 11) {
                if (people != null) {
                    val index = viewModel.addPeoples.indexOf(people)
                    people.name = name.toString()
                    people.no = no.toString()
                    people.phone = phone.toString()
                    insertPeople(people, index)
                } else {
                    // A new manual person has an empty uid, which insertPeople, initPrice and
                    // payFunction use to tell manual entries from friends.
                    val addPeople = AddPeopleData("", name.toString(), no.toString(), phone.toString(), false)
                    insertPeople(addPeople)
                }
                mAddPop.dismiss()
            } else {
                niceToast("填入信息不正确")
            }
        }
        mAddPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.rootView), 4, 0, 0, 0)
    }


    //反馈
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == 111 && resultCode == Activity.RESULT_OK){
            //选中雪场
            data?.let {
                viewModel.selectSnow = SnowData()
                viewModel.selectSnow?.siteId = it.getStringExtra("snowId").toInt()
                viewModel.selectSnow?.siteName = it.getStringExtra("snowName")
                viewModel.selectSnow?.highestPrice = it.getStringExtra("price").toDouble()
                findViewById<TextView>(R.id.txtSnowSiteContent).text = viewModel.selectSnow?.siteName

                clearSelectAll()
                viewModel.cashVolumeList(it.getStringExtra("snowId"))
            }

        }else if (requestCode == PeopleSelectSingleActivity.REQUEST_ADD_SINGLE && resultCode == Activity.RESULT_OK){
            // The as cast throws if data or the extra is null.
            val people = data?.getSerializableExtra("result_add_single") as PeopleListResult.PeopleData
            insertPeople(AddPeopleData(name = people.nickName,uid = "${people.accountId}",self = false))
        }else{
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Single-choice list popup for durations; choosing an item sets selectLong, updates the label
     * and requotes.
     */
    private fun createTimeLongPop(txtDuration: TextView, title : String, list : MutableList<GroupSetResult.SetStringData>){
        val mContentView =
            LayoutInflater.from(this).inflate(R.layout.pop_time_long, null)
        mContentView.findViewById<TextView>(R.id.txtTitle).text = title
        mContentView.rvItem.layoutManager = LinearLayoutManager(this)
        mContentView.rvItem.adapter = GroupItemAdapter(list,object : GroupItemAdapter.IClickListener {
            override fun click(any: Any) {
                mTimeLongPop?.dismiss()
                if (any is GroupSetResult.SetStringData){
                    txtDuration.text = any.name
                    viewModel.selectLong = any
                    initPrice()
                }
            }
        })

        // The height grows by 52 dp per item plus 74 dp, e.g. 3 items give 230 dp; from 6 items on
        // it stays at 334 dp, the same as for 5 items.
        mTimeLongPop = EasyPopup.create()
            .setContentView(mContentView)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setHeight(dpToPx(this,if (list.size > 5) 334 else (list.size * 52 + 74)))
            .apply()
        mTimeLongPop?.showAtAnchorView(findViewById<ConstraintLayout>(R.id.rootView),0,0,0,0)
    }

    /**
     * Same list popup for the equipment option; the choice sets selectEquip and requotes.
     */
    private fun createEquipPop(txtEquip: TextView, title : String, list : MutableList<GroupSetResult.SetStringData>){
        val mContentView =
            LayoutInflater.from(this).inflate(R.layout.pop_time_long, null)
        mContentView.findViewById<TextView>(R.id.txtTitle).text = title
        mContentView.rvItem.layoutManager = LinearLayoutManager(this)
        mContentView.rvItem.adapter = GroupItemAdapter(list,object : GroupItemAdapter.IClickListener {
            override fun click(any: Any) {
                mEquipPop?.dismiss()
                if (any is GroupSetResult.SetStringData){
                    txtEquip.text = any.name
                    viewModel.selectEquip = any
                    initPrice()
                }
            }
        })

        mEquipPop = EasyPopup.create()
            .setContentView(mContentView)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setHeight(dpToPx(this,if (list.size > 5) 334 else (list.size * 52 + 74)))
            .apply()
        mEquipPop?.showAtAnchorView(findViewById<ConstraintLayout>(R.id.rootView),0,0,0,0)
    }

    /**
     * Same list popup for insurance; the choice sets selectSafe, writes its name into txtSafe and
     * requotes.
     */
    private fun createSafePop(txtSafe : TextView, title : String, list : MutableList<SafeListResult.SafeData>){
        val mContentView =
            LayoutInflater.from(this).inflate(R.layout.pop_time_long, null)
        mContentView.findViewById<TextView>(R.id.txtTitle).text = title
        mContentView.rvItem.layoutManager = LinearLayoutManager(this)
        mContentView.rvItem.adapter = GroupItemAdapter(list,object : GroupItemAdapter.IClickListener {
            override fun click(any: Any) {
                mSafePop?.dismiss()
                if (any is SafeListResult.SafeData){
                    txtSafe.text = "${any.insurance_name}"
                    viewModel.selectSafe = any
                    initPrice()
                }
            }
        })

        mSafePop = EasyPopup.create()
            .setContentView(mContentView)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setHeight(dpToPx(this,if (list.size > 5) 334 else (list.size * 52 + 74)))
            .apply()
        mSafePop?.showAtAnchorView(findViewById<ConstraintLayout>(R.id.rootView),0,0,0,0)
    }

    private fun createPayPop(){
        // The method picked in the popup is held locally and copied to viewModel.payType only when
        // pay is tapped, so cancelling keeps the previous method.
        var payTempType = viewModel.payType
        mPayPop = EasyPopup.create()
            .setContentView(this,R.layout.pop_pay).setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth(this.niceContext()))
            .setDimValue(0.5f)
            .apply()
        mPayPop?.findViewById<TextView>(R.id.txtWX)?.setNetClick {
            // Tapping a method only swaps the two check icons and the local choice; nothing is
            // sent yet.
            mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_yes)
            mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_no)
            payTempType = "weixin"
        }

        mPayPop?.findViewById<TextView>(R.id.txtAli)?.setNetClick {
            mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_no)
            mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_yes)
            payTempType = "alipay"
        }

        mPayPop?.findViewById<TextView>(R.id.txt_cancel)?.setNetClick {
            mPayPop?.dismiss()
        }

        mPayPop?.findViewById<TextView>(R.id.txt_pay)?.setNetClick {

            viewModel.payType = payTempType
            mPayPop?.dismiss()

            payFunction()
        }

        // A new CompositeDisposable per popup; the dismiss listener below clears it, so each
        // countdown lasts only as long as its popup.
        val mComposite = CompositeDisposable()
        // Emits 0,1,2… once a second. The label shows 3600 minus the tick. take(3601) runs it
        // down to 0. Errors and completion are ignored.
        mComposite.add(Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(3601)  //设置循环次数
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
            .subscribe (
                Consumer<Long>{ seconds ->
                    mPayPop?.findViewById<TextView>(R.id.txtValue)?.let {
                        it.text = toRunTime(this,3600- seconds.toInt())
                    }
                },
                {}, {}
            )
        )

        mPayPop?.setOnDismissListener {
            mComposite.clear()//取消计时器
        }
        mPayPop?.showAtAnchorView(findViewById<ConstraintLayout>(R.id.rootView),4,0,0,0)

    }


    /**
     * Builds the order request. Dates become Y-M-D text with a 1-based month and no padding, e.g.
     * month index 0 and day 5 give Y-1-5, joined by commas with the trailing comma cut off. The
     * pay button opens the popup only with at least one date, so the builder is expected to be
     * non-empty here.
     */
    private fun payFunction() {
        val selectDateStr = StringBuilder()
        for (item in viewModel.selectDate) {
            selectDateStr.append("${item.get(Calendar.YEAR)}-${item.get(Calendar.MONTH) + 1}-${
                item.get(
                    Calendar.DAY_OF_MONTH
                )
            }")
            selectDateStr.append(",")
        }
        val sb = StringBuilder()//亲友Id内容
        val sbitem = StringBuilder()//手机号
        val sbcode = StringBuilder()//身份证号
        val sbname = StringBuilder()//姓名
        // Manual entries (empty uid) go into the phone, ID and name lists whether or not they are
        // checked; people with a uid, self included, go in only when checked.
        for (item in viewModel.addPeoples) {
            if (item.uid.isNullOrEmpty()) {//说明是 其他人
                sbitem.append(item.phone)
                sbitem.append(",")
                sbcode.append(item.no)
                sbcode.append(",")
                sbname.append(item.name)
                sbname.append(",")
            } else {
                if (item.checked == true) {
                    sb.append(item.uid)
                    sb.append(",")
                }
            }
        }
        // Re-pay creates the order against mOrderId with the package name, dates, insurance,
        // method, equipment and duration; the people lists and the coupon are not sent.
        if (mRePay) {
            viewModel.groupCreateApi(
                viewModel.cashData?.name!!,
                QuickActivity2.mOrderId,
                selectDateStr.substring(0, (selectDateStr.length - 1)),
                if (viewModel.safeSelect) viewModel.selectSafe?.insuranceinfo_id.toString() else "",
                viewModel.payType,
                viewModel.selectEquip?.code.toString(),
                viewModel.selectLong?.code.toString()
            )

        } else {


            // A new order sends everything, with coupon id 0 when no coupon is chosen and empty
            // strings for empty people lists.
            viewModel.groupQuick(
                viewModel.cashData?.type.toString(),
                viewModel.cashData?.name!!,
                viewModel.payType,
                selectDateStr.substring(0, (selectDateStr.length - 1)),
                viewModel.selectSnow?.siteId.toString(), viewModel.selectEquip?.code.toString(),
                viewModel.selectLong?.code.toString(),
                if (viewModel.safeSelect) viewModel.selectSafe?.insuranceinfo_id.toString() else "",

                if (sb.isEmpty()) "" else sb.substring(0, (sb.length - 1)),
                if (sbitem.isEmpty()) "" else sbitem.substring(0, (sbitem.length - 1)),
                if (sbcode.isEmpty()) "" else sbcode.substring(0, (sbcode.length - 1)),
                if (sbname.isEmpty()) "" else sbname.substring(0, (sbname.length - 1)),
                "",
                if (viewModel.cashVolume == null) "0" else viewModel.cashVolume?.couponId.toString(),
                viewModel.ticketId
            )

        }
    }


    /**
     * Requote gate: until a site, dates, equipment, a duration and at least one checked person
     * exist, the summary is blanked with setPrice(true) and no request is made.
     */
    internal fun initPrice() {
        if (viewModel.selectSnow == null) {//判断雪场
            setPrice(true)
            return
        }
        if (viewModel.selectDate.size == 0) {//判断套票
            setPrice(true)
            return
        }
        if (viewModel.selectEquip == null) {//判断器材
            setPrice(true)
            return
        }
        if (viewModel.selectLong == null) {//判断期限
            setPrice(true)
            return
        }
        if (viewModel.addPeoples.size <= 0) {//判断 申请人名单
            setPrice(true)
            return
        }
        //判断是否 选中人员
        var checkPeople = false
        // Only finds whether any row is checked; later rows are skipped once one is found.
        for (item in viewModel.addPeoples) {
            if (!checkPeople) {
                if (item.checked == true) {
                    checkPeople = true
                }
            }
        }
        if (!checkPeople) {//无人选中 清空赋值为 空
            setPrice(true)
            return
        }
        // Counts every checked row, self included when checked, since the self row carries a uid.
        var addPeople = 0//除本人之外选中人员

        val sb = StringBuilder()//亲友Id内容
        val sbother = StringBuffer()//其他人
        // Unlike payFunction, manual entries count here only when checked, and only their phones
        // are sent.
        for (item in viewModel.addPeoples) {
            if (item.uid.isNullOrEmpty()) {
                if (item.checked == true) {
                    sbother.append(item.phone)
                    sbother.append(",")
                    addPeople += 1
                }
            } else {
                if (item.checked == true) {
                    sb.append(item.uid)
                    sb.append(",")
                    addPeople += 1
                }
            }
        }
        val selectDateStr = StringBuilder()
        for (item in viewModel.selectDate) {
            selectDateStr.append("${item.get(Calendar.YEAR)}-${item.get(Calendar.MONTH) + 1}-${
                item.get(
                    Calendar.DAY_OF_MONTH
                )
            }")
            selectDateStr.append(",")
        }
        // e.g. checked uids 12 and 34 become 12,34. The second argument is fixed at 1. In re-pay
        // mode the count sent is OrderGroupNum instead of addPeople.
        viewModel.refreshCash(
            if (sb.isEmpty()) "" else sb.substring(0, (sb.length - 1)),
            "1",
            if (viewModel.safeSelect) (viewModel.selectSafe?.insuranceinfo_id ?: 0).toString() else "0",
            if (viewModel.selectSnow != null) viewModel.selectSnow?.siteId.toString() else "0",
            if (viewModel.selectEquip != null) (viewModel.selectEquip?.code ?: 0).toString() else "0",
            if (viewModel.selectLong != null) viewModel.selectLong?.code.toString() else "0",
            if (sbother.isEmpty()) "" else sbother.substring(0, (sbother.length - 1)),
            if (QuickActivity2.mRePay) "1" else "0", //1:是补签订单   0：一般订单
            if (viewModel.selectDate.size > 0) selectDateStr.substring(0, (selectDateStr.length - 1)) else "",//套票日期
            if (mRePay) OrderGroupNum.toString() else addPeople.toString(),
            viewModel.ticketId
        )

    }

    /**
     * Shows the ticket validity period as a date picker and turns the picked start day into a run of
     * consecutive dates.
     */
    // Builds the month/day list of the ticket validity period and shows the date picker popup
    private fun showPop() {
        // The popup and its listener are created once; later calls only rebuild the data.
        if (pop == null) {
            pop = TicketTimePop(this@QuickActivity2)
            pop?.setListener(object : TicketTimePop.ISelectListener {
                override fun onSelect(calendar: Calendar) {
                    viewModel.selectDate.clear()
                    // Duration codes map to day counts: 1 and 2 give 1, 3 and 4 give 2, 5 and 6
                    // give 3; any other code keeps 1.
                    var days = 1
                    when (mTicketData?.durationType) {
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
                    // Collects up to days consecutive dates from the picked day and stops early
                    // when the next day passes endCalendar. The picked calendar itself is moved
                    // forward, so the caller's object changes. E.g. with days 3 and the pick on
                    // the last valid day, one date is collected.
                    for (i in 1..days) {
                        val tempC = Calendar.getInstance()
                        tempC.timeInMillis = calendar.timeInMillis
                        viewModel.selectDate.add(tempC)
                        calendar.timeInMillis = calendar.timeInMillis + 1000 * 60 * 60 * 24
                        // endCalendar is set by showPop before the popup is shown, so it is
                        // non-null by the time a day is picked.
                        if (calendar.timeInMillis > endCalendar!!.timeInMillis) break
                    }
                    if (viewModel.selectDate.size == 1) {
                        findViewById<TextView>(R.id.txtSnowDateContent).text =
                            toTimeYMDStr(this@QuickActivity2, viewModel.selectDate[0].timeInMillis)
                    } else {
                        findViewById<TextView>(R.id.txtSnowDateContent).text =
                            toTimeYMDStr(
                                this@QuickActivity2,
                                viewModel.selectDate[0].timeInMillis
                            ) + "至" + toTimeYMDStr(
                                this@QuickActivity2,
                                viewModel.selectDate[viewModel.selectDate.size - 1].timeInMillis
                            )
                    }
                    findViewById<TextView>(R.id.txtSafeDays).text =
                        "共计" + viewModel.selectDate.size + "天"
                    // New dates mean new duration options, fetched for the current site.
                    viewModel.groupSetApi(viewModel.selectSnow?.siteId.toString())
                    initPrice()
                    pop?.dismiss()
                }

            })
            pop?.setOutsideTouchable(true)
        }
        // Here an unknown code leaves days at 0, unlike the listener's default of 1.
        var days = 0

        when (mTicketData?.durationType) {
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

        startCalendar = Calendar.getInstance()
        startCalendar?.timeInMillis = mTicketData?.validityTimeStar!!
        endCalendar = Calendar.getInstance()
        endCalendar?.timeInMillis = mTicketData?.validityTimeEnd!!
        val daysList = ArrayList<Calendar>()
        // Lists each day from the validity start while it stays at or before the end, keeping the
        // start's time of day; at least one day is added even when start is after end.
        do {
            val temp = Calendar.getInstance()
            temp.timeInMillis = startCalendar!!.timeInMillis
            daysList.add(temp)
            startCalendar?.apply {
                timeInMillis = timeInMillis + 1000 * 60 * 60 * 24
            }
        } while (startCalendar!!.timeInMillis <= endCalendar!!.timeInMillis)
        //daysList转成fengxiaoC
        val fengxiaoC = ArrayList<TicketDateResult.TicketDataItem>()
        // tempItem is the month group being filled, and preCal is the previous day, used to detect
        // a month change.
        var tempItem: TicketDateResult.TicketDataItem? = null
        var preCal: Calendar? = null
        // When the window is exactly one ticket long, every day is usable. Otherwise days near the
        // end that cannot fit a whole run are marked -1 and made unusable when index > size -
        // days. E.g. a 5-day window with days 2 disables only index 4.
        if (daysList.size == days) {
            // Days are grouped by month into fengxiaoC. A month change closes the previous
            // TicketDataItem and starts a new one with a 1-based month, and the last day closes
            // the current item. E.g. two days at the end of one month and two at the start of the
            // next give two items of two days each.
            daysList.forEachIndexed { index, it ->
                if (preCal != null) {
                    if (preCal!![Calendar.YEAR] == it[Calendar.YEAR] && preCal!![Calendar.MONTH] == it[Calendar.MONTH]) {
                        tempItem?.days?.add(
                            TicketDateResult.TicketData(
                                (it[Calendar.DATE]).toString(),
                                "2",
                                isCanUse = true,
                                false
                            )
                        )
                    } else {
                        fengxiaoC.add(tempItem!!)
                        tempItem = TicketDateResult.TicketDataItem(
                            it[Calendar.YEAR].toString(),
                            (it[Calendar.MONTH] + 1).toString(),
                            arrayListOf(
                                TicketDateResult.TicketData(
                                    (it[Calendar.DATE]).toString(),
                                    "2",
                                    isCanUse = true,
                                    false
                                )
                            )
                        )
                    }
                } else {
                    tempItem = TicketDateResult.TicketDataItem(
                        it[Calendar.YEAR].toString(),
                        (it[Calendar.MONTH] + 1).toString(),
                        arrayListOf(
                            TicketDateResult.TicketData(
                                (it[Calendar.DATE]).toString(),
                                "2",
                                isCanUse = true,
                                false
                            )
                        )
                    )
                }
                if (index == daysList.size - 1)
                    fengxiaoC.add(tempItem!!)
                preCal = it
            }
        } else {
            // Same grouping, with each day's status and isCanUse decided by whether a full run of
            // days fits from that day.
            daysList.forEachIndexed { index, it ->
                if (preCal != null) {
                    if (preCal!![Calendar.YEAR] == it[Calendar.YEAR] && preCal!![Calendar.MONTH] == it[Calendar.MONTH]) {
                        tempItem?.days?.add(
                            TicketDateResult.TicketData(
                                (it[Calendar.DATE]).toString(),
                                if (index > daysList.size - days) "-1" else "2",
                                isCanUse = index <= daysList.size - days,
                                false
                            )
                        )
                    } else {
                        fengxiaoC.add(tempItem!!)
                        tempItem = TicketDateResult.TicketDataItem(
                            it[Calendar.YEAR].toString(),
                            (it[Calendar.MONTH] + 1).toString(),
                            arrayListOf(
                                TicketDateResult.TicketData(
                                    (it[Calendar.DATE]).toString(),
                                    if (index > daysList.size - days) "-1" else "2",
                                    isCanUse = index <= daysList.size - days,
                                    false
                                )
                            )
                        )
                    }
                } else {
                    tempItem = TicketDateResult.TicketDataItem(
                        it[Calendar.YEAR].toString(),
                        (it[Calendar.MONTH] + 1).toString(),
                        arrayListOf(
                            TicketDateResult.TicketData(
                                (it[Calendar.DATE]).toString(),
                                if (index > daysList.size - days) "-1" else "2",
                                isCanUse = index <= daysList.size - days,
                                false
                            )
                        )
                    )
                }
                if (index == daysList.size - 1)
                    fengxiaoC.add(tempItem!!)
                preCal = it
            }
        }
        // ticketType is passed 0-based, e.g. 1 gives 0; the priceProposal text goes along
        // unchanged.
        pop?.setData(
            fengxiaoC,
            mTicketData?.ticketType?.toInt()!! - 1,
            days,
            mTicketData?.priceProposal.toString()
        )
        pop?.show(findViewById<ConstraintLayout>(R.id.rootView))
    }

    /**
     * Shows the server-provided dates from getDateList. Unlike showPop, the listener is set again
     * on every call.
     */
    private fun showPop2(list: ArrayList<TicketDateResult.TicketDataItem>?) {
        if (list.isNullOrEmpty()) {
            niceToast("该雪场暂无票务信息，请选择其他雪场")
            return
        }
        if (pop2 == null) {
            pop2 = TicketNormalPop(this)
            pop2?.apply {
                isOutsideTouchable = true
            }
        }
        // The data is replaced each time the server answers.
        pop2?.setData(list)
        pop2?.setListener(object : TicketNormalPop.ISelectListener {
            // Takes the picked days as they are; clearSelect then drops the duration, insurance
            // and package so they are fetched again for the new dates.
            override fun onSelect(calendarList: ArrayList<Calendar>) {
                viewModel.selectDate.clear()
                viewModel.selectDate.addAll(calendarList)
                if (viewModel.selectDate.size == 1) {
                    findViewById<TextView>(R.id.txtSnowDateContent).text = this@QuickActivity2.toTimeYMDStr(viewModel.selectDate[0].timeInMillis)
                } else {
                    findViewById<TextView>(R.id.txtSnowDateContent).text = this@QuickActivity2.toTimeYMDStr(viewModel.selectDate[0].timeInMillis) + "至" + this@QuickActivity2.toTimeYMDStr(viewModel.selectDate[viewModel.selectDate.size - 1].timeInMillis)
                }
                findViewById<TextView>(R.id.txtSafeDays).text = "共计" + viewModel.selectDate.size + "天"
                // clearSelect runs before groupSetApi, so the emptied duration list is refilled by
                // the reply through liveGroupData.
                clearSelect()
                viewModel.groupSetApi(viewModel.selectSnow?.siteId.toString())
                initPrice()
            }
        })
        pop2?.show(findViewById<ConstraintLayout>(R.id.rootView))
    }
}
