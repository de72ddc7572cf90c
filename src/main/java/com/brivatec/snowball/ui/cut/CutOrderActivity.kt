/*
 * Runs the checkout screen for a bargained item. It shows the goods, the chosen size, the amount
 * already cut, a coupon and a delivery address, and works out the amount payable, which never
 * drops below 0. The launch parameters live in companion fields that start() fills before
 * launching, so every instance reads the values from the most recent call. onCreate registers the
 * LiveData and LiveEventBus observers first and then loads addresses and coupons; those observers
 * keep viewModel.address, viewModel.cashData and the price labels up to date. Buying needs an
 * address and goes through the pay popup to viewModel.cutPay, and liveOrderData then hands the
 * order to Alipay, to WeChat, or finishes the screen.
 */
package com.brivatec.snowball.ui.cut

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.net.data.AddressListResult
import com.brivatec.snowball.net.data.CashVolumeResult
import com.brivatec.snowball.net.data.CutData
import com.brivatec.snowball.net.data.CutSizeResult
import com.brivatec.snowball.net.data.SizeDataTemp
import com.brivatec.snowball.ui.adapter.PopSizeAdapter
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.viewmodel.CutOrderViewModel
import com.brivatec.snowball.ui.zme.activity.CashSiteVolumeActivity
import com.zyyoona7.popup.EasyPopup

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_cut_order.*

import org.json.JSONObject

class CutOrderActivity : BaseActivity() {

    companion object {
        /**
         * Each argument is copied into a companion field before startActivity, and the Intent
         * carries no extras, so the new screen reads only these shared fields. With the default
         * couponId of null, the coupon prefill in initBuyAgainUI is skipped.
         */
        fun start(
            context: Context,
            mCuId: String,
            cut: CutData?,
            price: Double,
            selectSize: SizeDataTemp?,
            couponId: String? = null,
            couponPrice: String? = "",
            address: AddressListResult.Data? = null,
            bgId: String? = "",
            isAgain: Boolean? = false
        ) {
            cuId = mCuId
            cutData = cut
            realCutPrice = price
            selectData = selectSize
            coupId = couponId
            coupPrice = couponPrice
            addressDefault = address
            buyAgain = isAgain
            CutOrderActivity.bgId = bgId
            val intent = Intent(context, CutOrderActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Amount already removed by cutting. Every price calculation subtracts it from
         * selectData.goodsPrice.
         */
        var realCutPrice: Double = 0.0
        var cutData: CutData? = null
        var cuId: String = ""
        var selectData: SizeDataTemp? = null
        var addressDefault: AddressListResult.Data? = null
        var coupId: String? = ""
        var coupPrice: String? = ""
        var bgId: String? = ""
        var buyAgain: Boolean? = false
    }

    private lateinit var viewModel: CutOrderViewModel

    private var mPayPop: EasyPopup? = null
    private var mBuyPop: EasyPopup? = null

    private var sizeAdapter: PopSizeAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_cut_order
    }

    override fun initLoading(): View? {
        return null
    }

    /**
     * Always prints two decimals, e.g. 12.5 becomes "12.50" and 3.0 becomes "3.00". Only positive
     * amounts pass through it; zero or less is printed as a literal 0.
     */
    private val df = DecimalFormat("#.00")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = CutOrderViewModel()
        initBus()
        initListener()

        // Posting defers loading until the queued layout pass has run, and by then initBus has
        // already registered the observers that receive the results.
        rootView.post {
            initData()
        }

        //再次购买时，优惠券和地址参数有则直接赋值
        if (buyAgain == true) {
            initBuyAgainUI()
        }
    }

    /**
     * Builds a coupon object locally from coupId and coupPrice instead of waiting for the "cash"
     * event. It is stored in viewModel.cashData so that refreshPriceUI also subtracts it. Example:
     * a goodsPrice of 200, a cut of 30 and a coupPrice of "20" give "150.00".
     */
    private fun initBuyAgainUI() {
        coupId?.let {
            val cash = CashVolumeResult.CashVolumeBean.CashVolume().apply {
                couponId = it
                couponMoney = coupPrice
            }
            viewModel.cashData = cash
            txtTab2.text = "-${viewModel.cashData?.couponMoney}元"
            txtXianjin.text = "-¥${viewModel.cashData?.couponMoney}"
            val valuePrice = selectData?.goodsPrice!! - realCutPrice
            val value = valuePrice - (viewModel.cashData?.couponMoney?.toDouble()!!)
            if (value > 0) {
                txtPrice.text = "实付款：¥${df.format(value)}"
            } else {
                txtPrice.text = "实付款：¥${0}"
            }
        }


        addressDefault?.let {
            viewModel.address = it
            initAddress(it)
        }

        // In buy-again mode, tapping viewInfo requests the sizes for the companion bgId, but only
        // once an address has been chosen.
        viewInfo.setOnClickListener {
            if (viewModel.address == null){
                this.niceToast("请先选择送货地址")
                return@setOnClickListener
            }
            viewModel.cutSize(bgId.toString())
        }

    }

