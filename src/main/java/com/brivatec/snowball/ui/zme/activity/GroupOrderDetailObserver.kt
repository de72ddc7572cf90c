/*
 * Renders one group-buy ticket order on the detail screen each time the observed data emits, by
 * writing text, visibility, colours and click handlers straight into the activity's views. Each
 * emission first completes the result with fields taken from the activity's static order data,
 * then fills the goods, insurance, ticket, member, group and price sections. The order state picks
 * which of the three action buttons appear and which listener each one gets. For unpaid orders a
 * one-second countdown is started and tracked, so that a later emission can replace it. Every
 * listener and countdown callback receives the same shared host built from the activity.
 */
package com.brivatec.snowball.ui.zme.activity

import android.graphics.Color
import android.graphics.Paint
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
import io.reactivex.disposables.Disposable

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

/**
 * Handles every emission from the order-detail data; it works on the activity's views, view model
 * and composite disposable rather than owning any views of its own.
 */
class GroupOrderDetailObserver(private val activity: GroupOrderDetailActivity) :
        Observer<CutOrderResult.Data> {
    /**
     * Built once per observer and handed to every click listener and countdown callback, so they
     * all act through the same object.
     */
    private val host = GroupOrderDetailHost(activity)
    /**
     * Holds the countdown started by the most recent unpaid-order emission, so the next emission
     * can find it and remove it from the activity's composite before starting another.
     */
    private var countdownDisposable: Disposable? = null

    override fun onChanged(result: CutOrderResult.Data) {
        // Stored before anything else because the member rows below read insurancePrice back
        // through viewModel.orderData, not from the local result.
        activity.viewModel.orderData = result
        //用列表中的订单数据补全字段
        result.ticketDiscountCount = GroupOrderDetailActivity.mOrderData?.ticketDiscountCount!!
        // Each of these four copies throws if the static mOrderData is null or the copied field is
        // null, so mOrderData must be set before the first emission arrives.
        result.siteName = GroupOrderDetailActivity.mOrderData?.siteName!!
        result.siteId = GroupOrderDetailActivity.mOrderData?.siteId!!
        result.groupId = GroupOrderDetailActivity.mOrderData?.groupId!!

        // The loading view is hidden as soon as data arrives; it is never shown again here, even
        // on later emissions.
        activity.findViewById<View>(R.id.loading).visibility = View.GONE
        result.goodsImage?.let {
            activity.findViewById<ImageView>(R.id.ivImg).loadPic(it)
        }
        // A blank nature shows the bare site name, "1" appends the with-ski-equipment label, and
        // any other value appends the without-equipment label.
        if (result.nature.isNullOrBlank()) {
            activity.findViewById<TextView>(R.id.txtGoodName1).text =
                result.siteName.toString()
        } else if (result.nature == "1")
            activity.findViewById<TextView>(R.id.txtGoodName1).text = result.siteName + " (有雪具)"
        else
            activity.findViewById<TextView>(R.id.txtGoodName1).text = result.siteName + " (无雪具)"
        activity.findViewById<TextView>(R.id.txtGoodName2).text = result.goodsName

        //多日期
        val playDates = result.groupPlayTime!!.split(",")
        if (playDates.size > 1)
            activity.findViewById<TextView>(R.id.txtGoodDes).text =
                "滑雪日期 " + playDates.first() + "至" + playDates.last()
        else
            activity.findViewById<TextView>(R.id.txtGoodDes).text =
                "滑雪日期 " + playDates[0]
        // Both branches build the same price text: discount divided by ten with two decimals, then
        // ticketPrice. Only the quantity differs, one share for per-person payment (0) and
        // groupUserNum shares otherwise.
        if (result.groupPayType == 0) {
            activity.findViewById<TextView>(R.id.txtGoodPrice).text =
                DecimalFormat("0.00").format((result.discount / 10)) + " x " + result.ticketPrice + "¥"
            activity.findViewById<TextView>(R.id.txtNums).text = "x1份"
        } else {
            activity.findViewById<TextView>(R.id.txtGoodPrice).text =
                DecimalFormat("0.00").format((result.discount / 10)) + " x " + result.ticketPrice + "¥"
            activity.findViewById<TextView>(R.id.txtNums).text = "x" + result.groupUserNum + "份"
        }
        //折扣
        activity.findViewById<TextView>(R.id.txtDiscount).text = result.discount.toString() + "折"
        //退款时间
        activity.findViewById<TextView>(R.id.txtReturn).visibility = View.GONE
        //支付方式
        activity.findViewById<TextView>(R.id.txtPay).visibility = View.GONE
        //完成时间
        activity.findViewById<TextView>(R.id.txtFinish).visibility = View.GONE

        // insurancePrice must be non-null; a value above zero shows all six insurance views, and
        // zero or less hides them.
        if (result.insurancePrice!! > 0) {
            activity.findViewById<TextView>(R.id.txtSafeGoodNameTitle).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.txtSafeGoodName).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.txtSafeGoodDes).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.txtSafeGoodPrice).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.txtSafeNums).visibility = View.VISIBLE

            activity.findViewById<ImageView>(R.id.ivSafe).visibility = View.VISIBLE

            activity.findViewById<ImageView>(R.id.ivSafe).loadPic(result.insuranceImage)
            activity.findViewById<TextView>(R.id.txtSafeGoodName).text = result.insuranceName

            //多日期
            if (playDates.size > 1)
                activity.findViewById<TextView>(R.id.txtSafeGoodDes).text =
                    "滑雪日期 " + playDates.first() + "至" + playDates.last()
            else
                activity.findViewById<TextView>(R.id.txtSafeGoodDes).text =
                    "滑雪日期 " + playDates.first()
            // Both branches compute the same product. Only the quantity label differs: with
            // safeNums 6 and groupUserNum 3 the group label reads 3 people times 6 / 3 = 2 days.
            if (result.groupPayType == 0) {
                activity.findViewById<TextView>(R.id.txtSafeGoodPrice).text =
                    (result.safeNums * result.insurancePrice!!).toString() + "¥"
                activity.findViewById<TextView>(R.id.txtSafeNums).text =
                    "x" + result.safeNums + "天"
            } else {
                activity.findViewById<TextView>(R.id.txtSafeGoodPrice).text =
                    (result.insurancePrice!! * result.safeNums).toString() + "¥"
                activity.findViewById<TextView>(R.id.txtSafeNums).text =
                    result.groupUserNum.toString() + "人x" + (result.safeNums / result.groupUserNum) + "天"
            }
        } else {
            activity.findViewById<TextView>(R.id.txtSafeGoodNameTitle).visibility = View.GONE
            activity.findViewById<TextView>(R.id.txtSafeGoodName).visibility = View.GONE
            activity.findViewById<TextView>(R.id.txtSafeGoodDes).visibility = View.GONE
            activity.findViewById<TextView>(R.id.txtSafeGoodPrice).visibility = View.GONE
            activity.findViewById<TextView>(R.id.txtSafeNums).visibility = View.GONE

            activity.findViewById<ImageView>(R.id.ivSafe).visibility = View.GONE
        }

        //仅订单已完成时显示出票状态
        if (result.orderStats != 2) {
            // Orders not in state 2 hide the ticket status. Completed orders show "issuing" for
            // ticketState 0 and "issued" for 1, and hide it for any other value.
            activity.findViewById<ImageView>(R.id.ivTicket).visibility = View.GONE
            activity.findViewById<TextView>(R.id.txtGroupState2).visibility = View.GONE
        } else if (result.ticketState == 0) {
            activity.findViewById<ImageView>(R.id.ivTicket).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.txtGroupState2).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.txtGroupState2).text = "出票中"
        } else if (result.ticketState == 1) {
            activity.findViewById<ImageView>(R.id.ivTicket).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.txtGroupState2).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.txtGroupState2).text = "出票成功"
        } else {
            activity.findViewById<ImageView>(R.id.ivTicket).visibility = View.GONE
            activity.findViewById<TextView>(R.id.txtGroupState2).visibility = View.GONE
        }

        // Clearing the container first keeps repeated emissions from stacking duplicate member
        // rows.
        activity.findViewById<LinearLayout>(R.id.llPeople).removeAllViews()
        result.members?.forEachIndexed { i, memeber ->
            val view =
                LayoutInflater.from(activity).inflate(R.layout.item_ticket_detail_people, null)
            // realName wins when it has text; otherwise userName is shown.
            view.findViewById<TextView>(R.id.txtName).text =
                if (memeber.realName.isNullOrBlank()) memeber.userName else memeber.realName
            // phone is preferred, with userPhone as the fallback when it is blank; either one goes
            // through activity.secritPhone before display.
            view.findViewById<TextView>(R.id.txtPhone).text =
                if (memeber.phone.isNullOrBlank()) activity.secritPhone(
                    memeber.userPhone
                ) else activity.secritPhone(memeber.phone)
            // Only the first member row (i == 0) can show the take-order and ticket-number
            // actions. Once tickets are issued it shows the number link and hides the tip, and the
            // take-order link appears only when insurance was bought.
            if (result.ticketState == 1 && i == 0) {
                // A null orderData counts as 0.0 here, which hides the take-order link.
                if ((activity.viewModel.orderData?.insurancePrice ?: 0.0) <= 0)
                    view.findViewById<TextView>(R.id.txtTakeOrder).visibility = View.GONE
                else
                    view.findViewById<TextView>(R.id.txtTakeOrder).visibility = View.VISIBLE
                val tv = view.findViewById<TextView>(R.id.txtTakeOrder)
                tv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                view.findViewById<TextView>(R.id.txtTakeNum).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.txtTakeTip).visibility = View.GONE
            } else if (result.ticketState == 0 && result.orderStats == 2 && i == 0) {
                if ((activity.viewModel.orderData?.insurancePrice ?: 0.0) <= 0)
                    view.findViewById<TextView>(R.id.txtTakeOrder).visibility = View.GONE
                else
                    view.findViewById<TextView>(R.id.txtTakeOrder).visibility = View.VISIBLE
                val tv = view.findViewById<TextView>(R.id.txtTakeOrder)
                tv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                view.findViewById<TextView>(R.id.txtTakeNum).visibility = View.GONE
                view.findViewById<TextView>(R.id.txtTakeTip).visibility = View.VISIBLE
            } else {
                view.findViewById<TextView>(R.id.txtTakeTip).visibility = View.GONE
                view.findViewById<TextView>(R.id.txtTakeOrder).visibility = View.GONE
                view.findViewById<TextView>(R.id.txtTakeNum).visibility = View.GONE
            }
            // Listeners are attached on every row whatever the visibility above; a view set to
            // GONE receives no clicks, so only the first row's visible links can be used.
            view.findViewById<TextView>(R.id.txtTakeOrder)
                .setOnClickListener(GroupOrderTakeClickListener(host, result))
            view.findViewById<TextView>(R.id.txtTakeNum)
                .setOnClickListener(GroupOrderEmailClickListener(host, result))
            activity.findViewById<LinearLayout>(R.id.llPeople).addView(view)
        }
        // groupState values other than 0, 1, 2 and 3 leave the status label's text and colour as
        // an earlier emission set them.
        activity.findViewById<TextView>(R.id.txtGroupType).text = result.groupUserNum.toString() + "人团"
        //拼团状态：0正在拼团/3创建中/1拼团成功/2拼团失败
        if (result.groupState == 0) {
            activity.findViewById<TextView>(R.id.txtGroupState).text = "正在拼团"
            activity.findViewById<TextView>(R.id.txtGroupState).setTextColor(Color.parseColor("#F12323"))
        } else if (result.groupState == 3) {
            activity.findViewById<TextView>(R.id.txtGroupState).text = "创建中"
            activity.findViewById<TextView>(R.id.txtGroupState).setTextColor(Color.parseColor("#F12323"))
        } else if (result.groupState == 1) {
            activity.findViewById<TextView>(R.id.txtGroupState).text = "拼团成功"
            activity.findViewById<TextView>(R.id.txtGroupState).setTextColor(Color.parseColor("#67ABE8"))
        } else if (result.groupState == 2) {
            activity.findViewById<TextView>(R.id.txtGroupState).text = "拼团失败"
            activity.findViewById<TextView>(R.id.txtGroupState).setTextColor(Color.parseColor("#999999"))
        }
        //1待付款/4已取消/3已退款/2已完成
        activity.findViewById<TextView>(R.id.btnAction1).visibility = View.GONE
        activity.findViewById<TextView>(R.id.btnAction2).visibility = View.GONE
        activity.findViewById<TextView>(R.id.btnAction3).visibility = View.GONE
        // All three buttons are hidden just above, so each branch turns on only the ones it uses.
        // An orderStats outside 1 to 4 leaves every button hidden and txtState as it was.
        if (result.orderStats == 1) {
            activity.findViewById<TextView>(R.id.txtState).text = "待支付"
            activity.findViewById<TextView>(R.id.txtState2).text =
                "订单含付款减库存商品，支付完成才会为您预留库存，库存不足时，系统将自动取消待支付的订单"
            activity.findViewById<TextView>(R.id.txtState3).text =
                activity.findViewById<TextView>(R.id.txtState3).toTimeYMDHMS(result.createTime!!)
            activity.findViewById<TextView>(R.id.btnAction3).visibility = View.GONE
            activity.findViewById<TextView>(R.id.btnAction1).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.btnAction1)
                .setBackgroundResource(R.drawable.shape_round_blue)
            activity.findViewById<TextView>(R.id.btnAction1).setTextColor(Color.parseColor("#FFFFFF"))
            activity.findViewById<TextView>(R.id.btnAction1).text = "去支付"
            activity.findViewById<TextView>(R.id.btnAction1)
                .setOnClickListener(GroupOrderPayClickListener(host, result))

            activity.findViewById<TextView>(R.id.txtStateTime).visibility = View.VISIBLE
            // CompositeDisposable.remove also disposes the old countdown, so a second unpaid
            // emission does not leave two timers writing to txtStateTime.
            countdownDisposable?.let { activity.compositeDisposable.remove(it) }
            countdownDisposable = null
            // A null endTime is treated as the current time, so the label reads as timed out and
            // no countdown starts.
            if ((result.endTime ?: System.currentTimeMillis()) <= System.currentTimeMillis()) {
                activity.findViewById<TextView>(R.id.txtStateTime).text = "超时"
            } else {
                // Whole seconds left, with Long division dropping the rest: an endTime 90,500 ms
                // ahead gives time = 90, so 91 ticks run, from 90 down to 0.
                val time = ((result.endTime
                    ?: System.currentTimeMillis()) - System.currentTimeMillis()) / 1000
                // The interval ticks once a second starting immediately, and take stops it when the
                // display reaches 0, or after 3600 ticks, one hour. It goes into the activity's
                // compositeDisposable so it can be disposed with the activity's other subscriptions.
                activity.compositeDisposable.add(
                    Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(minOf(time + 1, 60L * 60))// 设置循环次数
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            GroupOrderCountdownConsumer(
                                host,
                                time
                            ),
                            GroupOrderCountdownErrorConsumer(host),
                            GroupOrderCountdownCompleteAction(host)
                        )
                        .also { countdownDisposable = it }
                )
            }
            // Visibility is set again after either branch; the result is the same as the earlier
            // call.
            activity.findViewById<TextView>(R.id.txtStateTime).visibility = View.VISIBLE

            // The cancel button always appears next to the pay button, whether or not the deadline
            // has passed.
            activity.findViewById<TextView>(R.id.btnAction2).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.btnAction2)
                .setBackgroundResource(R.drawable.shape_round_stroke_gray)
            activity.findViewById<TextView>(R.id.btnAction2).setTextColor(Color.parseColor("#999999"))
            activity.findViewById<TextView>(R.id.btnAction2).text = "取消订单"
            activity.findViewById<TextView>(R.id.btnAction2)
                .setOnClickListener(GroupOrderCancelClickListener(host, result))
        } else if (result.orderStats == 4) {
            // A cancelled order offers browsing more groups on the first button and deleting the
            // order on the second.
            activity.findViewById<TextView>(R.id.txtState).text = "交易关闭"
            activity.findViewById<TextView>(R.id.txtState2).text =
                "您的订单已取消：用户手动取消/支付超时系统取消"
            activity.findViewById<TextView>(R.id.txtState3).text =
                activity.findViewById<TextView>(R.id.txtState3).toTimeYMDHMS(result.createTime!!)

            activity.findViewById<TextView>(R.id.btnAction1).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.btnAction1)
                .setBackgroundResource(R.drawable.shape_round_blue)
            activity.findViewById<TextView>(R.id.btnAction1).setTextColor(Color.parseColor("#FFFFFF"))
            activity.findViewById<TextView>(R.id.btnAction1).text = "查看更多拼团"
            activity.findViewById<TextView>(R.id.btnAction1)
                .setOnClickListener(GroupOrderFindMoreClickListener(host))

            activity.findViewById<TextView>(R.id.btnAction2).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.btnAction2)
                .setBackgroundResource(R.drawable.shape_round_stroke_gray)
            activity.findViewById<TextView>(R.id.btnAction2).setTextColor(Color.parseColor("#999999"))
            activity.findViewById<TextView>(R.id.btnAction2).text = "删除订单"
            activity.findViewById<TextView>(R.id.btnAction2)
                .setOnClickListener(GroupOrderDeleteClickListener(host, result))

            activity.findViewById<TextView>(R.id.btnAction3).visibility = View.GONE
        } else if (result.orderStats == 2) { //2已完成
            // Completed orders show action buttons only when the group succeeded (groupState 1);
            // any other group state leaves all three hidden.
            activity.findViewById<TextView>(R.id.txtState).text = "购买成功"
            activity.findViewById<TextView>(R.id.txtState2).text =
                "交易完成，感谢您的惠顾，示例店铺欢迎您再次光临！"
            activity.findViewById<TextView>(R.id.txtState3).text =
                activity.findViewById<TextView>(R.id.txtState3).toTimeYMDHMS(result.createTime!!)

            if (result.groupState == 1) {
                activity.findViewById<TextView>(R.id.btnAction1).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.btnAction1)
                    .setBackgroundResource(R.drawable.shape_round_red)
                activity.findViewById<TextView>(R.id.btnAction1).setTextColor(Color.parseColor("#FFFFFF"))
                //评论状态：0未评价/1已评价(未追评)/2追评完成
                if (result.reviewStatus == 0) {
                    // reviewStatus 0 opens a first review and 1 opens a follow-up review; any
                    // other value hides the first button while the other two stay.
                    activity.findViewById<TextView>(R.id.btnAction1).text = "评论"
                    activity.findViewById<TextView>(R.id.btnAction1)
                        .setOnClickListener(GroupOrderCommentClickListener(host, result))
                } else if (result.reviewStatus == 1) {
                    activity.findViewById<TextView>(R.id.btnAction1).text = "追评"
                    activity.findViewById<TextView>(R.id.btnAction1)
                        .setOnClickListener(GroupOrderFollowUpCommentClickListener(host, result))
                } else {
                    activity.findViewById<TextView>(R.id.btnAction1).visibility = View.GONE
                }

                // The rights-purchase and delete actions both receive the same result, just like
                // the review actions.
                activity.findViewById<TextView>(R.id.btnAction2).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.btnAction2)
                    .setBackgroundResource(R.drawable.shape_round_blue)
                activity.findViewById<TextView>(R.id.btnAction2).setTextColor(Color.parseColor("#FFFFFF"))
                activity.findViewById<TextView>(R.id.btnAction2).text = "权益购票"
                activity.findViewById<TextView>(R.id.btnAction2)
                    .setOnClickListener(GroupOrderRightsClickListener(host, result))

                activity.findViewById<TextView>(R.id.btnAction3).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.btnAction3)
                    .setBackgroundResource(R.drawable.shape_round_stroke_gray)
                activity.findViewById<TextView>(R.id.btnAction3).setTextColor(Color.parseColor("#999999"))
                activity.findViewById<TextView>(R.id.btnAction3).text = "删除订单"
                activity.findViewById<TextView>(R.id.btnAction3)
                    .setOnClickListener(GroupOrderDeleteClickListener(host, result))
            }

            // "alipay" shows the Alipay label, and any other non-empty payType shows the WeChat
            // Pay label.
            if (result.payType.isNullOrEmpty())
                activity.findViewById<TextView>(R.id.txtPay).visibility = View.GONE
            else {
                activity.findViewById<TextView>(R.id.txtPay).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.txtPay).text =
                    "支付方式：${if (result.payType == "alipay") "支付宝支付" else "微信支付"}"
            }
            // In completed orders the finish time needs both a non-zero endTime and issued tickets
            // (ticketState 1).
            if ((result.endTime ?: 0L) != 0L && result.ticketState == 1) {
                activity.findViewById<TextView>(R.id.txtFinish).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.txtFinish).text =
                    "完成时间：${activity.findViewById<TextView>(R.id.txtFinish).toTimeYMDHMS(result.endTime!!)}"
            } else activity.findViewById<TextView>(R.id.txtFinish).visibility = View.GONE
        } else if (result.orderStats == 3) {    //3已退款
            // Refunded orders put delete on the first button, styled grey, and rights purchase on
            // the second, styled blue, the reverse of the completed-order layout.
            activity.findViewById<TextView>(R.id.txtState).text = "已退款"
            activity.findViewById<TextView>(R.id.txtState2).text =
                "您的订单已退款"
            activity.findViewById<TextView>(R.id.txtState3).text =
                activity.findViewById<TextView>(R.id.txtState3).toTimeYMDHMS(result.createTime!!)

            activity.findViewById<TextView>(R.id.btnAction3).visibility = View.GONE
            activity.findViewById<TextView>(R.id.btnAction1).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.btnAction2).visibility = View.VISIBLE

            activity.findViewById<TextView>(R.id.btnAction1)
                .setBackgroundResource(R.drawable.shape_round_stroke_gray)
            activity.findViewById<TextView>(R.id.btnAction1).setTextColor(Color.parseColor("#999999"))
            activity.findViewById<TextView>(R.id.btnAction1).text = "删除订单"
            activity.findViewById<TextView>(R.id.btnAction1)
                .setOnClickListener(GroupOrderDeleteClickListener(host, result))

            activity.findViewById<TextView>(R.id.btnAction2)
                .setBackgroundResource(R.drawable.shape_round_blue)
            activity.findViewById<TextView>(R.id.btnAction2).setTextColor(Color.parseColor("#FFFFFF"))
            activity.findViewById<TextView>(R.id.btnAction2).text = "权益购票"
            activity.findViewById<TextView>(R.id.btnAction2)
                .setOnClickListener(GroupOrderRightsClickListener(host, result))

            // The refund time is shown whenever refundTime is not zero; this check does not look
            // at the payment or ticket state.
            if (result.refundTime != 0L) {
                activity.findViewById<TextView>(R.id.txtReturn).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.txtReturn).text =
                    "退款时间：${activity.findViewById<TextView>(R.id.txtReturn).toTimeYMDHMS(result.refundTime!!)}"
            } else activity.findViewById<TextView>(R.id.txtReturn).visibility = View.GONE

            if (result.payType.isNullOrEmpty())
                activity.findViewById<TextView>(R.id.txtPay).visibility = View.GONE
            else {
                activity.findViewById<TextView>(R.id.txtPay).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.txtPay).text =
                    "支付方式：${if (result.payType == "alipay") "支付宝支付" else "微信支付"}"
            }
            // Unlike the completed branch, a refunded order shows the finish time for any non-zero
            // endTime, without looking at ticketState.
            if ((result.endTime ?: 0L) != 0L) {
                activity.findViewById<TextView>(R.id.txtFinish).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.txtFinish).text =
                    "完成时间：${activity.findViewById<TextView>(R.id.txtFinish).toTimeYMDHMS(result.endTime!!)}"
            } else activity.findViewById<TextView>(R.id.txtFinish).visibility = View.GONE

        }
        // The copy button is tied to the order number: both are shown or both are hidden, and it
        // receives the whole result.
        if (result.orderID.isNullOrEmpty()) {
            activity.findViewById<TextView>(R.id.txtNo).visibility = View.GONE
            activity.findViewById<TextView>(R.id.txtCopy).visibility = View.GONE
        } else {
            activity.findViewById<TextView>(R.id.txtNo).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.txtNo).text = "订单编号：${result.orderID}"
            activity.findViewById<TextView>(R.id.txtCopy).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.txtCopy)
                .setOnClickListener(GroupOrderCopyIdClickListener(host, result))
        }
        // Both title labels print the raw discount value, not the divided factor used in the price
        // lines.
        activity.findViewById<TextView>(R.id.txtGoodNameTitle).text = "门票 (" + result.discount + "折)"
        activity.findViewById<TextView>(R.id.txtTitle2).text = "门票(" + result.discount + "折)"
        // The creation time is shown whenever createTime is not zero.
        if (result.createTime != 0L) {
            activity.findViewById<TextView>(R.id.txtCreate).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.txtCreate).text =
                "下单时间：${activity.findViewById<TextView>(R.id.txtCreate).toTimeYMDHMS(result.createTime!!)}"
        } else {
            activity.findViewById<TextView>(R.id.txtCreate).visibility = View.GONE
        }

        // The total adds insurance per day; in the group branch safeNums already counts the days
        // of all members. For per-person payment, ticketPrice 300, insurancePrice 10.0 and
        // safeNums 2 give "320.0¥".
        // insurancePrice is a Double, so the sum always prints with a decimal part.
        if (result.groupPayType == 0) {
            activity.findViewById<TextView>(R.id.txtPriceAll).text =
                "${result.ticketPrice + (result.insurancePrice!! * result.safeNums)}¥"
            // Per-person payment prints a single share at the full ticketPrice.
            activity.findViewById<TextView>(R.id.txtPrice1).text =
                "1份 x ${DecimalFormat(
                    "0.00"
                ).format(result.discount / 10)} x ${result.ticketPrice}¥"
        } else {
            activity.findViewById<TextView>(R.id.txtPriceAll).text =
                "${result.ticketPrice + (result.insurancePrice!! * result.safeNums)}¥"
            // Group payment splits ticketPrice across the members: groupUserNum 4 and ticketPrice
            // 400 print 4 shares at 100.00 each.
            activity.findViewById<TextView>(R.id.txtPrice1).text =
                "${result.groupUserNum}份 x ${DecimalFormat(
                    "0.00"
                ).format(result.discount / 10)} x ${DecimalFormat(
                    "0.00"
                ).format(result.ticketPrice / result.groupUserNum)}¥"
        }
        // Both branches print the same insurance line, safeNums shares times insurancePrice; zero
        // or less hides the title and line.
        if (result.insurancePrice!! > 0) {
            activity.findViewById<TextView>(R.id.txtTitle3).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.txtPrice2).visibility = View.VISIBLE
            if (result.groupPayType == 0) {
                activity.findViewById<TextView>(R.id.txtPrice2).text =
                    "${result.safeNums}份 x ${result.insurancePrice}¥"
            } else {
                activity.findViewById<TextView>(R.id.txtPrice2).text =
                    "${result.safeNums}份 x ${result.insurancePrice}¥"
            }
        } else {
            activity.findViewById<TextView>(R.id.txtTitle3).visibility = View.GONE
            activity.findViewById<TextView>(R.id.txtPrice2).visibility = View.GONE
        }

        // The coupon amount is printed with a leading minus sign as it comes.
        activity.findViewById<TextView>(R.id.txtPrice4).text = "- ${result.couponPrice}¥"
        // The amount paid comes straight from money; it is not recomputed from the ticket,
        // insurance and coupon lines above.
        activity.findViewById<TextView>(R.id.txtPrice).text = "支付总额：${result.money}¥"

    }
}
