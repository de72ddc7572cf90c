/*
 * Pages OrderListResult.OrderData into three row kinds, chosen per item by getItemViewType. Each
 * holder fills its binding and then calls bindActions for the buttons that depend on orderStats.
 * Button taps go out through IOrderPayListener, while row, image and some button taps start
 * detail, tracking or repurchase flows directly. showName lives in the companion, so every adapter
 * instance shares it and each pick-up code tap overwrites it.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListOrderMatchBinding
import com.project.snowballs.snowballs.databinding.ItemOrderCutBinding
import com.project.snowballs.snowballs.databinding.ItemTicketOrderBinding
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.net.data.OrderListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zme.activity.CoachOrderDetailActivity
import com.brivatec.snowball.ui.zme.activity.CutOrderDetailActivity
import com.brivatec.snowball.ui.zme.activity.GroupOrderDetailActivity
import com.brivatec.snowball.ui.zme.activity.MatchOrderDetailActivity
import com.brivatec.snowball.ui.zme.activity.TicketOrderDetailActivity
import com.brivatec.snowball.ui.zme.activity.TrackActivity

/**
 * Order rows of one order tab. Match orders (matchId set) and bargain orders (size set) have
 * their own rows; tickets, groups and coach bookings share the ticket row. The buttons hand the
 * order to the listener; a row tap opens the order's detail screen.
 */
