/*
 * Renders a ticket order detail payload into TicketOrderDetailActivity's views each time the
 * observed data emits. onChanged first copies the site and group fields from the activity's static
 * mOrderData into the payload, then fills the product block, the optional insurance block, one row
 * per member, the order-state section and the price summary. Every click handler gets the same
 * TicketOrderDetailHost and the emitted data. For unpaid orders it starts a one-second RxJava
 * countdown whose nested consumer classes update the remaining-time label. Views are looked up by
 * id on every pass, so the activity's layout must be set before the first emission.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.toTimeYMDHMS
import com.brivatec.snowball.net.data.CutOrderResult

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

/**
 * Holds no view state of its own, so each emission rewrites every field, visibility and listener
 * it touches from the new data.
 */
class TicketOrderDetailObserver(private val activity: TicketOrderDetailActivity) :Observer<CutOrderResult.Data> {
    /**
     * One host wraps the activity and is shared by every listener this observer creates, on all
     * emissions.
     */
    private val outer = TicketOrderDetailHost(activity)

    /**
     * A null emission fails at once on the non-null assertion below, before any view is touched.
     */
    override fun onChanged(it: CutOrderResult.Data?) {
        it!!.apply {
            // A discount of 10 means full price, so the discount label is only shown otherwise
            if(discount!=10.0){
                activity.findViewById<TextView>(R.id.txtGoodNameTitle).text = "门票 ("+discount+"折)"
                activity.findViewById<TextView>(R.id.txtTitle2).text = "门票("+discount+"折)"
            }
            // A null or false mIsShowTip hides the tip icon.
            activity.findViewById<ImageView>(R.id.ivQuanyiTip).visibility =
                if (TicketOrderDetailActivity.mIsShowTip == true) View.VISIBLE else View.GONE
            // These four assignments overwrite the payload with values from the activity's static
            // order data, and each assertion throws if mOrderData or that field is null. siteName
            // must be set here because the name label below reads it.
            ticketDiscountCount = TicketOrderDetailActivity.mOrderData?.ticketDiscountCount!!
            siteName = TicketOrderDetailActivity.mOrderData?.siteName!!
            siteId = TicketOrderDetailActivity.mOrderData?.siteId!!
            groupId = TicketOrderDetailActivity.mOrderData?.groupId!!
            activity.findViewById<View>(R.id.loading).visibility = View.GONE
            // A null goodsImage leaves the product image as it is and skips loading.
            goodsImage?.apply {
                loadPic(activity.findViewById<ImageView>(R.id.ivImg), this)
            }
            // A nature of "1" adds the with-gear suffix, and any other non-blank value adds the
            // without-gear suffix.
            if (nature.isNullOrBlank()){
                activity.findViewById<TextView>(R.id.txtGoodName1).text = siteName.toString()
            }else{
                if(nature=="1") activity.findViewById<TextView>(R.id.txtGoodName1).text = siteName+" (有雪具)"
                else activity.findViewById<TextView>(R.id.txtGoodName1).text = siteName+" (无雪具)"
            }
            activity.findViewById<TextView>(R.id.txtGoodName2).text = goodsName
            // groupPlayTime is a comma-separated date list. With "a,b,c" the label reads "a至c",
            // and with a single value "a" it shows just "a". A null groupPlayTime throws on the
            // assertion below.
            val playDates = groupPlayTime?.split(",")
            if ((playDates!!.size) > 1) {
                activity.findViewById<TextView>(R.id.txtGoodDes).text = "滑雪日期 ${(playDates.first())}至${(playDates.last())}"
            } else {
                activity.findViewById<TextView>(R.id.txtGoodDes).text = "滑雪日期 ${(playDates.first())}"
            }
            // The line price is the unit ticket price times the number of people, with
            // groupUserNum 0 counted as one. For example, 100 and 3 people give "300.0¥", and 100
            // and 0 people give "100.0¥".
            if(discount!=10.0) activity.findViewById<TextView>(R.id.txtGoodPrice).text = "${ticketPrice* (if (groupUserNum == 0) 1 else groupUserNum)}¥"
            else activity.findViewById<TextView>(R.id.txtGoodPrice).text = "${ticketPrice* (if (groupUserNum == 0) 1 else groupUserNum)}¥"
            activity.findViewById<TextView>(R.id.txtNums).text = "x${(if (groupUserNum == 0) 1 else groupUserNum)}份"
            // These three rows start hidden on each pass. Only the purchased and refunded branches
            // turn them back on, so stale rows from an earlier emission never stay visible.
            activity.findViewById<TextView>(R.id.txtReturn).visibility = View.GONE
            activity.findViewById<TextView>(R.id.txtPay).visibility = View.GONE
            activity.findViewById<TextView>(R.id.txtFinish).visibility = View.GONE
            // insurancePrice must be non-null here. Any positive price shows the insurance block,
            // and zero or a negative price hides all six of its views.
            if(insurancePrice!!>0){
                activity.findViewById<TextView>(R.id.txtSafeGoodNameTitle).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.txtSafeGoodName).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.txtSafeGoodDes).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.txtSafeGoodPrice).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.txtSafeNums).visibility = View.VISIBLE
                activity.findViewById<ImageView>(R.id.ivSafe).visibility = View.VISIBLE

                loadPic(activity.findViewById<ImageView>(R.id.ivSafe),insuranceImage)

                activity.findViewById<TextView>(R.id.txtSafeGoodName).text = insuranceName
                val playDates = groupPlayTime?.split(",")
                if ((playDates!!.size) > 1) {
                    activity.findViewById<TextView>(R.id.txtSafeGoodDes).text = "滑雪日期 ${(playDates.first())}至${(playDates.last())}"
                } else {
                    activity.findViewById<TextView>(R.id.txtSafeGoodDes).text = "滑雪日期 ${(playDates.first())}"
                }
                // The insurance line multiplies the daily price by the number of days and the
                // number of people. For example, 10 × 2 days × 3 people gives "60.0¥", with the
                // count label "3人x2天".
                activity.findViewById<TextView>(R.id.txtSafeGoodPrice).text = "${(insurancePrice!! * safeNums)*(if (groupUserNum == 0) 1 else groupUserNum)}¥"
                activity.findViewById<TextView>(R.id.txtSafeNums).text = "${(if (groupUserNum == 0) 1 else groupUserNum)}人x${safeNums}天"
            }else{
                activity.findViewById<TextView>(R.id.txtSafeGoodNameTitle).visibility = View.GONE
                activity.findViewById<TextView>(R.id.txtSafeGoodName).visibility = View.GONE
                activity.findViewById<TextView>(R.id.txtSafeGoodDes).visibility = View.GONE
                activity.findViewById<TextView>(R.id.txtSafeGoodPrice).visibility = View.GONE
                activity.findViewById<TextView>(R.id.txtSafeNums).visibility = View.GONE
                activity.findViewById<ImageView>(R.id.ivSafe).visibility = View.GONE
            }
            // The member list is cleared before rows are added, so a repeated emission replaces
            // the rows instead of appending duplicates. A null members list leaves the container
            // empty.
            activity.findViewById<LinearLayout>(R.id.llPeople).removeAllViews()
            members?.forEachIndexed { index, member ->
                val view = LayoutInflater.from(activity).inflate(R.layout.item_ticket_detail_people,null)
                view.findViewById<TextView>(R.id.txtName).apply {
                    // A blank real name falls back to the account user name, and a blank contact
                    // phone falls back to the account phone, passed through activity.secritPhone.
                    text = if(member.realName.isNullOrBlank()) member.userName else member.realName
                }
                view.findViewById<TextView>(R.id.txtPhone).apply {
                    text = if(member.phone.isNullOrBlank()) activity.secritPhone(member.userPhone) else  activity.secritPhone(member.phone)
                }
                // Here `it` is the order data, not the member. Only the first row can show the
                // ticket controls: ticketState 1 shows the number link and hides the tip,
                // ticketState 0 with a purchased order shows the tip instead, and every other case
                // hides all three.
                if (it.ticketState == 1 && index == 0){
                    // The elvis binds before the comparison, so a missing view-model order or
                    // price counts as 0.0 and hides the take-order link.
                    if (activity.viewModel.orderData?.insurancePrice ?: 0.0<=0.0){
                        view.findViewById<TextView>(R.id.txtTakeOrder).visibility = View.GONE
                    }else{
                        view.findViewById<TextView>(R.id.txtTakeOrder).visibility = View.VISIBLE
                    }
                    // Assigning flags replaces the paint's existing flags with underline only,
                    // rather than adding to them.
                    view.findViewById<TextView>(R.id.txtTakeOrder).paint.flags = Paint.UNDERLINE_TEXT_FLAG
                    view.findViewById<TextView>(R.id.txtTakeNum).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.txtTakeTip).visibility = View.GONE
                }else if (it.ticketState == 0 && it.orderStats == 2 && index == 0){
                    if (activity.viewModel.orderData?.insurancePrice ?: 0.0<=0.0){
                        view.findViewById<TextView>(R.id.txtTakeOrder).visibility = View.GONE
                    }else{
                        view.findViewById<TextView>(R.id.txtTakeOrder).visibility = View.VISIBLE
                    }
                    view.findViewById<TextView>(R.id.txtTakeOrder).paint.flags = Paint.UNDERLINE_TEXT_FLAG
                    view.findViewById<TextView>(R.id.txtTakeNum).visibility = View.GONE
                    view.findViewById<TextView>(R.id.txtTakeTip).visibility = View.VISIBLE
                }else{
                    view.findViewById<TextView>(R.id.txtTakeTip).visibility = View.GONE
                    view.findViewById<TextView>(R.id.txtTakeOrder).visibility = View.GONE
                    view.findViewById<TextView>(R.id.txtTakeNum).visibility = View.GONE
                }
                // Listeners are attached to every row, including rows where these views are
                // hidden. Each listener receives the whole order data, not the member.
                view.findViewById<TextView>(R.id.txtTakeOrder).setOnClickListener(TicketOrderTakeClickListener(outer, it))
                view.findViewById<TextView>(R.id.txtTakeNum).setOnClickListener(TicketOrderEmailClickListener(outer, it))
                activity.findViewById<LinearLayout>(R.id.llPeople).addView(view)
            }
            // The branches follow the state text they set: 1 is awaiting payment, 2 is purchased,
            // 3 is refunded and 4 is closed. Any other value leaves the status labels and action
            // buttons as the previous pass set them.
            when(orderStats){
                1->{
                    activity.findViewById<TextView>(R.id.txtState).text = "待支付"
                    activity.findViewById<TextView>(R.id.txtState2).text = "订单含付款减库存商品，支付完成才会为您预留库存，库存不足时，系统将自动取消待支付的订单"
                    // Each state branch asserts createTime is non-null before formatting it
                    // through the view's toTimeYMDHMS extension.
                    activity.findViewById<TextView>(R.id.txtState3).text =(activity.findViewById<TextView>(R.id.txtState3).toTimeYMDHMS(createTime!!))
                    activity.findViewById<TextView>(R.id.btnAction3)!!.visibility = View.GONE
                    activity.findViewById<TextView>(R.id.btnAction1)!!.visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.btnAction1)?.apply {
                        setBackgroundResource(R.drawable.shape_round_blue)
                        setTextColor(Color.parseColor("#FFFFFF"))
                        text="去支付"
                        setOnClickListener(CreatePayClickListener(outer, it))
                    }
                    activity.findViewById<TextView>(R.id.txtStateTime).visibility= View.VISIBLE
                    // A null endTime is treated as now, so it shows the timeout text and no
                    // countdown starts.
                    if((endTime ?: System.currentTimeMillis())<= System.currentTimeMillis()){
                        activity.findViewById<TextView>(R.id.txtStateTime).text="超时"
                    }else{
                        // Remaining whole seconds until endTime. For example, an endTime 90,500 ms
                        // ahead gives 90, because the division truncates.
                        val holdTime = ((endTime ?: System.currentTimeMillis()) - System.currentTimeMillis()) / 1000
                        // Ticks 0, 1, 2 and so on, one per second on the main thread, stopping
                        // after 3600 ticks. Each tick is turned into remaining time by
                        // CountdownNextConsumer. The subscription is kept in the activity's
                        // compositeDisposable with its other subscriptions.
                        activity.compositeDisposable.add(
                            Observable.interval(0, 1, TimeUnit.SECONDS)
                                .take(3600)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(CountdownNextConsumer(activity, holdTime),CountdownErrorConsumer(activity),CountdownCompleteAction(activity)))
                    }
                    activity.findViewById<TextView>(R.id.txtStateTime).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.btnAction2)?.visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.btnAction2)?.apply {
                        setBackgroundResource(R.drawable.shape_round_stroke_gray)
                        setTextColor(Color.parseColor("#999999"))
                        text="取消订单"
                        setOnClickListener(TicketOrderCancelClickListener(outer, it))
                    }
                }
                2->{
                    activity.findViewById<TextView>(R.id.txtState).text = "购买成功"
                    activity.findViewById<TextView>(R.id.txtState2).text = "交易完成，感谢您的惠顾，雪团儿商城欢迎您再次光临！"
                    activity.findViewById<TextView>(R.id.txtState3).text =(activity.findViewById<TextView>(R.id.txtState3).toTimeYMDHMS(createTime!!))
                    activity.findViewById<TextView>(R.id.btnAction1)!!.visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.btnAction2)!!.visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.btnAction3)!!.visibility = View.GONE
                    activity.findViewById<TextView>(R.id.btnAction2)?.apply {
                        setBackgroundResource(R.drawable.shape_round_stroke_gray)
                        setTextColor(Color.parseColor("#999999"))
                        text="删除订单"
                        setOnClickListener(TicketOrderDeleteClickListener(outer, it))
                    }
                    activity.findViewById<TextView>(R.id.btnAction1)?.apply {
                        setBackgroundResource(R.drawable.shape_round_orange)
                        setTextColor(Color.parseColor("#FFFFFF"))
                        // reviewStatus 0 offers a first review, 1 offers a follow-up review, and
                        // any other value hides this button while the delete button stays shown.
                        if (it.reviewStatus == 0){
                            text="评论"
                            setOnClickListener(TicketOrderCommentClickListener(outer, it))
                        }else if (it.reviewStatus == 1){
                            text="追评"
                            setOnClickListener(TicketOrderFollowUpCommentClickListener(outer, it))
                        }else{
                            visibility = View.GONE
                        }
                    }
                    // Pay type "alipay" shows the Alipay label, and any other non-empty value
                    // shows the WeChat Pay label. A null or empty value hides the row.
                    if (it.payType.isNullOrEmpty()){
                        activity.findViewById<TextView>(R.id.txtPay).visibility = View.GONE
                    }else{
                        activity.findViewById<TextView>(R.id.txtPay).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.txtPay).text = "支付方式：${if(it.payType=="alipay") "支付宝支付" else "微信支付"}"
                    }
                    // A null or zero endTime hides the completion-time row.
                    if(endTime!=null && endTime!=0L){
                        activity.findViewById<TextView>(R.id.txtFinish).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.txtFinish).text = "完成时间："+(activity.findViewById<TextView>(R.id.txtFinish).toTimeYMDHMS(endTime!!))
                    }else{
                        activity.findViewById<TextView>(R.id.txtFinish).visibility = View.GONE
                    }
                }
                3->{
                    activity.findViewById<TextView>(R.id.txtState).text = "已退款"
                    activity.findViewById<TextView>(R.id.txtState2).text = "您的订单已退款"
                    activity.findViewById<TextView>(R.id.txtState3).text =(activity.findViewById<TextView>(R.id.txtState3).toTimeYMDHMS(createTime!!))
                    activity.findViewById<TextView>(R.id.btnAction3)!!.visibility = View.GONE
                    activity.findViewById<TextView>(R.id.btnAction1)!!.visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.btnAction2)!!.visibility = View.GONE
                    activity.findViewById<TextView>(R.id.btnAction1)?.apply {
                        setBackgroundResource(R.drawable.shape_round_stroke_gray)
                        setTextColor(Color.parseColor("#999999"))
                        text="删除订单"
                        setOnClickListener(TicketOrderDeleteClickListener(outer, it))
                    }
                    // A zero refundTime hides the refund-time row, and any other value is
                    // formatted as a timestamp.
                    if(refundTime!=0L){
                        activity.findViewById<TextView>(R.id.txtReturn).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.txtReturn).text = "退款时间："+(activity.findViewById<TextView>(R.id.txtReturn).toTimeYMDHMS(refundTime!!))
                    }else{
                        activity.findViewById<TextView>(R.id.txtReturn).visibility = View.GONE
                    }
                    if (it.payType.isNullOrEmpty()){
                        activity.findViewById<TextView>(R.id.txtPay).visibility = View.GONE
                    }else{
                        activity.findViewById<TextView>(R.id.txtPay).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.txtPay).text = "支付方式：${if(it.payType=="alipay") "支付宝支付" else "微信支付"}"
                    }
                    if(endTime!=null && endTime!=0L){
                        activity.findViewById<TextView>(R.id.txtFinish).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.txtFinish).text = "完成时间："+(activity.findViewById<TextView>(R.id.txtFinish).toTimeYMDHMS(endTime!!))
                    }else{
                        activity.findViewById<TextView>(R.id.txtFinish).visibility = View.GONE
                    }
                }
                4->{
                    activity.findViewById<TextView>(R.id.txtState).text = "交易关闭"
                    activity.findViewById<TextView>(R.id.txtState2).text = "您的订单已取消：用户手动取消/支付超时系统取消"
                    activity.findViewById<TextView>(R.id.txtState3).text =(activity.findViewById<TextView>(R.id.txtState3).toTimeYMDHMS(createTime!!))
                    // Closed orders keep only the delete button, placed in the first action slot.
                    activity.findViewById<TextView>(R.id.btnAction2)!!.visibility = View.GONE
                    activity.findViewById<TextView>(R.id.btnAction1)!!.visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.btnAction1)?.apply {
                        setBackgroundResource(R.drawable.shape_round_stroke_gray)
                        setTextColor(Color.parseColor("#999999"))
                        text="删除订单"
                        setOnClickListener(TicketOrderDeleteClickListener(outer, it))
                    }
                    activity.findViewById<TextView>(R.id.btnAction3)!!.visibility = View.GONE
                }

            }
            // With no order ID, both the number label and the copy action are hidden. Otherwise
            // the copy listener receives the whole order data.
            if(orderID.isNullOrEmpty()){
                activity.findViewById<TextView>(R.id.txtNo).visibility = View.GONE
                activity.findViewById<TextView>(R.id.txtCopy).visibility = View.GONE
            }else{
                activity.findViewById<TextView>(R.id.txtNo).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.txtNo).text = "订单编号：${orderID}"
                activity.findViewById<TextView>(R.id.txtCopy).setOnClickListener(CopyOrderIdClickListener(outer, it))
            }
            // A null or zero creation time hides the order-time row.
            if(createTime!=null && createTime!=0L){
                activity.findViewById<TextView>(R.id.txtCreate).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.txtCreate).text ="下单时间："+(activity.findViewById<TextView>(R.id.txtCreate).toTimeYMDHMS(createTime!!))
            }else{
                activity.findViewById<TextView>(R.id.txtCreate).visibility = View.GONE
            }
            // The total is the ticket subtotal plus the insurance subtotal, both using
            // groupUserNum 0 as one. For example, 100 × 3 + 10 × 2 × 3 gives "360.0¥".
            // insurancePrice must be non-null here as well.
            activity.findViewById<TextView>(R.id.txtPriceAll).text = "${ticketPrice*(if (groupUserNum == 0) 1 else groupUserNum)+insurancePrice!!*safeNums*(if (groupUserNum == 0) 1 else groupUserNum)}¥"
            // discount is on a ten-point scale and is shown as a two-decimal factor. A discount of
            // 8.5 gives "3份 x 0.85 x 100.0¥", while 10 drops the factor.
            if(discount!=10.0) activity.findViewById<TextView>(R.id.txtPrice1).text = "${(if (groupUserNum == 0) 1 else groupUserNum)}份 x ${DecimalFormat("0.00").format(discount/10)} x ${ticketPrice}¥"
            else activity.findViewById<TextView>(R.id.txtPrice1).text = "${(if (groupUserNum == 0) 1 else groupUserNum)}份 x ${ticketPrice}¥"
            // Without insurance, both the insurance title and its price line are hidden.
            if(insurancePrice!!>0.0) activity.findViewById<TextView>(R.id.txtPrice2).text = "${(safeNums*(if (groupUserNum == 0) 1 else groupUserNum))}份 x ${insurancePrice}¥"
            else{
                activity.findViewById<TextView>(R.id.txtTitle3).visibility = View.GONE
                activity.findViewById<TextView>(R.id.txtPrice2).visibility = View.GONE
            }
            activity.findViewById<TextView>(R.id.txtPrice4).text = "- $couponPrice¥"
            // The paid total comes straight from money and is not derived from the line amounts
            // above.
            activity.findViewById<TextView>(R.id.txtPrice).text = "支付总额：${money}¥"
        }
    }

    /**
     * Turns each interval tick into the remaining time, counting down from holdTime seconds.
     */
    private class CountdownNextConsumer(private val activity: TicketOrderDetailActivity, val holdTime: Long) : Consumer<Long> {
        override fun accept(t: Long) {
            // Tick t is the number of seconds elapsed since the subscription, so holdTime 90 at
            // tick 30 leaves 60.
            val currentTime = holdTime - t
            // Zero or less shows the timeout text. Later ticks keep rewriting that text until the
            // interval ends.
            if (currentTime <= 0) {
                activity.findViewById<TextView>(R.id.txtStateTime).text = "超时"
                return
            }
            // Minutes and seconds are zero-padded to two digits, so 754 seconds shows "12:34" and
            // 65 shows "01:05". Minutes are not capped at 59.
            val minuteText = if (currentTime / 60 < 10) "0${currentTime / 60}" else "${currentTime / 60}"
            val secondText = if (currentTime % 60 < 10) "0${(currentTime % 60)}" else "${(currentTime % 60)}"
            activity.findViewById<TextView>(R.id.txtStateTime).text = "$minuteText:$secondText"
        }
    }

    private class CountdownErrorConsumer(private val activity: TicketOrderDetailActivity) : Consumer<Throwable>{
        override fun accept(t: Throwable) {
            // Errors are only printed, so the label keeps whatever it last showed.
            t.printStackTrace()
        }
    }

    private class CountdownCompleteAction(private val activity: TicketOrderDetailActivity) : Action{
        /**
         * Completion after the 3600th tick changes nothing, and the label keeps its last value.
         */
        override fun run() {
        }
    }
}