    private fun initBus() {
        // Each size list emitted opens or refreshes the size popup.
        viewModel.liveSizeData.observe(this) {
            showBuyPop(it)
        }
        // The event carries the index of the tapped size. Only the entry at that index is marked
        // selected, and a null index clears every entry. This relies on sizeList keeping the
        // adapter's order.
        LiveEventBus.get().with("click_size", Int::class.java).observe(this) {

            sizeList.forEachIndexed { index, data ->
                if (it == null || index != it) {
                    data.select = false
                } else {
                    data.select = true
                }
            }
            sizeAdapter?.notifyDataSetChanged()
            mBuyPop?.findViewById<ConstraintLayout>(R.id.viewData)?.visibility = View.VISIBLE

            mBuyPop?.findViewById<TextView>(R.id.txtKanjia)?.text = "已砍：-¥${realCutPrice}"
            mBuyPop?.findViewById<TextView>(R.id.txtYuanjia)?.visibility = View.VISIBLE
            mBuyPop?.findViewById<TextView>(R.id.txtYuanjia)?.text = "${selectData?.goodsPrice}"
            mBuyPop?.findViewById<TextView>(R.id.txtSelect)?.text = "已选 ${selectData?.goodsSize} 尺码"

            // Example: a goodsPrice of 199 and a cut of 50 give "149.00". A result of 0 or less
            // shows 0.
            val valuePrice = selectData?.goodsPrice!! - realCutPrice
            if (valuePrice > 0) {
                mBuyPop?.findViewById<ConstraintLayout>(R.id.viewData)
                    ?.findViewById<TextView>(R.id.txtPrice)?.text =
                    "实付款：¥${df.format(valuePrice)}"
            } else {
                mBuyPop?.findViewById<ConstraintLayout>(R.id.viewData)
                    ?.findViewById<TextView>(R.id.txtPrice)?.text = "实付款：¥${0}"
            }
            refreshPriceUI()
        }
        // Picks the entry with defFlag == 1. Because forEach keeps overwriting, the last such
        // entry wins when there are several. If no entry is flagged, the first one is used. With
        // an empty list, tapping the address area opens AddressActivity.
        viewModel.liveAddressData.observe(this) {
            if (it.isNotEmpty()) {
                // 取默认地址，没有则取第一个
                var addressData: AddressListResult.Data? = null
                it.forEach { data ->
                    if (data.defFlag == 1) {
                        addressData = data
                    }
                }
                if (addressData == null) {
                    addressData = it[0]
                }
                viewModel.address = addressData
                initAddress(addressData!!)
            } else {
                viewBg.setOnClickListener {
                    AddressActivity.start(this)
                }
            }
        }
        // Shows how many coupons are available. Tapping opens the coupon picker with "0" and the
        // price left after the cut, e.g. 199 − 50 passes "149.0".
        viewModel.liveCashData.observe(this) {
            if (it.isNotEmpty()) {
                txtTab2.text = "${it.size}张"
                viewBg2.setOnClickListener {
                    val value = selectData?.goodsPrice!! - realCutPrice
                    CashSiteVolumeActivity.startActivity(this, "0", value.toString())
                }
            } else {
                txtTab2.text = "0张"
            }
        }
        // Receives the coupon chosen in the picker. It becomes viewModel.cashData and is
        // subtracted exactly as in initBuyAgainUI.
        LiveEventBus.get()
            .with("cash", CashVolumeResult.CashVolumeBean.CashVolume::class.java).observe(this) {

                viewModel.cashData = it
                txtTab2.text = "-${it.couponMoney}元"
                txtXianjin.text = "-¥${it.couponMoney}"
                val valuePrice = selectData?.goodsPrice!! - realCutPrice
                val value = valuePrice - (it.couponMoney?.toDouble()!!)
                if (value > 0) {
                    txtPrice.text = "实付款：¥${df.format(value)}"
                } else {
                    txtPrice.text = "实付款：¥${0}"
                }
            }

        // With no address chosen yet, the updated address is adopted. Otherwise the update applies
        // only when its uaId matches the current one, and a deleted match clears the selection
        // back to the placeholder.
        LiveEventBus.get().with("address_update", AddressListResult.Data::class.java).observe(this) {
            if (viewModel.address == null){
                viewModel.address = it
                initAddress(it)
            }else{
                if (it.uaId == viewModel.address?.uaId) {
                    if (it.isDelete) {
                        viewModel.address = null
                        initAddress(null)
                    } else {
                        initAddress(it)
                    }
                }
            }
        }

        // An address picked from the list always replaces the current one, whatever its uaId.
        LiveEventBus.get().with("address_select", AddressListResult.Data::class.java).observe(this) {
            viewModel.address = it
            initAddress(it)
        }

        // A WeChat payment success event closes this screen.
        LiveEventBus.get().with("wxpaysuccess").observe(this) {
            finish()
        }

        // The order result decides how payment proceeds. For "alipay" the body goes straight to
        // alipayFun. For "weixin" the body is parsed as JSON. Any other payType is treated as
        // already paid, so the screen shows a success toast and finishes.
        viewModel.liveOrderData.observe(this) {
            it?.let {
                if (it.payType == "alipay") {
                    // 支付宝
                    it.body?.let { it1 ->
                        alipayFun(it1)
                    }
                } else if (it.payType == "weixin") {
                    it.body?.let { it1 ->
                        val json = JSONObject(it1)
                        val appId = json["appid"].toString()// 应用ID
                        val partnerId = json["partnerid"].toString() //商户号
                        val prepayId = json["prepayid"].toString()
                        val nonceStr = json["noncestr"].toString()
                        val timeStamp = json["timestamp"].toString()
                        val sign = json["sign"].toString()
                        val pack = json["package"].toString()
                        payweixin(
                            appId, partnerId, prepayId, nonceStr, timeStamp, sign, pack
                        )
                    }
                } else {
                    this.niceToast("支付成功")
                    finish()
                }
            }
        }
    }


