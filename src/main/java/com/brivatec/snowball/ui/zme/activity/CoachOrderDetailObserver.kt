/*
 * Fills a coach order detail screen from one CutOrderResult.Data, as an androidx Observer whose
 * onChanged does the whole render in one pass. It hides the loading view and writes the goods
 * block. It then builds the customer rows, the per-date session rows and the guide-mode line,
 * hiding each block whose list is null or empty. Next it switches on orderStats (1 to 4) to set
 * the status texts and the two action buttons, giving each button a listener built from the
 * activity and, for some, the same order data. For unpaid orders it also starts a one-second
 * countdown whose subscription is held in the activity's compositeDisposable.
 */
package com.brivatec.snowball.ui.zme.activity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.toTimeYMDHMS
import com.brivatec.snowball.net.data.CutOrderResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Holds no state but the activity and looks up every view by id on it each time a view is used, so
 * the activity's content view must already be set before the first onChanged arrives.
 */
class CoachOrderDetailObserver(private val activity: CoachOrderDetailActivity) : Observer<CutOrderResult.Data> {
    /**
     * Renders each block in a fixed order: goods, customers, appointment dates, guide mode,
     * remarks, then the status area chosen by orderStats, and last the order id, order time and
     * totals. Each list block is hidden when its list is null or empty instead of being filled.
     */
    override fun onChanged(detail: CutOrderResult.Data) {
        // The loading view is hidden first, before any data is written, so it is gone even if a
        // later step in this method throws.
        val loading = activity.findViewById<View>(R.id.loading)
        loading.visibility = View.GONE
        // The image is only loaded when goodsImage is non-null; otherwise ivImg keeps whatever the
        // layout gives it.
        if (detail.goodsImage != null) {
            val ivImg = activity.findViewById<ImageView>(R.id.ivImg)
            loadPic(ivImg, (detail.goodsImage)!!)
        }
        val txtGoodName = activity.findViewById<TextView>(R.id.txtGoodName)
        txtGoodName.text = detail.goodsName
        val txtGoodPrice = activity.findViewById<TextView>(R.id.txtGoodPrice)
        txtGoodPrice.text = "¥" + detail.price
        val txtNums = activity.findViewById<TextView>(R.id.txtNums)
        txtNums.text = "x" + detail.count
        val peopleList = detail.peopleList
        // With no customers, the count, the row container and the teaching-ratio line are all
        // hidden together, so none of them shows a zero.
        if (peopleList == null || peopleList.isEmpty()) {
            val txtPeopleNums = activity.findViewById<TextView>(R.id.txtPeopleNums)
            txtPeopleNums.visibility = View.GONE
            val llPeoples = activity.findViewById<LinearLayout>(R.id.llPeoples)
            llPeoples.visibility = View.GONE
            val txtTeachNums = activity.findViewById<TextView>(R.id.txtTeachNums)
            txtTeachNums.visibility = View.GONE
        } else {
            val txtPeopleNums = activity.findViewById<TextView>(R.id.txtPeopleNums)
            txtPeopleNums.text = "顾客人数：" + peopleList.size
            for (people in peopleList) {
                // Each customer gets its own inflated row; inflating with a null parent means the
                // row's root layout params from the XML are not applied until addView gives it
                // default ones.
                val peopleView = LayoutInflater.from(activity).inflate(R.layout.item_sign_normal_people, null)
                val txtPhone = peopleView.findViewById<TextView>(R.id.txtPhone)
                // The row layout has its own phone field, but it is hidden here and the phone is
                // folded into the name line instead.
                txtPhone.visibility = View.GONE
                val txtName = peopleView.findViewById<TextView>(R.id.txtName)
                // type 1 gives the adult label; any other value, including null, gives the child
                // label. Example: name A, phone 123, type 2 gives "A  123  儿童".
                txtName.text = people.name + "  " + people.phone + "  " + if (people.type == 1) "成人" else "儿童"
                activity.findViewById<LinearLayout>(R.id.llPeoples).addView(peopleView)
            }
            val txtTeachNums = activity.findViewById<TextView>(R.id.txtTeachNums)
            // The ratio is one coach to the number of customers. Example: 3 customers gives
            // "一对几教学：1对3".
            txtTeachNums.text = "一对几教学：1对" + peopleList.size
        }
        val appointment = detail.appointment
        if (appointment == null || appointment.isEmpty()) {
            val txtCreate = activity.findViewById<TextView>(R.id.txtCreate)
            txtCreate.visibility = View.GONE
            val llDates = activity.findViewById<LinearLayout>(R.id.llDates)
            llDates.visibility = View.GONE
            val txtLong = activity.findViewById<TextView>(R.id.txtLong)
            txtLong.visibility = View.GONE
        } else {
            // times counts time-list entries across every date, day and night, and each entry is
            // treated as one hour. Example: one date with 3 day entries and 2 night entries gives
            // two rows, "共3小时" and "共2小时", and a total of "服务时长：5小时".
            var times = 0
            for (date in appointment) {
                // A single date can add up to two rows, one for its day slot and one for its night
                // slot, each skipped when that slot is null or its list is empty. When dayTime is
                // present, its timeList must be non-null, because the !! throws otherwise.
                if (date.dayTime != null && date.dayTime!!.timeList!!.isNotEmpty()) {
                    val dateView = LayoutInflater.from(activity).inflate(R.layout.item_order_single_people, null)
                    val txtDate = dateView.findViewById<TextView>(R.id.txtDate)
                    txtDate.text = date.data
                    val timeStr = StringBuilder()
                    for (time in date.dayTime!!.timeList!!) {
                        // Each time entry is followed by "; ", so the text keeps a trailing
                        // separator. Example: entries t1 and t2 give "t1; t2; ".
                        timeStr.append(time)
                        timeStr.append("; ")
                    }
                    val txtDate2 = dateView.findViewById<TextView>(R.id.txtDate2)
                    txtDate2.text = timeStr.toString()
                    val txtTime = dateView.findViewById<TextView>(R.id.txtTime)
                    txtTime.text = "共" + date.dayTime!!.timeList!!.size + "小时"
                    times += date.dayTime!!.timeList!!.size
                    val txtPriceSingle = dateView.findViewById<TextView>(R.id.txtPriceSingle)
                    // The row's price is the slot's own price, not a share of the order total.
                    txtPriceSingle.text = "¥" + date.dayTime!!.price
                    activity.findViewById<LinearLayout>(R.id.llDates).addView(dateView)
                }
                // The night slot repeats the day-slot steps on nightTime with the same row layout,
                // so both kinds of row look alike apart from their values.
                if (date.nightTime != null && date.nightTime!!.timeList!!.isNotEmpty()) {
                    val dateView = LayoutInflater.from(activity).inflate(R.layout.item_order_single_people, null)
                    val txtDate = dateView.findViewById<TextView>(R.id.txtDate)
                    txtDate.text = date.data
                    val timeStr = StringBuilder()
                    for (time in date.nightTime!!.timeList!!) {
                        timeStr.append(time)
                        timeStr.append("; ")
                    }
                    val txtDate2 = dateView.findViewById<TextView>(R.id.txtDate2)
                    txtDate2.text = timeStr.toString()
                    val txtTime = dateView.findViewById<TextView>(R.id.txtTime)
                    txtTime.text = "共" + date.nightTime!!.timeList!!.size + "小时"
                    times += date.nightTime!!.timeList!!.size
                    val txtPriceSingle = dateView.findViewById<TextView>(R.id.txtPriceSingle)
                    txtPriceSingle.text = "¥" + date.nightTime!!.price
                    activity.findViewById<LinearLayout>(R.id.llDates).addView(dateView)
                }
            }
            val txtLong = activity.findViewById<TextView>(R.id.txtLong)
            txtLong.text = "服务时长：" + times + "小时"
        }
        val outModel = detail.outModel
        if (outModel == null || outModel.isEmpty()) {
            val txtMode = activity.findViewById<TextView>(R.id.txtMode)
            txtMode.visibility = View.GONE
            val txtModeValue = activity.findViewById<TextView>(R.id.txtModeValue)
            txtModeValue.visibility = View.GONE
        } else {
            // Builds one line from every guide-mode entry. Code 0 gives the weekday label, 1 the
            // weekend label and 2 the holiday label, while null or any other code adds nothing.
            val dateStr = StringBuilder()
            for (date in outModel) {
                if (date.outModel != null && date.outModel == 0) {

                    //平日
                    dateStr.append("平日出导(").append(date.date).append(")").append("、")
                } else if (date.outModel != null && date.outModel == 1) {

                    //周末
                    dateStr.append("周末出导(").append(date.date).append(")").append("、")
                } else if (date.outModel != null && date.outModel == 2) {

                    //节假日
                    dateStr.append("节假日出导(").append(date.date).append(")").append("、")
                }
            }
            val txtModeValue = activity.findViewById<TextView>(R.id.txtModeValue)
            // Cutting off the last character drops the trailing "、", and maxOf keeps the end index
            // at 0 when nothing was appended. Example: codes 0 and 1 give "平日出导(d1)、周末出导(d2)", and
            // a list holding only code 5 gives "".
            txtModeValue.text = dateStr.substring(0, maxOf(dateStr.length - 1, 0))
        }
        val remarks = detail.remarks
        // Both the remarks label and its value are hidden for null or empty remarks, so no empty
        // heading is left.
        if (remarks == null || remarks.isEmpty()) {
            val txtFix = activity.findViewById<TextView>(R.id.txtFix)
            txtFix.visibility = View.GONE
            val txtFixValue = activity.findViewById<TextView>(R.id.txtFixValue)
            txtFixValue.visibility = View.GONE
        } else {
            val txtFixValue = activity.findViewById<TextView>(R.id.txtFixValue)
            txtFixValue.text = remarks
        }
        // txtPay and txtFinishTime start hidden for every order, so only status 2 and status 3,
        // which set them again, can show them. Unpaid, closed and any unknown status leave them
        // hidden.
        val txtPay = activity.findViewById<TextView>(R.id.txtPay)
        txtPay.visibility = View.GONE
        val txtFinishTime = activity.findViewById<TextView>(R.id.txtFinishTime)
        txtFinishTime.visibility = View.GONE
        // Only orderStats 1 to 4 have a branch. Any other value, including null, leaves the QR
        // code, the status texts and both buttons as they were before this call.
        if (detail.orderStats == 1) {

            //待支付 1
            val ivErwei = activity.findViewById<ImageView>(R.id.iv_erwei)
            ivErwei.visibility = View.GONE
            val txtOrderStr = activity.findViewById<TextView>(R.id.txtOrderStr)
            txtOrderStr.visibility = View.GONE
            val txtTip = activity.findViewById<TextView>(R.id.txtTip)
            txtTip.visibility = View.GONE
            val lineSpaceErwei = activity.findViewById<View>(R.id.lineSpaceErwei)
            lineSpaceErwei.visibility = View.GONE
            val txtState = activity.findViewById<TextView>(R.id.txtState)
            txtState.text = "待支付"
            val txtState2 = activity.findViewById<TextView>(R.id.txtState2)
            txtState2.text = "订单含付款减库存商品，支付完成才会为您预留库存，库存不足时，系统将自动取消待支付的订单"
            val txtState3 = activity.findViewById<TextView>(R.id.txtState3)
            // createTime must be non-null in every status branch, because the !! throws a
            // NullPointerException when it is null.
            txtState3.text = toTimeYMDHMS(txtState3, detail.createTime!!)
            val btnAction1 = activity.findViewById<TextView>(R.id.btnAction1)
            btnAction1.visibility = View.VISIBLE
            btnAction1.setBackgroundResource(R.drawable.shape_round_blue)
            btnAction1.setTextColor(Color.parseColor("#FFFFFF"))
            btnAction1.text = "去支付"
            // The pay button receives the whole order data, so the listener works from the same
            // object that was rendered here.
            btnAction1.setOnClickListener(PayPopClickListener(activity, detail))
            val txtStateTime = activity.findViewById<TextView>(R.id.txtStateTime)
            txtStateTime.visibility = View.VISIBLE
            // A missing endTime is taken as now, which falls into the timeout branch. An endTime
            // at or before the current time shows "超时" and starts no countdown.
            val times: Long = detail.endTime?: System.currentTimeMillis()
            if (times <= System.currentTimeMillis()) {
                txtStateTime.text = "超时"
            } else {
                // duration is whole seconds left, rounded down by integer division. Example: an
                // endTime 90,500 ms ahead gives 90, and take lets through 91 ticks so that the
                // last tick shows 0.
                val duration: Long = (times - System.currentTimeMillis()) / 1000
                // The interval emits its first tick at once and then one per second, and take
                // stops it when the display reaches 0, or after 3600 ticks, so the countdown never
                // runs longer than one hour, whatever the duration. Adding the subscription to the
                // activity's compositeDisposable lets the activity stop the ticks when that
                // container is cleared.
                activity.compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(minOf(duration + 1, 3600L))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(CountdownConsumer<Any>(activity, duration),
                                ClearDisposableErrorConsumer<Any>(activity),
                                ClearDisposableAction(activity)))
            }
            txtStateTime.visibility = View.VISIBLE
            val btnAction2 = activity.findViewById<TextView>(R.id.btnAction2)
            btnAction2.visibility = View.VISIBLE
            btnAction2.setBackgroundResource(R.drawable.shape_round_stroke_gray)
            btnAction2.setTextColor(Color.parseColor("#999999"))
            btnAction2.text = "取消订单"
            // The unpaid state pairs the blue pay button with a gray cancel button, and the cancel
            // listener also gets the order data.
            btnAction2.setOnClickListener(CoachOrderCancelClickListener(activity, detail))
        } else if (detail.orderStats == 2) {
            //预订成功 2
            val ivErwei = activity.findViewById<ImageView>(R.id.iv_erwei)
            ivErwei.visibility = View.GONE
            val txtOrderStr = activity.findViewById<TextView>(R.id.txtOrderStr)
            txtOrderStr.visibility = View.GONE
            val txtTip = activity.findViewById<TextView>(R.id.txtTip)
            txtTip.visibility = View.GONE
            val lineSpaceErwei = activity.findViewById<View>(R.id.lineSpaceErwei)
            lineSpaceErwei.visibility = View.GONE
            val txtState = activity.findViewById<TextView>(R.id.txtState)
            txtState.text = "预订成功"
            val txtState2 = activity.findViewById<TextView>(R.id.txtState2)
            txtState2.text = "交易完成，感谢您的惠顾，雪团儿商城欢迎您再次光临！"
            val txtState3 = activity.findViewById<TextView>(R.id.txtState3)
            txtState3.text = toTimeYMDHMS(txtState3, detail.createTime!!)
            val btnAction1 = activity.findViewById<TextView>(R.id.btnAction1)
            btnAction1.visibility = View.VISIBLE
            val btnAction2 = activity.findViewById<TextView>(R.id.btnAction2)
            btnAction2.visibility = View.VISIBLE
            btnAction1.setBackgroundResource(R.drawable.shape_round_stroke_gray)
            btnAction1.setTextColor(Color.parseColor("#999999"))
            btnAction1.text = "申请退款"
            btnAction1.setOnClickListener(ApplyRefundClickListener(activity))
            btnAction2.setBackgroundResource(R.drawable.shape_round_stroke_gray)
            btnAction2.setTextColor(Color.parseColor("#999999"))
            btnAction2.text = "联系雪场"
            btnAction2.setOnClickListener(SnowDetailClickListener(activity))
            // The finish time is hidden when endTime is missing or exactly 0.
            if (detail.endTime != null && detail.endTime != 0L) {
                txtFinishTime.visibility = View.VISIBLE
                txtFinishTime.text = "完成时间：" + toTimeYMDHMS(txtFinishTime, detail.endTime!!)
            } else {
                txtFinishTime.visibility = View.GONE
            }
            if (detail.payType == null || detail.payType!!.isEmpty()) {
                txtPay.visibility = View.GONE
            } else {
                txtPay.visibility = View.VISIBLE
                // An empty or missing payType hides the line; "alipay" gives the Alipay label, and
                // any other non-empty value gives the WeChat label.
                txtPay.text = "支付方式：" + if (detail.payType == "alipay") "支付宝支付" else "微信支付"
            }
        } else if (detail.orderStats == 3) {
            //已退款 3
            val ivErwei = activity.findViewById<ImageView>(R.id.iv_erwei)
            ivErwei.visibility = View.GONE
            val txtOrderStr = activity.findViewById<TextView>(R.id.txtOrderStr)
            txtOrderStr.visibility = View.GONE
            val txtTip = activity.findViewById<TextView>(R.id.txtTip)
            txtTip.visibility = View.GONE
            val lineSpaceErwei = activity.findViewById<View>(R.id.lineSpaceErwei)
            lineSpaceErwei.visibility = View.GONE
            val txtState = activity.findViewById<TextView>(R.id.txtState)
            txtState.text = "已退款"
            val txtState2 = activity.findViewById<TextView>(R.id.txtState2)
            txtState2.text = "您的订单已退款"
            val txtState3 = activity.findViewById<TextView>(R.id.txtState3)
            txtState3.text = toTimeYMDHMS(txtState3, detail.createTime!!)
            val btnAction1 = activity.findViewById<TextView>(R.id.btnAction1)
            btnAction1.visibility = View.VISIBLE
            val btnAction2 = activity.findViewById<TextView>(R.id.btnAction2)
            btnAction2.visibility = View.GONE
            btnAction1.setBackgroundResource(R.drawable.shape_round_stroke_gray)
            btnAction1.setTextColor(Color.parseColor("#999999"))
            btnAction1.text = "删除订单"
            // A refunded order offers only deletion: btnAction2 is hidden, and btnAction1 deletes
            // with this order's data.
            btnAction1.setOnClickListener(CoachOrderDeleteClickListener(activity, detail))
            if (detail.endTime != null && detail.endTime != 0L) {
                txtFinishTime.visibility = View.VISIBLE
                txtFinishTime.text = "完成时间：" + toTimeYMDHMS(txtFinishTime, detail.endTime!!)
            } else {
                txtFinishTime.visibility = View.GONE
            }
            if (detail.payType == null || detail.payType!!.isEmpty()) {
                txtPay.visibility = View.GONE
            } else {
                txtPay.visibility = View.VISIBLE
                txtPay.text = "支付方式：" + if (detail.payType == "alipay") "支付宝支付" else "微信支付"
            }
        } else if (detail.orderStats == 4) {
            //交易关闭 4
            val ivErwei = activity.findViewById<ImageView>(R.id.iv_erwei)
            ivErwei.visibility = View.GONE
            val txtOrderStr = activity.findViewById<TextView>(R.id.txtOrderStr)
            txtOrderStr.visibility = View.GONE
            val txtTip = activity.findViewById<TextView>(R.id.txtTip)
            txtTip.visibility = View.GONE
            val lineSpaceErwei = activity.findViewById<View>(R.id.lineSpaceErwei)
            lineSpaceErwei.visibility = View.GONE
            val txtState = activity.findViewById<TextView>(R.id.txtState)
            txtState.text = "交易关闭"
            val txtState2 = activity.findViewById<TextView>(R.id.txtState2)
            txtState2.text = "您的订单已取消：用户手动取消/支付超时系统取消"
            val txtState3 = activity.findViewById<TextView>(R.id.txtState3)
            txtState3.text = toTimeYMDHMS(txtState3, detail.createTime!!)
            val btnAction1 = activity.findViewById<TextView>(R.id.btnAction1)
            btnAction1.visibility = View.VISIBLE
            // The review buttons read reviewStatus from CoachOrderDetailActivity.mData, not from
            // the detail passed in, so they follow whatever that shared data holds when this runs.
            // reviewStatus 0 leads to the review listener, 1 to the follow-up listener, and null
            // or any other value to the buy-again button with AppointmentClickListener.
            if (CoachOrderDetailActivity.mData?.reviewStatus == null || CoachOrderDetailActivity.mData?.reviewStatus != 0) {
                if (CoachOrderDetailActivity.mData?.reviewStatus == null || CoachOrderDetailActivity.mData?.reviewStatus != 1) {
                    btnAction1.setTextColor(Color.parseColor("#999999"))
                    btnAction1.setBackgroundResource(R.drawable.shape_round_blue)
                    btnAction1.text = "重新购买"
                    btnAction1.setOnClickListener(AppointmentClickListener(activity))
                } else {
                    btnAction1.setTextColor(Color.parseColor("#999999"))
                    btnAction1.setBackgroundResource(R.drawable.shape_round_orange)
                    // The status is known to be 1 in this branch, so the condition is false and
                    // the text is "追评".
                    btnAction1.text = if (CoachOrderDetailActivity.mData?.reviewStatus == 0) "去评论" else "追评"
                    btnAction1.setOnClickListener(StarRatingFollowUpClickListener(activity))
                }
            } else {
                btnAction1.setTextColor(Color.parseColor("#999999"))
                btnAction1.setBackgroundResource(R.drawable.shape_round_orange)
                // The status is known to be 0 in this branch, so the text is "去评论".
                btnAction1.text = if (CoachOrderDetailActivity.mData?.reviewStatus == 0) "去评论" else "追评"
                btnAction1.setOnClickListener(StarRatingReviewClickListener(activity))
            }
            val btnAction2 = activity.findViewById<TextView>(R.id.btnAction2)
            btnAction2.visibility = View.VISIBLE
            btnAction2.setBackgroundResource(R.drawable.shape_round_stroke_gray)
            btnAction2.setTextColor(Color.parseColor("#999999"))
            btnAction2.text = "删除订单"
            // A closed order always offers deletion on btnAction2, whatever the review state on
            // btnAction1.
            btnAction2.setOnClickListener(CoachOrderDeleteClickListener(activity, detail))
        }
        // The order number row is hidden when orderID is null or empty; otherwise its text is
        // written as is.
        if (detail.orderID == null || detail.orderID!!.isEmpty()) {
            val txtOrder = activity.findViewById<TextView>(R.id.txtOrder)
            txtOrder.visibility = View.GONE
        } else {
            val txtOrder = activity.findViewById<TextView>(R.id.txtOrder)
            txtOrder.text = detail.orderID.toString()
        }
        // The order-time row is hidden only when createTime is exactly 0.
        if (detail.createTime == null || detail.createTime != 0L) {
            val txtOrderTime = activity.findViewById<TextView>(R.id.txtOrderTime)
            txtOrderTime.visibility = View.VISIBLE
            txtOrderTime.text = "下单时间：" + toTimeYMDHMS(txtOrderTime, detail.createTime!!)
        } else {
            val txtOrderTime = activity.findViewById<TextView>(R.id.txtOrderTime)
            txtOrderTime.visibility = View.GONE
        }
        // Both totals show detail.price as is, with no use of count. Example: price 200 and count
        // 2 give "¥200" and "支付总额：¥200".
        val txtPriceAll = activity.findViewById<TextView>(R.id.txtPriceAll)
        txtPriceAll.text = "¥" + detail.price
        val txtPrice = activity.findViewById<TextView>(R.id.txtPrice)
        txtPrice.text = "支付总额：¥" + detail.price
    }
}