class OrderListAdapter(val type: Int, val listener: IOrderPayListener) :
    PagedListAdapter<OrderListResult.OrderData, RecyclerView.ViewHolder>(COMPARATOR) {

    /**
     * The adapter performs no order action itself. Buttons call these methods with the order id as
     * a string or with the whole order.
     */
    interface IOrderPayListener {
        fun takeSafe(orderId: String)
        fun takeMore(obj: OrderListResult.OrderData)
        /**
         * type is the adapter's constructor value, passed through unchanged; nothing else in the
         * adapter reads it.
         */
        fun payAgain(obj: OrderListResult.OrderData, type: Int)
        /**
         * Called right after showName has been set from the same order, so the listener can read
         * it.
         */
        fun takeCode(orderId: String, time: String)
        fun orderCancel(orderId: String)
        /**
         * couponId arrives as an empty string when the order has none.
         */
        fun payFun(orderId: String, couponId: String, photoPic: String?)
        fun deleteOrder(orderId: String)
    }

    companion object {
        /** Name shown in the pick-up code popup: the first member of the last order asked for a code. */
        var showName: String = ""

        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder. TICKET is
         * also the fallback.
         */
        private const val TICKET = 0
        private const val CUT = 1
        private const val MATCH = 2

        /**
         * Orders count as the same item when orderId matches and as unchanged when equals holds,
         * so a state change on the same order rebinds that row in place.
         */
        val COMPARATOR = object : DiffUtil.ItemCallback<OrderListResult.OrderData>() {
            override fun areItemsTheSame(oldItem: OrderListResult.OrderData, newItem: OrderListResult.OrderData) =
                oldItem.orderId == newItem.orderId

            override fun areContentsTheSame(oldItem: OrderListResult.OrderData, newItem: OrderListResult.OrderData) =
                oldItem == newItem
        }

        /** Order states as the detail screens read them: 1 unpaid, 2 done, 3 refunded, 4 closed. */
        fun stateName(orderStats: Int?) = when (orderStats) {
            // Any value other than 1, 2 or 3, null included, falls to the closed label.
            1 -> "待付款"
            2 -> "已完成"
            3 -> "已退款"
            else -> "交易关闭"
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            // A null item is a paging placeholder and gets a ticket row. matchId is checked before
            // size, so an order with both is a match row. For example, matchId 0 with size "L"
            // gives CUT, and matchId null with size null gives TICKET.
            item == null -> TICKET
            (item.matchId ?: 0) != 0 -> MATCH
            !item.size.isNullOrEmpty() -> CUT
            else -> TICKET
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            CUT -> CutViewHolder(parent)
            MATCH -> MatchViewHolder(parent)
            else -> TicketViewHolder(parent)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholders are not bound, so the holder keeps its earlier content until the loaded
        // item arrives.
        val item = getItem(position) ?: return
        when (holder) {
            is CutViewHolder -> holder.onBindViewHolder(item, position)
            is MatchViewHolder -> holder.onBindViewHolder(item, position)
            is TicketViewHolder -> holder.onBindViewHolder(item, position)
        }
    }

    /** Sets the action buttons for the order state: unpaid cancel/pay, done code (not for goods)/delete/insurance or again, else delete. */
    private fun bindActions(obj: OrderListResult.OrderData, b1: View, b2: View, b3: View?) {
        val orderId = obj.orderId.toString()
        // All three buttons start hidden because holders are recycled; otherwise a button shown
        // for an earlier order would stay visible.
        listOf(b1, b2, b3).forEach { it?.visibility = View.GONE }
        // show ignores a null view, which is why rows passing null for b3 never get insurance or
        // repurchase here. It assumes each button is a TextView.
        fun show(v: View?, text: String, click: () -> Unit) {
            v ?: return
            (v as android.widget.TextView).text = text
            v.visibility = View.VISIBLE
            v.setOnClickListener { click() }
        }
        when (obj.orderStats) {
            1 -> {
                show(b1, "取消订单") { listener.orderCancel(orderId) }
                show(b2, "去支付") { listener.payFun(orderId, obj.couponId ?: "", obj.buyPhotoPic) }
            }
            2 -> {
                show(b1, "删除订单") { listener.deleteOrder(orderId) }
                // A non-empty size marks goods, so cut rows in state 2 keep b2 hidden.
                if (obj.size.isNullOrEmpty()) show(b2, "取票码") {
                    showName = obj.members?.firstOrNull()?.nickName ?: ""
                    listener.takeCode(orderId, obj.playTime)
                }
                // Insurance wins over repurchase: insurancePrice 10 with againBuy 1 shows only the
                // insurance button.
                if (obj.insurancePrice > 0) show(b3, "保单") { listener.takeSafe(orderId) }
                else if (obj.againBuy == 1) show(b3, "再次购买") { listener.payAgain(obj, type) }
            }
            else -> {
                // Null, 3, 4 and unknown states all end up here.
                show(b1, "删除订单") { listener.deleteOrder(orderId) }
                show(b2, "再来一单") { listener.takeMore(obj) }
            }
        }
    }

    inner class TicketViewHolder(parent: ViewGroup) :
        BaseViewHolder<OrderListResult.OrderData, ItemTicketOrderBinding>(parent, R.layout.item_ticket_order) {
        override fun onBindViewHolder(obj: OrderListResult.OrderData, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.txtOrder.text = "订单号：" + obj.orderId
            mBinding.txtState.text = stateName(obj.orderStats)
            mBinding.siteName.text = obj.siteName
            // A blank nature clears the label, "1" picks the first label, and any other value
            // picks the second.
            mBinding.natureName.text = if (obj.nature.isBlank()) "" else if (obj.nature == "1") "有雪具" else "无雪具"
            mBinding.txtName.text = if (obj.coachName.isNullOrEmpty()) obj.goodsName else obj.coachName
            mBinding.txtTime.text = obj.playTime
            mBinding.txtGoodPrice.text = "￥" + obj.ticketPrice
            mBinding.txtNums.text = "x" + obj.ticketNum
            mBinding.txtPrice.text = "￥" + obj.money
            mBinding.txtSafeName.text = obj.insuranceName
            mBinding.txtSafeGoodPrice.text = "￥" + obj.insuranceTotalPrice
            mBinding.txtSafeNums2.text = "x" + obj.safeNums
            (mBinding.ivSafeCover.parent as View).visibility = if (obj.insurancePrice > 0) View.VISIBLE else View.GONE
            // Clearing the picture when there is no URL keeps a recycled row from showing the
            // previous order's image.
            obj.goodsImage.let { if (it.isNullOrEmpty()) mBinding.ivImg.setImageDrawable(null) else mBinding.ivImg.loadRoundPic(it, 5) }
            bindActions(obj, mBinding.btnAction1, mBinding.btnAction2, mBinding.btnAction3)
            mBinding.root.setOnClickListener {
                when {
                    // coachId is checked first, so an order with both coachId and a nonzero
                    // groupId opens the coach detail. Only orders with neither open the ticket
                    // detail.
                    !obj.coachId.isNullOrEmpty() -> CoachOrderDetailActivity.start(mContext, obj.orderId.toString(), obj)
                    (obj.groupId ?: 0) != 0 -> GroupOrderDetailActivity.start(mContext, obj, obj.againBuy)
                    else -> TicketOrderDetailActivity.start(mContext, obj, obj.againBuy)
                }
            }
        }
    }

    inner class CutViewHolder(parent: ViewGroup) :
        BaseViewHolder<OrderListResult.OrderData, ItemOrderCutBinding>(parent, R.layout.item_order_cut) {
        override fun onBindViewHolder(obj: OrderListResult.OrderData, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.txtOrder.text = "订单号：" + obj.orderId
            mBinding.txtState.text = stateName(obj.orderStats)
            mBinding.txtName.text = obj.goodsName
            // A null color or size prints as empty but keeps the space: color null with size "L"
            // gives " L".
            mBinding.txtDes.text = "${obj.color ?: ""} ${obj.size ?: ""}"
            mBinding.txtGoodPrice.text = "￥" + obj.price
            mBinding.txtNums.text = "x" + obj.count
            mBinding.txtPrice.text = "￥" + obj.money
            obj.goodsImage.let { if (it.isNullOrEmpty()) mBinding.ivImg.setImageDrawable(null) else mBinding.ivImg.loadRoundPic(it, 5) }
            // b3 is set below instead, since goods orders use it for tracking.
            bindActions(obj, mBinding.btnAction1, mBinding.btnAction2, null)
            // In state 2 the third button tracks shipping unless againBuy is 1, in which case it
            // goes to CutDetailClickListener. Other states hide it, because bindActions never
            // touched it for this row.
            if (obj.orderStats == 2 && obj.againBuy != 1) {
                mBinding.btnAction3.text = "查看物流"
                mBinding.btnAction3.visibility = View.VISIBLE
                mBinding.btnAction3.setOnClickListener { TrackActivity.start(mContext, obj.orderId.toString()) }
            } else if (obj.orderStats == 2) {
                mBinding.btnAction3.text = "再次购买"
                mBinding.btnAction3.visibility = View.VISIBLE
                mBinding.btnAction3.setOnClickListener(CutDetailClickListener(this, obj))
            } else {
                mBinding.btnAction3.visibility = View.GONE
            }
            mBinding.root.setOnClickListener {
                CutOrderDetailActivity.start(mContext, obj.orderId.toString(), obj.againBuy)
            }
        }
    }

    inner class MatchViewHolder(parent: ViewGroup) :
        BaseViewHolder<OrderListResult.OrderData, ItemListOrderMatchBinding>(parent, R.layout.item_list_order_match) {
        override fun onBindViewHolder(obj: OrderListResult.OrderData, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.txtOrder.text = "订单号：" + obj.orderId
            mBinding.txtState.text = stateName(obj.orderStats)
            mBinding.txtName.text = obj.matchName
            mBinding.txtGoodPrice.text = "￥" + obj.price
            mBinding.txtNums.text = "x" + obj.ticketNum
            mBinding.txtPrice.text = "￥" + obj.money
            obj.goodsImage.let { if (it.isNullOrEmpty()) mBinding.ivImg.setImageDrawable(null) else mBinding.ivImg.loadRoundPic(it, 5) }
            bindActions(obj, mBinding.btnAction1, mBinding.btnAction2, null)
            // The image tap and the state-2 button both go to MatchDetailClickListener with this
            // holder and order.
            mBinding.ivImg.setOnClickListener(MatchDetailClickListener(this, obj))
            // Runs after bindActions, so in state 2 it replaces whatever b2 got there, such as the
            // pick-up code button when size is empty, while b1 keeps its delete button.
            if (obj.orderStats == 2) {
                mBinding.btnAction2.text = "再次报名"
                mBinding.btnAction2.visibility = View.VISIBLE
                mBinding.btnAction2.setOnClickListener(MatchDetailClickListener(this, obj))
            }
            mBinding.root.setOnClickListener {
                // Only the order id is passed, whereas the ticket and group detail screens receive
                // the whole order.
                MatchOrderDetailActivity.start(mContext, obj.orderId.toString())
            }
        }
    }
}