    /**
     * Switches between the location placeholder and the name, phone and address rows. Every call
     * rebinds the tap on viewBg to AddressListActivity in selection mode, which replaces the
     * AddressActivity listener set when the address list was empty.
     */
    fun initAddress(address: AddressListResult.Data?) {
        if (address == null) {
            ivLocation.visibility = View.VISIBLE
            txtLocation.visibility = View.VISIBLE
            txtName.visibility = View.GONE
            txtPhone.visibility = View.GONE
            txtAddress.visibility = View.GONE
        } else {
            ivLocation.visibility = View.GONE
            txtLocation.visibility = View.GONE
            txtName.visibility = View.VISIBLE
            txtPhone.visibility = View.VISIBLE
            txtAddress.visibility = View.VISIBLE
            txtName.text = address.nickName
            txtPhone.text = address.phone
            txtAddress.text = address.area + " " + address.address
        }
        viewBg.setOnClickListener {
            AddressListActivity.start(this, "地址", true)
        }
    }

    /**
     * The coupon list is requested 500 ms after the address list. refreshPriceUI runs immediately
     * with whatever coupon is in viewModel.cashData at that moment.
     */
    private fun initData() {
        viewModel.getAddressList()
        rootView.postDelayed({
            viewModel.cashVolumeList("0")
        }, 500)
        refreshPriceUI()
    }

    /**
     * Does nothing until both cutData and selectData are set. A coupon amount that is not numeric
     * counts as 0 here. Example: 300 − 40 − 10 shows "250.00".
     */
    private fun refreshPriceUI() {
        if (cutData == null || selectData == null) {
            return
        }
        ivImg.loadPic(cutData?.bargainGoods?.goodsPhoto!!)
        txtEquip.text = cutData?.bargainGoods?.goodsBrand + " " + cutData?.bargainGoods?.goodsName
        txtSet.text = "尺码：" + selectData?.goodsSize
        txtEquipPrice.text = "¥" + selectData?.goodsPrice
        val price = selectData?.goodsPrice!! - realCutPrice -
            (viewModel.cashData?.couponMoney?.toDoubleOrNull() ?: 0.0)
        if (price > 0) {
            txtPrice.text = "实付款：¥${df.format(price)}"
        } else {
            txtPrice.text = "实付款：¥${0}"
        }

        txtAllPrice.text = "¥ " + selectData?.goodsPrice
        txtKanjia.text = "- ¥${realCutPrice}"
    }


    private fun initListener() {
        icBack.setOnClickListener {
            finish()
        }
        // Payment cannot start until an address is selected.
        txtBuy.setOnClickListener {
            if (viewModel.address == null){
                this.niceToast("请先选择送货地址")
                return@setOnClickListener
            }
            createPayPop()
        }
    }

    private fun createPayPop() {
        // The method choice is held in a local and copied into viewModel.payType only when pay is
        // tapped, so cancelling keeps the previous method.
        var payTempType = viewModel.payType
        mPayPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_pay) // 设置contentView
            .setFocusAndOutsideEnable(true)// 是否获取焦点，是否可以点击外部时消失
            .setBackgroundDimEnable(true)// 是否允许背景变暗
            .setWidth(screenWidth(this))// 设置弹窗的宽
            .setDimValue(0.5f)// 设置背景为暗时的透明度 0.0f为全透明 1.0f为全黑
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


