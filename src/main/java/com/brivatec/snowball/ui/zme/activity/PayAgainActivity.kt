/*
 * Runs a screen for paying again for an existing order. The static start stores the order and a
 * comma-separated date string in companion fields, and onCreate reads them, so start must run
 * before the activity is created. onCreate requests the insurance list and the group detail. The
 * group detail reply triggers the first refreshCash, and toggling insurance, picking a plan or an
 * "addpeople" event repeats it with the same arguments. Submit opens either a verification prompt
 * or a payment-method popup, whose confirm calls groupCreateApi. liveCreateData, onPayResult and
 * the WeChat bus events then finish the screen.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.OrderListResult
import com.brivatec.snowball.net.data.SafeListResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.zgroup.adapter.GroupItemAdapter
import com.brivatec.snowball.ui.zme.viewmodel.PayAgainViewModel
import com.zyyoona7.popup.EasyPopup

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_pay_again.*

import org.json.JSONObject

/**
 * 重新支付
 */
class PayAgainActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initBus and initListener run, because every observer and click
     * handler reads its state (safeSelect, selectSafe, groupDetail, payType).
     */
    private lateinit var viewModel: PayAgainViewModel

    override fun onDestroy() {
        // Clearing the flag lets the next call to start launch this screen again; while it stays
        // true, start ignores every call.
        isOpen = false
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_again
    }

    override fun initLoading(): View? {
        return loading
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before initBus, which subscribes to the view model's LiveData and would
        // otherwise hit an uninitialized lateinit.
        viewModel = ViewModelProviders.of(this).get(PayAgainViewModel::class.java)


        initBus()
        initListener()
        // Submit stays disabled until liveRefreshSubmit reports true. This comes after
        // initListener, because setting a click listener makes the view clickable again.
        txtSubmit.isClickable = false
        initData()


        // The insurance list fills safeList through liveSafeData, and the group detail reply
        // arrives on liveGroupData, which makes the first refreshCash request.
        viewModel.safeListApi()
        viewModel.groupDetail(objDefaul?.groupId.toString())
    }

    private fun initData() {
        txtName.text = objDefaul?.siteName
        // The discount is multiplied by ten before "折" is appended; the !! throws if the order or
        // its discount is null.
        txtValue4.text = "${objDefaul?.discount!! * 10}折"
        // Each date is joined with ";" and the last one is cut off, so "a,b,c" shows "a;b;c" and a
        // day count of 3. An empty payDate splits into one empty item, which gives an empty text
        // and a count of 1.
        var times = payDate.split(",")
        var strTime = StringBuilder()
        times.forEach {
            strTime.append(it).append(";")
        }
        txtTimes.text = strTime.substring(0, strTime.length - 1)
        txtSafeDate.text = strTime.substring(0, strTime.length - 1)
        txtDay.text = "${times.size}"
    }


    private fun initBus() {
        // Any value other than true, including null, leaves submit grey and not clickable.
        viewModel.liveRefreshSubmit.observe(this, Observer {
            if (it == true) {
                txtSubmit.setBackgroundResource(R.drawable.shape_round_blue)
                txtSubmit.isClickable = true
            } else {
                txtSubmit.setBackgroundResource(R.drawable.shape_round_dark_gray)
                txtSubmit.isClickable = false
            }
        })

        //显示loading
        LiveEventBus
                .get()
                .with("loading_show")
                .observe(this, Observer {
                    // Starts or stops the animation on the view that initLoading also hands to the
                    // base class.
                    if (it == true) {
                        loading.startLoadingAnim()
                    } else {
                        loading.stopLoadingAnim()
                    }
                })

        // Nature comes from this emitted group data, while the later refreshCash callers read
        // viewModel.groupDetail instead.
        viewModel.liveGroupData.observe(this, Observer {
            val userId = SnowApp.instance.mDataRepository.getUser()?.accountId.toString()
            // The insurance id is sent only when the insurance box is ticked and a plan is
            // selected; otherwise it is "0".
            val insuranceinfoId = if (viewModel.safeSelect) (viewModel.selectSafe?.insuranceinfo_id
                    ?: 0).toString() else "0"
            val siteId = objDefaul?.siteId.toString()
            val nature = it.nature.toString()
            // Two hours are counted per date, so three dates send "6". payFunction sends the plain
            // date count ("3") instead.
            val hour = (payDate.split(",").size * 2).toString()
            val message = ""
            val abwei = "1"
            val times = payDate
            val pre = objDefaul?.groupUserNum.toString()
            viewModel.refreshCash(userId, "1", insuranceinfoId, siteId, nature, hour, message, abwei, times, pre)
        })

        viewModel.liveSafeData.observe(this, Observer {
            // A null list leaves the current list and selection as they are.
            if (it != null) {
                // Entries replace the existing list, and the first entry becomes the
                // default selection.
                viewModel.safeList.clear()
                viewModel.safeList.addAll(it)
                if (viewModel.safeList.size > 0) {
                    viewModel.selectSafe = viewModel.safeList[0]
                    // The price and the name are separated by two spaces, the same format
                    // createSafePop uses when a plan is picked.
                    txtSafe.text = "${viewModel.selectSafe?.insurance_price}  ${viewModel.selectSafe?.insurance_name}"
                }
            }
        })

        viewModel.liveCreateData.observe(this, Observer {
            if (it is GroupJoinResult.Data) {
                // The payType string from the create result picks the payment route. For "alipay",
                // the raw body string is passed on unchanged.
                if (it.payType == "alipay") {
                    val bodyStr = it.body
                    bodyStr?.let { str ->
                        alipayFun(str)
                    }

                } else if (it.payType == "weixin") {
                    val bodyStr = it.body
                    bodyStr?.let { str ->
                        var obj = JSONObject(str)
                        val appid = obj.get("appid").toString()
                        val partnerid = obj.get("partnerid").toString()
                        val prepayid = obj.get("prepayid").toString()
                        val noncestr = obj.get("noncestr").toString()
                        val timestamp = obj.get("timestamp").toString()
                        val sign = obj.get("sign").toString()
                        val apackage = obj.get("package").toString()
                        payweixin(appid, partnerid, prepayid, noncestr, timestamp, sign, apackage)

                    }
                } else {
                    // Any payType other than "alipay" or "weixin" is treated as paid at once: a
                    // toast is shown and the screen closes.
                    niceToast("支付成功")
                    finish()
                }
            }
        })

        viewModel.liveCashData.observe(this, Observer {
        })

        LiveEventBus
                .get()
                .with("addpeople")
                .observe(this, Observer {
                    // Only a true value recomputes the cash with the current order, dates and
                    // insurance choice.
                    if (it == true) {
                        val userId = SnowApp.instance.mDataRepository.getUser()?.accountId.toString()
                        val insuranceinfoId = if (viewModel.safeSelect) (viewModel.selectSafe?.insuranceinfo_id
                                ?: 0).toString() else "0"
                        val siteId = objDefaul?.siteId.toString()
                        val nature = viewModel.groupDetail?.nature.toString()
                        val hour = (payDate.split(",").size * 2).toString()
                        val message = ""
                        val abwei = "1"
                        val times = payDate
                        val pre = objDefaul?.groupUserNum.toString()
                        viewModel.refreshCash(userId, "1", insuranceinfoId, siteId, nature, hour, message, abwei, times, pre)
                    }
                })



        //微信支付成功
        LiveEventBus
                .get()
                .with("wxpaysuccess")
                .observe(this, Observer {
                    // The event value is ignored, and any emission counts as success.
                    LiveEventBus.get().with("refresh_after_create_group").postValue(true)
                    finish()
                })

        //微信支付取消
        LiveEventBus
                .get()
                .with("wxpaycancel")
                .observe(this, Observer {
                    finish()
                })
    }

    override fun onPayResult(cancel : Boolean, payOk : Boolean) {
        // Cancel is checked first, so it wins even if payOk is also true. A plain failure only
        // shows a toast and keeps the screen open so the user can try again.
        if (cancel){
            niceContext(this).niceToast("取消支付")
            finish()
        }else if (payOk){
            LiveEventBus.get().with("refresh_after_create_group").postValue(true)
            finish()
        }else {
            niceContext(this).niceToast("支付失败")
        }
    }

    private fun setSafeView(state: Boolean) {
        // Stored in the view model because every insurance id calculation reads safeSelect, not
        // the icon.
        viewModel.safeSelect = state
        if (state) {
            imageView.setImageResource(R.mipmap.ic_select_yes)
        } else {
            imageView.setImageResource(R.mipmap.ic_select_no)
        }
    }

    private fun initListener() {
        ivBack.setOnClickListener { finish() }

        txtSubmit.setOnClickListener {
            // Only users whose verify value is "2" can pay. Everyone else gets the verification
            // prompt.
            if (SnowApp.instance.mDataRepository.getUser()?.verify == "2") {
                createPayPop()
            } else {
                showSelfSetPop()
            }
        }

        //是否购买意外承保
        imageView.setOnClickListener {
            // The flag must flip before the insurance id is computed, so the refreshed cash
            // reflects the new ticked state.
            setSafeView(!viewModel.safeSelect)


            val userId = SnowApp.instance.mDataRepository.getUser()?.accountId.toString()
            val insuranceinfoId = if (viewModel.safeSelect) (viewModel.selectSafe?.insuranceinfo_id
                    ?: 0).toString() else "0"
            val siteId = objDefaul?.siteId.toString()
            val nature = viewModel.groupDetail?.nature.toString()
            val hour = (payDate.split(",").size * 2).toString()
            val message = ""
            val abwei = "1"
            val times = payDate
            val pre = objDefaul?.groupUserNum.toString()
            viewModel.refreshCash(userId, "1", insuranceinfoId, siteId, nature, hour, message, abwei, times, pre)
        }

        txtNotice.setOnClickListener {
            WebActivity.start(this, "http://www.app.example/xuzhi.html", "购买须知")
        }

        ivNotice2.setOnClickListener {
            WebActivity.start(this, "http://www.app.example/baoxan.html", "意险承保方案及服务条款")
        }
        //保险弹窗
        txtSafe.setOnClickListener {
            createSafePop(txtSafe, "请选择保险", viewModel.safeList)
        }

        ivArrow.setOnClickListener {
            // Each tap flips showBottom and shows or hides the bottom detail panel with the
            // matching arrow icon.
            if (viewModel.showBottom) {
                viewModel.showBottom = false
                clBottomValue.visibility = View.GONE
                ivArrow.setImageResource(R.mipmap.ic_top)
            } else {
                viewModel.showBottom = true
                clBottomValue.visibility = View.VISIBLE
                ivArrow.setImageResource(R.mipmap.ic_bottom)
            }
        }
    }


    /**
     * A new popup is built on every submit tap and replaces the reference held here.
     */
    private var mPayPop: EasyPopup? = null
    private fun createPayPop() {
        // The chosen method is kept in a local copy and written to the view model only when pay is
        // pressed, so picking a method and then cancelling leaves viewModel.payType unchanged.
        var payTempType = viewModel.payType
        mPayPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_pay)
                .setFocusAndOutsideEnable(true)//事件拦截
                .setBackgroundDimEnable(true)
                .setWidth(screenWidth(this))
                .setDimValue(0.5f)
                .setOnRealWHAlreadyListener { popup, _, _, _, _ ->
                    if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                        popup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                    } else {
                        val uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                                View.SYSTEM_UI_FLAG_FULLSCREEN
                        popup.popupWindow.contentView.systemUiVisibility = uiOptions
                    }
                }
                .apply()


        mPayPop?.findViewById<TextView>(R.id.txtWX)?.setOnClickListener {
            mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_yes)
            mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_no)
            // Only the icons and the local choice change here; nothing is sent until txt_pay is
            // tapped.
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
        //提交数据
        mPayPop?.findViewById<TextView>(R.id.txt_pay)?.setOnClickListener {
            // payFunction reads viewModel.payType, so it must be written before that call.
            viewModel.payType = payTempType
            mPayPop?.dismiss()

            //保险id，支付方式，拼团类型
            payFunction()
        }

        // Each popup has its own disposable, cleared on dismiss so the countdown stops updating a
        // popup that is gone.
        val compositeDisposable = CompositeDisposable()
        // Ticks once per second, starting immediately, for 3601 ticks. toRunTime receives 3600
        // minus the elapsed seconds, so the value goes from 3600 down to 0.
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS) //设置0延迟，每隔一秒发送一条数据
                .take(3601)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // At tick 60, toRunTime receives 3540, and its result is written into the
                    // popup's txtValue.
                    mPayPop?.findViewById<TextView>(R.id.txtValue)?.text = toRunTime(this, 3600 - it.toInt())
                }, {

                }, {

                }))
        mPayPop?.setOnDismissListener {
            compositeDisposable.clear()
        }
        mPayPop?.showAtAnchorView(root, 4, 0, 0, 0)
    }


    private var mSafePop: EasyPopup? = null
    /**
     * The adapter gets the list instance it is given, here viewModel.safeList, not a copy.
     */
    private fun createSafePop(textView: TextView, title: String, list: MutableList<SafeListResult.SafeData>) {
        val view = LayoutInflater.from(this).inflate(R.layout.pop_time_long, null)
        val txtTitle: TextView = view.findViewById(R.id.txtTitle)
        txtTitle.text = title
        val rvItem: RecyclerView = view.findViewById(R.id.rvItem)
        rvItem.layoutManager = LinearLayoutManager(this)
        rvItem.adapter = GroupItemAdapter(list, object : GroupItemAdapter.IClickListener {
            override fun click(obj: Any) {
                // The popup closes first, then the picked plan becomes the selection and is shown
                // in the given TextView.
                mSafePop?.dismiss()
                if (obj is SafeListResult.SafeData) {
                    textView.text = "${obj.insurance_price}  ${obj.insurance_name}"
                    // Picking a plan does not tick the insurance box, so the recomputed insurance
                    // id stays "0" while safeSelect is false.
                    viewModel.selectSafe = obj


                    val userId = SnowApp.instance.mDataRepository.getUser()?.accountId.toString()
                    val insuranceinfoId = if (viewModel.safeSelect) (viewModel.selectSafe?.insuranceinfo_id
                            ?: 0).toString() else "0"
                    val siteId = objDefaul?.siteId.toString()
                    val nature = viewModel.groupDetail?.nature.toString()
                    val hour = (payDate.split(",").size * 2).toString()
                    val message = ""
                    val abwei = "1"
                    val times = payDate
                    val pre = objDefaul?.groupUserNum.toString()
                    viewModel.refreshCash(userId, "1", insuranceinfoId, siteId, nature, hour, message, abwei, times, pre)
                }
            }
        })
        // Each row takes 52 dp plus 74 dp for the title area, capped at 334 dp above five rows.
        // For example, 3 plans give 230 dp and an empty list gives 74 dp.
        val height = if (list.size > 5) 334 else (list.size * 52 + 74)
        mSafePop = EasyPopup.create()
                .setContentView(view)
                .setFocusAndOutsideEnable(true)//事件拦截
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setHeight(dpToPx(this, height))
                .setOnRealWHAlreadyListener { popup, _, _, _, _ ->
                    //设置隐藏虚拟按键 其中View.SYSTEM_UI_FLAG_FULLSCREEN表示隐藏状态栏
                    if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                        popup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                    } else {
                        val uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                                View.SYSTEM_UI_FLAG_FULLSCREEN
                        popup.popupWindow.contentView.systemUiVisibility = uiOptions
                    }
                }
                .apply()
        mSafePop?.showAtAnchorView(root, 0, 0, 0, 0)
    }

    /**
     * 设置个人信息提示框
     */
    private fun showSelfSetPop() {
        //提示框
        val mJubaoPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_center_dialog)
                .setFocusAndOutsideEnable(true)//事件拦截
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply()

        // Shown from the submit button for users not yet verified. The right button closes the
        // prompt and opens SettingActivity with true.
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "系统检测您未实名认证，\n加入付费团需要实名认证"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "去实名认证"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop.dismiss()
            SettingActivity.startActivity(this, true)
        }

        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "取消"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
        }

        mJubaoPop.showAtAnchorView(root, 0, 0, 0, 0)
    }


    /************************************************************************************
     * 方法
     ************************************************************************************/
    /**
     * 支付
     */
    private fun payFunction() {
        //订单id
        val confirmTag = objDefaul?.orderId.toString()
        //保险id（必传）
        val insuranceinfoId = if (viewModel.safeSelect) (viewModel.selectSafe?.insuranceinfo_id
                ?: 0).toString() else "0"
        //支付方式(必传)
        val payType = viewModel.payType
        //拼团类型（必传）
        val nature = viewModel.groupDetail?.nature.toString()
        //次数（必传）
        val hour = payDate.split(",").size.toString()
        //发起拼团
        viewModel.groupCreateApi(confirmTag, payDate, insuranceinfoId, payType, nature, hour)
    }

    /**
     * These fields are static, so they outlive the activity and are shared by every instance. Each
     * call to start overwrites objDefaul and payDate before the activity is launched.
     */
    companion object {
        /**
         * 是否已打开
         */
        var isOpen = false

        var objDefaul: OrderListResult.OrderData? = null
        var payDate: String = ""

        /**
         * 开启页面
         */
        fun start(context: Context, obj: OrderListResult.OrderData, date: String) {
            // While a PayAgainActivity is open, calls to start are ignored entirely, including the
            // order and dates they pass.
            if (!isOpen) {
                isOpen = true
                objDefaul = obj
                payDate = date
                context.startActivity(Intent(context, PayAgainActivity::class.java))
            }
        }
    }
}