        //倒计时操作start
        val compositeDisposable = CompositeDisposable()

        // Countdown: interval emits 0, 1, 2… once per second. Each tick shows 3600 minus the tick
        // count as a run time, e.g. tick 5 shows 3595 seconds. The take stops updates after tick
        // 3600, at 0.
        compositeDisposable.add(
            Observable.interval(0, 1L, TimeUnit.SECONDS)
                .take(60 * 60 + 1L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Each tick rewrites the countdown label in the current pay popup.
                    mPayPop?.findViewById<TextView>(R.id.txtValue)?.text =
                        toRunTime(this@CutOrderActivity, (60 * 60) - it.toInt())
                }, Consumer {

                }, Action {

                })
        )
        // Clearing on dismiss stops the ticks. Every createPayPop call builds a new popup and a
        // new disposable, so each popup runs its own countdown.
        mPayPop?.setOnDismissListener {
            compositeDisposable.clear()
        }
        //倒计时操作end

        mPayPop?.showAtAnchorView(rootView, 4, 0, 0, 0)//显示
    }

    private val sizeList = arrayListOf<CutSizeResult.SizeData>()
    /**
     * The size popup is built once and reused, and its dismiss listener clears every selection and
     * hides the price panel. initBuyPop runs on every show to rebind the new list.
     */
    private fun showBuyPop(list: List<CutSizeResult.SizeData>) {
        if (mBuyPop == null) {
            mBuyPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_cut_size) // 设置contentView
                .setFocusAndOutsideEnable(true)// 是否获取焦点，是否可以点击外部时消失
                .setWidth(screenWidth(this))// 设置弹窗的宽
                .setBackgroundDimEnable(true)// 是否允许背景变暗
                .setDimValue(0.5f)// 设置背景为暗时的透明度 0.0f为全透明 1.0f为全黑
                .apply()
            mBuyPop?.setOnDismissListener {

                mBuyPop?.findViewById<ConstraintLayout>(R.id.viewData)?.visibility = View.GONE
                sizeList.forEach {
                    it.select = false
                }
                mBuyPop?.findViewById<TextView>(R.id.txtYuanjia)?.visibility = View.GONE
                mBuyPop?.findViewById<TextView>(R.id.txtSelect)?.text = "未选择尺码"
                sizeAdapter?.notifyDataSetChanged()
            }
            mBuyPop?.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
                mBuyPop?.dismiss()
            }
            // Buying from the size popup closes it and then opens the pay popup.
            mBuyPop?.findViewById<TextView>(R.id.txtBuy)?.setOnClickListener {
                mBuyPop?.dismiss()
                createPayPop()
            }
        }
        initBuyPop(
            mBuyPop?.findViewById(R.id.ivImg),
            mBuyPop?.findViewById(R.id.txtKanjia),
            mBuyPop?.findViewById(R.id.txtYuanjia),
            mBuyPop?.findViewById(R.id.txtSelect),
            mBuyPop?.findViewById(R.id.rvSelect),
            mBuyPop?.findViewById(R.id.txtPrice),
            mBuyPop?.findViewById(R.id.viewData),
            list
        )
        mBuyPop?.showAtAnchorView(rootView, 4, 0, 0, 0)//显示
    }

    private fun initBuyPop(
        img: ImageView?, title: TextView?, yuanjia: TextView?,
        size: TextView?, list: RecyclerView?, price: TextView?,
        bottom: ConstraintLayout?, datas: List<CutSizeResult.SizeData>
    ) {
        img?.loadPic(cutData?.bargainGoods?.goodsPhoto!!)
        title?.text = "已砍：-¥${realCutPrice}"
        // sizeList is cleared and refilled in place, not replaced, because the "click_size"
        // observer indexes into this same list. A new adapter lays it out in a 4-column grid.
        sizeList.clear()
        sizeList.addAll(datas)
        val manager = GridLayoutManager(this, 4)
        list?.layoutManager = manager
        sizeAdapter = PopSizeAdapter(sizeList)
        list?.adapter = sizeAdapter

    }

    private fun payFunction() {
        // The id comes from the selected size's bgId, not from the companion bgId used when
        // requesting sizes.
        var bgId = selectData?.bgId
        viewModel.cutPay(cuId, bgId.toString(), viewModel.payType)
    }

    /**
     * A cancelled payment and a failed payment each show a toast and keep the screen open. Only a
     * successful payment finishes the screen.
     */
    override fun onPayResult(cancel: Boolean, payOk: Boolean) {
        if (cancel) {
            niceContext(this).niceToast("取消支付")
        } else if (payOk) {
            finish()
        } else {
            niceContext(this).niceToast("支付失败")
        }
    }
}
